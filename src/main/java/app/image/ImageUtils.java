/*
 * Converts images between files, byte arrays and bitmaps: it reads the EXIF orientation as a
 * rotation angle, decodes and rotates byte arrays, and re-encodes bitmaps as JPEG. It also
 * searches for a JPEG quality that fits a size limit, and resolves a picked Uri to a filesystem
 * path by provider authority or by scheme, with queryDataColumn doing the _data lookup. Separately
 * it posts the FCM token to a server, once at init and again on refresh when the customer has a
 * sid86. All methods are static and share no state. The angle from getExifRotation fits the
 * orientation argument of decodeRotatedBitmap.
 */
package app.image;

import app.camera.o0_2;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.notification.fcm.TDFCMMessagingService$Companion$initFCMToken86$1;
import com.prilenor.app.notification.fcm.TDFCMMessagingService$Companion$update86Token$1;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import kotlin.io.ByteStreamsKt;
import logging.AppLogger;

/**
 * Image helpers of the KYC photo and video screens (EXIF rotation, compression, paths of picked
 * content) and the FCM token registration of the 86Easy line.
 */
public class ImageUtils {

    /**
     * Maps the EXIF Orientation tag to clockwise degrees: 3 gives 180, 6 gives 90 and 8 gives 270.
     * A missing tag (-1), any other value or an unreadable file gives 0.
     */
    public static int getExifRotation(String photoPath) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(photoPath);
        } catch (IOException e) {
            AppLogger.error("ZOOM", "cannot read exif", e);
            // A read failure is logged and then ends in the no-rotation result instead of
            // propagating.
            exif = null;
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt("Orientation", -1);
            if (orientation != -1) {
                if (orientation != 3) {
                    if (orientation != 6) {
                        if (orientation != 8) {
                            return 0;
                        }
                        return 270;
                    }
                    return 90;
                }
                return 180;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Decodes at full size with no sampling and, for a nonzero orientation, builds a rotated copy
     * through a Matrix, so width and height swap for 90 or 270. Null data gives null.
     */
    public static Bitmap decodeRotatedBitmap(int orientation, byte[] data) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (orientation != 0) {
            Matrix m = new Matrix();
            m.postRotate(orientation);
            // With filter set to true, pixels are smoothed during the rotation, and the rotated
            // copy replaces the decoded bitmap as the result.
            decodedBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), m, true);
        }
        AppLogger.info("ZOOM", "toImageBitmap=" + decodedBitmap.getWidth() + "," + decodedBitmap.getHeight());
        return decodedBitmap;
    }

    /**
     * Decodes the whole file at sample size 1 and re-encodes it as JPEG at quality 100, so the
     * bytes can be larger than the source file. Any exception, including a file that decodes to no
     * bitmap, is logged and gives null, because bytes is only assigned after compression.
     */
    public static byte[] compressFileToBytes(String path) {
        byte[] bytes = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(path, options);
            AppLogger.error("ZOOM", "Bitmap: " + path + ", " + bmp);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bytes = baos.toByteArray();
            AppLogger.info("ZOOM", "toByteArrayCompress=100, " + bytes.length + "," + path);
            return bytes;
        } catch (Exception e) {
            AppLogger.error("IOException " + e.getMessage(), e);
            return bytes;
        }
    }

    /**
     * Document Uris are tested first because they also use the content scheme. Within that branch
     * the choice is made by authority, and everywhere else by scheme. Null comes back when no
     * branch can produce a path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                // A docId of "primary:DCIM/a.jpg" splits into type "primary" and the relative path
                // "DCIM/a.jpg", which is appended to the external storage root. Any other volume
                // gives null.
                String[] split = docId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return filePath;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                // The downloads document id is parsed as a long row id; an id that is not numeric gives null.
                Uri contentUri2;
                try {
                    contentUri2 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return filePath;
                }
                return queryDataColumn(context, contentUri2, null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String docId2 = DocumentsContract.getDocumentId(uri);
                // A docId of "image:1234" gives type "image" and row id "1234", which is matched
                // against _id in the fitting MediaStore table. A type other than image, video or
                // audio leaves contentUri null for the query.
                String[] split2 = docId2.split(":");
                String type2 = split2[0];
                if ("image".equals(type2)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type2)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type2)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String[] selectionArgs = {split2[1]};
                return queryDataColumn(context, contentUri, "_id=?", selectionArgs);
            }
            return filePath;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                // For this provider the last path segment is returned as it is, without a query.
                return uri.getLastPathSegment();
            }
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                File result = null;
                if ("file".equals(uri.getScheme())) {
                    result = new File(uri.getPath());
                } else if ("content".equals(uri.getScheme())) {
                    // Copy the content into the external cache dir and use that copy's path
                    ContentResolver contentResolver = context.getContentResolver();
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                        try {
                            InputStream inputStream = contentResolver.openInputStream(uri);
                            // The copy's name is a number from 1000 to 2000 followed by the last
                            // path part of the display name, for example 1437photo.jpg.
                            // Round((random + 1) * 1000) maps [0, 1) onto that range.
                            File file = new File(context.getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1.0d) * 1000.0d) + new File(String.valueOf(name)).getName());
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            // Copies the stream in 8192-byte chunks.
                            ByteStreamsKt.copyTo(inputStream, fileOutputStream, 8192);
                            result = file;
                            fileOutputStream.close();
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Another scheme, or none, gives no file, and so no path
                return result == null ? null : result.getAbsolutePath();
            } else if (!DocumentsContract.isDocumentUri(context, uri)) {
                // The first ten characters, the length of the content scheme with its colon and
                // two slashes, are skipped before the authority prefix is tested. Matching Uris
                // give null with no query.
                if (uri.toString().substring(10).startsWith("com.sec.android.gallery3d")) {
                    AppLogger.error("ZOOM", "It's auto backup pic path:" + uri);
                    return null;
                }
                // Any other Uri is looked up through its _data column directly.
                String[] filePathColumn = {"_data"};
                Cursor cursor2 = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                cursor2.moveToFirst();
                String imagePath = cursor2.getString(cursor2.getColumnIndex(filePathColumn[0]));
                cursor2.close();
                return imagePath;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the _data column of the first matching row, or null when the query gives no cursor
     * or no rows. The finally block closes the cursor on every path, including when
     * getColumnIndexOrThrow throws.
     */
    public static String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        String path;
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow("_data");
                path = cursor.getString(column_index);
                return path;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void initFcmToken(String token) {
        // The token goes into a body of key=value pairs with a fixed OS, token type and version.
        // The response is handled by the callback object passed to send.
        String tokenUrl = "token=" + token + "&os=Android&token_type=FCM&version=4.1.2";
        new JsonRequest2(null)
                .send("https://app.example/86Easy/initFCMToken", tokenUrl, new TDFCMMessagingService$Companion$initFCMToken86$1());
    }

    /**
     * Deletes any existing target and then renames the source onto it. If the rename fails, o0_2
     * is thrown with the target's path; otherwise a file Uri of the target is returned.
     */
    public static Uri overwriteFile(File uncompressedFile, File targetFile) throws o0_2 {
        if (targetFile.exists()) {
            targetFile.delete();
        }
        if (!uncompressedFile.renameTo(targetFile)) {
            throw new o0_2("Failed to overwrite the file: " + targetFile.getAbsolutePath(), null);
        }
        return Uri.fromFile(targetFile);
    }

    public static void refreshFcmToken(String currentToken) {
        // A request is sent only when the application instance, its customer and a non-empty sid86
        // all exist; otherwise the method returns without a request.
        NWApplication application = NWApplication.instance;
        User user = application != null ? application.getCustomer() : null;
        if (user != null) {
            String sid86 = user.getSid86();
            if (sid86 == null || sid86.length() == 0) {
                return;
            }
            AppLogger.debug("TDFCMManager", "update86Token");
            String refreshFcmTokenUrl = "sid86=" + sid86 + "&token=" + currentToken + "&os=Android&token_type=FCM&version=4.1.2";
            new JsonRequest2(null)
                    .send("https://app.example/86Easy/updateFCMToken", refreshFcmTokenUrl, new TDFCMMessagingService$Companion$update86Token$1(currentToken));
        }
    }

    // Lowers the JPEG quality in steps of 10 until the output fits in desiredSizeKb
    public static int findJpegQualityForSize(Bitmap bitmap, int desiredSizeKb) {
        // Each pass tries one quality, so 100 down to 0 allows at most eleven tries. Example with
        // a 500 KB limit: 100 gives 900 KB and 90 gives 620 KB, then 80 gives 480 KB, so 80 is
        // returned.
        int quality = 100;
        ByteArrayOutputStream baos;
        float currentSizeKb;
        float desiredSize;
        do {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Integer division truncates to whole kilobytes before the float conversion, so 1023
            // bytes count as 0 KB.
            currentSizeKb = baos.toByteArray().length / 1024;
            AppLogger.info("DEBUG", "Bitmap Size: " + currentSizeKb + "kb, " + quality);
            baos.reset();
            desiredSize = desiredSizeKb;
            if (currentSizeKb > desiredSize) {
                // At quality 0 the loop stops even if the output is still too large, so the result
                // never drops below 0.
                if (quality <= 0) break;
                quality -= 10;
            }
        } while (currentSizeKb > desiredSize);
        try {
            baos.close();
            return quality;
        } catch (IOException e) {
            e.printStackTrace();
            return quality;
        }
    }

    /**
     * Writes the bitmap as JPEG at the given quality through a buffered stream, which is flushed
     * and then closed in finally. An I/O error is printed and otherwise ignored.
     */
    public static void saveBitmap(File file, Bitmap bitmap, int quality) {
        AppLogger.info("DEBUG", "save file of bitmap: " + file.getPath());
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
