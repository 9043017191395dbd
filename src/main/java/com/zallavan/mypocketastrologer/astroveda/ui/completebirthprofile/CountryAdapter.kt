/*
 * Keeps the full country list untouched and shows a filtered copy. The view holders read from that
 * copy, so positions index the rows currently shown.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallavan.mypocketastrologer.astroveda.R

/**
 * Lists the countries of the search popup; filter() narrows the rows to the names containing the
 * query (case-insensitive), and a tap hands the country name to onClick.
 */
class CountryAdapter(
    private val countries: ArrayList<String>,
    private val mContext: Context,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    /**
     * Starts as the full list itself; filter replaces it and leaves countries unchanged.
     */
    private var shown: List<String> = countries

    fun filter(query: String) {
        // The query is trimmed first: " IN " matches "India" and "Argentina" ignoring case, and a
        // blank query matches every name.
        shown = countries.filter { it.contains(query.trim(), ignoreCase = true) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.country_list_item_app, parent, false)
        return CountryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = shown[position]
        holder.tvCountryName.text = country
        // The listener captures this row's name, so a recycled view reports the country it
        // currently shows.
        holder.itemView.setOnClickListener { onClick(country) }
    }

    override fun getItemCount(): Int = shown.size

    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCountryName: TextView = itemView.findViewById(R.id.tv_country_name)!!
    }
}
