/*
 * Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), which the package
 * registry does not serve: crops an image. CropImage.activity(uri)...start(context, fragment) starts
 * CropImageActivity (the stand-in's own; the manifest must declare it) for the fragment's result with
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE. It crops without asking: the largest centred rectangle of the asked
 * aspect ratio (the whole image when no fixed ratio is asked), saved as a JPEG in the app's cache.
 * getActivityResult(data) reads the outcome: the cropped image's Uri, or the error (result code
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE).
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 6203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 6204;

    static final String EXTRA_SOURCE = "com.theartofdev.edmodo.cropper.source";
    static final String EXTRA_FIX_RATIO = "com.theartofdev.edmodo.cropper.fix_ratio";
    static final String EXTRA_RATIO_X = "com.theartofdev.edmodo.cropper.ratio_x";
    static final String EXTRA_RATIO_Y = "com.theartofdev.edmodo.cropper.ratio_y";
    static final String EXTRA_RESULT_URI = "com.theartofdev.edmodo.cropper.result_uri";
    static final String EXTRA_RESULT_ERROR = "com.theartofdev.edmodo.cropper.result_error";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The outcome carried by the crop screen's result intent (null when there is none). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getParcelableExtra(EXTRA_RESULT_URI);
        Exception error = (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR);
        return new ActivityResult(uri, error);
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private boolean fixAspectRatio;
        private int aspectRatioX = 1;
        private int aspectRatioY = 1;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Only rectangles are cropped here. */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            if (aspectRatioX <= 0 || aspectRatioY <= 0) {
                throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
            }
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.fixAspectRatio = true;
            return this;
        }

        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_FIX_RATIO, fixAspectRatio)
                    .putExtra(EXTRA_RATIO_X, aspectRatioX)
                    .putExtra(EXTRA_RATIO_Y, aspectRatioY);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
