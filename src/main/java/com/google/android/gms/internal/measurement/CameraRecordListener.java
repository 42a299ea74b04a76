package com.google.android.gms.internal.measurement;

import ads.RecordListener;

/**
 * The KYC camera screen's listener on its capture button (RecordView.setOnRecordListener): the
 * screen (a KYCCN86CameraActivity) and, from q4_2, the recording under way.
 */
public final class CameraRecordListener extends q4_2 implements RecordListener {
    public final Object activity;

    public CameraRecordListener(Object activity) {
        this.activity = activity;
    }
}
