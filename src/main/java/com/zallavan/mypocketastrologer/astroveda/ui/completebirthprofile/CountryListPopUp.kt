/*
 * Shows a country list in a bottom sheet that opens fully expanded, with a search field that
 * filters the list as the user types. Tapping a country reports it to the listener and closes the
 * sheet. The context, list and listener come either from the secondary constructor or from
 * onAttach, and onCreateView reads them. This relies on onAttach running before onCreateView.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.databinding.CountryListPopupBinding

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class CountryListPopUp() : Hilt_CountryListPopUp() {
    /**
     * Used both for the layout manager and for the adapter, so it must be set before onCreateView
     * runs.
     */
    private lateinit var mContext: Context
    private lateinit var mCountries: ArrayList<String>
    /**
     * When this stays null, a selection only dismisses the popup.
     */
    private var mListener: OnCountrySelectedListener? = null

    /**
     * The list is also kept in the arguments, so that a popup that the fragment manager recreates
     * (after rotation or process restore) gets it back there, and the host activity as its listener
     * when it is one.
     */
    constructor(mContext: Context, mCountries: ArrayList<String>, mListener: OnCountrySelectedListener) : this() {
        this.mContext = mContext
        this.mCountries = mCountries
        this.mListener = mListener
        arguments = Bundle().apply { putStringArrayList("countries", mCountries) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An uninitialized list means the no-argument constructor built this instance, so its
        // fields are rebuilt from the arguments and the host context.
        if (!::mCountries.isInitialized) {
            mContext = context
            // This requires a "countries" list in the arguments and throws if there is none.
            mCountries = requireArguments().getStringArrayList("countries")!!
            // A host that does not implement the interface leaves the listener null.
            mListener = context as? OnCountrySelectedListener
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogThemeDarkBg

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expand the bottom sheet fully once it has been laid out
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed at once so that the sheet is expanded only on the first
                // layout pass, not after every later re-layout.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dialog = dialog as BottomSheetDialog?
                val bottomSheet = dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                // Fully expanded, the sheet shows the whole list without the user dragging it up
                // first.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = CountryListPopupBinding.inflate(inflater, container, false)
        binding.rvCountries.layoutManager = LinearLayoutManager(mContext)
        // This callback receives the picked country, notifies the listener and then closes the
        // sheet.
        val adapter = CountryAdapter(mCountries, mContext) {
            mListener?.onCountrySelected(it)
            dismiss()
        }
        binding.rvCountries.adapter = adapter
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
                // While the field holds text, the clear icon replaces the search icon, and
                // emptying the field swaps them back.
                if (cs.isNotEmpty()) {
                    binding.imgClear.visibility = View.VISIBLE
                    binding.imgSearch.visibility = View.GONE
                } else {
                    binding.imgClear.visibility = View.GONE
                    binding.imgSearch.visibility = View.VISIBLE
                }
                // This runs on every change, including an empty string after clearing, so the
                // adapter's filtered list always matches the field.
                adapter.filter(cs.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        binding.imgClose.setOnClickListener { dismiss() }
        // Setting empty text fires onTextChanged, which restores the search icon and calls
        // filter("").
        binding.imgClear.setOnClickListener { binding.edtSearch.setText("") }
        return binding.root
    }
}
