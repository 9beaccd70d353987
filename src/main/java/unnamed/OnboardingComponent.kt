package unnamed

import com.belrelor.android.app.login.OnboardingActivity

/**
 * Child component of the app component for one OnboardingActivity, built from its OnboardingModule.
 */
interface OnboardingComponent {
    fun inject(activity: OnboardingActivity)
}
