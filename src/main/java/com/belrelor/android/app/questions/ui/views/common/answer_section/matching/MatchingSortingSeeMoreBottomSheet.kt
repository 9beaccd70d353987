/*
 * Shows rendered content in a bottom sheet: newInstance puts the content string into the fragment
 * arguments, onCreate injects the renderer and reads the string back, and onViewCreated renders it
 * into views that are added to a container and handed to a flow helper for layout. The view
 * binding lives only between onCreateView and onDestroyView.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.matching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import javax.inject.Inject
import unnamed.MatchingSortingRenderer
import unnamed.MatchingSortingSeeMoreBottomSheetBinding

class MatchingSortingSeeMoreBottomSheet : BottomSheetDialogFragment() {

    /**
     * Null outside the view lifecycle, and requireBinding throws if read then, so only the view
     * callbacks use it.
     */
    private var binding: MatchingSortingSeeMoreBottomSheetBinding? = null

    private val requireBinding: MatchingSortingSeeMoreBottomSheetBinding
        get() = binding!!

    @Inject
    lateinit var renderer: MatchingSortingRenderer

    private lateinit var content: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which calls the injected renderer.
        THApplication.appComponent.loggedInComponent.inject(this)
        // A missing argument gives an empty string instead of a crash.
        content = arguments?.getString(CONTENT_KEY) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MatchingSortingSeeMoreBottomSheetBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = requireContext()
        val views = renderer.renderList(ctx, content)

        val ids = mutableListOf<Int>()

        for (v in views) {
            // generate a unique id, so we can reference it in the Flow
            val id = View.generateViewId()
            v.id = id
            ids.add(id)
            requireBinding.itemsContainer.addView(v)
        }
        // The flow arranges only the views whose ids it references, in the order of this array,
        // which is the render order.
        requireBinding.flow.referencedIds = ids.toIntArray()

        requireBinding.closeButton.setOnClickListener { dismiss() }
    }

    companion object {

        private const val CONTENT_KEY = "keyContent"

        fun newInstance(content: String) = MatchingSortingSeeMoreBottomSheet().apply {
            this.arguments = Bundle().apply { putString(CONTENT_KEY, content) }
        }
    }
}

/**
 * The sheet is filled by the app component (the logged-in component may not be up yet when a
 * sheet is restored), under the form the sheet calls.
 */
private fun LoggedInComponent?.inject(sheet: MatchingSortingSeeMoreBottomSheet) = THApplication.appComponent.inject(sheet)
