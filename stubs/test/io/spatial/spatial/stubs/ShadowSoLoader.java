// Stand-in for the device's native libraries: Android .so files (React's JS engine and C++
// bridge) can't load on the JVM, so SoLoader loads nothing and reports each library as loaded.
package io.spatial.spatial.stubs;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
  @Implementation
  protected static void init(Context context, boolean nativeExopackage) {
  }

  @Implementation
  protected static boolean loadLibrary(String shortName) {
    return true;
  }
}
