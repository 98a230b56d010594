/*
 * A single test starts MainActivity with the shared helpers and prints the application class, the
 * activity's lifecycle state, the root view class, its component name and its launch options. It
 * asserts nothing, so it fails only if starting the app throws.
 */
package io.spatial.spatial;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity with MainApplication, as Android does, and prints what React
 * is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() {
    MainActivity activity = MainActivityTest.start();
    ReactRootView root = MainActivityTest.rootView(activity);
    // The printed lifecycle state shows how far setup took the activity.
    System.out.println(activity.getApplication().getClass().getName() + " started; "
        + activity.getClass().getSimpleName() + " " + activity.getLifecycle().getCurrentState());
    System.out.println("root view: " + root.getClass().getName());
    System.out.println("component: " + root.getJSModuleName());
    System.out.println("launch options: " + root.getAppProperties());
  }
}
