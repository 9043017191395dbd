/*
 * Stand-in for FishBun (com.sangcomz:FishBun), which the package registry does not serve: picks images.
 * startAlbumWithActivityResultCallback(launcher) starts PickerActivity (the stand-in's own; the manifest
 * must declare it), which lets the user pick through the system's image picker and answers RESULT_OK with
 * the chosen Uris (between the minimum and maximum count) as an ArrayList<Uri> under INTENT_PATH.
 * The look-and-feel settings are accepted and have no effect on the system picker.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public final class FishBun {
    /** The result extra: the picked images, an ArrayList<Uri>. */
    public static final String INTENT_PATH = "intent_path";

    private final Context context;
    private int minCount = 1;
    private int maxCount = 1;
    private String textOnNothingSelected;

    private FishBun(Context context) {
        this.context = context;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public static FishBun with(Fragment fragment) {
        return new FishBun(fragment.requireContext());
    }

    public FishBun setImageAdapter(GlideAdapter adapter) {
        return this;
    }

    public FishBun setMaxCount(int count) {
        maxCount = Math.max(1, count);
        return this;
    }

    public FishBun setMinCount(int count) {
        minCount = Math.max(1, count);
        return this;
    }

    public FishBun setPickerSpanCount(int spanCount) {
        return this;
    }

    public FishBun setIsUseDetailView(boolean useDetailView) {
        return this;
    }

    public FishBun setActionBarColor(int actionBarColor, int statusBarColor, boolean isStatusBarLight) {
        return this;
    }

    public FishBun setActionBarTitleColor(int color) {
        return this;
    }

    public FishBun setAlbumSpanCount(int portraitSpanCount, int landscapeSpanCount) {
        return this;
    }

    public FishBun setButtonInAlbumActivity(boolean show) {
        return this;
    }

    public FishBun hasCameraInPickerPage(boolean hasCamera) {
        return this;
    }

    public FishBun setReachLimitAutomaticClose(boolean close) {
        return this;
    }

    public FishBun setAllViewTitle(String title) {
        return this;
    }

    public FishBun setActionBarTitle(String title) {
        return this;
    }

    /** The message shown when fewer than the minimum count of images were picked. */
    public FishBun textOnNothingSelected(String message) {
        textOnNothingSelected = message;
        return this;
    }

    public void startAlbumWithActivityResultCallback(ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, PickerActivity.class)
                .putExtra(PickerActivity.EXTRA_MIN, minCount)
                .putExtra(PickerActivity.EXTRA_MAX, Math.max(minCount, maxCount))
                .putExtra(PickerActivity.EXTRA_NOTHING_SELECTED, textOnNothingSelected);
        launcher.launch(intent);
    }
}
