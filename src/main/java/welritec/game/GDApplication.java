/*
 * Passes application creation and memory-pressure events on to GDGameService, each only after the
 * MultiDexApplication handling for that event has run.
 */
package welritec.game;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import welritec.baseService.GDGameService;

public class GDApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        GDGameService.application_OnCreate(this);

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The system's trim level is passed on unchanged.
        GDGameService.application_onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GDGameService.application_onLowMemory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
