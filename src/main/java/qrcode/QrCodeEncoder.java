/*
 * Turns a string into a QR code bitmap. ZXing's QRCodeWriter gives a BitMatrix of the requested
 * size, which is copied into an int array and then into an ARGB_8888 bitmap. Empty content, a size
 * that is not positive, or a WriterException gives null.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a black-on-white QR code bitmap (ZXing).
 */
public final class QrCodeEncoder {
    private QrCodeEncoder() {
    }

    /** The QR code of content at widthPx x heightPx, or null when it cannot be encoded. */
    public static Bitmap encode(int widthPx, int heightPx, String content) {
        if (content == null || content.isEmpty() || widthPx <= 0 || heightPx <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps a one-module quiet zone, narrower than ZXing's default of four, so
        // the code fills more of the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPx, heightPx, hints);
            // The pixels are stored row by row: pixel (x, y) is at index y*widthPx+x. At width
            // 200, pixel (3, 2) is index 403, which matches the stride of widthPx that setPixels
            // is given.
            int[] pixels = new int[widthPx * heightPx];
            for (int y = 0; y < heightPx; y++) {
                for (int x = 0; x < widthPx; x++) {
                    pixels[y * widthPx + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPx, 0, 0, widthPx, heightPx);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
