/*
 * Splits a comma-separated tag string, keeps the tags that GDTool.isValidTagAndAlias accepts, logs
 * each refused one, and hands the rest to JPush's setTags, whose callback only logs the result
 * code and tags.
 */
package com.lanralor.plugin.jpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import welritec.base.tool.GDTool;
import welritec.service.common.GDJpush;

import java.util.LinkedHashSet;
import java.util.Set;

public class GDGoodJPush implements GDJpush {
    static final String TAG = "GOODJPUSH";

    @Override
    public void init(Context context) {
        JPushInterface.init(context);
    }

    @Override
    public void pushToDevice(Activity activity, String tags) {
        // LinkedHashSet keeps the given order and drops repeats, so "vip,vip,lv" sets [vip, lv].
        Set<String> tagSet = new LinkedHashSet<String>();
        // A null tags string would make split throw.
        for (String tag : tags.split(",")) {
            if (GDTool.isValidTagAndAlias(tag)) {
                tagSet.add(tag);
            } else {
                Log.d(TAG, "tag 不合法，不设置: " + tag);
            }
        }
        JPushInterface.setTags(activity, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Log.d(TAG, "设置推送标签结果: code=" + code + ", tags=" + tags);
            }
        });
    }
}
