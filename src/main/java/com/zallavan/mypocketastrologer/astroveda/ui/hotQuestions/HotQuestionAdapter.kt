/*
 * Binds each HotQuestionModel to a cosmic-insight row: its question text, an image loaded by Glide
 * and a click on the card. Every view holder comes from onCreateViewHolder, which is what makes
 * the cast in onBindViewHolder hold.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.databinding.RowCosmicInsightBinding
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionModel
import java.util.ArrayList

/**
 * One row per hot question; a tap on the card passes its question to the listener.
 */
class HotQuestionAdapter(val mContext: Context, private val hotQuestions: ArrayList<HotQuestionModel>, private val mListener: OnHotQuestionClickedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val mBinding = RowCosmicInsightBinding.inflate(LayoutInflater.from(mContext), parent, false)
		return ViewHolder(mBinding)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		with(holder as ViewHolder) {
			val question = hotQuestions[position]
			mBinding.tvQuestions.text = question.hot_question
			// The image name is appended to a fixed storage path, and ic_profile shows while the
			// image loads.
			Glide.with(mContext)
					.load("https://storage.googleapis.com/astro-application/profile-pics/original/" + question.image)
					.placeholder(R.drawable.ic_profile)
					.into(mBinding.imgView)
			// The listener is set on every bind, so a recycled card reports the question it now
			// shows.
			mBinding.cardMain.setOnClickListener { mListener.gotoDetail(question) }
		}
	}

	override fun getItemCount() = hotQuestions.size

	class ViewHolder(itemView: RowCosmicInsightBinding) : RecyclerView.ViewHolder(itemView.root) {
		val mBinding = itemView
	}
}
