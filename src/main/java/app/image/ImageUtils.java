package app.image;

import app.camera.o0_2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.camera2.CaptureResult;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.view.View;

import c0.q2;
import c0.t_2;
import c0.v_2;

import com.google.android.gms.internal.measurement.u3_2;
import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.notification.fcm.TDFCMMessagingService$Companion$initFCMToken86$1;
import com.prilenor.app.notification.fcm.TDFCMMessagingService$Companion$update86Token$1;

import app.helper.l_2;

import ui.view.a0_2;
import ui.view.t0_2;
import ui.view.v1_2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.WeakHashMap;

import p4.f_2;

import t2.u_2;

import u7.o_2;
import u7.p_2;

import v4.h;
import v4.r_2;
import v4.s_2;
import v4.x_2;
import v4.z_2;

public class ImageUtils implements c3.b_2, v_2, e0.d_2, o_2, m5.a_2, f_2, s4.a_2, t4.a_2, s_2 {
    public static ImageUtils instance;

    /**
     * The view-based object is built and then dropped; its class depends on API level 30, and this
     * instance keeps neither.
     */
    public ImageUtils(View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            new a0_2(view, 22).H = view;
            return;
        }
        new y9.c_2(view, 22);
    }

    /**
     * These overrides report no data: a null result, UNKNOWN states and a timestamp of -1.
     */
    @Override
    public CaptureResult q() {
        return null;
    }

    @Override
    public q2 a() {
        return q2.b;
    }

    @Override
    public File l(p4.e_2 key) {
        return null;
    }

    @Override
    public c0.u_2 h() {
        return c0.u_2.UNKNOWN;
    }

    @Override
    public c0.s_2 j() {
        return c0.s_2.UNKNOWN;
    }

    /**
     * Flag 64 is GET_SIGNATURES; without it the returned signatures array is null.
     */
    public Signature[] getPackageSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    @Override
    public long getTimestamp() {
        return -1L;
    }

    @Override
    public int i() {
        return 1;
    }

    @Override
    public t_2 r() {
        return t_2.UNKNOWN;
    }

    /**
     * Nothing is pooled: f and k always allocate a new bitmap.
     */
    @Override
    public Bitmap f(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap k(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * Recycles at once, so the caller must not draw or read the bitmap afterwards.
     */
    @Override
    public void g(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void n(int level) {
    }

    @Override
    public void c(l_2 imageCallback) {
        a0.u_2.q(this, imageCallback);
    }

    @Override
    public void e(byte[] bytes, Object object, MessageDigest messageDigest) {
    }

    /**
     * A new empty list on every call, never shared.
     */
    @Override
    public Object o() {
        return new ArrayList<>();
    }

    @Override
    public void b() {
    }

    @Override
    public void p() {
    }

    @Override
    public void close() {
    }

    /**
     * Created on first call and reused after that.
     */
    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * Maps the EXIF Orientation tag to degrees: 3 gives 180, 6 gives 90, 8 gives 270. Mirrored
     * values, a missing tag or an unreadable file give 0.
     */
    public static int getExifRotation(String photoPath) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(photoPath);
        } catch (IOException e) {
            p6.f_2.h("ZOOM", "cannot read exif", e);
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
     * orientation is in degrees, and null data gives null. A non-zero value returns a new rotated
     * bitmap, so 90 on a 400x300 image yields 300x400.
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
            decodedBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), m, true);
        }
        p6.f_2.o("ZOOM", "toImageBitmap=" + decodedBitmap.getWidth() + "," + decodedBitmap.getHeight());
        return decodedBitmap;
    }

    /**
     * Decodes at full size and re-encodes as JPEG at quality 100. Any exception is logged,
     * including one from a file that does not decode. The result is then null unless encoding had
     * already finished.
     */
    public static byte[] compressFileToBytes(String path) {
        byte[] bytes = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(path, options);
            p6.f_2.g("ZOOM", "Bitmap: " + path + ", " + bmp);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bytes = baos.toByteArray();
            p6.f_2.o("ZOOM", "toByteArrayCompress=100, " + bytes.length + "," + path);
            return bytes;
        } catch (Exception e) {
            p6.f_2.f("IOException " + e.getMessage(), e);
            return bytes;
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                // Only the primary volume is mapped, so primary:DCIM/a.jpg becomes the external
                // storage dir plus /DCIM/a.jpg. Other volumes give null.
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return filePath;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                // The downloads document id must be numeric, since it is parsed as a long row id.
                Uri contentUri2 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return queryDataColumn(context, contentUri2, null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String docId2 = DocumentsContract.getDocumentId(uri);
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
            // For this authority the last path segment itself is returned as the path.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                File result = null;
                if (uri.getScheme().equals("file")) {
                    result = new File(uri.getPath());
                } else if (uri.getScheme().equals("content")) {
                    // Copy the content into the external cache dir and use that copy's path
                    ContentResolver contentResolver = context.getContentResolver();
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                        try {
                            InputStream inputStream = contentResolver.openInputStream(uri);
                            // The name is a number from 1000 to 2000 prefixed to the last segment
                            // of the display name, e.g. 1437photo.jpg.
                            File file = new File(context.getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1.0d) * 1000.0d) + new File(String.valueOf(name)).getName());
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            i2.d_2.n(inputStream, fileOutputStream);
                            result = file;
                            fileOutputStream.close();
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return result.getAbsolutePath();
            } else if (!DocumentsContract.isDocumentUri(context, uri)) {
                if (uri.toString().substring(10).startsWith("com.sec.android.gallery3d")) {
                    p6.f_2.g("ZOOM", "It's auto backup pic path:" + uri);
                    return null;
                }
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
     * Returns the _data column of the first row, or null when the query gives no cursor or no
     * rows. The cursor is closed on every path.
     */
    public static String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        String path;
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Throws if the provider's result has no _data column.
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

    /**
     * The outcome goes only to the callback; this method returns nothing.
     */
    public static void initFcmToken(String token) {
        String tokenUrl = u3_2.y("token=", token, "&os=Android&token_type=FCM&version=4.1.2");
        new JsonRequest2(null)
                .send("https://app.example/86Easy/initFCMToken", tokenUrl, new TDFCMMessagingService$Companion$initFCMToken86$1());
    }

    /**
     * initialPadding is changed in place, so each call adds the insets again on top of earlier
     * ones.
     */
    @Override
    public v1_2 s(View view, v1_2 insets, p_2 initialPadding) {
        initialPadding.d += insets.a();
        WeakHashMap weakHashMap = t0_2.a;
        boolean isRtl = view.getLayoutDirection() == 1;
        int start = initialPadding.a;
        int insetLeft = insets.b();
        int insetRight = insets.c();
        // Start takes insetLeft in LTR and insetRight in RTL, and end takes the other. LTR with
        // insetLeft 10, insetRight 20 and padding 5/5 gives start 15, end 25; RTL gives 25 and 15.
        initialPadding.a = start + (isRtl ? insetRight : insetLeft);
        int end = initialPadding.c;
        if (!isRtl) {
            insetLeft = insetRight;
        }
        initialPadding.c = end + insetLeft;
        view.setPaddingRelative(initialPadding.a, initialPadding.b, initialPadding.c, initialPadding.d);
        return insets;
    }

    /**
     * The target is deleted first and that result is ignored, so a failed delete shows up as a
     * failed rename.
     */
    public static Uri overwriteFile(File uncompressedFile, File targetFile) throws o0_2 {
        if (targetFile.exists()) {
            targetFile.delete();
        }
        // renameTo moves the file, so on success uncompressedFile no longer exists; it works only
        // within one filesystem.
        if (!uncompressedFile.renameTo(targetFile)) {
            throw new o0_2("Failed to overwrite the file: " + targetFile.getAbsolutePath(), null);
        }
        return Uri.fromFile(targetFile);
    }

    /**
     * Sends nothing unless there is a customer with a non-empty sid86.
     */
    public static void refreshFcmToken(String currentToken) {
        NWApplication application = NWApplication.instance;
        User user = application != null ? application.getCustomer() : null;
        if (user != null) {
            String sid86 = user.getSid86();
            if (sid86 == null || sid86.length() == 0) {
                return;
            }
            p6.f_2.e("TDFCMManager", "update86Token");
            String refreshFcmTokenUrl = "sid86=" + sid86 + "&token=" + currentToken + "&os=Android&token_type=FCM&version=4.1.2";
            new JsonRequest2(null)
                    .send("https://app.example/86Easy/updateFCMToken", refreshFcmTokenUrl, new TDFCMMessagingService$Companion$update86Token$1(currentToken));
        }
    }

    // Lowers the JPEG quality in steps of 10 until the output fits in desiredSizeKb
    public static int findJpegQualityForSize(Bitmap bitmap, int desiredSizeKb) {
        int quality = 100;
        ByteArrayOutputStream baos;
        float currentSizeKb;
        float desiredSize;
        do {
            // Each pass compresses the original bitmap again, not the previous output. With sizes
            // of 300, 220 and 150 KB against a 200 KB limit, 80 is returned.
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Integer division runs before the float widening, so sizes are whole kilobytes
            // rounded down: 2047 bytes counts as 1.
            currentSizeKb = baos.toByteArray().length / 1024;
            p6.f_2.o("DEBUG", "Bitmap Size: " + currentSizeKb + "kb, " + quality);
            baos.reset();
            desiredSize = desiredSizeKb;
            if (currentSizeKb > desiredSize) {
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
     * An existing file is overwritten. Write errors are only printed, so the caller cannot tell
     * whether the file was saved.
     */
    public static void saveBitmap(File file, Bitmap bitmap, int quality) {
        p6.f_2.o("DEBUG", "save file of bitmap: " + file.getPath());
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only when a u_2 span touches the range. Null text, negative counts, or a missing or
     * non-collapsed selection return false and change nothing.
     */
    public static boolean deleteCharsAround(v2.b_2 editableHolder, Editable editableText, int before, int after, boolean codePoint) {
        int deleteStart;
        int deleteEnd;
        if (editableText == null || before < 0 || after < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editableText);
        int selectionEnd = Selection.getSelectionEnd(editableText);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        if (!codePoint) {
            deleteStart = Math.max(selectionStart - before, 0);
            deleteEnd = Math.min(selectionEnd + after, editableText.length());
        } else {
            // Walk back over `before` code points; a broken surrogate pair gives -1
            int pos = selectionStart;
            int remainingBefore = Math.max(before, 0);
            int len = editableText.length();
            if (pos < 0 || len < pos || remainingBefore < 0) {
                pos = -1;
            } else {
                boolean hasSurrogatePair = false;
                // A low surrogate must be preceded by its high surrogate, and a lone half of
                // either kind fails the walk. An emoji at 3..4 with the cursor at 5 and before 1
                // moves pos to 3.
                while (remainingBefore != 0) {
                    pos--;
                    if (pos < 0) {
                        // Hitting the start ends the walk at 0 unless it stops between the halves
                        // of a pair.
                        pos = hasSurrogatePair ? -1 : 0;
                        break;
                    }
                    char c = editableText.charAt(pos);
                    if (hasSurrogatePair) {
                        if (!Character.isHighSurrogate(c)) {
                            pos = -1;
                            break;
                        }
                        remainingBefore--;
                        hasSurrogatePair = false;
                    } else if (!Character.isSurrogate(c)) {
                        remainingBefore--;
                    } else if (Character.isHighSurrogate(c)) {
                        pos = -1;
                        break;
                    } else {
                        hasSurrogatePair = true;
                    }
                }
            }
            // Walk forward over `after` code points the same way
            int pos2 = selectionEnd;
            int remainingAfter = Math.max(after, 0);
            int len2 = editableText.length();
            if (pos2 < 0 || len2 < pos2 || remainingAfter < 0) {
                pos2 = -1;
            } else {
                boolean hasSurrogatePair2 = false;
                while (remainingAfter != 0) {
                    if (pos2 >= len2) {
                        // Hitting the end stops at the text length unless a high surrogate is left
                        // unpaired.
                        pos2 = hasSurrogatePair2 ? -1 : len2;
                        break;
                    }
                    char c2 = editableText.charAt(pos2);
                    if (hasSurrogatePair2) {
                        if (!Character.isLowSurrogate(c2)) {
                            pos2 = -1;
                            break;
                        }
                        remainingAfter--;
                        pos2++;
                        hasSurrogatePair2 = false;
                    } else if (!Character.isSurrogate(c2)) {
                        remainingAfter--;
                        pos2++;
                    } else if (Character.isLowSurrogate(c2)) {
                        pos2 = -1;
                        break;
                    } else {
                        pos2++;
                        hasSurrogatePair2 = true;
                    }
                }
            }
            if (pos == -1 || pos2 == -1) {
                return false;
            }
            deleteStart = pos;
            deleteEnd = pos2;
        }
        u_2[] imageTagSpans = editableText.getSpans(deleteStart, deleteEnd, u_2.class);
        if (imageTagSpans == null || imageTagSpans.length <= 0) {
            return false;
        }
        // The range grows to cover every such span whole: cursor 5, before 1 and a span at 2..6
        // delete 2..6.
        for (u_2 imageTagSpan : imageTagSpans) {
            int spanStart = editableText.getSpanStart(imageTagSpan);
            int spanEnd = editableText.getSpanEnd(imageTagSpan);
            deleteStart = Math.min(spanStart, deleteStart);
            deleteEnd = Math.max(spanEnd, deleteEnd);
        }
        int deleteStart3 = Math.max(deleteStart, 0);
        int deleteEnd2 = Math.min(deleteEnd, editableText.length());
        editableHolder.beginBatchEdit();
        editableText.delete(deleteStart3, deleteEnd2);
        editableHolder.endBatchEdit();
        return true;
    }

    @Override
    public r_2 m(x_2 registry) {
        return new z_2(registry.c(h.class, InputStream.class), 1);
    }

    @Override
    public void d(p4.e_2 key, p1.c_2 result) {
    }

    @Override
    public void open(String path) {
    }

    public ImageUtils() {
    }
}
