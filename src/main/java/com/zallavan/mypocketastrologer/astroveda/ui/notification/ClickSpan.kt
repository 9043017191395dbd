package com.zallavan.mypocketastrologer.astroveda.ui.notification

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * A clickable span that calls its listener. clickify makes each occurrence of a piece of text in
 * a TextView clickable, keeping the spans that earlier calls added.
 */
class ClickSpan(private val mListener: OnClickListener) : ClickableSpan() {

    fun interface OnClickListener {
        fun onClick()
    }

    override fun onClick(widget: View) {
        mListener.onClick()
    }

    companion object {
        fun clickify(view: TextView, clickableText: String, listener: OnClickListener) {
            val text = view.text ?: return
            var start = text.toString().indexOf(clickableText)
            if (start == -1) return

            val spannable = SpannableString(text)
            while (start != -1) {
                spannable.setSpan(
                    ClickSpan(listener), start, start + clickableText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = text.toString().indexOf(clickableText, start + clickableText.length)
            }
            view.text = spannable
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
