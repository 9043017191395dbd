/*
 * Maps each heading in titles to a group and looks that heading up in details to get its children,
 * so titles fixes the order and details only the contents. Group and child views reuse the
 * recycled view when one is given, binding it again instead of inflating a new one.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import com.zallavan.mypocketastrologer.astroveda.databinding.ViewExpandableHeadingBinding
import com.zallavan.mypocketastrologer.astroveda.databinding.ViewExpandableSubheadingBinding

/**
 * The question headings of the "what to ask" screen as groups, each with its suggested questions
 * as children.
 */
class WhatToAskAdapter(
    private val context: Context,
    private val titles: List<String>,
    private val details: HashMap<String, List<String>>
) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int = titles.size

    /**
     * A heading with no entry in details has zero children, so the list does not ask getChild for
     * it.
     */
    override fun getChildrenCount(groupPosition: Int): Int = details[titles[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int): Any = titles[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any =
        details[titles[groupPosition]]!![childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Ids are plain positions, which is why hasStableIds reports false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val binding = if (convertView == null)
            ViewExpandableHeadingBinding.inflate(LayoutInflater.from(context), parent, false)
        else ViewExpandableHeadingBinding.bind(convertView)
        binding.expandableHeading.text = titles[groupPosition]
        return binding.root
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val binding = if (convertView == null)
            ViewExpandableSubheadingBinding.inflate(LayoutInflater.from(context), parent, false)
        else ViewExpandableSubheadingBinding.bind(convertView)
        // The child is a String here, read from details through getChild.
        binding.tvExpandableSubheading.text = getChild(groupPosition, childPosition) as String
        return binding.root
    }

    /**
     * Returning true lets a tap on a suggested question reach the list's child click handling.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
