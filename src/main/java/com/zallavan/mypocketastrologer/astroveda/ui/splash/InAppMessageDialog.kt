package com.zallavan.mypocketastrologer.astroveda.ui.splash

import com.zallavan.mypocketastrologer.astroveda.base.BaseDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.zallavan.mypocketastrologer.astroveda.databinding.LayoutInappMsgDialogBinding
import com.zallavan.mypocketastrologer.astroveda.model.InAppMessageData
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The message and listener come only through the constructor, and are kept in fields for
 * onObserve.
 */
@AndroidEntryPoint(BaseDialog::class)
class InAppMessageDialog(context: Context, inAppMessage: InAppMessageData, listener: OnInAppRespondListener) : Hilt_InAppMessageDialog<LayoutInappMsgDialogBinding, QueryViewModel>() {

    private var mContext: Context
    private val mInAppMessage : InAppMessageData
    private val mListener : OnInAppRespondListener

    init {
        mContext = context
        mInAppMessage = inAppMessage
        mListener = listener
    }

    /**
     * Scoped to this dialog, so it gets its own QueryViewModel, not the hosting activity's.
     */
    override fun getDialogViewModel(): QueryViewModel {
        return ViewModelProvider(this).get(QueryViewModel::class.java)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutInappMsgDialogBinding {
        val v = LayoutInappMsgDialogBinding.inflate(inflater, container, false)
        return v
    }

    override fun onObserve() {
        // Corner sizes are in pixels, so the rounding looks smaller on denser screens.
        binding.imgInappMessage.shapeAppearanceModel = binding.imgInappMessage.shapeAppearanceModel.toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, 20f)
            .setTopRightCorner(CornerFamily.ROUNDED, 20f)
            .setBottomRightCorner(CornerFamily.ROUNDED, 20f)
            .setBottomLeftCorner(CornerFamily.ROUNDED, 20f)
            .build()

        // image_url is only a path, appended to a fixed image host.
        Glide.with(mContext)
                .load("https://images.example/profile-pics/original/" + mInAppMessage.image_url)
                .into(binding.imgInappMessage)

        binding.imgClose.setOnClickListener {
            if(mListener != null) {
                mListener.onResponded(mInAppMessage.id, "rejected", "")
            }
            // The listener runs before dismiss, while the dialog is still shown.
            dismiss()
        }

        binding.imgInappMessage.setOnClickListener {
            if(mListener != null) {
                // A missing action_url is passed on as an empty string, so the listener never gets
                // null from here.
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
