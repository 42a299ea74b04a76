package com.google.android.gms.internal.measurement;

/**
 * Holder of the KYC camera's current video recording (an androidx.camera.video.Recording, null when
 * none runs): the capture button (RecordView) sets and closes it, the recording's event consumer
 * (VideoRecordEventConsumer kind 0) closes and clears it after a failed recording.
 */
public class q4_2 {
    public Object recording;
}
