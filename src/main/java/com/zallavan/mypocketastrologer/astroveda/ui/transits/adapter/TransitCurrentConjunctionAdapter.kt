/*
 * Shows each Data entry of the given list as a card with date, title, short info and an image
 * loaded by Glide, and passes the tapped entry to the listener's gotoDetail. RecyclerView calls
 * onCreateViewHolder to inflate a row, then calls onBindViewHolder each time it reuses that row
 * for a position, so each bind rewrites every view.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zallavan.mypocketastrologer.astroveda.databinding.ViewTransitConjunctionBinding
import com.zallavan.mypocketastrologer.astroveda.model.Data
import com.zallavan.mypocketastrologer.astroveda.ui.transits.OnTransitClickedListener
import java.util.ArrayList

class TransitCurrentConjunctionAdapter(val mContext: Context, private val currentConjunction: ArrayList<Data>, private val mListener: OnTransitClickedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val mBinding = ViewTransitConjunctionBinding.inflate(LayoutInflater.from(mContext), parent, false)
		return ViewHolder(mBinding)
	}

	override fun getItemCount() = currentConjunction.size

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The cast holds because onCreateViewHolder creates only this ViewHolder type, and any
		// other holder type would throw ClassCastException.
		with(holder as ViewHolder) {
			val data = currentConjunction[position]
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
			// The listener is set again on each bind, so a reused card opens the entry it now
			// shows rather than an earlier one.
			mBinding.cardMain.setOnClickListener { mListener.gotoDetail(data) }
		}
	}

	class ViewHolder(itemView: ViewTransitConjunctionBinding) : RecyclerView.ViewHolder(itemView.root) {
		/**
		 * The binding is kept so that onBindViewHolder can reach the row's views directly.
		 */
		val mBinding = itemView
	}
}
