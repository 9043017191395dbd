/*
 * Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), which the package
 * registry does not serve: the stand-in's own crop screen (see CropImage). It shows nothing: it crops the
 * source image to the largest centred rectangle of the asked aspect ratio (images over 2048 px are scaled
 * down first), saves it as a JPEG in the cache directory and finishes with its Uri, or with the error.
 * Manifest: <activity android:name="com.theartofdev.edmodo.cropper.CropImageActivity" android:exported="false"
 * android:theme="@android:style/Theme.Translucent.NoTitleBar"/>
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            Uri source = in.getParcelableExtra(CropImage.EXTRA_SOURCE);
            if (source == null) {
                throw new IOException("No image to crop");
            }
            // Unlike the library, which turns the image upright by its EXIF orientation tag before
            // cropping, this stub decodes the pixels as they are stored and ignores that tag, so
            // the centred crop is taken from the unrotated image.
            Bitmap image = decode(source);
            int width = image.getWidth();
            int height = image.getHeight();
            if (in.getBooleanExtra(CropImage.EXTRA_FIX_RATIO, false)) {
                int rx = in.getIntExtra(CropImage.EXTRA_RATIO_X, 1);
                int ry = in.getIntExtra(CropImage.EXTRA_RATIO_Y, 1);
                if ((long) width * ry > (long) height * rx) {
                    width = (int) ((long) height * rx / ry);
                } else {
                    height = (int) ((long) width * ry / rx);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                    (image.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
            File out = new File(getCacheDir(), "cropped-" + System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                    throw new IOException("Could not write the cropped image");
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(out)));
        } catch (IOException | RuntimeException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    new Intent().putExtra(CropImage.EXTRA_RESULT_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap image;
        try (InputStream in = open(source)) {
            image = BitmapFactory.decodeStream(in, null, options);
        }
        if (image == null) {
            throw new IOException("Not an image: " + source);
        }
        return image;
    }

    private InputStream open(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        return in;
    }
}
