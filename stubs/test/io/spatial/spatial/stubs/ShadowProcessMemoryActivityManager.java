// Stand-in for the device's per-process memory report, which Robolectric leaves null: one
// Debug.MemoryInfo per pid, kept for the run so that what is set in it is reported.
package io.spatial.spatial.stubs;

import android.app.ActivityManager;
import android.os.Debug;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowProcessMemoryActivityManager extends ShadowActivityManager {
  private static final Map<Integer, Debug.MemoryInfo> reports = new HashMap<>();

  @Implementation
  protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
    Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
    for (int i = 0; i < pids.length; i++) {
      infos[i] = reports.computeIfAbsent(pids[i], pid -> new Debug.MemoryInfo());
    }
    return infos;
  }
}
