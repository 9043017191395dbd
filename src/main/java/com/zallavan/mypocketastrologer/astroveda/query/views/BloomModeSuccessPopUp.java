/*
 * Builds a title-less, borderless dialog from the success layout whose only action, closeDialog,
 * dismisses it. The view binding is set up in onCreate, which runs when the dialog is first shown
 * or created.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Tells the user that the bloom mode message was sent; its OK button closes it, bound to closeDialog
 * by BloomModeSuccessPopUp_ViewBinding, which ButterKnife.bind loads.
 */
public class BloomModeSuccessPopUp extends Dialog {

    public BloomModeSuccessPopUp(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bloom_mode_success_popup);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the layout's own shape show; the width
            // then spans the screen while the height fits the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void closeDialog() {
        dismiss();
    }
}
