package com.zallavan.mypocketastrologer.astroveda.ui.notification

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.databinding.ViewNotificationBinding
import com.zallavan.mypocketastrologer.astroveda.model.MessageModel
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * messages is a var that holds the caller's list by reference. updateData replaces it, and every
 * row lookup reads it by adapter position.
 */
class NotificationAdapter(
    val mContext: Context,
    private var messages: ArrayList<MessageModel>,
    private val listener: OnAskGuruClicked
) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself. parent is
        // passed so the row's layout params resolve against it.
        val binding = ViewNotificationBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return NotificationViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.itemBinding.tvNotificationHeading.text = messages[position].title
        // created_at must be non-null, since a null value throws during bind. formatDate returns
        // the raw string if it does not match the expected pattern.
        holder.itemBinding.tvDateTime.text = formatDate(messages[position].created_at!!)
        holder.itemBinding.tvNotification.text = messages[position].message

        // Listeners are set on every bind, which replaces the ones left by whichever row last used
        // this recycled holder.
        holder.itemBinding.btnAskGuru.setOnClickListener {
            listener.onClicked()
        }


        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://reviewourapp",
            ClickSpan.OnClickListener {
                Log.d("MainActivity", "Clicked Review")
                listener.openScreen("astroveda://reviewourapp")
            })
        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://offers",
            ClickSpan.OnClickListener {
                Log.d("MainActivity", "Clicked Offers")
                listener.openScreen("astroveda://offers")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://subscription",
            ClickSpan.OnClickListener {
                Log.d("MainActivity", "Clicked Subscription")
                listener.openScreen("astroveda://subscription")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://cosmicinsights",
            ClickSpan.OnClickListener {
                Log.d("MainActivity", "ClickedCosmic Insights")
                listener.openScreen("astroveda://cosmicinsights")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://transits",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://transits")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://chakrahealing",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://chakrahealing")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://personalizedvedicmantra",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://personalizedvedicmantra")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://askguru",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://askguru")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://birthdaypuja",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://birthdaypuja")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://birthtimerectification",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://birthtimerectification")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://dreaminterpretation",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://dreaminterpretation")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://horoscope",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://horoscope")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://luckynumber",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://luckynumber")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://natalchart",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://natalchart")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://navagrahapuja",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://navagrahapuja")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://quote",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://quote")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://romancecompatibility",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://romancecompatibility")
            })

        ClickSpan.clickify(holder.itemBinding.tvNotification,
            "astroveda://writesomething",
            ClickSpan.OnClickListener {
                listener.openScreen("astroveda://writesomething")
            })

        // The match ignores case, so General or GENERAL also show the button. Both branches set
        // visibility because a recycled holder keeps the previous row's setting.
        if (messages[position].type.equals("general", true)) {
            holder.itemBinding.btnAskGuru.visibility = View.VISIBLE
        } else {
            holder.itemBinding.btnAskGuru.visibility = View.GONE
        }


        holder.itemBinding.btnCopy.setOnClickListener {
            // The lambda captures position at bind time but indexes messages only when tapped, so
            // it reads whatever the current list holds at that index.
            onCopyOptionSelected(messages[position])
        }

        holder.itemBinding.btnTranslate.setOnClickListener {
            // A null message throws when the button is tapped, not during bind.
            translateAnswer(messages[position].message!!)
        }
    }


    /**
     * Parses a yyyy-MM-dd HH:mm:ss string as UTC and reprints it in the device zone with an
     * English ordinal after the day, such as 21st or 13th. Month names follow the default locale,
     * but the suffix does not. If parsing fails, the input is returned unchanged.
     */
    fun formatDate(date: String): String {
        val srcDf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // sdf prints only the zero-padded day, in the default zone. sdate gets that same zone
        // below, so the chosen suffix matches the day that is printed.
        val sdf = SimpleDateFormat("dd", Locale.getDefault())
        // The th suffix is the default, kept for every day that the checks below do not catch.
        var sdate = SimpleDateFormat("d'th' MMM yyyy, HH:mm:ss", Locale.getDefault())
        var finalDate = date
        srcDf.timeZone = TimeZone.getTimeZone("UTC")
        try {
            val dateOs = srcDf.parse(date)
            val st = sdf.format(dateOs!!)
            val timeZone = Calendar.getInstance().timeZone

            // The checks run on the two-digit day. 01, 21 and 31 get st; 02 and 22 get nd; 03 and
            // 23 get rd. 11, 12 and 13 are excluded and keep th.
            if (st.endsWith("1") && !st.endsWith("11")) {
                sdate = SimpleDateFormat("d'st' MMM yyyy, HH:mm:ss", Locale.getDefault())
            } else if (st.endsWith("2") && !st.endsWith("12")) {
                sdate = SimpleDateFormat("d'nd' MMM yyyy, HH:mm:ss", Locale.getDefault())
            } else if (st.endsWith("3") && !st.endsWith("13")) {
                sdate = SimpleDateFormat("d'rd' MMM yyyy, HH:mm:ss", Locale.getDefault())
            }

            sdate.timeZone = timeZone
            // The time is read as UTC and printed in the device zone, daylight saving included.
            finalDate = sdate.format(dateOs)
        } catch (e: ParseException) {
            // On a ParseException only the stack trace is printed. finalDate still holds the raw
            // input, so the row shows it unformatted.
            e.printStackTrace()
        }
        return finalDate
    }

    class NotificationViewHolder(val itemBinding: ViewNotificationBinding) :
        RecyclerView.ViewHolder(itemBinding.root)


    /**
     * Shows a yes/no bottom sheet. Yes copies the message, trimmed of surrounding whitespace,
     * through AppUtils.setClipboard and closes the sheet; no just closes it. The message is read
     * when yes is tapped and must be non-null then.
     */
    private fun onCopyOptionSelected(queryDetail: MessageModel) {
        val bsd: BottomSheetDialog =
            BottomSheetDialog(mContext, R.style.BottomSheetDialogThemeDarkBg)
        bsd.setContentView(R.layout.bottomsheet_copy_text)
        /**
         * These lookups must follow setContentView, and the layout must contain all three ids,
         * since any missing view throws on the non-null assertion.
         */
        val tvText = bsd.findViewById<TextView>(R.id.tv_text)!!
        val btnYes = bsd.findViewById<Button>(R.id.btn_yes)!!
        val btnNo = bsd.findViewById<Button>(R.id.btn_no)!!

        tvText.text = "Do you want to copy the Message?"
        btnYes.setOnClickListener {
            AppUtils.setClipboard(mContext, queryDetail.message!!.trim())
            bsd.dismiss()
        }

        btnNo.setOnClickListener {
            bsd.dismiss()
        }

        bsd.show()
    }


    /**
     * Queries activities that accept ACTION_PROCESS_TEXT with plain text and starts any whose
     * package name contains the Google Translate package. Only when none matches does it open the
     * Google Translate web page, with the source language auto-detected and English as the target.
     */
    private fun translateAnswer(text: String) {

        var googleTranslateFound = false

        val sendIntent = Intent()
        sendIntent.type = "text/plain"
        sendIntent.action = Intent.ACTION_PROCESS_TEXT
        sendIntent.putExtra(Intent.EXTRA_PROCESS_TEXT, text)
        val pm: PackageManager = mContext.packageManager
        val activityList = pm.queryIntentActivities(sendIntent, 0)
        for (app in activityList) {
            if (app.activityInfo.packageName.contains("com.google.android.apps.translate")) {
                val cn = ComponentName(
                    app.activityInfo.packageName,
                    app.activityInfo.name
                )
                sendIntent.component = cn
                mContext.startActivity(sendIntent)
                googleTranslateFound = true
            }
        }
        if (!googleTranslateFound) {
            // Uri.encode escapes the message so that spaces, ampersands and other reserved
            // characters stay inside the text parameter.
            val url =
                "https://translate.google.com/?sl=auto&tl=en&text=${Uri.encode(text)}&op=translate"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.putExtra(Intent.EXTRA_TEXT, text)
            mContext.startActivity(intent)
        }
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * without per-item diffing or change animations.
     */
    fun updateData(updatesMessages: java.util.ArrayList<MessageModel>) {
        this.messages = updatesMessages
        notifyDataSetChanged()
    }

}
