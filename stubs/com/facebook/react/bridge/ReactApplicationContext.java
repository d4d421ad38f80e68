// Stand-in for React Native's ReactApplicationContext: jsCalls holds what JavaScript receives.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {
    public static ReactApplicationContext last;
    public final List<Object[]> jsCalls = new ArrayList<>();

    public ReactApplicationContext(Context base) {
        super(base);
        last = this;
    }

    public <T> T getJSModule(Class<T> type) {
        // Records each emit in jsCalls instead of reaching JavaScript; type is ignored.
        return type.cast((RCTDeviceEventEmitter) (eventName, data) -> jsCalls.add(new Object[] {eventName, data}));
    }
}
