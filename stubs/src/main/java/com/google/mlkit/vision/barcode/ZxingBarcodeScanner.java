/*
 * The stand-in barcode scanner (see BarcodeScanning): reads the image's luminance (the Y plane of
 * a YUV_420_888 camera image) and decodes the QR codes in it with ZXing, on its own thread: the
 * frame is searched for a code (ZXing's TRY_HARDER), else read as a picture of the code alone
 * (PURE_BARCODE); a frame that reads neither way has no code.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ZxingBarcodeScanner implements BarcodeScanner {
    private final BarcodeScannerOptions options;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    ZxingBarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    @Override
    public Task<List<Barcode>> process(InputImage image) {
        return Tasks.call(executor, () -> decode(image));
    }

    private List<Barcode> decode(InputImage image) {
        if (options.formats != Barcode.FORMAT_ALL_FORMATS && (options.formats & Barcode.FORMAT_QR_CODE) == 0) {
            return Collections.emptyList();
        }
        Image media = image.getMediaImage();
        if (media == null) {
            throw new IllegalArgumentException("only camera images are read");
        }
        Image.Plane luma = media.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        int rowStride = luma.getRowStride();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                bytes, rowStride, bytes.length / rowStride, 0, 0, media.getWidth(), media.getHeight(), false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        // A code's data can hold a finder-like pattern that the search takes; the code alone still reads.
        for (Map<DecodeHintType, ?> hints : List.of(Map.of(DecodeHintType.TRY_HARDER, true), Map.of(DecodeHintType.PURE_BARCODE, true))) {
            try {
                Result result = new QRCodeReader().decode(bitmap, hints);
                List<Barcode> found = new ArrayList<>();
                found.add(new Barcode(new QrSource(result.getText())));
                return found;
            } catch (ReaderException e) {
                // not read this way
            }
        }
        return Collections.emptyList();
    }

    @Override
    public void close() {
        executor.shutdown();
    }

    /** A decoded QR code's text. */
    private static final class QrSource implements BarcodeSource {
        private final String text;

        QrSource(String text) {
            this.text = text;
        }

        @Override public int getFormat() { return Barcode.FORMAT_QR_CODE; }
        @Override public int getValueType() { return Barcode.TYPE_TEXT; }
        @Override public Rect getBoundingBox() { return null; }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
        @Override public String getDisplayValue() { return text; }
        @Override public String getRawValue() { return text; }
        @Override public byte[] getRawBytes() { return text.getBytes(StandardCharsets.UTF_8); }
        @Override public Point[] getCornerPoints() { return null; }
    }
}
