/*
 * Adapts the Facebook SDK to the GDFacebook interface for liking and link sharing. init must run
 * before share or onResult. It initialises the SDK, creates the CallbackManager and the
 * ShareDialog, and registers a share callback that only logs success, cancel or error. onResult
 * feeds activity results into that CallbackManager, which is how the dialog's outcome reaches the
 * callback. The ResultCallBack passed to share is not invoked, and dologin does nothing.
 */
package com.lanralor.plugin.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;

import welritec.baseService.ResultCallBack;
import welritec.service.common.GDFacebook;

import org.json.JSONException;
import org.json.JSONObject;

public class GDFacebookService implements GDFacebook {
    private ShareDialog shareDialog;
    private String TAG = "GDFACEBOOK";
    private Activity mActivity;
    private CallbackManager callbackManager;

    @Override
    public void dologin(JSONObject msg, ResultCallBack callBack) {

    }

    @Override
    public void like(Activity activity, JSONObject msg) {
        // Adds a like button for a fixed page as a wrap-content view on top of the activity's
        // existing content; msg is not read.
        LikeView likeView = new LikeView(activity);

        likeView.setObjectIdAndType(
                "https://www.facebook.com/FacebookDevelopers",
                LikeView.ObjectType.PAGE);
        activity.addContentView(likeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void share(Activity activity, JSONObject msg, ResultCallBack callBack) {


        // All four keys are required; a missing one throws, the stack trace is printed and no
        // dialog is shown.
        try {
            String
            title=msg.getString("title"),
            description=msg.getString("description"),
            url=msg.getString("url"),
            imageUrl=msg.getString("imageUrl");
            // When the dialog cannot show link content, the call returns silently with no report
            // to the caller.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
ShareLinkContent shareContent = new ShareLinkContent.Builder()
        .setContentTitle(title)
        .setContentDescription(description)
        .setContentUrl(Uri.parse(url))
        .setImageUrl(Uri.parse(imageUrl))
        .build();

                // Uses the dialog built in init around the init activity, not the activity
                // argument.
                shareDialog.show(shareContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void init(Context context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mActivity=(Activity)context;
        FacebookSdk.sdkInitialize(mActivity);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(mActivity);

        // The callback only fires once onResult passes the dialog's activity result into
        // callbackManager.
        shareDialog.registerCallback(callbackManager,new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

                Log.e(TAG,"Success");
            }

            @Override
            public void onCancel() {
                Log.e(TAG,"cancel");
            }
            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, ""+error);
            }

        });


    }
}
