package androidx.camera.video;

import android.net.Uri;

import java.io.File;

/**
 * What only a camera produces, for tests (no camera here): the recorder's start and finalize
 * events of a recording into a file, made with CameraX's own factories of this package.
 */
public final class RecordEvents {
    private RecordEvents() {
    }

    private static RecordingStats stats() {
        return RecordingStats.of(0L, 0L, AudioStats.of(AudioStats.AUDIO_STATE_DISABLED, null, 0.0, 0L));
    }

    public static VideoRecordEvent start(File file) {
        return VideoRecordEvent.start(new FileOutputOptions.Builder(file).build(), stats());
    }

    public static VideoRecordEvent finalized(File file) {
        return VideoRecordEvent.finalize(new FileOutputOptions.Builder(file).build(), stats(), OutputResults.of(Uri.fromFile(file)));
    }
}
