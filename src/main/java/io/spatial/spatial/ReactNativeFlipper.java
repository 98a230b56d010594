/*
 * Holds one static hook, called at application start, whose body does nothing.
 */
package io.spatial.spatial;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {

  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
  }

}
