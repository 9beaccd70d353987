/*
 * Hosts the gradebook UI as a Compose screen inside a fragment. onCreateView returns a ComposeView
 * whose content wraps GradebookScreen in ContentContainer. It passes GradebookScreen the child
 * fragment manager and a repository created by the factory reached through THApplication's app
 * component.
 */
package com.belrelor.android.app.gradebook.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.belrelor.android.app.BaseFragment
import com.belrelor.android.app.THApplication
import unnamed.ContentContainer
import unnamed.GradebookRepository
import unnamed.GradebookScreen

class GradebookComposeFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ContentContainer {
                    // remember keeps one repository across recompositions; without it, every
                    // recomposition would call the factory and build a fresh instance.
                    val repository: GradebookRepository = remember {
                        THApplication.getAppComponent().getSubcomponent().getGradebookRepositoryFactory().create()
                    }
                    GradebookScreen(childFragmentManager, repository)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): Fragment {
            return GradebookComposeFragment()
        }
    }
}
