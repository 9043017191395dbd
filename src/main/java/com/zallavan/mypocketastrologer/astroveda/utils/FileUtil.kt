package com.zallavan.mypocketastrologer.astroveda.utils

import android.content.Context
import android.net.Uri
import java.io.File

/** Copies the content behind a picked or captured image Uri into a file of the app's cache. */
class FileUtil {
    fun from(context: Context, uri: Uri): File {
        val file = File(context.cacheDir, "upload_${System.currentTimeMillis()}.jpg")
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }
}
