/*
 * Gives every lifecycle hook an empty body, so a helper overrides only the events it needs.
 */
package welritec.base.lifecycle;

import android.content.Intent;

/**
 * 跟随游戏 activity 生命周期的 SDK 部件，由 SdkLoader 注册到 SdkLifeCycleManager。
 */
public abstract class ISdkLifeCycleHelper {
	public void onCreate() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
