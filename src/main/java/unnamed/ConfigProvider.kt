package unnamed

import com.belrelor.android.app.secure_test.SecureTestHandBackActivity

/**
 * The hand-back screen's child of the course component (CourseComponent.provideSecureTestHandBack),
 * built from a [SecureTestHandBack] module: it sets the activity's injected fields.
 */
interface ConfigProvider {
    fun inject(activity: SecureTestHandBackActivity)
}
