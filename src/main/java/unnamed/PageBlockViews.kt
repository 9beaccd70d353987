package unnamed

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Hands a double tap on a page's text to [callback], with the text view tapped. */
class TextGestureListener(
    private val textView: TextView,
    private val callback: Callback,
) : GestureDetector.SimpleOnGestureListener() {

    fun interface Callback {
        /** True when the tap is used up; false leaves it to the text view. */
        fun onDoubleTap(textView: TextView): Boolean
    }

    override fun onDoubleTap(e: MotionEvent): Boolean = callback.onDoubleTap(textView)
}

/** What the taps on a page's image and text blocks are told to. */
interface ImageInteractions {
    interface Listener : TextGestureListener.Callback
}

object TextAppearanceUtils {
    /** Applies the text appearance style [appearance]; 0 (the theme lacks it) leaves the view as it is. */
    @JvmStatic
    fun applyTextAppearance(textView: TextView, appearance: Int) {
        if (appearance != 0) TextViewCompat.setTextAppearance(textView, appearance)
    }
}

object TextScale {
    /**
     * The factor a page's text is drawn at for the reader's text size setting (0 to 4, 2 the
     * default): 0.7, 0.85, 1, 1.15, 1.3.
     */
    @JvmStatic
    fun getScaleFactor(textSize: Int): Float = 1f + (textSize - 2) * 0.15f
}

/** Loads an address into a page block's web view. */
interface WebContentLoader {
    fun load(webView: WebView, url: String)
}

/** The page adapter's loader: the address as it is. */
class WebViewConfig : WebContentLoader {
    override fun load(webView: WebView, url: String) = webView.loadUrl(url)
}

object WebViewLoader {
    @JvmStatic
    fun loadUrl(loader: WebContentLoader, webView: WebView, url: String) = loader.load(webView, url)
}

/** Lets a page's embedded video go full screen over [window]'s content, and back. */
class FullscreenChromeClient(private val context: Context, private val window: Window) : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        (window.decorView as ViewGroup).addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
    }

    override fun onHideCustomView() {
        customView?.let { (window.decorView as ViewGroup).removeView(it) }
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
