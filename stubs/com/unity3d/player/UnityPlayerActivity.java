// Stand-in for the Unity engine's player activity: the engine is not rebuilt here, so the game
// activity is a plain Android activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
