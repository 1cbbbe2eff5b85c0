/*
 * Offers a Flipper setup entry point whose body is empty, so calls to it do nothing.
 */
package com.evtazo.mobile;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
    public static void initializeFlipper(Context context,
            ReactInstanceManager reactInstanceManager) {
    }
}
