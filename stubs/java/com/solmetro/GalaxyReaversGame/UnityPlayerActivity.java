// Stand-in for the activity that Unity generates for the game; a plain Activity here.
package com.solmetro.GalaxyReaversGame;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
