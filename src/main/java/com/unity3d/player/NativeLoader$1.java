/*
 * Shows a bold, white, HTML-styled message as a toast when Callback is called, passing the context
 * through pops to View.
 */
package com.unity3d.player;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

public class NativeLoader$1 {
    public static void Callback(Context context) {
        pops(context);
    }

    public static void pops(Context context) {
        View(context);
    }

    public static void View(Context context) {
        Spanned msg = Html.fromHtml("<b><font color=#FFFFFF>ᴴᵃᶜᵏᵉᵈ: ˢᵃᵐᵖˡᵉ, ᴱˣᵃᵐᵖˡᵉ</font></b>");
        // Four LENGTH_LONG toasts with the same text are queued, so the message stays on screen
        // for four long durations in a row.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

}
