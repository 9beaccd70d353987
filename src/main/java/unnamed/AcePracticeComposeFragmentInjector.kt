/*
 * Declares a Dagger-style injector for AcePracticeComposeFragment and a Provider that creates it.
 */
package unnamed

import com.belrelor.android.app.ace_practice.presentation.fragment.AcePracticeComposeFragment

interface AcePracticeComposeFragmentInjector {
    fun inject(fragment: AcePracticeComposeFragment)

    interface Provider {
        fun create(): AcePracticeComposeFragmentInjector
    }
}
