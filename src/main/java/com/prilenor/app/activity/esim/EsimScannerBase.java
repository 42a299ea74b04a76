/*
 * Subclasses the ZXing scanner view with only a context constructor and no added behaviour.
 */
package com.prilenor.app.activity.esim;

import android.content.Context;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class EsimScannerBase extends ZXingScannerView {

    public EsimScannerBase(Context context) {
        super(context);
    }
}
