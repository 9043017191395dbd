/*
 * Provides a shared base for fragments that use a view binding and a view model. onCreateView asks
 * the subclass for its view model and binding, builds a loading dialog on the attached activity,
 * and runs onObserve before returning the binding root. onAttach stores the host activity and
 * onDetach clears it. showLoading and hideLoading both use the dialog, so they need onCreateView
 * to have run first.
 */
package com.zallavan.mypocketastrologer.astroveda.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<B : ViewBinding, VM : ViewModel> : Fragment() {
    lateinit var binding: B
    private var mActivity: FragmentActivity? = null
    open lateinit var viewModel: VM
    private var customDialog: CustomDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model and binding are both assigned before onObserve runs, so the subclass's
        // observers can use either one.
        viewModel = getFragmentViewModel()
        binding = getViewBinding(inflater, container)
        // Android calls onAttach before onCreateView, so mActivity already holds the host activity
        // at this point. The dialog is tied to that activity, not to the fragment's view.
        customDialog = CustomDialog(mActivity!!, true)
        onObserve()
        return binding.root
    }

    abstract fun getFragmentViewModel(): VM

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): B

    abstract fun onObserve()

    fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity
    }

    override fun onDetach() {
        mActivity = null
        super.onDetach()
    }

    protected fun showLoading() {
        // The dialog is shown only when it has a window. The transparent window background leaves
        // only the dialog's own layout visible.
        if (customDialog!!.window != null) {
            customDialog!!.window!!.setBackgroundDrawableResource(
                android.R.color.transparent
            )
            customDialog!!.show()
        }
    }

    protected fun hideLoading() {
        // cancel() dismisses the dialog. This is the only way it closes, because CustomDialog
        // turns off cancelling by the user.
        customDialog!!.cancel()
    }
}
