/*
 * A base for dialog fragments that own a view binding and a ViewModel. onCreateView asks the
 * subclass for the view model and then the binding, and makes the window untitled, transparent and
 * not cancellable. Only after that does it call onObserve, so observers can use both lateinit
 * fields. onStart then sizes the window.
 */
package com.zallavan.mypocketastrologer.astroveda.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.zallavan.mypocketastrologer.astroveda.utils.AstroVedaProUtils
import com.zallavan.mypocketastrologer.astroveda.utils.DeviceUtil

abstract class BaseDialog<B : ViewBinding, VM : ViewModel> : DialogFragment() {

    lateinit var binding: B
    lateinit var viewModel: VM

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): B

    abstract fun getDialogViewModel(): VM

    abstract fun onObserve()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewModel = getDialogViewModel()

        binding = getViewBinding(inflater, container)
        // dialog!! requires the fragment to be shown as a dialog, in which case DialogFragment
        // creates the Dialog before onCreateView.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Neither back nor an outside tap closes it; subclasses must dismiss it themselves.
        isCancelable = false
        onObserve()

        return binding.root
    }

    //popup extras
    fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    //set popup height width
    override fun onStart() {
        super.onStart()
        // The fractions are truncated: a height of 2000 gives 1800, and a width of 1080 gives 918.
        val height = (AstroVedaProUtils.getHeight(requireActivity()) * .90).toInt()
        val width = (DeviceUtil.getWidth(requireContext()) * .85).toInt()

        // Set after super.onStart, which shows the dialog.
        dialog!!.window!!.setLayout(width, height)
    }

}
