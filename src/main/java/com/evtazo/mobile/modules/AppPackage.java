/*
 * Gives React Native the app's one native module and its three view managers. Each call builds new
 * instances with the context it is given. The managers' names are what JavaScript uses to create
 * the views.
 */
package com.evtazo.mobile.modules;

import com.bralelix.BraleLixIgnoreViewManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zenmero.android.reactnativetouchthroughview.TouchThroughViewManager;
import com.zenmero.android.reactnativetouchthroughview.TouchThroughWrapperManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native module and view managers.
 */
public class AppPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The list holds one module, so ReactHarness takes it with single().
        return Collections.singletonList(new BinanceSDK(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // StartTest expects the managers' names in this order.
        return Arrays.asList(
                new TouchThroughViewManager(),
                new TouchThroughWrapperManager(),
                new BraleLixIgnoreViewManager(reactContext));
    }
}
