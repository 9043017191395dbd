/*
 * Stand-in for Toasty (es.dmoral:toasty), which the package registry does not serve: coloured toasts.
 * Each call returns a real android.widget.Toast holding the message, drawn white on a rounded
 * background of the kind's colour (red for errors, blue for information); the caller shows it.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return coloured(context, message, duration, ERROR_COLOR);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return coloured(context, message, duration, INFO_COLOR);
    }

    @SuppressWarnings("deprecation") // a custom toast view is shown while the app is in the foreground
    private static Toast coloured(Context context, CharSequence message, int duration, int colour) {
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(colour);
        background.setCornerRadius(24 * density);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER);
        int padH = (int) (24 * density);
        int padV = (int) (12 * density);
        text.setPadding(padH, padV, padH, padV);
        text.setBackground(background);
        toast.setView(text);
        return toast;
    }
}
