/*
 * Hosts the React Native app inside an activity that also listens for Unity events. onCreate
 * snapshots memory figures first, then starts React, hides the navigation bar, sets the default
 * locale and registers for Unity messages. The delegate passes those memory figures, plus whether
 * the ARCore package is installed, to the JavaScript component "mobile" as launch props. The first
 * Unity message that arrives while a player exists stores that player and unregisters the
 * listener. Both volume keys always act on the music stream.
 */
package io.spatial.spatial;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Debug;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.reactnative.unity.view.UnityEventListener;
import com.reactnative.unity.view.UnityUtils;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;
import java.util.Map;

public class MainActivity extends ReactActivity implements UnityEventListener {
  /**
   * Stays null until onMessage runs while UnityUtils reports a player.
   */
  protected UnityPlayer mUnityPlayer;
  /**
   * Set in onCreate and used by onKeyDown to change the music volume.
   */
  private AudioManager m_AudioManager;
  /**
   * Read by getLaunchOptions and passed to JavaScript as the androidMemoryStats prop.
   */
  private Bundle m_MemoryStats;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Filled before super.onCreate so the field is already set when the React app starts and asks
    // for launch options.
    m_MemoryStats = fetchMemoryStats();
    // saved state is deliberately discarded
    super.onCreate(null);
    hideNavigationBar();
    m_AudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

    // Force English language
    final Locale locale = new Locale("en", "US");
    // This changes only the JVM default locale, which affects default-locale formatting; the
    // Android resource configuration is left as it is.
    Locale.setDefault(locale);

    // The listener stays registered until onMessage finds a Unity player.
    UnityUtils.addUnityEventListener(this);
  }

  @Override
  public void onMessage(String message) {
    // The message text is ignored; each message only refreshes the player reference.
    mUnityPlayer = UnityUtils.getPlayer();

    // While no player exists, the listener stays registered so a later message can try again.
    if (mUnityPlayer != null) {
      UnityUtils.removeUnityEventListener(this);
    }
  }

  /**
   * Broadcasts a new intent that includes the new configuration when the configuration has changed.
   *
   * @param newConfig The new device configuration.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Receivers must register for this exact action string and read the Configuration from the
    // newConfig extra.
    Intent intent = new Intent("onConfigurationChanged");
    intent.putExtra("newConfig", newConfig);
    this.sendBroadcast(intent);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    // In non-sticky immersive mode, a user swipe clears the hide flags, so they are applied again
    // each time focus returns.
    if (hasFocus) {
      hideNavigationBar();
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
  }

  // hides navigation control widgets
  private void hideNavigationBar() {
    // Only the navigation bar is hidden and the status bar is untouched; with IMMERSIVE, an edge
    // swipe brings the bar back and drops both flags.
    getWindow()
        .getDecorView()
        .setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
  }

  // routes the volume keys to the music stream
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the key so the default handling does not adjust volume a second
    // time; FLAG_SHOW_UI shows the system volume panel.
    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
      m_AudioManager.adjustStreamVolume(
          AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
      return true;
    }
    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      m_AudioManager.adjustStreamVolume(
          AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
      return true;
    }

    // All other keys fall through to ReactActivity's handling.
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    // Must equal the name the JavaScript side registers its root component under, or nothing
    // renders.
    return "mobile";
  }

  /** Returns the instance of the {@link ReactActivityDelegate}. */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    // Whether Fabric and concurrent React are enabled comes from the default new-architecture
    // entry point.
    return new DefaultReactActivityDelegate(
        this,
        getMainComponentName(),
        DefaultNewArchitectureEntryPoint.getFabricEnabled(),
        DefaultNewArchitectureEntryPoint.getConcurrentReactEnabled()) {
      @Override
      protected ReactRootView createRootView() {
        // Wraps the React root in a view that enables the gesture-handler library.
        return new RNGestureHandlerEnabledRootView(MainActivity.this);
      }

      @Override
      protected Bundle getLaunchOptions() {
        Bundle initialProps = new Bundle();
        // True only when the package manager finds ARCore installed.
        initialProps.putBoolean("supportsARCore", packageExists("com.google.ar.core"));
        initialProps.putBundle("androidMemoryStats", m_MemoryStats);
        return initialProps;
      }
    };
  }

  /**
   * Returns true when getPackageInfo succeeds and false when it throws NameNotFoundException.
   */
  private boolean packageExists(String targetPackage) {
    PackageManager pm = getPackageManager();
    try {
      pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    return true;
  }

  /**
   * Builds a bundle with deviceMemoryStats, processMemoryStats and runtimeMemoryStats sub-bundles;
   * if there is no ActivityManager, the bundle stays empty.
   */
  private Bundle fetchMemoryStats() {
    Bundle androidMemoryStats = new Bundle();

    final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    if (activityManager != null) {
      final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
      activityManager.getMemoryInfo(mi);

      // Asks only about this process, so the result has at most one entry.
      final int[] pids = new int[1];
      pids[0] = android.os.Process.myPid();
      final Debug.MemoryInfo[] myMemInfo = activityManager.getProcessMemoryInfo(pids);

      Bundle processMemoryStats = new Bundle();

      if (myMemInfo.length > 0) {
        // Only these summary keys are kept, each renamed to a camelCase prop name; every other key
        // from getMemoryStats is dropped.
        final Map<String, String> summaryMapping =
            Map.of(
                "summary.code", "code",
                "summary.graphics", "graphics",
                "summary.java-heap", "javaHeap",
                "summary.native-heap", "nativeHeap",
                "summary.private-other", "privateOther",
                "summary.stack", "stack",
                "summary.system", "system",
                "summary.total-pss", "totalPss",
                "summary.total-swap", "totalSwap");
        final Map<String, String> memoryStats = myMemInfo[0].getMemoryStats();
        for (final Map.Entry<String, String> entry : memoryStats.entrySet()) {
          final String memoryStatKey = summaryMapping.get(entry.getKey());
          if (memoryStatKey != null) {
            // Converts kB to bytes, so "2048" becomes 2097152; a value that is not a number would
            // make parseLong throw inside onCreate.
            processMemoryStats.putLong(
              memoryStatKey,
              Long.parseLong(entry.getValue()) *
                1024L // sizes are reported in kB
            );
          }
        }
      }

      Bundle deviceMemoryStats = new Bundle();
      // totalMem and availMem are in bytes, and lowMemory is true once availMem falls to
      // threshold.
      deviceMemoryStats.putLong("totalMem", mi.totalMem);
      deviceMemoryStats.putLong("availMem", mi.availMem);
      deviceMemoryStats.putLong("threshold", mi.threshold);
      deviceMemoryStats.putBoolean("lowMemory", mi.lowMemory);

      Bundle runtimeMemoryStats = new Bundle();
      runtimeMemoryStats.putLong("totalMemory", Runtime.getRuntime().totalMemory());
      runtimeMemoryStats.putLong("freeMemory", Runtime.getRuntime().freeMemory());
      // Reads total and free memory again, so usedMemory may differ slightly from the two values
      // stored above.
      runtimeMemoryStats.putLong("usedMemory", Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
      runtimeMemoryStats.putLong("maxMemory", Runtime.getRuntime().maxMemory());
      runtimeMemoryStats.putLong("nativeHeapAllocatedSize", Debug.getNativeHeapAllocatedSize());

      androidMemoryStats.putBundle("deviceMemoryStats", deviceMemoryStats);
      androidMemoryStats.putBundle("processMemoryStats", processMemoryStats);
      androidMemoryStats.putBundle("runtimeMemoryStats", runtimeMemoryStats);
    }

    return androidMemoryStats;
  }
}
