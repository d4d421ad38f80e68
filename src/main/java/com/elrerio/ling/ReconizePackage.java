/*
 * Registers a React Native package whose only native module is a ReconizeModule bound to the given
 * application context.
 */
package com.elrerio.ling;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

public class ReconizePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(new ReconizeModule(reactContext));
    }
}
