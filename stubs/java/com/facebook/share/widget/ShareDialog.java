// Stand-in for the Facebook SDK's share dialog: show starts the share screen for a result, with
// the link's content in the intent; that result, passed to the CallbackManager, ends in the
// registered callback: OK -> onSuccess, cancelled -> onCancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.platform.action.SHARE";
    public static final int REQUEST_CODE = 64207;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(ShareLinkContent content) {
        Log.i("Facebook", "share " + content.contentUrl + " \"" + content.title + "\"");
        Intent intent = new Intent(ACTION_SHARE)
                .putExtra("title", content.title)
                .putExtra("description", content.description)
                .putExtra("url", String.valueOf(content.contentUrl))
                .putExtra("imageUrl", String.valueOf(content.imageUrl));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
