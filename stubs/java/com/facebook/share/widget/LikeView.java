// Stand-in for the Facebook SDK's like button: a plain button with the word "Like".
package com.facebook.share.widget;

import android.content.Context;
import android.util.Log;
import android.widget.Button;

public class LikeView extends Button {
    public enum ObjectType {
        PAGE
    }

    public LikeView(Context context) {
        super(context);
        setText("Like");
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        Log.i("Facebook", "like " + objectType + " " + objectId);
        setContentDescription(objectId);
    }
}
