/*
 * Lists the entries of the given list as cards with date, title, short info and a Glide image, and
 * sends the tapped entry to the listener's gotoDetail. onCreateViewHolder inflates each row once,
 * and onBindViewHolder refills it whenever RecyclerView reuses it, so each bind must overwrite
 * every view.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zallavan.mypocketastrologer.astroveda.databinding.ViewTransitRecentBinding
import com.zallavan.mypocketastrologer.astroveda.model.Data
import com.zallavan.mypocketastrologer.astroveda.ui.transits.OnTransitClickedListener
import java.util.ArrayList

class TransitRecentAdapter(val mContext: Context, private val recent: ArrayList<Data>, private val mListener: OnTransitClickedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val mBinding = ViewTransitRecentBinding.inflate(LayoutInflater.from(mContext), parent, false)
		return ViewHolder(mBinding)
	}

	/**
	 * The count is read from the list as it is now, and the adapter keeps that list by reference,
	 * so changes to it show only after a notify call on this adapter.
	 */
	override fun getItemCount() = recent.size

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		with(holder as ViewHolder) {
			val data = recent[position]
			mBinding.tvDate.text = data.date
			mBinding.tvTitle.text = data.title
			mBinding.tvTransitBodyPara.text = data.short_info
			// A load starts only for a non-null image_url. With null, the image view is
			// cleared.
			data.image_url ?.let {
				Glide.with(mContext)
						.load("https://storage.googleapis.com/astro-application/profile-pics/original/" + it)
						.into(mBinding.imgView)
			} ?: Glide.with(mContext).clear(mBinding.imgView)
			// Replaces the listener left from the row's previous position, so taps go to the entry
			// now bound.
			mBinding.cardMain.setOnClickListener { mListener.gotoDetail(data) }
		}
	}

	class ViewHolder(itemView: ViewTransitRecentBinding) : RecyclerView.ViewHolder(itemView.root) {
		val mBinding = itemView
	}
}
