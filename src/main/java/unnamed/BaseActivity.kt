package unnamed

/** The app's base activity, under the name the force-update handler of this package uses. */
typealias BaseActivity = com.belrelor.android.app.BaseActivity
