/*
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer), which the registry
 * doesn't serve. Only what the app calls. It really shows the document: the bytes go to Android's
 * own PdfRenderer on a worker thread, each page is drawn to a bitmap as wide as the view, and the
 * pages are stacked in a vertical scroll. A password-protected document fails with
 * PdfPasswordException unless its password is given (PdfRenderer takes one from Android 15 on, and
 * opens no encrypted files before), and links are not tappable.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.shockwave.pdfium.PdfPasswordException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {
    /** The thread the pages are drawn on; made on first load when nobody set it. */
    private HandlerThread renderingHandlerThread;
    private final ScrollView scrollView;
    private final LinearLayout pages;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    /** Scrolls so that the page of this index is at the top. */
    public void jumpTo(int page) {
        // An index out of range does nothing here, while the library moves to the nearest valid
        // page.
        if (page >= 0 && page < pages.getChildCount()) {
            scrollView.scrollTo(0, pages.getChildAt(page).getTop());
        }
    }

    public int getPageCount() {
        return pages.getChildCount();
    }

    private void show(List<Bitmap> bitmaps) {
        pages.removeAllViews();
        for (Bitmap bitmap : bitmaps) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setImageBitmap(bitmap);
            pages.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private List<Bitmap> render(byte[] bytes, String password) throws IOException {
        File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            List<Bitmap> bitmaps = new ArrayList<>();
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = password != null && Build.VERSION.SDK_INT >= 35
                         ? new PdfRenderer(fd, new LoadParams.Builder().setPassword(password).build()) : new PdfRenderer(fd)) {
                // Every page is drawn before any is shown, while the library draws only the
                // visible parts as the view scrolls.
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        bitmaps.add(bitmap);
                    }
                }
            } catch (SecurityException e) {
                throw new PdfPasswordException("the document is protected by a password");
            }
            return bitmaps;
        } finally {
            file.delete();
        }
    }

    /** What to show and how; load() starts it. */
    public class Configurator {
        private final byte[] bytes;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private LinkHandler linkHandler;
        private String password;
        private boolean swipe = true;
        private boolean doubleTap = true;

        Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        /**
         * Swipe, double-tap and link settings are kept but never read, so unlike in the library
         * they change nothing.
         */
        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            doubleTap = enable;
            return this;
        }

        public Configurator linkHandler(LinkHandler handler) {
            linkHandler = handler;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public void load() {
            if (renderingHandlerThread == null) {
                renderingHandlerThread = new HandlerThread("PDF renderer");
            }
            if (!renderingHandlerThread.isAlive()) {
                renderingHandlerThread.start();
            }
            new Handler(renderingHandlerThread.getLooper()).post(() -> {
                try {
                    List<Bitmap> bitmaps = render(bytes, password);
                    mainHandler.post(() -> {
                        show(bitmaps);
                        if (onLoad != null) {
                            onLoad.loadComplete(bitmaps.size());
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    mainHandler.post(() -> {
                        if (onError != null) {
                            onError.onError(e);
                        }
                    });
                }
            });
        }
    }
}
