/*
 * Stand-in for MaterialShowcaseView (uk.co.deanwild:materialshowcaseview), which the package registry
 * does not serve: a one-time hint laid over the screen. show() waits the delay, then covers the activity
 * with a dimmed layer that rings the target view and shows the content text with a dismiss button; a tap
 * on the button removes it. With singleUse(id) the hint of that id is shown only once per installation
 * (remembered in SharedPreferences).
 */
package uk.co.deanwild.materialshowcaseview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "showcase_stand_in";

    private final Activity activity;
    private View target;
    private CharSequence contentText = "";
    private CharSequence dismissText = "GOT IT";
    private long delayMillis;
    private String singleUseId;
    private Runnable onDismissed;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true); // the layer takes the taps meant for the screen below
        setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    void setTarget(View target) {
        this.target = target;
    }

    void setContentText(CharSequence text) {
        contentText = text;
    }

    void setDismissText(CharSequence text) {
        dismissText = text;
    }

    void setDelay(long millis) {
        delayMillis = millis;
    }

    void setSingleUse(String id) {
        singleUseId = id;
    }

    void setOnDismissed(Runnable onDismissed) {
        this.onDismissed = onDismissed;
    }

    static boolean wasShown(Context context, String id) {
        return id != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(id, false);
    }

    static void markShown(Context context, String id) {
        if (id != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit().putBoolean(id, true).apply();
        }
    }

    /** Shows the hint after the delay, unless its single-use id was shown before; false if it will not show. */
    boolean showAfterDelay() {
        if (wasShown(activity, singleUseId)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::attach, delayMillis);
        return true;
    }

    private void attach() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (24 * density);
        box.setPadding(pad, pad, pad, pad);
        TextView content = new TextView(activity);
        content.setText(contentText);
        content.setTextColor(Color.WHITE);
        content.setTextSize(18);
        content.setGravity(Gravity.CENTER);
        Button dismiss = new Button(activity);
        dismiss.setText(dismissText);
        dismiss.setOnClickListener(v -> dismiss());
        box.addView(content);
        box.addView(dismiss);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        markShown(activity, singleUseId);
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    /**
     * This stub draws a white outline ring around the target on top of the dimmed layer. The
     * library instead clears a transparent hole in its mask, so there the target shows through
     * undimmed.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target != null && target.isShown()) {
            target.getLocationInWindow(location);
            int[] own = new int[2];
            getLocationInWindow(own);
            float cx = location[0] - own[0] + target.getWidth() / 2f;
            float cy = location[1] - own[1] + target.getHeight() / 2f;
            float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + 8 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(cx, cy, radius, ring);
        }
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.setTarget(target);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.setDismissText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.setContentText(text);
            return this;
        }

        public Builder setDelay(int millis) {
            view.setDelay(millis);
            return this;
        }

        /** Show this hint only once: id names it. */
        public Builder singleUse(String id) {
            view.setSingleUse(id);
            return this;
        }

        public MaterialShowcaseView show() {
            view.showAfterDelay();
            return view;
        }
    }
}
