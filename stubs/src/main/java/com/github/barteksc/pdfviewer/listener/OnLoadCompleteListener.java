/* Stand-in for android-pdf-viewer's OnLoadCompleteListener (not served): the document is shown. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
