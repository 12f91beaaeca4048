/*
 * Holds one lazily created manager and a static list of helpers; each lifecycle method calls the
 * same method on every registered helper in registration order, so a helper sees only events that
 * come after it was registered.
 */
package welritec.base.lifecycle;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 把游戏 activity 的生命周期转给每个已注册的 ISdkLifeCycleHelper。
 */
public class SdkLifeCycleManager {
	private static SdkLifeCycleManager instance;
	/**
	 * Static, so helpers added through the static register call before any manager exists still
	 * get every later event.
	 */
	private static final List<ISdkLifeCycleHelper> helpers = new ArrayList<ISdkLifeCycleHelper>();

	public static SdkLifeCycleManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new SdkLifeCycleManager();
		}
		return instance;
	}

	public static void register(ISdkLifeCycleHelper helper) {
		// contains uses equals, so registering the same helper twice leaves one entry, and it gets
		// each event once.
		if (!helpers.contains(helper)) {
			helpers.add(helper);
		}
	}

	public void onCreate() {
		for (ISdkLifeCycleHelper helper : helpers) {
			helper.onCreate();
		}
	}

	public void onResume() {
		for (ISdkLifeCycleHelper helper : helpers) {
			helper.onResume();
		}
	}

	public void onPause() {
		for (ISdkLifeCycleHelper helper : helpers) {
			helper.onPause();
		}
	}

	public void onStop() {
		for (ISdkLifeCycleHelper helper : helpers) {
			helper.onStop();
		}
	}

	public void onRestart() {
		for (ISdkLifeCycleHelper helper : helpers) {
			helper.onRestart();
		}
	}

	public void onDestroy() {
		for (ISdkLifeCycleHelper helper : helpers) {
			helper.onDestroy();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ISdkLifeCycleHelper helper : helpers) {
			helper.onActivityResult(requestCode, resultCode, data);
		}
	}
}
