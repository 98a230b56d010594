// Stand-in for the Unity engine's player view, which is not rebuilt here: a plain View with only
// the members that react-native-unity-view calls. It renders nothing and runs no game.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public class UnityPlayer extends View {
  public UnityPlayer(Context context) {
    super(context);
  }

  public static void UnitySendMessage(String gameObject, String methodName, String message) {
  }

  public void windowFocusChanged(boolean hasFocus) {
  }

  public void configurationChanged(Configuration newConfig) {
  }

  public void pause() {
  }

  public void resume() {
  }

  public void quit() {
  }
}
