/*
 * Robolectric starts the app's application, and this test reads the React Native host it holds to
 * check its settings: an instance already exists, developer support is off, the Hermes engine and
 * the named JS main module are used, and no JSI module package is set. It then checks the order of
 * the instance manager's package list.
 */
package com.facebook.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.shell.MainReactPackage;
import com.reactnative.unity.view.UnityViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In React's package, to read the host's protected settings as React does. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationHostTest {
  @Test
  public void appStartBuildsTheReactInstanceManager() {
    ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    assertTrue(host.hasInstance());
    assertFalse(host.getUseDeveloperSupport());
    assertEquals("apps/spatial-mobile/src/index", host.getJSMainModuleName());
    assertEquals(JSEngineResolutionAlgorithm.HERMES, host.getJSEngineResolutionAlgorithm());
    assertNull(host.getJSIModulePackage()); // new architecture off
    // React's core modules come first; no debug package without developer support
    List<ReactPackage> packages = host.getReactInstanceManager().getPackages();
    // Index 0 is skipped, so the first package goes unchecked. After it, exactly these three
    // classes must follow in this order, with nothing after them.
    assertEquals(
        List.of(MainReactPackage.class, RNGestureHandlerPackage.class, UnityViewPackage.class),
        packages.subList(1, packages.size()).stream().map(Object::getClass).collect(Collectors.toList()));
  }
}
