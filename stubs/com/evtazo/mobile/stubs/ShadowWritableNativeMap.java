// Stand-in for React Native's native (.so) part, which cannot load on a desktop JVM: a Robolectric
// shadow, registered for every test and the example in robolectric.properties.
package com.evtazo.mobile.stubs;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.WritableNativeMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A WritableNativeMap that keeps what is put in it in a Java map. */
@Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
public class ShadowWritableNativeMap {
  public final Map<String, Object> values = new LinkedHashMap<>();

  @Implementation
  protected static void __staticInitializer__() {}

  @Implementation
  protected void __constructor__() {}

  @Implementation
  protected static HybridData initHybrid() {
    return null;
  }

  @Implementation
  protected void putString(String key, String value) {
    values.put(key, value);
  }

  @Implementation
  protected void putNull(String key) {
    values.put(key, null);
  }
}
