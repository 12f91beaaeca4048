/*
 * Lazily creates one shared instance of each of five integration services by loading a class by
 * its fully qualified name through reflection and casting it to the interface type. Each getter
 * caches its instance in a static field. If loading, construction or the cast fails, the stack
 * trace is printed, the field stays null, null is returned, and the next call tries again.
 */
package welritec.baseService;

import welritec.service.common.GDFacebook;
import welritec.service.common.GDGooglepay;
import welritec.service.common.GDJpush;
import welritec.service.common.GDOfficialWebLogin;

public class ConfigService {

	static GDThirdPlatService thirdPlatform;

	public static GDThirdPlatService geThirdPlatform()
	{

		if (thirdPlatform == null) {

			try {
				 // The class is only looked up at run time, so it needs to be present in the app
				 // but not at compile time; newInstance needs a public no-argument constructor.
				 thirdPlatform =
				 (GDThirdPlatService)Class.forName("com.lanralor.plateform.GDAbroadPlateService").newInstance();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return thirdPlatform;
	}

	static GDJpush push;

	public static GDJpush getJPush()
	{
		if (push == null) {
			try {
				push = (GDJpush) Class.forName("com.lanralor.plugin.jpush.GDGoodJPush").newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return push;
	}

	static GDOfficialWebLogin goodWebLogin;

	public static GDOfficialWebLogin getOfficialWebLogin()
	{
		if (goodWebLogin == null) {
			try {
				goodWebLogin = (GDOfficialWebLogin) Class.forName("com.lanralor.plugin.webLogin.GDGoodWebLogin")
						.newInstance();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return goodWebLogin;
	}

	static GDGooglepay gdGooglepay;

	public static GDGooglepay getGooglepay()
	{
		if (gdGooglepay == null) {
			try {
				gdGooglepay = (GDGooglepay) Class.forName("com.lanralor.plugin.google.GDGooglepayService").newInstance();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gdGooglepay;
	}

	static GDFacebook gdFacebook;

	public static GDFacebook getFacebook()
	{
		if (gdFacebook == null) {
			try {
				gdFacebook = (GDFacebook) Class.forName("com.lanralor.plugin.facebook.GDFacebookService").newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return gdFacebook;
	}
}
