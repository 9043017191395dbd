/*
 * Binds a mutable list of query records to rows of one layout, where each row shows one of four
 * states: a notification-enable footer, a sign-in footer, an unanswered query with pending and
 * in-progress markers, or an answered query with rating, copy, delete and translate actions. Taps
 * either open a bottom sheet or go straight to the listener with the record and its position. The
 * list changes only through the update, add, remove, clear and progress methods; all but the
 * progress setter redraw the whole list. Dates arrive as UTC text and are shown in the device
 * zone.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.databinding.QueryRowItemBinding
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The list passed in is the one the adapter reads and edits in place, and the same instance is
 * kept until removeData replaces it.
 */
class QueryAdapter(
    private var mContext: Context,
    private var queries: ArrayList<QueryDetail>,
    private val listener: OnQuerySelectionListener
) : RecyclerView.Adapter<QueryAdapter.QueryViewHolder>() {

    /**
     * Holds the generated binding, so binding can reach every view in the row, including the two
     * included footer layouts.
     */
    class QueryViewHolder(
        val itemBinding: QueryRowItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): QueryViewHolder {
        /**
         * attachToParent is false because RecyclerView adds the row to the parent itself.
         */
        return QueryViewHolder(
            QueryRowItemBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        viewHolder: QueryViewHolder,
        position: Int
    ) {
        // Each branch sets the visibility of every section it relies on, because a recycled row
        // keeps whatever state its previous item left.
        val query = queries[position]

        // Footer rows carry no query text; isNotification picks which of the two footers shows,
        // and both query sections are hidden.
        if (query.isFooter) {

            if (query.isNotification) {
                viewHolder.itemBinding.llQueryAnswer.visibility = View.GONE
                viewHolder.itemBinding.llQuery.visibility = View.GONE
                viewHolder.itemBinding.noLogin.llConnect.visibility = View.GONE

                viewHolder.itemBinding.noNotification.llNoNotificationEnableInfo.visibility = View.VISIBLE


                viewHolder.itemBinding.noNotification.tvNotificationEnable.setOnClickListener {
                    listener.onNotificationEnableClicked()
                }

                viewHolder.itemBinding.noNotification.imgLaterNotif.setOnClickListener {
                    listener.onNotificationEnableLaterClicked()
                }

            } else {
                viewHolder.itemBinding.llQueryAnswer.visibility = View.GONE
                viewHolder.itemBinding.llQuery.visibility = View.GONE

                viewHolder.itemBinding.noNotification.llNoNotificationEnableInfo.visibility = View.GONE

                viewHolder.itemBinding.noLogin.llConnect.visibility = View.VISIBLE

                viewHolder.itemBinding.noLogin.tvConnect.setOnClickListener {
                    listener.onConnectCLicked()
                }

                viewHolder.itemBinding.noLogin.imgConnectLater.setOnClickListener {
                    listener.onConnectLaterClicked()
                }
            }
        } else {

            //Connect  Footer
            viewHolder.itemBinding.noLogin.llConnect.visibility = View.GONE

            //Notification Enable   Footer
            viewHolder.itemBinding.noNotification.llNoNotificationEnableInfo.visibility = View.GONE

            // A null or empty answer marks the query as unanswered. Any other text, even
            // whitespace alone, goes to the answered layout.
            if (query.answer == null || query.answer.toString().isEmpty()) {

                viewHolder.itemBinding.llQueryAnswer.visibility = View.GONE
                viewHolder.itemBinding.llQuery.visibility = View.VISIBLE
                viewHolder.itemBinding.tvQuery.text = query.query

                // Order matters: the pending icon is set first, and the in-progress check below
                // can hide it again. An incomplete query that is in progress ends with the
                // progress view shown and the icon hidden.
                if (query.isCompleted) {
                    viewHolder.itemBinding.imgPending.visibility = View.GONE
                } else {
                    if (viewHolder.itemBinding.imgPending.visibility != View.VISIBLE) {
                        viewHolder.itemBinding.imgPending.visibility = View.VISIBLE
                    }
                }

                if (query.isInProgress) {
                    viewHolder.itemBinding.queryInProgress.visibility = View.VISIBLE
                    viewHolder.itemBinding.imgPending.visibility = View.GONE
                } else {
                    viewHolder.itemBinding.queryInProgress.visibility = View.GONE
                }

                // Tapping the pending icon hands the record and the position it was bound at to
                // the listener, to be resent.
                viewHolder.itemBinding.imgPending.setOnClickListener {
                    listener.onQueryResend(query, position)
                }


                // The stored text is UTC: it is parsed as UTC, then shown in the device zone. For
                // example, at +05:30 the value 10:00:00 shows as 15:30:00. The zone's offset at
                // that instant, including daylight saving, applies.
                if (query.asked_at != null) {
                    // Two formatters share one pattern because each SimpleDateFormat holds a
                    // single zone. The first reads the text as UTC and the second writes it in the
                    // device zone.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    var sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    try {
                        val date = sdf.parse(query.asked_at!!)

                        val targetTimezone =
                            Calendar.getInstance().timeZone
                        sdf1.timeZone = targetTimezone
                        val eventTimeInCurrentTimezone = sdf1.format(date)
                        viewHolder.itemBinding.tvDate.text = eventTimeInCurrentTimezone
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        // Text that does not match the pattern is shown exactly as stored.
                        viewHolder.itemBinding.tvDate.text = query.asked_at
                    }
                }
            } else {
                viewHolder.itemBinding.llQueryAnswer.visibility = View.VISIBLE
                viewHolder.itemBinding.llQuery.visibility = View.GONE
                viewHolder.itemBinding.tvYourQuery.text = query.query
                viewHolder.itemBinding.tvAnswer.text = query.answer
                // The stored rating is an integer, and 0 means unrated, which also shows the
                // prompt to rate.
                viewHolder.itemBinding.rbRating.rating = query.rating.toFloat()
                if (query.rating == 0) {
                    viewHolder.itemBinding.tvTextRate.visibility = View.VISIBLE
                } else {
                    viewHolder.itemBinding.tvTextRate.visibility = View.GONE
                }

                if (query.asked_at != null) {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    // sdfDate uses the default zone, the same zone sdf1 later writes in, so the
                    // day it yields is the day that is displayed.
                    val sdfDate = SimpleDateFormat("dd", Locale.getDefault())
                    // The default pattern appends th, and the branches below swap it for st, nd or
                    // rd. For example, day 22 ends in 2 but not 12, so it shows as 22nd; day 12
                    // stays 12th and day 5 stays 5th.
                    var sdf1 = SimpleDateFormat("d'th' MMM yyyy, HH:mm:ss", Locale.getDefault())
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    try {
                        val date = sdf.parse(query.asked_at!!)
                        val dateText = sdfDate.format(date)

                        val targetTimezone =
                            Calendar.getInstance().timeZone

                        // The suffix is chosen from the day that is shown, in the device zone.
                        if (dateText.endsWith("1") && !dateText.endsWith("11")) {
                            sdf1 = SimpleDateFormat("d'st' MMM yyyy, HH:mm:ss", Locale.getDefault());
                        } else if (dateText.endsWith("2") && !dateText.endsWith("12")) {
                            sdf1 = SimpleDateFormat("d'nd' MMM yyyy, HH:mm:ss", Locale.getDefault());
                        } else if (dateText.endsWith("3") && !dateText.endsWith("13")) {
                            sdf1 = SimpleDateFormat("d'rd' MMM yyyy, HH:mm:ss", Locale.getDefault());
                        }

                        sdf1.timeZone = targetTimezone
                        val eventTimeInCurrentTimezone = sdf1.format(date)
                        viewHolder.itemBinding.tvDate.text = eventTimeInCurrentTimezone
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        viewHolder.itemBinding.tvDate.text = query.asked_at
                    }
                }

                // Answered rows never show the pending icon, even when the recycled view left it
                // visible.
                viewHolder.itemBinding.imgPending.visibility = View.GONE

                viewHolder.itemBinding.rlRate.setOnClickListener {
                    showRateDialog(query, viewHolder, position)
                }

                viewHolder.itemBinding.imgCopy.setOnClickListener {
                    onCopyOptionSelected(query)
                }

                viewHolder.itemBinding.imgIcDelete.setOnClickListener {
                    deleteQueryConfirmation(query, position)
                }

                viewHolder.itemBinding.imgIcTranslator.setOnClickListener {
                    // The answer was checked to be non-empty when this row was bound.
                    translateAnswer(query.answer!!)
                }
            }
        }
    }

    override fun getItemCount(): Int {

        return queries.size
    }


    /**
     * Replaces the record at position in place. The position must lie inside the list, or removeAt
     * throws.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(
        queryDetail: QueryDetail,
        position: Int
    ) {
        queries.removeAt(position)
        queries.add(position, queryDetail)
        notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun addFooterQuery(
        query: QueryDetail
    ) {

        // The footer goes in at index 0, so it becomes the first row and every existing row shifts
        // down by one.
        queries.add(0, query)
        notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        queries.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(updatedqueries: ArrayList<QueryDetail>) {
        // Appends the given records after the existing ones, the same as addData; nothing is
        // removed.
        queries.addAll(updatedqueries)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(updatedqueries: ArrayList<QueryDetail>) {
        queries.addAll(updatedqueries)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeData(position: Int) {

        // Drops the row, then points queries at a new list that holds the remaining records; the
        // old list object is emptied after the copy.
        queries.removeAt(position)
        val removedQueries = ArrayList<QueryDetail>()
        removedQueries.addAll(queries)
        queries.clear()
        queries = removedQueries
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun getItemAtPosition(position: Int): QueryDetail {
        return queries[position]
    }

    /**
     * Confirming passes the answer, trimmed of surrounding whitespace, to AppUtils.setClipboard;
     * either button closes the sheet.
     */
    private fun onCopyOptionSelected(query: QueryDetail) {
        val bottomSheetDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.bottomsheet_copy_text)

        val btnYes = bottomSheetDialog.findViewById<Button>(R.id.btn_yes)
        val btnNo = bottomSheetDialog.findViewById<Button>(R.id.btn_no)


        btnYes!!.setOnClickListener {
            AppUtils.setClipboard(mContext, query.answer!!.trim())
            bottomSheetDialog.dismiss()
        }

        btnNo!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Nothing is removed here. Confirming only forwards the id and position to the listener, so
     * the row stays in the list until the host changes it.
     */
    private fun deleteQueryConfirmation(
        query: QueryDetail,
        position: Int
    ) {
        val bottomSheetDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.delete_query_confirmation)

        val icClose = bottomSheetDialog.findViewById<ImageView>(R.id.ic_close)
        val btnYes = bottomSheetDialog.findViewById<Button>(R.id.btn_yes)
        val btnNo = bottomSheetDialog.findViewById<Button>(R.id.btn_no)


        btnYes!!.setOnClickListener {
            listener.onDeleteQuery(query.id, position)
            bottomSheetDialog.dismiss()
        }

        btnNo!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        icClose!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * The sheet opens with the stars already given. A zero rating is refused with a toast and the
     * sheet stays open. A positive one closes the sheet, sends the listener a request holding the
     * id and the float rating, and sets the bound row's stars at once.
     */
    fun showRateDialog(
        query: QueryDetail,
        holder: QueryViewHolder,
        position: Int
    ) {
        val bottomSheetDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.rate_query_dialog)
        val ratingBar = bottomSheetDialog.findViewById<RatingBar>(R.id.dialog_ratingbar)!!
        val rankButton = bottomSheetDialog.findViewById<Button>(R.id.rank_dialog_button)!!
        val cancelButton = bottomSheetDialog.findViewById<Button>(R.id.cancel_button)!!

        ratingBar.rating = query.rating.toFloat()

        rankButton.setOnClickListener {
            if (ratingBar.rating > 0) {
                bottomSheetDialog.dismiss()
                if (listener != null) {
                    val rateRequest = RateQueryRequest()
                    rateRequest.id = query.id
                    rateRequest.rating = ratingBar.rating
                    listener.rateQuery(rateRequest, query, position)

                    holder.itemBinding.rbRating.rating = ratingBar.rating
                }
            } else {

                Toast.makeText(mContext, "Please add rating", Toast.LENGTH_SHORT)
                    .show()
            }
            // Runs on both paths, so even a refused tap rebinds every row from the list.
            notifyDataSetChanged()
        }

        cancelButton.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    /**
     * Looks for activities that handle ACTION_PROCESS_TEXT for plain text and starts each one
     * whose package name contains the translate app's package. If none matched, it opens the
     * translate web page instead, with the source language detected automatically and English as
     * the target.
     */
    private fun translateAnswer(query: String) {
        val intent = Intent()
        intent.type = "text/plain"
        intent.action = Intent.ACTION_PROCESS_TEXT
        intent.putExtra(Intent.EXTRA_PROCESS_TEXT, query)
        var launched = false

        for (info in mContext.packageManager.queryIntentActivities(intent, 0)) {

            //Check if Google Translate is installed
            if (info.activityInfo.packageName.contains("com.google.android.apps.translate")) {
                intent.component = ComponentName(info.activityInfo.packageName,
                    info.activityInfo.name)
                mContext.startActivity(intent)
                launched = true
            }
        }

        //If Google Translate is not installed (or doesn't support ACTION_PROCESS_TEXT), launch it via a URL
        if (!launched) {
            // The text is URL-encoded, so an answer of "a b" makes the URL end in
            // text=a%20b&op=translate.
            val url = ("https://translate.google.com/?sl=auto" +
                    "&tl=en&text=" + Uri.encode(query))
            val browserIntent = Intent(Intent.ACTION_VIEW,
                Uri.parse("$url&op=translate"))
            browserIntent.putExtra(Intent.EXTRA_TEXT, query)
            mContext.startActivity(browserIntent)
        }
    }

    /**
     * A position of -1 is ignored; any other position must lie inside the list. Only that one row
     * is rebound, so the rest keep their state.
     */
    fun setQueryProgressStatus(isInProgress: Boolean, position: Int) {
        if (position != -1) {
            queries[position].isInProgress = isInProgress
            notifyItemChanged(position)
        }
    }
}
