package com.zallavan.mypocketastrologer.astroveda

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.canhub.cropper.CropImage
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.PickerActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** A small JPEG in the app's cache, as a file Uri. */
fun smallPicture(): Uri {
    val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "picked.jpg")
    file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return Uri.fromFile(file)
}

/**
 * With the screen's Camera/Gallery dialog open: grants the permissions, taps Gallery, answers the
 * picker with [picture] and the cropper with the same Uri as its cropped image.
 */
fun pickFromGallery(activity: Activity, picture: Uri) {
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
    ShadowLooper.idleMainLooper()
    val screen = shadowOf(activity)
    val picker = screen.nextStartedActivityForResult
    assertEquals(PickerActivity::class.java.name, picker.intent.component?.className)
    screen.receiveResult(picker.intent, Activity.RESULT_OK,
        Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, arrayListOf(picture)))
    val crop = screen.nextStartedActivityForResult
    val cropped = CropImage.ActivityResult(picture, picture, null, floatArrayOf(), Rect(), 0, Rect(), 1)
    screen.receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped))
}
