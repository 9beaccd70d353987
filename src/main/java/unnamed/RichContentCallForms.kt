package unnamed

import android.content.Context
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.text.AnnotatedString
import com.belrelor.android.app.util.LoadingImageView

// The content view factory and its helpers under the names and call forms RichContentRenderer uses.

typealias ContentViewRenderer = ContentViewFactory

fun ContentViewFactory.renderViews(context: Context, content: String, color: Int, fontSize: Int): List<View> =
    createTextViews(context, content, color, fontSize)

/** A Spanned always converts, so its conversion is never null. */
fun Spanned.toAnnotatedString(): AnnotatedString = (this as CharSequence?).toAnnotatedString()!!

fun LoadingImageView.setOnImageLoadedListener(listener: (ImageView?) -> Unit) =
    addLoadListener { listener(it) }
