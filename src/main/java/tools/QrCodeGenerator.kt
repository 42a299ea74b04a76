/*
 * Encodes content with ZXing's QR writer at the requested size, then copies the bit matrix into
 * the bitmap one pixel at a time.
 */
package tools

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** A QR code of content (ZXing), width by height pixels; null for no content. */
object QrCodeGenerator {
    @JvmStatic
    fun encode(content: String?, width: Int, height: Int): Bitmap? {
        // Empty text counts as no content, so it returns null without trying to encode.
        if (content.isNullOrEmpty()) return null
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (x in 0 until width) {
            for (y in 0 until height) {
                // Set bits become black and clear bits white.
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }
}
