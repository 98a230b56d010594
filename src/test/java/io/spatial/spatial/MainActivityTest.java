/*
 * These tests launch MainActivity under Robolectric with the app's MainApplication and check what
 * it sets up: the root view and its launch options, its hookup to the Unity player, the
 * configuration broadcast, window focus handling, volume keys and the package list. Most tests
 * build a fresh activity with start and read the React root with rootView; StartApp reuses both
 * helpers. The memory test sets values on Robolectric's activity manager before launch, because
 * the activity reads them only while starting.
 */
package io.spatial.spatial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Debug;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.reactnative.unity.view.UnityUtils;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Visibility expected after start and after focus returns; the tests compare with equals, so any
   * other flag makes them fail.
   */
  private static final int IMMERSIVE =
      View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
  private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

  /**
   * Assumes the React root is the first child of the content frame; the cast fails if anything
   * else is there.
   */
  static ReactRootView rootView(MainActivity activity) {
    return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  /**
   * Sends only a key-down event. The result is true when the activity consumes the key.
   */
  private static boolean press(MainActivity activity, int keyCode) {
    return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
  }

  /**
   * setup takes the activity through create to resume and makes it visible, so each call gives a
   * new, fully started instance.
   */
  static MainActivity start() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @Test
  public void mainScreenStartRunsMobileInTheGestureHandlerRootView() {
    MainActivity activity = start();
    ReactRootView root = rootView(activity);
    assertTrue(root instanceof RNGestureHandlerEnabledRootView);
    assertEquals("mobile", root.getJSModuleName());
    assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility());
    // Starting the activity leaves the JVM's default locale as US.
    assertEquals(Locale.US, Locale.getDefault());
  }

  @Test
  public void launchOptionsCarryARCoreSupportAndMemoryStats() {
    ActivityManager.MemoryInfo device = new ActivityManager.MemoryInfo();
    device.totalMem = 4096;
    device.lowMemory = true;
    ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    // Device figures set here must come back unchanged in the launch options, as the checks on
    // 4096 and lowMemory show.
    shadowOf(am).setMemoryInfo(device);
    // The shadow keeps one report per pid for the run, so the field set below is what the activity
    // later reads for this process.
    Debug.MemoryInfo process = am.getProcessMemoryInfo(new int[] {Process.myPid()})[0];
    // The value is in kilobytes; javaHeap comes back in bytes: 2048 × 1024 = 2,097,152.
    process.dalvikPrivateDirty = 2048;

    // Started only after the stats are in place, since the launch options are built at start.
    Bundle options = rootView(start()).getAppProperties();
    // No ARCore package is installed yet, so support is reported as false.
    assertFalse(options.getBoolean("supportsARCore"));
    Bundle stats = options.getBundle("androidMemoryStats");
    Bundle deviceStats = stats.getBundle("deviceMemoryStats");
    assertEquals(4096, deviceStats.getLong("totalMem"));
    assertTrue(deviceStats.getBoolean("lowMemory"));
    Bundle processStats = stats.getBundle("processMemoryStats");
    // The process stats must hold exactly these nine keys, no more and no fewer.
    assertEquals(
        Set.of("code", "graphics", "javaHeap", "nativeHeap", "privateOther", "stack", "system",
            "totalPss", "totalSwap"),
        processStats.keySet());
    assertEquals(2048 * 1024L, processStats.getLong("javaHeap"));
    assertEquals(Runtime.getRuntime().maxMemory(),
        stats.getBundle("runtimeMemoryStats").getLong("maxMemory"));

    // Installing the package and starting a second activity shows that support is checked again at
    // each start.
    PackageInfo arCore = new PackageInfo();
    arCore.packageName = "com.google.ar.core";
    shadowOf(app.getPackageManager()).installPackage(arCore);
    assertTrue(rootView(start()).getAppProperties().getBoolean("supportsARCore"));
  }

  @Test
  public void unityMessagePicksUpThePlayerOnceThereIsOne() {
    MainActivity activity = start();
    // A message before any player exists must leave the field null.
    UnityUtils.onUnityMessage("ready");
    assertNull(activity.mUnityPlayer);

    // The no-op callback lets a player be created without waiting on anything.
    UnityUtils.createPlayer(activity, () -> {});
    UnityUtils.onUnityMessage("ready");
    assertNotNull(activity.mUnityPlayer);
    // The activity must hold the same player that UnityUtils hands out.
    assertSame(UnityUtils.getPlayer(), activity.mUnityPlayer);

    // Clearing the field and sending another message shows the activity picks up the player only
    // once.
    activity.mUnityPlayer = null;
    UnityUtils.onUnityMessage("again");
    assertNull(activity.mUnityPlayer); // no longer listening
  }

  @Test
  public void configurationChangeIsBroadcastBySameActivity() {
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    Configuration landscape = new Configuration(activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    // The activity must handle this change itself; the assertSame below fails if it is recreated.
    controller.configurationChange(landscape);

    assertSame(activity, controller.get());
    List<Intent> sent = shadowOf(app).getBroadcastIntents();
    // Only the last broadcast is checked, since others may have been sent before it.
    Intent intent = sent.get(sent.size() - 1);
    assertEquals("onConfigurationChanged", intent.getAction());
    Configuration newConfig = intent.getParcelableExtra("newConfig");
    assertEquals(Configuration.ORIENTATION_LANDSCAPE, newConfig.orientation);
  }

  @Test
  public void regainedFocusHidesNavigationAndRoutesVolumeToMusic() {
    MainActivity activity = start();
    View decor = activity.getWindow().getDecorView();
    decor.setSystemUiVisibility(0);
    activity.setVolumeControlStream(AudioManager.STREAM_RING);
    // Losing focus must leave both the flags and the volume stream as the test set them.
    activity.onWindowFocusChanged(false);
    assertEquals(0, decor.getSystemUiVisibility());
    assertEquals(AudioManager.STREAM_RING, activity.getVolumeControlStream());

    activity.onWindowFocusChanged(true);
    assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
    assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
  }

  @Test
  public void volumeKeysMoveMusicVolumeOtherKeysGoOn() {
    MainActivity activity = start();
    AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    // Starting at 5 lets each key move the level by one step in a visible way: 5 to 6, then back
    // to 5.
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

    assertTrue(press(activity, KeyEvent.KEYCODE_VOLUME_UP));
    assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    assertTrue(press(activity, KeyEvent.KEYCODE_VOLUME_DOWN));
    assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

    // Keys other than volume are not consumed (false) and leave the level alone.
    assertFalse(press(activity, KeyEvent.KEYCODE_A));
    assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
  }

  @Test
  public void staticDebugFlagAndPackagesMatchTheHost() {
    assertFalse(MainApplication.isDebugStatic());
    // Indices 1 to 3 of the host's list must match the classes from getPackages, one for one and
    // in order.
    assertEquals(
        app.getReactNativeHost().getReactInstanceManager().getPackages().subList(1, 4).stream()
            .map(Object::getClass).collect(Collectors.toList()),
        app.getPackages().stream().map(Object::getClass).collect(Collectors.toList()));
  }
}
