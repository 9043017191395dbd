/*
 * Presents the entries of the given list as cards with title, short info, date and a Glide image,
 * and hands the tapped entry to the listener's gotoDetail. Rows come from onCreateViewHolder, and
 * onBindViewHolder fills them again each time RecyclerView recycles them, so each bind resets
 * text, image and click.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.databinding.ViewTransitUpcomingBinding
import com.zallavan.mypocketastrologer.astroveda.model.Data
import com.zallavan.mypocketastrologer.astroveda.ui.transits.OnTransitClickedListener
import java.util.ArrayList

class TransitUpcomingAdapter(val mContext: Context, private val upcomingTransits: ArrayList<Data>, private val mListener: OnTransitClickedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val mBinding = ViewTransitUpcomingBinding.inflate(LayoutInflater.from(mContext), parent, false)
		return ViewHolder(mBinding)
	}

	override fun getItemCount() = upcomingTransits.size

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		with(holder as ViewHolder) {
			// The position comes from RecyclerView and stays below getItemCount, which is the
			// current list size.
			val data = upcomingTransits[position]
			mBinding.tvTitle.text = data.title
			mBinding.tvTransitBodyPara.text = data.short_info
			mBinding.tvDate.text = data.date
			// The image name is appended to a fixed storage path. ic_profile shows until the load
			// ends, and Glide cancels any earlier load on imgView, so a reused row does not keep
			// the previous image.
			Glide.with(mContext)
					.load("https://storage.googleapis.com/astro-application/profile-pics/original/" + data.image_url)
					.placeholder(R.drawable.ic_profile)
					.into(mBinding.imgView)
			// Resetting the listener on each bind keeps taps tied to the entry now displayed.
			mBinding.cardMain.setOnClickListener { mListener.gotoDetail(data) }
		}
	}

	class ViewHolder(itemView: ViewTransitUpcomingBinding) : RecyclerView.ViewHolder(itemView.root) {
		val mBinding = itemView
	}
}
