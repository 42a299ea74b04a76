package com.prilenor.app.activity.esim;

import android.content.Context;

/**
 * Adds nothing to its superclass; it only exposes the Context constructor under this name.
 */
public final class EsimScannerBase extends xc.b_2 {

    public EsimScannerBase(Context context) {
        super(context);
    }
}
