/*
 * Shows a list of ReviewData rows in a RecyclerView, each with a name, a message and a star
 * rating, plus copy and translate buttons. onCreateViewHolder inflates the item binding into a
 * ReviewViewHolder, and onBindViewHolder fills it and wires both buttons. Copy asks for
 * confirmation in a Yes/No dialog before handing the trimmed message to AppUtils.setClipboard.
 * Translate opens an installed Google Translate activity that handles ACTION_PROCESS_TEXT, or
 * otherwise a Translate web page.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.notification

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zallavan.mypocketastrologer.astroveda.databinding.UserReviewListItemBinding
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils

class ReviewAdapter(
    val mContext: Context,
    private val messages: ArrayList<ReviewData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        val view = UserReviewListItemBinding.inflate(layoutInflater, parent, false)
        return ReviewViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a ReviewViewHolder for every viewType;
        // any other holder type would throw ClassCastException here.
        val viewHolder = holder as ReviewViewHolder
        val queryDetailData = messages[position]
        viewHolder.mBinding.userName.text = queryDetailData.name
        viewHolder.mBinding.message.text = queryDetailData.message
        viewHolder.mBinding.rbRate.rating = queryDetailData.rating

        // The listeners read messages[position] when clicked, not when bound, so they see whatever
        // item sits at that index at click time.
        viewHolder.mBinding.btnCopy.setOnClickListener { onCopyOptionSelected(messages[position]) }
        viewHolder.mBinding.btnTranslate.setOnClickListener { translateAnswer(messages[position].message) }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Nothing is copied unless Yes is pressed; both buttons dismiss the dialog.
     */
    private fun onCopyOptionSelected(queryDetail: ReviewData) {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("AstroVeda")
        builder.setMessage("Do you want to copy the Message?")
        builder.setPositiveButton("Yes") { dialogInterface, _ ->
            AppUtils.setClipboard(mContext, queryDetail.message.trim())
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("No") { dialogInterface, _ -> dialogInterface.dismiss() }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun translateAnswer(text :String) {

        var appUrl = ""
        val intent = Intent()
        intent.type = "text/plain"
        intent.action = Intent.ACTION_PROCESS_TEXT
        intent.putExtra(Intent.EXTRA_PROCESS_TEXT, text)
        // Lists every activity that accepts a text/plain ACTION_PROCESS_TEXT intent; an empty
        // result skips the loop and goes straight to the web fallback.
        val packValue = mContext.packageManager.queryIntentActivities(intent, 0)
        var isGoogleTranslate = false

        for (k in packValue.indices) {
            appUrl = packValue[k].activityInfo.packageName

            // The match is case-sensitive, so only packages whose name contains this exact string
            // get an explicit component and are launched.
            if (appUrl.contains("com.google.android.apps.translate", false)) {
                intent.component = ComponentName(
                    packValue[k].activityInfo.packageName,
                    packValue[k].activityInfo.name
                )

                isGoogleTranslate = true
                mContext.startActivity(intent)
            }
        }

        // Fall back to the Google Translate web page when the app is not installed
        if (!isGoogleTranslate) {
            var translateUrl = "https://translate.google.com/?"

            var url = "sl=auto"
            url += "&tl=en"
            url += "&text=${Uri.encode(text)}"
            url += "&op=translate"

            translateUrl = "$translateUrl$url"

            val sharingIntent = Intent(Intent.ACTION_VIEW, Uri.parse(translateUrl))
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
            mContext.startActivity(sharingIntent)
        }
    }

    /**
     * Keeps the inflated binding so that onBindViewHolder can reach the item views without looking
     * them up again.
     */
    inner class ReviewViewHolder( itemView: UserReviewListItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val mBinding = itemView
    }
}
