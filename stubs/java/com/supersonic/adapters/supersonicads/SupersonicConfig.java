// Stand-in for the Supersonic ad network's configuration.
package com.supersonic.adapters.supersonicads;

import android.util.Log;

public class SupersonicConfig {
    private static final SupersonicConfig config = new SupersonicConfig();

    public static SupersonicConfig getConfigObj() {
        return config;
    }

    public void setClientSideCallbacks(boolean clientSide) {
        // Only logs; the real SDK keeps the setting.
        Log.i("Supersonic", "setClientSideCallbacks " + clientSide);
    }
}
