package unnamed

/** The accessible onboarding's screens extend the app's plain fragment base by this name. */
typealias BaseFragment = com.belrelor.android.app.BaseFragment
