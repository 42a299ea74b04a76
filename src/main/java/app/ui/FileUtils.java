/*
 * Helpers for files in the app's cache directory. They create named subfolders, name camera
 * capture files with a timestamp, append that timestamp to strings, and extract a ZIP archive into
 * a folder. The three format fields point to one SimpleDateFormat instance, so every stamp uses
 * the same pattern.
 */
package app.ui;

import android.content.Context;

import logging.AppLogger;
import com.prilenor.app.activity.account.KYCCN86CameraActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {

    /**
     * Produces all-digit stamps: year, month and day, an underscore, then hour, minute and second.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
    /** The same stamp format, under the names the KYC screens read it by. */
    public static final SimpleDateFormat dateFormat = timestampFormat;
    public static final SimpleDateFormat DATE_FORMAT = timestampFormat;

    /**
     * Returns cacheDir/ExampleApp/RNR/<str> and creates any missing folders along that path, so
     * repeated calls resolve to the same folder.
     */
    public static File getCacheSubdir(Context context, String str) {
        String separator = File.separator;
        String path = context.getCacheDir().getAbsolutePath() + separator + "ExampleApp" + separator + "RNR";
        File file = new File(path + separator + str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File createCameraFile(KYCCN86CameraActivity activity, String str, String str2) {
        try {
            Long valueOf = Long.valueOf(System.currentTimeMillis());
            String format = timestampFormat.format(valueOf);
            // A ".mp4" suffix only gets a fixed name, prefix_stamp.mp4, and no file is created on
            // disk. Other suffixes go through createTempFile, which creates an empty file and adds
            // a random part after the trailing underscore; for example "ID" with ".jpg" gives
            // ID_<stamp>_<random>.jpg.
            if (str2.equals(".mp4")) {
                return new File(getCacheSubdir(activity, "CameraOriginal").getAbsolutePath() + File.separator + str + "_" + format + str2);
            }
            File createTempFile = File.createTempFile(str + "_" + format + "_", str2, getCacheSubdir(activity, "CameraOriginal"));
            Intrinsics.checkNotNullExpressionValue(createTempFile, "createTempFile(...)");
            return createTempFile;
        } catch (Throwable e) {
            // Any failure, including an IOException from createTempFile, is rethrown without
            // wrapping, so the method needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * When z is true, appends "_" and the current stamp; otherwise returns str unchanged.
     */
    public static String appendTimestamp(String str, boolean z) {
        if (z) {
            Long valueOf = Long.valueOf(System.currentTimeMillis());
            String format = timestampFormat.format(valueOf);
            return str + "_" + format;
        }
        return str;
    }

    /**
     * Writes each file entry of the archive into folder str and returns the last file written. It
     * returns null when the archive has no file entries, and directory entries are only logged.
     */
    public static File unzip(File file, String str) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
        try {
            File file2 = null;
            // The trailing separator makes the prefix test exact: with target /c/out, the path
            // /c/out2/x does not match /c/out/.
            String canonicalDir = new File(str).getCanonicalPath() + File.separator;
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                String message = "ZipEntry: " + nextEntry.isDirectory() + " " + nextEntry.getName();
                System.out.println((Object) message);
                if (!nextEntry.isDirectory()) {
                    file2 = new File(str, nextEntry.getName());
                    String canonicalPath = file2.getCanonicalPath();
                    Intrinsics.checkNotNull(canonicalPath);
                    // An entry whose resolved path leaves the target folder, such as ../x, stops
                    // the extraction. The method logs a warning and returns null, and files
                    // already written stay in place.
                    if (!StringsKt.startsWith(canonicalPath, canonicalDir, false)) {
                        AppLogger.warn("UnzipPath", "Zip Path Traversal Vulnerability");
                        return null;
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    try {
                        byte[] bArr = new byte[1024];
                        while (true) {
                            // Reads up to 1023 bytes per pass into the 1024-byte buffer; -1 marks
                            // the end of the current entry.
                            int read = zipInputStream.read(bArr, 0, 1023);
                            if (read != -1) {
                                fileOutputStream.write(bArr, 0, read);
                            } else {
                                fileOutputStream.close();
                                break;
                            }
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
            zipInputStream.closeEntry();
            return file2;
        } finally {
            // Closing the ZIP stream also closes the FileInputStream it wraps.
            zipInputStream.close();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
