// Stand-in for React Native's ReactInstanceManager.
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactInstanceManager {
    /**
     * Returns the last ReactApplicationContext built, not one tied to a running React instance.
     */
    public ReactApplicationContext getCurrentReactContext() {
        return ReactApplicationContext.last;
    }
}
