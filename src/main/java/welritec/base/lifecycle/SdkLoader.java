/*
 * Registers the configured Google pay plugin with SdkLifeCycleManager when it is an
 * ISdkLifeCycleHelper.
 */
package welritec.base.lifecycle;

import welritec.baseService.ConfigService;
import welritec.service.common.GDGooglepay;

/**
 * 加载跟随生命周期的 SDK 插件，只注册一次。
 */
public class SdkLoader {
	private static boolean loaded = false;

	public static void OnLoad() {
		if (loaded) {
			return;
		}
		// Set before the lookup, so a second call returns even if nothing was registered.
		loaded = true;
		GDGooglepay googlepay = ConfigService.getGooglepay();
		if (googlepay instanceof ISdkLifeCycleHelper) {
			SdkLifeCycleManager.register((ISdkLifeCycleHelper) googlepay);
		}
	}
}
