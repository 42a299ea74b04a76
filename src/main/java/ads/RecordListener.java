package ads;

/**
 * What the KYC camera's capture button (view/RecordView) is hooked up to: RecordView keeps it and
 * reads the screen and the current recording from its implementation, CameraRecordListener.
 */
public interface RecordListener {
}
