// Stand-in for React Native's ReactActivity.
package com.facebook.react;

import android.app.Activity;

public class ReactActivity extends Activity {
    protected ReactInstanceManager getReactInstanceManager() {
        // A new manager on each call, unlike React Native's shared one.
        return new ReactInstanceManager();
    }
}
