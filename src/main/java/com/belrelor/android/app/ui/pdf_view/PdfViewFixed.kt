package com.belrelor.android.app.ui.pdf_view

import android.content.Context
import android.os.HandlerThread
import android.util.AttributeSet
import com.github.barteksc.pdfviewer.PDFView

/**
 * A PDFView that, once attached to the window, creates the renderer thread
 * held in PDFView's private field if that field is still null.
 */
class PdfViewFixed(context: Context, attrs: AttributeSet) : PDFView(context, attrs) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The field is looked up by name, so getDeclaredField throws NoSuchFieldException if the
        // library renames it.
        val backgroundThreadField = PDFView::class.java.getDeclaredField("renderingHandlerThread")
        backgroundThreadField.isAccessible = true
        // Only a null field is filled; an existing thread is never replaced.
        if (backgroundThreadField[this] == null) {
            backgroundThreadField[this] = HandlerThread("PDF renderer")
        }
    }
}
