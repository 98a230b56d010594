/*
 * Creates the React Native host for the app, with developer support, the new architecture and
 * Hermes each switched by a BuildConfig flag. The packages come from the autolinked PackageList,
 * and the JavaScript entry module is a fixed path. onCreate starts SoLoader and then passes the
 * host's instance manager to the Flipper hook.
 */
package io.spatial.spatial;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost =
      new DefaultReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          return BuildConfig.DEBUG_MODE;
        }

        @Override
        public List<ReactPackage> getPackages() {
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          // The bundler resolves this path to load the JavaScript entry file.
          return "apps/spatial-mobile/src/index";
        }

        @Override
        protected boolean isNewArchEnabled() {
          return BuildConfig.IS_NEW_ARCHITECTURE_ENABLED;
        }

        @Override
        protected Boolean isHermesEnabled() {
          return BuildConfig.IS_HERMES_ENABLED;
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  public static boolean isDebugStatic() {
    return BuildConfig.DEBUG_MODE;
  }

  protected List<ReactPackage> getPackages() {
    @SuppressWarnings("UnnecessaryLocalVariable")
    List<ReactPackage> packages = new PackageList(this).getPackages();
    return packages;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader must be set up before any React native library loads; false means no native
    // exopackage.
    SoLoader.init(this, /* native exopackage */ false);
    // getReactInstanceManager creates the instance manager on its first call.
    ReactNativeFlipper.initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
  }
}
