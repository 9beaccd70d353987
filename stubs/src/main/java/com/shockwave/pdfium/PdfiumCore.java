/*
 * Stand-in for PdfiumAndroid's PdfiumCore (not served): opens a document from its bytes. The pages
 * are drawn by PDFView's stand-in with Android's own PdfRenderer.
 */
package com.shockwave.pdfium;

import android.content.Context;

import java.io.IOException;

public class PdfiumCore {
    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        if (data == null || data.length == 0) {
            throw new IOException("empty document");
        }
        return new PdfDocument(data, password);
    }
}
