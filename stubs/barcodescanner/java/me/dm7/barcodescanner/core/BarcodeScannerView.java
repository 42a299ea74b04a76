// Stand-in for me.dm7.barcodescanner:core's BarcodeScannerView (the library is not served): a
// FrameLayout holding the view finder. There is no camera here: startCamera() asks the subclass
// for one frame (scanFrame()), and stopCamera() ends the scanning.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BarcodeScannerView extends FrameLayout {
    private IViewFinder viewFinderView;
    private boolean flash;
    private boolean autoFocus = true;
    private float aspectTolerance = 0.1f;
    private boolean running;

    public BarcodeScannerView(Context context) {
        super(context);
        init();
    }

    public BarcodeScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        viewFinderView = createViewFinderView(getContext());
    }

    /** Puts the view finder over the (absent) preview; it is kept for the next startCamera(). */
    public final void setupLayout(IViewFinder finder) {
        viewFinderView = finder;
        removeAllViews();
        if (finder instanceof android.view.View) {
            addView((android.view.View) finder);
        }
    }

    protected IViewFinder createViewFinderView(Context context) {
        return new ViewFinderView(context);
    }

    /**
     * The camera id is ignored here and every id starts the same single scan, whereas the library
     * opens the camera with that id.
     */
    public void startCamera(int cameraId) {
        startCamera();
    }

    public void startCamera() {
        running = true;
        setupLayout(viewFinderView);
        viewFinderView.setupViewFinder();
        scanFrame();
    }

    public void stopCamera() {
        running = false;
        removeAllViews();
    }

    public boolean isRunning() {
        return running;
    }

    /** Reads one frame and hands its result on (the stand-in's camera). */
    protected abstract void scanFrame();

    public void resumeCameraPreview() {
        if (running) {
            scanFrame();
        }
    }

    /**
     * These setters only store their value in this stub, whereas the library also applies flash
     * and autofocus to the open camera.
     */
    public void setFlash(boolean flag) { flash = flag; }
    public boolean getFlash() { return flash; }
    public void toggleFlash() { flash = !flash; }
    public void setAutoFocus(boolean state) { autoFocus = state; }
    public void setAspectTolerance(float aspectTolerance) { this.aspectTolerance = aspectTolerance; }

    public void setLaserColor(int laserColor) { viewFinderView.setLaserColor(laserColor); viewFinderView.setupViewFinder(); }
    public void setMaskColor(int maskColor) { viewFinderView.setMaskColor(maskColor); viewFinderView.setupViewFinder(); }
    public void setBorderColor(int borderColor) { viewFinderView.setBorderColor(borderColor); viewFinderView.setupViewFinder(); }
    public void setBorderStrokeWidth(int borderStrokeWidth) { viewFinderView.setBorderStrokeWidth(borderStrokeWidth); viewFinderView.setupViewFinder(); }
    public void setBorderLineLength(int borderLineLength) { viewFinderView.setBorderLineLength(borderLineLength); viewFinderView.setupViewFinder(); }
    public void setLaserEnabled(boolean isLaserEnabled) { viewFinderView.setLaserEnabled(isLaserEnabled); viewFinderView.setupViewFinder(); }
    public void setIsBorderCornerRounded(boolean isBorderCornerRounded) { viewFinderView.setBorderCornerRounded(isBorderCornerRounded); viewFinderView.setupViewFinder(); }
    public void setBorderCornerRadius(int borderCornerRadius) { viewFinderView.setBorderCornerRadius(borderCornerRadius); viewFinderView.setupViewFinder(); }
    public void setSquareViewFinder(boolean isSquareViewFinder) { viewFinderView.setSquareViewFinder(isSquareViewFinder); viewFinderView.setupViewFinder(); }
    public void setBorderAlpha(float borderAlpha) { viewFinderView.setBorderAlpha(borderAlpha); viewFinderView.setupViewFinder(); }
}
