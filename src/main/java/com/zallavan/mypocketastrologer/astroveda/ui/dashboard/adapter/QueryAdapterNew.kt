/*
 * Shows a list of QueryDetail records in a RecyclerView. Each row is either a prompt row (enable
 * notifications or connect) or one of the user's questions, shown as pending with its payment
 * state or as answered with its answer and rating. onBindViewHolder picks the row kind from
 * isFooter, then answer, then query_purchase_status, and sets which layout groups are visible and
 * which click handlers run. User actions open bottom-sheet dialogs (copy, delete, resend, rate) or
 * a translator, and server work goes to the OnQuerySelectionListener, which gets the row's
 * position at bind time. Every public mutator edits the shared queries list and then calls a
 * notify method, so the list and the screen stay in step.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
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
import com.zallavan.mypocketastrologer.astroveda.databinding.RowQueryItemNewBinding
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * queries is held by reference, so the list the caller passes in is changed in place by every
 * mutator until removeData swaps in a copy.
 */
class QueryAdapterNew(
    private var mContext: Context,
    private var queries: ArrayList<QueryDetail>,
    private val listener: OnQuerySelectionListener
) : RecyclerView.Adapter<QueryAdapterNew.QueryViewHolder>() {
    /**
     * One row layout holds all row kinds, so each bind must set the visibility of every group it
     * uses, because recycled holders keep whatever the previous row showed.
     */
    class QueryViewHolder(val itemBinding: RowQueryItemNewBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueryViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row view itself.
         */
        val itemBinding: RowQueryItemNewBinding =
            RowQueryItemNewBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return QueryViewHolder(itemBinding)
    }

    override fun onBindViewHolder(viewHolder: QueryViewHolder, position: Int) {
        val query = queries[position]
        // Prompt rows return early and never reach the question or answer views below.
        if (query.isFooter) {
            // isNotification picks the enable-notifications prompt; any other prompt row shows the
            // connect prompt.
            if (query.isNotification) {
                viewHolder.itemBinding.llQueryAnswer.visibility = View.GONE
                viewHolder.itemBinding.rlQueryProgress.visibility = View.GONE
                viewHolder.itemBinding.noLogin.llConnect.visibility = View.GONE
                viewHolder.itemBinding.noNotification.llNoNotificationEnableInfo.visibility =
                    View.VISIBLE

                viewHolder.itemBinding.noNotification.tvNotificationEnable.setOnClickListener(View.OnClickListener {
                    listener.onNotificationEnableClicked()

                })

                viewHolder.itemBinding.noNotification.imgLaterNotif.setOnClickListener(
                    View.OnClickListener {
                        listener.onNotificationEnableLaterClicked()
                    }
                )

            } else {
                viewHolder.itemBinding.llQueryAnswer.visibility = View.GONE
                viewHolder.itemBinding.rlQueryProgress.visibility = View.GONE
                viewHolder.itemBinding.noNotification.llNoNotificationEnableInfo.visibility =
                    View.GONE
                viewHolder.itemBinding.noLogin.llConnect.visibility = View.VISIBLE
                viewHolder.itemBinding.noLogin.tvConnect.setOnClickListener(
                    View.OnClickListener {
                        listener.onConnectCLicked()
                    }
                )

                viewHolder.itemBinding.noLogin.imgConnectLater.setOnClickListener(
                    View.OnClickListener {
                        listener.onConnectLaterClicked()
                    }
                )
            }
            // Stops here so the question and answer bindings below never touch a prompt row.
            return
        }
        // Hides both prompt groups, because this holder may last have shown a prompt row.
        viewHolder.itemBinding.noLogin.llConnect.visibility = View.GONE
        viewHolder.itemBinding.noNotification.llNoNotificationEnableInfo.visibility = View.GONE
        // A null or empty answer means the question is still pending; anything else takes the
        // answered branch.
        if (query.answer == null || query.answer.toString().isEmpty()) {
            viewHolder.itemBinding.llQueryAnswer.visibility = View.GONE
            viewHolder.itemBinding.btnDonate.visibility = View.GONE
            viewHolder.itemBinding.rlQueryProgress.visibility = View.VISIBLE
            viewHolder.itemBinding.tvQueryNew.setText(query.query)
            // A null purchase status shows the question info with no warning and no status label.
            // The matches below are exact and case-sensitive.
            if (query.query_purchase_status == null) {
                viewHolder.itemBinding.rlWarning.visibility = View.GONE
                viewHolder.itemBinding.rlQueryInfo.visibility = View.VISIBLE
                viewHolder.itemBinding.tvQueryStatus.visibility = View.GONE
            } else if (query.query_purchase_status!!.equals("initiated")) {
                viewHolder.itemBinding.rlWarning.visibility = View.VISIBLE
                viewHolder.itemBinding.rlQueryInfo.visibility = View.VISIBLE
                viewHolder.itemBinding.tvQueryStatus.visibility = View.VISIBLE
                viewHolder.itemBinding.tvQueryStatus.text = "Not paid"
                // status must not be null here, or !! throws. "inprogress" shows the spark star;
                // any other value shows the error icon, which opens the resend/delete sheet.
                if (query.status!!.equals("inprogress")) {
                    viewHolder.itemBinding.imgSparkStar.visibility = View.VISIBLE
                    viewHolder.itemBinding.imgError.visibility = View.GONE
                } else {
                    viewHolder.itemBinding.imgSparkStar.visibility = View.GONE
                    viewHolder.itemBinding.imgError.visibility = View.VISIBLE
                }

            } else if (query.query_purchase_status!!.equals("processing")) {
                viewHolder.itemBinding.rlWarning.visibility = View.GONE
                viewHolder.itemBinding.rlQueryInfo.visibility = View.VISIBLE
                viewHolder.itemBinding.tvQueryStatus.visibility = View.GONE
            } else if (query.query_purchase_status!!.equals("failed")) {
                viewHolder.itemBinding.rlWarning.visibility = View.VISIBLE
                viewHolder.itemBinding.imgSparkStar.visibility = View.GONE
                viewHolder.itemBinding.imgError.visibility = View.VISIBLE
                viewHolder.itemBinding.rlQueryInfo.visibility = View.VISIBLE
                viewHolder.itemBinding.tvQueryStatus.visibility = View.VISIBLE
                viewHolder.itemBinding.tvQueryStatus.text = "Payment Failed"
            } else if (query.query_purchase_status!!.equals("completed")) {
                viewHolder.itemBinding.rlWarning.visibility = View.GONE
                viewHolder.itemBinding.rlQueryInfo.visibility = View.VISIBLE
                viewHolder.itemBinding.tvQueryStatus.visibility = View.GONE
            }

            // Only the exact string "yes" shows the label; null and every other value hide it.
            if (query.is_special_query != null) {
                if (query.is_special_query.equals("yes")) {
                    viewHolder.itemBinding.tvSpecialQuery.visibility = View.VISIBLE
                } else {
                    viewHolder.itemBinding.tvSpecialQuery.visibility = View.GONE
                }
            } else {
                viewHolder.itemBinding.tvSpecialQuery.visibility = View.GONE
            }

            // Same rule as the special-query label: only "yes" shows the senior label.
            if (query.for_senior_astrologer != null) {
                if (query.for_senior_astrologer!!.equals("yes")) {
                    viewHolder.itemBinding.tvSeniorGuru.visibility = View.VISIBLE
                } else
                    viewHolder.itemBinding.tvSeniorGuru.visibility = View.GONE
            } else {
                viewHolder.itemBinding.tvSeniorGuru.visibility = View.GONE
            }

            if (query.asked_at != null) {
                val serverFormat: DateFormat = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                )
                // The server string has no zone in it, so pinning this parser to UTC makes it read
                // as a UTC instant.
                serverFormat.timeZone = TimeZone.getTimeZone("UTC")
                // No zone is set here, so the day is taken in the device's default zone, the same
                // zone the output uses. For example, a UTC time late on the 21st may fall on the
                // 22nd in a zone ahead of UTC, which gives "nd".
                val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
                var output: SimpleDateFormat = SimpleDateFormat(
                    "d'th' MMM, hh:mm aa", Locale.getDefault()
                )
                try {
                    val tempDate = serverFormat.parse(query.asked_at)
                    // the server's time reads as UTC and is shown in the device zone
                    val day: String = dayFormat.format(tempDate)
                    // The suffix comes from the padded day: "01" and "21" give st, "02" and "22"
                    // give nd, "03" and "23" give rd, and "11", "12", "13" and the rest keep th.
                    // The output pattern uses an unpadded d, so "01" shows as 1st.
                    if (day.endsWith("1") && !day.endsWith("11")) output = SimpleDateFormat(
                        "d'st' MMM, hh:mm aa", Locale.getDefault()
                    ) else if (day.endsWith("2") && !day.endsWith("12")) output = SimpleDateFormat(
                        "d'nd' MMM, hh:mm aa", Locale.getDefault()
                    ) else if (day.endsWith("3") && !day.endsWith("13")) output = SimpleDateFormat(
                        "d'rd' MMM, hh:mm aa", Locale.getDefault()
                    )
                    output.setTimeZone(TimeZone.getDefault())
                    val newDate = output.format(tempDate)
                    viewHolder.itemBinding.tvDate.text = newDate
                    // Both the header date and the question date show the same text.
                    viewHolder.itemBinding.tvQueryDate.text = newDate
                } catch (e: ParseException) {
                    e.printStackTrace()
                    viewHolder.itemBinding.tvDate.text = query.asked_at
                    viewHolder.itemBinding.tvQueryDate.text = query.asked_at
                }
            }

            // The handler is set on every pending row, but the icon is visible only in the
            // "initiated"-not-in-progress and "failed" cases.
            viewHolder.itemBinding.imgError.setOnClickListener(View.OnClickListener { v: View? ->
                showQueryOptionDialog(query, position)
            })

        } else {
            // Answered rows hide the progress block and show the question together with its
            // answer.
            viewHolder.itemBinding.llQueryAnswer.visibility = View.VISIBLE
            viewHolder.itemBinding.rlQueryProgress.visibility = View.GONE
            viewHolder.itemBinding.tvYourQuery.text = query.query
            viewHolder.itemBinding.tvAnswer.text = query.answer
            //answer
            if (itemCount == 1) {
                viewHolder.itemBinding.btnDonate.visibility = View.VISIBLE
            } else
                viewHolder.itemBinding.btnDonate.visibility = View.GONE


            // A stored rating of 0 means not yet rated, so the prompt to rate is shown.
            viewHolder.itemBinding.rbRating.rating = query.rating.toFloat()
            if(query.rating == 0){
                viewHolder.itemBinding.tvTextRate.visibility = View.VISIBLE
            }else{
                viewHolder.itemBinding.tvTextRate.visibility = View.GONE
            }
             // Uses the same UTC-to-device conversion and suffix rule as the pending branch, but
             // sets only tvDate.
             if (query.asked_at != null) {
                val serverFormat: DateFormat = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                )
                serverFormat.timeZone = TimeZone.getTimeZone("UTC")
                val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
                var output: SimpleDateFormat = SimpleDateFormat(
                    "d'th' MMM, hh:mm aa", Locale.getDefault()
                )
                try {
                    // Calendar.getInstance() uses the default zone, so this matches
                    // TimeZone.getDefault() in the pending branch.
                    val tz = Calendar.getInstance().timeZone
                    val tempDate = serverFormat.parse(query.asked_at)
                    val day: String = dayFormat.format(tempDate)
                    if (day.endsWith("1") && !day.endsWith("11")) output = SimpleDateFormat(
                        "d'st' MMM, hh:mm aa", Locale.getDefault()
                    ) else if (day.endsWith("2") && !day.endsWith("12")) output = SimpleDateFormat(
                        "d'nd' MMM, hh:mm aa", Locale.getDefault()
                    ) else if (day.endsWith("3") && !day.endsWith("13")) output = SimpleDateFormat(
                        "d'rd' MMM, hh:mm aa", Locale.getDefault()
                    )
                    output.setTimeZone(tz)
                    // Passing the millisecond Long goes through DateFormat.format(Object), which
                    // accepts a Number and gives the same text as the Date would.
                    val newDate = output.format(tempDate.time)
                    viewHolder.itemBinding.tvDate.text = newDate
                } catch (e: ParseException) {
                    e.printStackTrace()
                    viewHolder.itemBinding.tvDate.text = query.asked_at
                }
            }
            // The holder is passed along so the dialog can update this row's rating bar directly.
            viewHolder.itemBinding.rlRate.setOnClickListener(View.OnClickListener { showRateDialog(query, viewHolder, position) })
            viewHolder.itemBinding.imgCopy.setOnClickListener(View.OnClickListener { v: View? ->
                onCopyOptionSelected(
                    query
                )
            })

            viewHolder.itemBinding.imgIcDelete.setOnClickListener(View.OnClickListener { v: View? ->
                deleteQueryConfirmation(
                    query, position
                )
            })

            // The answer is non-null in this branch, because the pending branch catches null
            // answers.
            viewHolder.itemBinding.imgIcTranslator.setOnClickListener(View.OnClickListener { v: View? ->
                translateAnswer(
                    query.answer!!
                )
            })

            // The listener here is non-null by type, so the safe call always reaches
            // onDonateClicked.
            viewHolder.itemBinding.btnDonate.setOnClickListener(View.OnClickListener {

                listener?.onDonateClicked()
            })


        }
    }

    override fun getItemCount(): Int {
        return queries.size
    }

    /**
     * Replaces the item at position, which must be within 0 until size or removeAt throws; the
     * whole list is then redrawn.
     */
    fun updateData(queryDetail: QueryDetail, position: Int) {
        queries.removeAt(position)
        queries.add(position, queryDetail)
        notifyDataSetChanged()
    }

    /**
     * Inserts at position, which may be from 0 up to size; later rows shift down by one.
     */
    fun addData(queryDetail: QueryDetail, position: Int) {
        queries.add(position, queryDetail)
        notifyDataSetChanged()
    }

    /**
     * Prompt rows are put at index 0 so they appear first. Repeat calls add more rows with no
     * duplicate check.
     */
    fun addFooterQuery(query: QueryDetail) {
        queries.add(0, query)
        notifyDataSetChanged()
    }

    fun clearData() {
        queries.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing, the same as addData(list); call clearData first to replace the
     * contents.
     */
    fun updateData(updatedqueries: ArrayList<QueryDetail>) {
        queries.addAll(updatedqueries)
        notifyDataSetChanged()
    }

    fun addData(updatedqueries: ArrayList<QueryDetail>) {
        queries.addAll(updatedqueries)
        notifyDataSetChanged()
    }

    /**
     * Yes copies the trimmed answer to the clipboard through AppUtils; no just closes the sheet.
     */
    private fun onCopyOptionSelected(queryDetail: QueryDetail) {
        val dialog = BottomSheetDialog(mContext, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.bottomsheet_copy_text)
        val btn_yes = dialog.findViewById<Button>(R.id.btn_yes)
        val btn_no = dialog.findViewById<Button>(R.id.btn_no)
        btn_yes!!.setOnClickListener { v: View? ->
            AppUtils.setClipboard(mContext, queryDetail.answer!!.trim())
            dialog.dismiss()
        }
        btn_no!!.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.show()
    }

    /**
     * Yes only forwards the id and position to the listener. The adapter removes nothing itself;
     * removeData does that when called.
     */
    private fun deleteQueryConfirmation(queryDetail: QueryDetail, position: Int) {
        val dialog = BottomSheetDialog(mContext, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.delete_query_confirmation)
        val ic_close = dialog.findViewById<ImageView>(R.id.ic_close)
        val btn_yes = dialog.findViewById<Button>(R.id.btn_yes)
        val btn_no = dialog.findViewById<Button>(R.id.btn_no)

        btn_yes!!.setOnClickListener { v: View? ->
            listener.onDeleteQuery(queryDetail.id, position)
            dialog.dismiss()
        }
        btn_no!!.setOnClickListener { v: View? -> dialog.dismiss() }
        ic_close!!.setOnClickListener { v: View? -> dialog.dismiss() }

        dialog.show()
    }

    /**
     * Opened from the error icon on pending rows and offers resend or delete.
     */
    private fun showQueryOptionDialog(queryDetail: QueryDetail, position: Int) {
        val dialog = BottomSheetDialog(mContext, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.popup_query_decision)
        val ic_close = dialog.findViewById<ImageView>(R.id.ic_close)
        val btn_yes = dialog.findViewById<Button>(R.id.btn_resend_query)
        val btn_no = dialog.findViewById<Button>(R.id.btn_delete_query)

        btn_yes!!.setOnClickListener { v: View? ->
            listener.onResendQuery(queryDetail, position)
            dialog.dismiss()
        }
        // Opens the delete confirmation before dismissing this sheet, so the user goes straight
        // from one sheet to the next.
        btn_no!!.setOnClickListener { v: View? ->
            deleteQueryConfirmation(
                queryDetail,
                position
            )
            dialog.dismiss()
        }
        ic_close!!.setOnClickListener { v: View? -> dialog.dismiss() }

        dialog.show()
    }

    /**
     * The layout must contain these three ids, because each lookup uses !! and throws if a view is
     * missing.
     */
    fun showRateDialog(query: QueryDetail, holder: QueryViewHolder, position: Int) {
        val dialog: BottomSheetDialog = BottomSheetDialog(
            mContext, R.style.BottomSheetDialogThemeDarkBg
        )
        dialog.setContentView(R.layout.rate_query_dialog)
        val view: RatingBar = dialog.findViewById<RatingBar>(R.id.dialog_ratingbar)!!
        val rankDialogButton: Button = dialog.findViewById<Button>(R.id.rank_dialog_button)!!
        val cancelButton: Button = dialog.findViewById<Button>(R.id.cancel_button)!!
        // The dialog starts at the row's current rating, so a rated query opens with its stars
        // filled.
        view.rating = query.rating.toFloat()
        rankDialogButton.setOnClickListener(View.OnClickListener { v: View? ->
            if (view.rating > 0) {
                dialog.dismiss()
                if (listener != null) {
                    val request = RateQueryRequest()
                    request.id = query.id
                    request.rating = view.rating
                    listener.rateQuery(request, query, position)
                    // Sets the row's bar at once; the later rebind reads query.rating again, so
                    // the bar keeps this value only if that field now holds it.
                    holder.itemBinding.rbRating.rating = view.rating
                }
            } else {
                Toast.makeText(mContext, "Please add rating", Toast.LENGTH_SHORT).show()
            }
            // Runs on both branches and rebinds every row.
            notifyDataSetChanged()
        })
        cancelButton.setOnClickListener(View.OnClickListener { v: View? ->
            dialog.dismiss()
        })
        dialog.show()
    }

    private fun translateAnswer(textInput: String) {
        var translateAppInstalled = false
        val translateIntent = Intent()
        translateIntent.type = "text/plain"
        // ACTION_PROCESS_TEXT with EXTRA_PROCESS_TEXT is the platform's intent for handing
        // selected text to another app.
        translateIntent.action = Intent.ACTION_PROCESS_TEXT
        translateIntent.putExtra(Intent.EXTRA_PROCESS_TEXT, textInput)
        //load supported apps
        val paklist: List<ResolveInfo> = mContext.packageManager!!.queryIntentActivities(
            translateIntent, 0
        )
        // Each resolved activity whose package name contains the translator's package string is
        // targeted explicitly and started.
        for (i in paklist.indices) {
            val packageInfo: ResolveInfo = paklist[i]
            if (packageInfo.activityInfo.packageName.contains("com.google.android.apps.translate")) {
                translateIntent.component = ComponentName(
                    packageInfo.activityInfo.packageName, packageInfo.activityInfo.name
                )
                mContext.startActivity(translateIntent)
                translateAppInstalled = true
            }
        }
        // If no matching activity was found, the Google Translate web page opens in a browser with
        // the URL-encoded text, source language auto-detected and English as the target.
        if (!translateAppInstalled) {
            var link = "https://translate.google.com/?sl=auto&tl=en&text=" + Uri.encode(textInput)
            link += "&op=translate"
            val sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            sendIntent.putExtra(Intent.EXTRA_TEXT, textInput)
            mContext.startActivity(sendIntent)
        }
    }

    /**
     * After the removal the rest is copied into a new list and the old one is cleared, so a caller
     * who still holds the constructor's list sees it empty, and later changes go only to the copy.
     */
    fun removeData(position: Int) {
        queries.removeAt(position)
        val destno = ArrayList<QueryDetail>()
        destno.addAll(queries)
        queries.clear()
        queries = destno
        notifyDataSetChanged()
    }

    /**
     * Same bounds as the list: the position must be from 0 until size.
     */
    fun getItemAtPosition(position: Int): QueryDetail {
        return queries[position]
    }

    /**
     * A position of -1 means no row and is ignored; otherwise only that row is refreshed.
     */
    fun setQueryProgressStatus(isInProgress: Boolean, position: Int) {
        if (position != -1) {
            queries[position].isInProgress = isInProgress
            notifyItemChanged(position)
        }
    }


}
