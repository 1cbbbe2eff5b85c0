// Stand-in for React Native's native (.so) part, which cannot load on a desktop JVM: a Robolectric
// shadow, registered for every test and the example in robolectric.properties.
package com.evtazo.mobile.stubs;

import android.content.Context;
import com.facebook.soloader.SoLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** SoLoader with no libraries to load. */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
  @Implementation
  protected static void init(Context context, boolean nativeExopackage) {}

  @Implementation
  protected static boolean loadLibrary(String name) {
    return true;
  }
}
