/*
 * Groups unrelated static helpers with a set of abstract callbacks that subclasses must supply.
 * The helpers cover app icon badges, hex output, exact-length stream copies, AES encryption to
 * hex, Kotlin coroutine context and continuation helpers, gathering camera surfaces under a
 * timeout, a form-completeness check and map-key filtering. The only shared state is the static
 * badge flag: after one failed launcher-provider call it is cleared, and later badge calls on that
 * device path do nothing. The abstract and overridable instance methods hold no state; the zero or
 * no-op defaults apply until a subclass overrides them.
 */
package app.util;

import android.content.Context;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.ImageReaderProxys;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.helper.DataWriter;

import me.leolin.shortcutbadger.ShortcutBadger;
import me.leolin.shortcutbadger.ShortcutBadgeException;

import capture.CameraPipeline;

import com.google.common.util.concurrent.ListenableFuture;

import com.prilenor.app.TextRecord;



import app.binding.ScrollFormBinding;




import items.ItemState;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;




/**
 * Abstract, so the instance callbacks need a subclass, but every static helper can be called
 * without an instance.
 */
public abstract class AppUtils {
	
	/**
	 * Whether to enable huawei badge
	 */
    public static boolean huaweiBadgeEnabled = true;

    /**
     * Creates a record from two values with an empty third value.
     */
    public static TextRecord createRecord(String first, String second) {
        return new TextRecord(first, second, "");
    }
    
    /**
     * Set the badge count
     * @param context Context
     * @param count Badge count
     */
    public static void setBadgeCount(Context context, int count) {
        //Check if the device is a Huawei device
        if (Build.MANUFACTURER.equalsIgnoreCase("Huawei")) {
            // Once a provider call has failed, this flag stays false for the life of the process,
            // so later badge updates on this path are skipped without any error.
            if (huaweiBadgeEnabled) {
                try {
                    Bundle localBundle = new Bundle();
                    // The bundle carries a package name, an activity class and the count under the
                    // keys the provider's change_badge method reads; the count is passed
                    // unchanged.
                    localBundle.putString("package", "cc.telecomdigital.shortcutbadgedem");
                    localBundle.putString("class", "cc.telecomdigital.shortcutbadgedem.MainActivity");
                    localBundle.putInt("badgenumber", count);
                    context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), ("change_badge"), null, localBundle);
                } catch (Exception e) {
                    // Any exception from the content-provider call disables this path instead of
                    // being reported.
                    huaweiBadgeEnabled = false;
                }
            }
        } else {
            try {
                // On every other manufacturer the ShortcutBadger library is used; if it throws,
                // the failure is only logged, and only when debug logging is enabled for its tag.
                ShortcutBadger.applyCountOrThrow(context, count);
            } catch (ShortcutBadgeException e) {
                if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                    Log.d("ShortcutBadger", "Unable to execute badge", e);
                }
            }
        }
    }
    
    
	/**
     * array to hex。
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes exactly two lower-case hex digits: 10 gives "0a" and a byte of -1
        // gives "ff", because the formatter treats a negative byte as unsigned.
        StringBuilder buf = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            buf.append(String.format("%02x", bytes[i]));
        }
        return buf.toString();
    }
	
    /**
     * Throws if any of the first {@code length} elements of the array is null.
     */
    public static void checkNotNullElements(int length, Object[] args) {
        // Only the first length entries are checked, so length must not exceed the array size; the
        // message names the first null found, such as "at index 2".
        for (int i = 0; i < length; i++) {
            if (args[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }
    
    /**
     * Close the stream and swallow checked exceptions; runtime exceptions are rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument does nothing; a checked exception from close is swallowed, while a
        // RuntimeException still reaches the caller.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
    
    /**
     * Change int[] or long[] to long[]; any other value gives null.
     */
    public static long[] toLongArray(Serializable param) {
        // Each int is widened to a long, so {1, -2} becomes {1L, -2L}; a long[] is returned as the
        // same array instance.
        if (param instanceof int[]) {
            int[] ints = (int[]) param;
            long[] longs = new long[ints.length];
            for (int j = 0; j < ints.length; j++)
                longs[j] = ints[j];
            return longs;
        } else if (param instanceof long[])
            return (long[]) param;
        else
            return null;
    }
    
    public static void copyStream(InputStream from, OutputStream to)
            throws IOException {
        // Copies in 8192-byte chunks until read returns -1; neither stream is flushed or closed
        // here.
        byte[] buf = new byte[8192];
        while (true) {
            int r = from.read(buf);
            if (r == - 1) {
                break;
            }
            to.write(buf, 0, r);
        }
    }
    
    /**
     * Method to copy an exact number of bytes from one stream to another.
     *
     * @param src  The stream from which bytes are to be read.
     * @param dest The stream to which bytes are to be written.
     * @param len  number of bytes to be copied.
     * @throws IOException if fewer bytes than requested could be read
     */
    public static void copyBytes(InputStream src, DataWriter dest, int len)
            throws IOException {
        
        byte[] temp = new byte[8192];
        
        // Each pass asks for at most 8192 bytes and subtracts what was actually read, so len 10000
        // asks for 8192 and then for what remains; reaching end of stream early throws after the
        // bytes already copied have been written.
        while (len > 0) {
            int sz = Math.min(len, 8192);
            int szRead = src.read(temp, 0, sz);
            if (szRead < 0) {
                throw new IOException("Failed to copy the given amount of" +
                        " bytes from the input" +
                        "stream to the output stream.");
            }
            len -= szRead;
            dest.write(temp, 0, szRead);
        }
    }
    
    /**
     * Creates a new camera2 image reader.
     *
     * @param width       The width of the resulting images
     * @param height      The height of the resulting images
     * @param imageFormat The image format constant from {@link android.graphics.ImageFormat}, ex.
     *                    {@link android.graphics.ImageFormat#JPEG}.
     * @param maxImages   the max number of images accessible at one time from the image reader.
     * @return a {@link ImageReaderProxy} wrapped image reader.
     */
    public static ImageReaderProxy createImageReader(int width, int height, int imageFormat, int maxImages) {
        // Delegates entirely to CameraX's isolated reader factory, with the arguments in the same
        // order.
        return ImageReaderProxys.createIsolatedReader(width, height, imageFormat, maxImages);
    }
    
    
    /**
     * Generate secret key
     *
     * @return key
     */
    public static SecretKeySpec createAesKey() {
        // The key text is padded with '0' up to 16 characters or cut to 16, so single-byte
        // characters give a 16-byte, 128-bit AES key.
        StringBuffer sb = new StringBuffer(16);
        sb.append("REPLACE_WITH_KEY");
        
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        
        byte[] raw = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            raw = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new SecretKeySpec(raw, "AES");
    }
    
    
    /**
     * encryption
     *
     * @param content Content to be encrypted
     * @return the ciphertext as upper-case hex
     */
    public static String encryptToHex(String content) {
        //Encode as utf-8
        byte[] byteContent = null;
        try {
            byteContent = content.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] enCodeFormat = null;
        try {
            SecretKeySpec key = createAesKey();
            // With ECB and PKCS5 padding the output is the input rounded up to the next 16-byte
            // block, and a full extra block is added when the input is already aligned: 5 bytes
            // give 16 bytes (32 hex digits), 16 bytes give 32.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// Create encrypted objects
            cipher.init(Cipher.ENCRYPT_MODE, key);// Initialize
            enCodeFormat = cipher.doFinal(byteContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Hex-encode the encrypted content
        StringBuffer sb = new StringBuffer(enCodeFormat.length * 2);
        String sTmp;
        for (int i = 0; i < enCodeFormat.length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255; a single digit gets a leading
            // zero, so 10 gives "a", then "0a", and finally "0A" after upper-casing.
            sTmp = Integer.toHexString(enCodeFormat[i] & 0xFF);
            if (sTmp.length() == 1) sb.append("0");
            sb.append(sTmp);
        }
        return sb.toString().toUpperCase();
        
        
    }
    
    public static boolean objectsEqual(Object a,Object b){
        // Two nulls are equal; a null first argument with a non-null second gives false without
        // calling equals.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Treats one element as a whole context: it returns itself only when its own key matches and
     * null otherwise, so the key is compared, not the element.
     */
    public static CoroutineContext.Element findElement(CoroutineContext.Element element, CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (Intrinsics.areEqual(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    public static CoroutineContext plusContext(CoroutineContext.Element element, CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adding the empty context returns the element itself; any other context is merged through
        // the element's plus.
        if (context == EmptyCoroutineContext.INSTANCE)
            return element;

        return element.plus(context);
    }

    /**
     * Returns the intercepted continuation, or the given one when there is none.
     */
    public static Continuation interceptedOrSelf(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl impl;
        // Only ContinuationImpl offers intercepted(); any other continuation, or one whose
        // intercepted() is null, comes back as given.
        if (continuation instanceof ContinuationImpl) {
            impl = (ContinuationImpl) continuation;
        } else {
            impl = null;
        }
        if (impl != null) {
            Continuation<Object> intercepted = impl.intercepted();
            if (intercepted != null) {
                return intercepted;
            }
        }
        return continuation;
    }


    public abstract void onExceptionThrown(Object element, Thread object);

    public abstract boolean shouldMerge(Object object, Object element1, Object element2);

    public abstract boolean canTransition(Object object, Object element1, Object element2);

    public abstract boolean matchesTarget(Object object, Object element1, Object element2);

    /**
     * Combines the surface futures of every DeferrableSurface in the list into one future whose
     * completion is handed to a CameraPipeline along with the executor and the original list.
     */
    public static ListenableFuture buildMergedFlow(List list, Executor holder, ScheduledExecutorService scheduler) {
        ArrayList futureList = new ArrayList<>();
        Iterator iterator = list.iterator();


        while(iterator.hasNext()) {
            // Every list element must be a DeferrableSurface, or this cast throws; the wrapper
            // keeps a cancel of the combined future from cancelling each surface's own future.
            DeferrableSurface captor = (DeferrableSurface)iterator.next();
            futureList.add(Futures.nonCancellationPropagating(captor.getSurface()));
        }
        // The combined list keeps input order, and a failed or cancelled surface shows up as null
        // instead of failing the whole result.
        ListenableFuture future = Futures.successfulAsList(futureList);
        // The wait for all surfaces is bounded to 5000 ms on the given scheduler.
        ListenableFuture timeout = Futures.makeTimeoutFuture(5000L, scheduler, future);
        ListenableFuture result = CallbackToFutureAdapter.getFuture(new CameraPipeline(timeout, holder, list, 0));
        return result;
    }

    /**
     * Returns true when all three form fields contain text.
     */
    public static final boolean areFieldsFilled(ScrollFormBinding binding) {

        Intrinsics.checkNotNullParameter(binding, "<this>");
        // Fields are checked in order and the first null or empty text returns false; text made
        // only of spaces still counts as filled.
        CharSequence text = ((AppCompatEditText) binding.uptimeMillis).getText();
        if (text != null && text.length() != 0) {
            CharSequence text1 = ((AppCompatEditText) binding.transportField).getText();
            if (text1 != null && text1.length() != 0) {
                CharSequence text2 = ((AppCompatEditText) binding.eventMillis).getText();
                if (text2 != null && text2.length() != 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public static CoroutineContext removeElement(CoroutineContext.Element element, CoroutineContext.Key key) {

        Intrinsics.checkNotNullParameter(key, "key");
        // The reverse of findElement: a matching key leaves the empty context, and any other key
        // keeps the element.
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }

    /**
     * Works in two passes: first it keeps entries whose ItemState is neither flagged nor hidden,
     * in the map's own iteration order, then it returns the kept keys the predicate accepts.
     */
    public static final ArrayList filterMapKeys(Map map, Function1 predicate) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        LinkedHashMap result = new LinkedHashMap<>();
        Iterator iterator = ((Set<Map.Entry>) map.entrySet()).iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            ItemState state = (ItemState)entry.getValue();
            Boolean flagged;
            if (state != null) {
                flagged = state.flagged;
            } else {
                flagged = null;
            }
            // A null map value leaves flagged null, so this check throws before the entry can be
            // skipped.
            Intrinsics.checkNotNull(flagged);
            if (!flagged && !state.hidden) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList keys = new ArrayList<>();
        Iterator keyIterator = result.keySet().iterator();

        while(keyIterator.hasNext()) {
            Object key = keyIterator.next();
            // Keys must be Strings and the predicate must return a Boolean, or these casts throw.
            if ((Boolean) predicate.invoke((String) key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public abstract boolean canCaptureView(View v, int i);

    public abstract int clampHorizontal(View v, int i);

    public abstract int clampVertical(View v, int i);

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getDefaultValue() {
        return 0;
    }


    /**
     * A range of 0 is the default for every view until a subclass overrides it.
     */
    public int getDragRange(View view) {
        return 0;
    }

    public abstract void onIdleStateChanged(int i);

    public abstract void onPairChanged(Object element, Object element1);

    /**
     * Does nothing by default, so subclasses override it only when they need state changes.
     */
    public void onViewStateChanged(View view, int s) {
    }

    public abstract void onViewPositionChanged(View view, int i, int i1);

    public abstract void onViewVelocityChanged(View view, float f, float f1);

}
