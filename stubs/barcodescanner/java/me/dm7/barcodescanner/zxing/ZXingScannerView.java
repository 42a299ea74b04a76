// Stand-in for me.dm7.barcodescanner:zxing's ZXingScannerView (the library is not served). With no
// camera, the frame it reads is the image file named by the system property "app.scanner.image"
// (a photo of the code); it is decoded with ZXing (the served core library) and the result goes to
// the ResultHandler on the main thread. Without the property, or when nothing is found, no result
// is delivered, as with a camera that sees no code.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ZXingScannerView extends BarcodeScannerView {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public static final List<BarcodeFormat> ALL_FORMATS = new ArrayList<>();

    static {
        for (BarcodeFormat format : BarcodeFormat.values()) {
            ALL_FORMATS.add(format);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private List<BarcodeFormat> formats;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public Collection<BarcodeFormat> getFormats() {
        return formats == null ? ALL_FORMATS : formats;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        resumeCameraPreview();
    }

    @Override
    protected void scanFrame() {
        String path = System.getProperty("app.scanner.image");
        if (path == null || resultHandler == null) {
            return;
        }
        Result result = decode(new File(path));
        ResultHandler handler = resultHandler;
        if (result != null) {
            // As the library does, the handler is dropped after a result until the preview resumes.
            resultHandler = null;
            mainHandler.post(() -> handler.handleResult(result));
        }
    }

    private Result decode(File file) {
        try {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            return null;
        }
    }
}
