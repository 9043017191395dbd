/*
 * Shows an in-app message as a dialog with an image, rounded at all four corners and loaded by
 * Glide. Tapping the image reports "accepted" with the action URL, tapping close reports
 * "rejected", and either tap dismisses the dialog. The secondary constructor fills the fields, or
 * onAttach fills them from the arguments when they are still unset. onObserve then reads them to
 * bind the views and clicks.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.splash

import com.zallavan.mypocketastrologer.astroveda.base.BaseDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.databinding.LayoutInappMsgDialogBinding
import com.zallavan.mypocketastrologer.astroveda.model.InAppMessageData
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The message and listener come through the constructor and are kept in fields for onObserve. The
 * message is also kept in the arguments, so that a dialog that the fragment manager recreates (after
 * rotation or process restore) gets it back there, and the host activity as its listener.
 */
@AndroidEntryPoint(BaseDialog::class)
class InAppMessageDialog() : Hilt_InAppMessageDialog<LayoutInappMsgDialogBinding, QueryViewModel>() {

    /**
     * Glide's context, taken from the constructor or, after recreation, from onAttach.
     */
    private lateinit var mContext: Context
    private lateinit var mInAppMessage : InAppMessageData
    private lateinit var mListener : OnInAppRespondListener

    constructor(context: Context, inAppMessage: InAppMessageData, listener: OnInAppRespondListener) : this() {
        mContext = context
        mInAppMessage = inAppMessage
        mListener = listener
        // The key must match the one onAttach reads, and InAppMessageData must survive a round
        // trip through Gson.
        arguments = Bundle().apply { putString("in_app_message", Gson().toJson(inAppMessage)) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a recreated dialog takes this path, so fields that the constructor set are kept.
        if (!::mInAppMessage.isInitialized) {
            mContext = context
            mInAppMessage = Gson().fromJson(requireArguments().getString("in_app_message"), InAppMessageData::class.java)
            // The host activity must implement OnInAppRespondListener, or this cast throws
            // ClassCastException.
            mListener = context as OnInAppRespondListener
        }
    }

    override fun getDialogViewModel(): QueryViewModel {
        return ViewModelProvider(this).get(QueryViewModel::class.java)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutInappMsgDialogBinding {
        val v = LayoutInappMsgDialogBinding.inflate(inflater, container, false)
        return v
    }

    override fun onObserve() {
        binding.imgInappMessage.shapeAppearanceModel = binding.imgInappMessage.shapeAppearanceModel.toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, 20f)
            .setTopRightCorner(CornerFamily.ROUNDED, 20f)
            .setBottomRightCorner(CornerFamily.ROUNDED, 20f)
            .setBottomLeftCorner(CornerFamily.ROUNDED, 20f)
            .build()

        // image_url is appended to a fixed base path, so it must be a relative name rather than a
        // full URL.
        Glide.with(mContext)
                .load("https://images.example/profile-pics/original/" + mInAppMessage.image_url)
                .into(binding.imgInappMessage)

        binding.imgClose.setOnClickListener {
            if(mListener != null) {
                mListener.onResponded(mInAppMessage.id, "rejected", "")
            }
            dismiss()
        }

        binding.imgInappMessage.setOnClickListener {
            if(mListener != null) {
                // A null action_url is sent as an empty string.
                if(mInAppMessage.action_url==null) {
                    mListener.onResponded(mInAppMessage.id, "accepted", "")
                }
                else{
                    mListener.onResponded(mInAppMessage.id, "accepted", mInAppMessage.action_url)

                }
            }
            dismiss()
        }
    }

}
