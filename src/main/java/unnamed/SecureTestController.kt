package unnamed

import com.belrelor.android.app.secure_test.SecureTestActivity

/**
 * The secure test screen's child of the course component (CourseComponent.provideSecureTestController),
 * built from a [SecureTestModule]: it sets the activity's injected fields and its presenter.
 */
interface SecureTestController {
    fun inject(activity: SecureTestActivity)
}
