package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells its listeners when a touch starts and ends on the activity's window, naming the enabled
 * view (see setTouchEnabled) under the touch, or null. It only observes: handleTouch never consumes
 * an event.
 */
public class TouchEventHelper {

    public interface TouchListener {
        void onTouchStart(View view);

        void onTouchEnd(View view);
    }

    private static final Map<View, Boolean> enabledViews = new WeakHashMap<>();

    private final Activity activity;
    private final List<TouchListener> listeners = new ArrayList<>();

    public TouchEventHelper(Activity activity) {
        this.activity = activity;
    }

    /** Whether touches on view are reported to the listeners. */
    public static void setTouchEnabled(View view, boolean enabled) {
        if (enabled) {
            enabledViews.put(view, Boolean.TRUE);
        } else {
            enabledViews.remove(view);
        }
    }

    public void addListener(TouchListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TouchListener listener) {
        listeners.remove(listener);
    }

    /** Always false: the event goes on to the views. */
    public boolean handleTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_CANCEL) {
            return false;
        }
        View touched = viewAt(event.getRawX(), event.getRawY());
        for (TouchListener listener : new ArrayList<>(listeners)) {
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onTouchStart(touched);
            } else {
                listener.onTouchEnd(touched);
            }
        }
        return false;
    }

    private View viewAt(float x, float y) {
        int[] location = new int[2];
        for (View view : enabledViews.keySet()) {
            if (view.getContext() != activity || !view.isShown()) {
                continue;
            }
            view.getLocationOnScreen(location);
            if (x >= location[0] && x < location[0] + view.getWidth()
                    && y >= location[1] && y < location[1] + view.getHeight()) {
                return view;
            }
        }
        return null;
    }
}
