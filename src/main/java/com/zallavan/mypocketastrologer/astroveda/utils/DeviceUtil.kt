/*
 * Collects device and locale facts as plain values: a pseudo id built from build-property lengths,
 * a SHA-256 hex hash of the MediaDrm device unique id, screen sizes in pixels, device name, OS
 * level, time zone, language and app version. Each function reads system state on every call, and
 * nothing is stored between calls.
 */
package com.zallavan.mypocketastrologer.astroveda.utils

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaDrm
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import java.security.MessageDigest
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.UUID

object DeviceUtil {

  /**
   * Returns the build-property id, so devices with identical builds get the same value; context is
   * not used.
   */
  fun getUniqueDeviceID(context: Context):String{
    var deviceId=getDeviceIdForAndroid10()
    return deviceId
  }
   /**
    * Each property adds the last digit of its length as text; e.g. a 7-character BOARD and a
    * 12-character BRAND add "7" then "2". The leading empty string makes + concatenate rather than
    * sum.
    */
   fun getDeviceIdForAndroid10():String{
        // Pseudo id built from build properties; Build.TYPE is appended as text
        var devIDShort =  "" + Build.BOARD.length % 10 +
                Build.BRAND.length % 10 +
                Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 +
                Build.HOST.length % 10 +
                Build.ID.length % 10 +
                Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 +
                Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 +
                Build.TYPE +
                Build.USER.length % 10
      return devIDShort
}
  fun getWidth(ctx:Context):Int{
    val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displaymetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(displaymetrics)
    return displaymetrics.widthPixels
  }

  fun getScreenHeight(context: Context) : Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displaymetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(displaymetrics)
    return displaymetrics.heightPixels;
  }

  /**
   * Hashes the DRM device-unique-id bytes with SHA-256 and returns 64 lowercase hex characters;
   * any exception, such as an unsupported DRM scheme, yields null.
   */
  fun getUniqueId(context: Context):String?{
    var returnUniqueKey:String? = null
    //creating an uuid for the media-drm
    val WIDEVINE_UUID: UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
    var mediaDrm:MediaDrm? = null
    try {
      mediaDrm = MediaDrm(WIDEVINE_UUID)
      var widevineId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
      val digest = MessageDigest.getInstance("SHA-256")
      digest.update(widevineId)
      val deviceUniqueId: ByteArray = digest.digest()
      //getting the deviceUniqueId
      returnUniqueKey = deviceUniqueId.toHexString()
      return  returnUniqueKey
    } catch (e: Exception) {
      return  null
    } finally {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        mediaDrm?.release()
      else
        mediaDrm?.release()
    }
  }

  /**
   * %02x on a signed byte still gives two digits, e.g. -1 becomes "ff" and 10 becomes "0a".
   */
  fun ByteArray.toHexString(): String {
    return this.joinToString("") {
      String.format("%02x", it)
    }
  }
  fun getRandomNumberString():String{
    // nextInt(999999) yields 0 to 999998, which is zero-padded to ten digits; e.g. 42 becomes
    // "0000000042", so the first four digits are always 0.
    return  String.format("%010d", Random().nextInt(999999))
  }

  fun getDeviceName():String{
    return Build.MANUFACTURER + " " + Build.MODEL
  }
  fun deviceOSVersion():Int{
    return Build.VERSION.SDK_INT
  }
  fun deviceTimeZone():String{
    // Short display name of the default zone, ignoring daylight time, in the default locale.
    return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
  }
  fun deviceTimeZoneID():String{
    return TimeZone.getDefault().id
  }
  fun deviceLanguage():String{
    return Locale.getDefault().getDisplayLanguage()
  }
  /**
   * If the package is not found, the exception is printed and an empty string is returned.
   */
  fun getAppVersion(context: Context):String{
    var versionCode = "";
    try {
      versionCode = context.getPackageManager()
        .getPackageInfo(context.getPackageName(), 0).versionName!!;
    } catch (e:PackageManager.NameNotFoundException) {
      e.printStackTrace();
    }
    return  versionCode;
  }
}
