/*
 * Hosts the content search screen. The view model is created lazily from the activity's store and
 * default creation extras, and onCreate renders the Compose screen inside a ModalHost.
 */
package com.belrelor.android.app.assigned_screenv2.student_content_search

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import com.belrelor.android.app.BaseActivity
import unnamed.ModalHost
import unnamed.SearchViewModel
import unnamed.setComposeContent

class ContentSearchActivity : BaseActivity() {
    /**
     * Resolved on first access and kept in this activity's view model store; the null extras
     * producer makes creation use the activity's default extras.
     */
    internal val viewModel: SearchViewModel by ViewModelLazy(
        SearchViewModel::class,
        ViewModelStoreProvider(this),
        { SearchViewModel.createViewModelFactory() },
        CreationExtrasProvider(null, this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setComposeContent {
            ModalHost {
                SearchScreenComposable(this).renderScreen()
            }
        }
    }
}
