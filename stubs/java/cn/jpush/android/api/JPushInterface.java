// Stand-in for the push client (JPush): it keeps the device's tags and answers with success.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    static final String TAG = "JPush";
    private static Set<String> deviceTags = new LinkedHashSet<String>();

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        deviceTags = new LinkedHashSet<String>(tags);
        Log.i(TAG, "setTags " + deviceTags);
        callback.gotResult(0, null, new LinkedHashSet<String>(deviceTags));
    }
}
