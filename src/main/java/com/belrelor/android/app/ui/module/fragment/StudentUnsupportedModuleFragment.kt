/*
 * Inflates a fixed layout whose toolbar is either hidden or wired to ask the parent fragment to
 * navigate back. newInstance stores the header flag in the arguments, onCreate reads it back, and
 * onCreateView applies it. An instance built without newInstance has no arguments, so its toolbar
 * stays visible.
 */
package com.belrelor.android.app.ui.module.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.MaterialToolbar
import com.belrelor.android.app.THApplication
import unnamed.LayoutIds
import unnamed.NavigationListener
import unnamed.AppViewIds

class StudentUnsupportedModuleFragment : ModuleItemFragment() {
    private var hideHeader: Boolean = false

    override fun onAttach(context: Context) {
        THApplication.appComponent().component().inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key fall back to false, so the toolbar shows by default.
        hideHeader = arguments?.getBoolean("sumf_hide_header") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_student_unsupported_module, container, false)
        val toolbar = view.findViewById<MaterialToolbar>(AppViewIds.toolbar)!!
        if (hideHeader) {
            toolbar.visibility = View.GONE
        } else {
            // If the parent is not a NavigationListener, the safe cast yields null and the click
            // does nothing.
            toolbar.setNavigationOnClickListener {
                (parentFragment as? NavigationListener)?.onNavigateBack()
            }
        }
        return view
    }

    companion object {
        fun newInstance(hideHeader: Boolean) = StudentUnsupportedModuleFragment().apply {
            arguments = Bundle().apply {
                putBoolean("sumf_hide_header", hideHeader)
            }
        }
    }
}
