/* Stand-in for DynamicToast (not served): a small working replacement with only what the app calls. */
package com.pranavpandey.android.dynamic.toasts;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/** Toasts whose text stands on a plain colour: red for an error, green for a success. */
public final class DynamicToast {
    private DynamicToast() {
    }

    public static Toast makeError(Context context, CharSequence text, int duration) {
        return make(context, text, duration, Color.rgb(198, 40, 40));
    }

    public static Toast makeSuccess(Context context, CharSequence text, int duration) {
        return make(context, text, duration, Color.rgb(46, 125, 50));
    }

    private static Toast make(Context context, CharSequence text, int duration, int color) {
        Toast toast = Toast.makeText(context, text, duration);
        // No icon, unlike the library's error and success toasts.
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(32, 16, 32, 16);
        toast.setView(view);
        return toast;
    }
}
