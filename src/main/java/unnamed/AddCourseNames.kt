package unnamed

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.AttrRes

// The names the course search screen (THAddCourseActivity) gives AndroidX's result launcher and
// contract.
typealias ActivityLauncher<I> = ActivityResultLauncher<I>
typealias StartActivityForResult = ActivityResultContracts.StartActivityForResult

/** The colour a theme attribute names, in the receiver form the course rows call it. */
fun Context.resolveColor(@AttrRes attr: Int): Int = resolveThemeAttribute(attr)
