/*
 * Opens a PDF held in memory by passing the stored byte array and the caller's password straight
 * to PdfiumCore.newDocument; the Context argument is not used.
 */
package unnamed;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public class ByteArrayPdfSource implements PdfSource {

    private byte[] pdfData;

    public ByteArrayPdfSource(byte[] pdfData) {
        this.pdfData = pdfData;
    }

    @Override
    public PdfDocument open(Context context, PdfiumCore pdfiumCore, String password) throws IOException {
        return pdfiumCore.newDocument(pdfData, password);
    }
}
