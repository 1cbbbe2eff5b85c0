// Stand-in for React Native's native (.so) part, which cannot load on a desktop JVM: a Robolectric
// shadow, registered for every test and the example in robolectric.properties.
package com.evtazo.mobile.stubs;

import com.facebook.react.bridge.ReactBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Loads no native library for the native maps' static initialisers. */
@Implements(value = ReactBridge.class, isInAndroidSdk = false)
public class ShadowReactBridge {
  @Implementation
  protected static void staticInit() {}
}
