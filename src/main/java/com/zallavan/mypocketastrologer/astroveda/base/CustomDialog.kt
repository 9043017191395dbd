/*
 * Shows a dialog with no title whose content comes from CustomDialogBinding. Because
 * setCancelable(false) is set in onCreate, back presses and outside taps do not close it, so code
 * must dismiss it.
 */
package com.zallavan.mypocketastrologer.astroveda.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import com.zallavan.mypocketastrologer.astroveda.databinding.CustomDialogBinding

class CustomDialog @JvmOverloads constructor(context: Context,private val enableLottie : Boolean = false) : Dialog(context) {
    private lateinit var mCustomDialogBinding: CustomDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = LayoutInflater.from(context)
        mCustomDialogBinding = CustomDialogBinding.inflate(inflater)
            setContentView(mCustomDialogBinding.root)
        setCancelable(false)
    }
}
