package com.facebook.react;

import android.app.Application;

import com.facebook.react.shell.MainReactPackage;
import com.reactnative.unity.view.UnityViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The packages that React Native's autolinking lists for this app: React's core package and
 * those of the npm packages in package.json.
 */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public PackageList(Application application) {
  }

  public List<ReactPackage> getPackages() {
    return Arrays.asList(
        new MainReactPackage(), new RNGestureHandlerPackage(), new UnityViewPackage());
  }
}
