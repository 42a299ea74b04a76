/*
 * Static helpers shared across the app: query strings and help links built from user and language
 * values, usage figures parsed and reformatted for display, bundle packing and checked bundle
 * reads, index checks with descriptive messages, vector path wrappers, a permission request with a
 * settings dialog, and a lazily created usage repository. Each logging helper first cuts its tag
 * with truncateTag and then asks isLoggable, so any level at or above the public minLogLevel
 * prints for any tag. formatDataEntitlement runs valuePart, unitPart and toDataUnit in that order
 * to turn a raw figure into display text. getIntOrThrow and getParcelableArrayListCompat report a
 * bad key through the same missingKey error. The launcher fields are shared static state;
 * registerActivityResultLauncher overwrites permissionLauncher on each call.
 */
package app.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Path;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.ActivityCompat;
import androidx.core.os.BundleCompat;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavViewModelStoreProvider;
import androidx.navigation.NavViewModelStoreProviderKt;
import app.api.ApiService;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.builders.MapBuilder;
import kotlin.collections.builders.SetBuilder;
import androidx.core.os.BundleCompat;
import sysinfo.SystemInfoProvider;
import kotlin.collections.MapsKt;
import kotlin.collections.MapsKt;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.data.db.OfflineDatabase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import androidx.navigation.NavBackStackEntry;
import androidx.core.graphics.PathParser;
import androidx.core.graphics.PathParser.PathDataNode;
import androidx.core.content.PermissionChecker;
import app.ui.DialogClickHandler;
import app.ui.PermissionCallback;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import app.usage.UsageRepository;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Declared abstract with only static members, so it is never instantiated and every member is
 * reached through the class name.
 */
public abstract class AppUtils {
    public static ActivityResultLauncher activityResultLauncher;
    public static ActivityResultLauncher dialogLauncher;
    /**
     * Assigned by registerActivityResultLauncher and replaced on each later call, so it holds the
     * launcher of the activity that registered last.
     */
    public static ActivityResultLauncher permissionLauncher;
    /**
     * Threshold read by isLoggable: any level at or above it logs regardless of the tag. With the
     * value 3 (Log.DEBUG), debug, info, warning and error messages all print, and only verbose
     * output still depends on Log.isLoggable.
     */
    public static int minLogLevel = 3;
    public static Function1 accountHelper;
    public static com.prilenor.app.activity.account.ContactPickCallback accountManager;
    public static Function1 permissionCallback;

    /**
     * Joins the three values in this fixed order and inserts them verbatim, so any URL encoding
     * they need is up to the caller.
     */
    public static String buildSubscriberQuery(String sid, String subscriberId, String cnNumber) {
        return "sid86=" + sid + "&subscriberID=" + subscriberId + "&cnNumber=" + cnNumber;
    }

    /**
     * Reads a list that must be present and non-null, throwing the shared missingKey error
     * otherwise instead of returning null.
     */
    public static final ArrayList getParcelableArrayListCompat(String key, Bundle bundle) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Going through the Kotlin class and back yields Bundle.class again, so the typed lookup
        // expects the list's items to be Bundles.
        Class javaClass = JvmClassMappingKt.getJavaClass(Reflection.getOrCreateKotlinClass(Bundle.class));
        ArrayList list;
        // From API 34 the typed lookup is used; older releases fall back to the untyped read,
        // which does not check the item class.
        if (Build.VERSION.SDK_INT >= 34) {
            list = BundleCompat.getParcelableArrayList(bundle, key, javaClass);
        } else {
            list = bundle.getParcelableArrayList(key);
        }
        if (list == null) {
            throw missingKey(key);
        }
        return list;
    }

    /**
     * Picks one of two bundled asset pages: the Chinese page whenever isNotEnglish is true, the
     * English page otherwise.
     */
    public static String getNetworkHelpUrl() {
        if (NWApplication.isNotEnglish()) {
            return "file:///android_asset/86E_network_chi.htm";
        }
        return "file:///android_asset/86E_network_eng.htm";
    }

    /**
     * The language parameter takes the form zh_TW or en here; msisdn and loginToken are inserted
     * as given, without encoding.
     */
    public static String getCallFilteringUrl(String msisdn, String loginToken) {
        String language;
        if (NWApplication.isNotEnglish()) {
            language = "zh_TW";
        } else {
            language = "en";
        }
        return "https://5g.carrier.example/5g/acme/callFiltering.html?msisdn=" + msisdn + "&loginToken=" + loginToken + "&lang=" + language;
    }

    /**
     * This endpoint uses chi rather than zh_TW as its non-English code, so the two URL builders
     * cannot share one language value.
     */
    public static String getSafetyNetReportUrl(String sid) {
        String language;
        if (NWApplication.isNotEnglish()) {
            language = "chi";
        } else {
            language = "en";
        }
        return "https://5g.carrier.example/safetynet/report?sid=" + sid + "&lang=" + language + "&brand=acme&platform=app";
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this belongs in
     * activity creation. Results of the GetContent launcher go to a SystemInfoProvider built with
     * 14.
     */
    public static final void registerActivityResultLauncher(AppCompatActivity appCompatActivityRef) {
        permissionLauncher = appCompatActivityRef.registerForActivityResult(new ActivityResultContracts.GetContent(), new SystemInfoProvider(14));
    }

    /**
     * Truncates first, because isLoggable passes the tag to Log.isLoggable unchanged.
     */
    public static boolean isDebugLoggable(String str) {
        return AppUtils.isLoggable(3, truncateTag(str));
    }

    /**
     * The level check comes first, so Log.isLoggable is consulted only for levels below
     * minLogLevel. Example: with minLogLevel 3, level 5 returns true at once, while level 2
     * depends on the tag's system log setting. Callers must pass an already truncated tag.
     */
    public static boolean isLoggable(int i, String tag) {
        if (minLogLevel <= i || Log.isLoggable(tag, i)) {
            return true;
        }
        return false;
    }

    /**
     * Separates a key stored with a null value from a missing key: a missing key gives false, and
     * only a present key holding null gives true. toBundle stores null values this way.
     */
    public static final boolean isNullValueInBundle(String key, Bundle bundle) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (bundle.containsKey(key) && bundle.get(key) == null) {
            return true;
        }
        return false;
    }

    /**
     * The separator is written only when another element follows, so ["a", "b", "c"] gives "a or b
     * or c", one element gives just that element, and an empty list gives "". Elements are
     * appended through append(Object), so a null element appears as "null".
     */
    public static String joinWithOr(List list) {
        StringBuilder sb = new StringBuilder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (!it.hasNext()) {
                break;
            }
            sb.append(" or ");
        }
        return sb.toString();
    }

    /**
     * Concatenates every run of digits and drops everything between them, so "12.5GB" gives "125"
     * and "+852 1234-5678" gives "85212345678". Text without digits gives "".
     */
    public static final String extractDigits(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        Pattern compile = Pattern.compile("\\d+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        Matcher matcher = compile.matcher(text);
        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            stringBuffer.append(matcher.group());
        }
        String string = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * The number a usage figure starts with, decimals kept: "12.5GB" gives "12.5", "30" gives
     * "30", and a figure without a leading number ("Unlimited") gives "".
     */
    public static final String valuePart(String text) {
        // Anchored at the start, and the fraction group needs a digit after the dot: ".5GB" gives
        // "", and "12.GB" gives "12", leaving ".GB" as the unit.
        Matcher matcher = Pattern.compile("^\\d+(\\.\\d+)?").matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /** The rest of a usage figure after its number (see valuePart): "12.5GB" gives "GB". */
    public static final String unitPart(String text, String value) {
        // Works only because valuePart returns a prefix of text; the cut is made by length alone.
        return stripPrefix(text, value);
    }

    /**
     * Drops the first fullText.length() characters without checking that text actually starts with
     * fullText. Example: ("12.5GB", "12.5") gives "GB". A fullText longer than text makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public static final String stripPrefix(String text, String fullText) {
        Intrinsics.checkNotNullParameter(text, "text");
        String substring = text.substring(fullText.length());
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }

    /**
     * Only a unit of MB, in any letter case, is converted; every other unit comes back unchanged
     * with its original case. Locale.ROOT keeps the upper-casing independent of the device
     * language.
     */
    public static final Pair toDataUnit(String unit, float value) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        String upperCase = unit.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        if (upperCase.equals("MB")) {
            try {
                // Divides by 1024, formats to two decimals, and parses the result back: 500 MB
                // gives 0.48828125, then "0.49", then 0.49 GB, and 2048 MB gives 2.0 GB.
                // String.format uses the default locale, so where it writes a decimal comma,
                // parseFloat throws and the catch keeps the MB value.
                return new Pair(Float.parseFloat(String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(value / 1024.0f)}, 1))), "GB");
            } catch (Exception unused) {
                // keep the original value and unit when the conversion fails
            }
        }
        return new Pair(value, unit);
    }

    /**
     * With no core threads, an unbounded queue and a maximum of one, the pool starts a single
     * worker when a task arrives and none is running. Tasks therefore run one at a time in
     * submission order, and the idle worker ends after 30 seconds.
     */
    public static ThreadPoolExecutor newFirebaseExecutor() {
        return new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("firebase-iid-executor"));
    }

    /**
     * Returns a new set and leaves the input unchanged. Insertion order is kept, and the entry
     * goes last unless an equal one is already present, which keeps its old place. The capacity
     * comes from mapCapacity for size + 1, so adding the extra entry does not force a resize.
     */
    public static LinkedHashSet withElement(Set set, NavBackStackEntry navBackStackEntry) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(navBackStackEntry);
        return linkedHashSet;
    }

    /**
     * If starting the coroutine throws synchronously, the completion is first resumed with the
     * failure and the same throwable is then rethrown, so both the completion and the caller see
     * it.
     */
    public static void runCoroutineSafely(Function2 function2, Object receiver, Continuation completion) {
        try {
            ContinuationKt.startCoroutine(function2, receiver, completion);
        } catch (Throwable th) {
            completion.resumeWith(ResultKt.createFailure(th));
            throw th;
        }
    }

    /**
     * Copies each entry through the untyped Bundle.get into a map sized to the bundle. A null key
     * fails checkNotNull with an exception.
     */
    public static final Map toBundleMap(Bundle bundle) {
        MapBuilder mapBuilder = new MapBuilder(bundle.size());
        for (String str : bundle.keySet()) {
            Intrinsics.checkNotNull(str);
            mapBuilder.put(str, bundle.get(str));
        }
        return mapBuilder.build();
    }

    /**
     * Log.isLoggable throws IllegalArgumentException for tags longer than 23 characters on API 25
     * and below, so on those releases a 30-character tag is cut to its first 23. Newer releases
     * keep the full tag.
     */
    public static String truncateTag(String str) {
        if (Build.VERSION.SDK_INT <= 25 && 23 < str.length()) {
            str = str.substring(0, 23);
        }
        return str;
    }

    /**
     * Level 5 is Log.WARN, so the warning prints whenever minLogLevel is 5 or lower.
     */
    public static void logWarning(String str, String str2) {
        String truncateTag = AppUtils.truncateTag(str);
        if (AppUtils.isLoggable(5, truncateTag)) {
            Log.w(truncateTag, str2);
        }
    }

    public static void logWarningWithThrowable(String str, String str2, Throwable th) {
        String truncateTag = AppUtils.truncateTag(str);
        if (AppUtils.isLoggable(5, truncateTag)) {
            Log.w(truncateTag, str2, th);
        }
    }

    /**
     * Accepts a full URL or a bare host. A string without a scheme parses with no host, so the
     * whole string is compared instead. Lower-casing with Locale.ROOT makes the match
     * case-insensitive for both fixed hosts.
     */
    public static boolean isInAppUrl(String host) {
        String name = host;
        String parsedHost = Uri.parse(host).getHost();
        if (parsedHost != null) {
            name = parsedHost;
        }
        name = name.toLowerCase(Locale.ROOT);
        if (!isHostOrSubdomain(name, "m.acme.example") && !isHostOrSubdomain(name, "www.acme.example")) {
            return false;
        }
        return true;
    }

    private static boolean isHostOrSubdomain(String name, String domain) {
        // The leading dot requires a label boundary: a subdomain of either fixed host passes,
        // while a host that merely ends with the same letters, without a dot before them, fails.
        return name.equals(domain) || name.endsWith("." + domain);
    }

    /**
     * Returns the message without throwing it and assumes the index is already out of range. A
     * negative index is reported before size is examined, so a negative size throws
     * IllegalArgumentException only for a non-negative index. Example: (5, 3, "index") gives
     * "index (5) must not be greater than size (3)".
     */
    public static String checkIndexMessage(int index, int size, String desc) {
        if (index < 0) {
            return String.format(Locale.ROOT, "%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
        }
        return String.format(Locale.ROOT, "%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    public static Set nonEmptyOrEmpty(SetBuilder setBuilder) {
        // build() returns the builder itself while it holds entries, and the shared empty set
        // when there are none.
        return setBuilder.build();
    }

    /**
     * Sizes the Bundle to the pair count and casts each first value to String. A later pair with
     * the same key overwrites an earlier one. The checks run in a fixed order, so a value lands in
     * the first branch it matches.
     */
    public static final Bundle toBundle(Pair... keyValuePairArr) {
        Bundle bundle = new Bundle(keyValuePairArr.length);
        for (Pair pair : keyValuePairArr) {
            String key = (String) pair.getFirst();
            Object obj = pair.getSecond();
            // A null value is stored as a null String, so the key exists with a null value, which
            // is the case isNullValueInBundle reports.
            if (obj == null) {
                bundle.putString(key, null);
            } else if (obj instanceof Boolean) {
                // Boxed primitives are checked before the Serializable branch; since they are
                // Serializable too, this order keeps them as typed entries.
                bundle.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Byte) {
                bundle.putByte(key, ((Number) obj).byteValue());
            } else if (obj instanceof Character) {
                bundle.putChar(key, (Character) obj);
            } else if (obj instanceof Double) {
                bundle.putDouble(key, ((Number) obj).doubleValue());
            } else if (obj instanceof Float) {
                bundle.putFloat(key, ((Number) obj).floatValue());
            } else if (obj instanceof Integer) {
                bundle.putInt(key, ((Number) obj).intValue());
            } else if (obj instanceof Long) {
                bundle.putLong(key, ((Number) obj).longValue());
            } else if (obj instanceof Short) {
                bundle.putShort(key, ((Number) obj).shortValue());
            } else if (obj instanceof Bundle) {
                bundle.putBundle(key, (Bundle) obj);
            } else if (obj instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) obj);
            } else if (obj instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) obj);
            } else if (obj instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) obj);
            } else if (obj instanceof byte[]) {
                bundle.putByteArray(key, (byte[]) obj);
            } else if (obj instanceof char[]) {
                bundle.putCharArray(key, (char[]) obj);
            } else if (obj instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) obj);
            } else if (obj instanceof float[]) {
                bundle.putFloatArray(key, (float[]) obj);
            } else if (obj instanceof int[]) {
                bundle.putIntArray(key, (int[]) obj);
            } else if (obj instanceof long[]) {
                bundle.putLongArray(key, (long[]) obj);
            } else if (obj instanceof short[]) {
                bundle.putShortArray(key, (short[]) obj);
            } else if (obj instanceof Object[]) {
                // Primitive arrays are not Object arrays, so they never reach this branch. Here
                // the element class decides the put method; String comes before CharSequence, so a
                // String[] is stored as a string array.
                Class componentType = obj.getClass().getComponentType();
                Intrinsics.checkNotNull(componentType);
                if (Parcelable.class.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(key, (Parcelable[]) obj);
                } else if (String.class.isAssignableFrom(componentType)) {
                    bundle.putStringArray(key, (String[]) obj);
                } else if (CharSequence.class.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(key, (CharSequence[]) obj);
                } else {
                    // Any other element class must be Serializable: an Integer[] goes through
                    // putSerializable, while an Object[] throws an IllegalArgumentException that
                    // names the element class.
                    if (!Serializable.class.isAssignableFrom(componentType)) {
                        String canonicalName = componentType.getCanonicalName();
                        throw new IllegalArgumentException("Illegal value array type " + canonicalName + " for key \"" + key + "\"");
                    }
                    bundle.putSerializable(key, (Serializable) obj);
                }
            } else if (obj instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) obj);
            } else if (obj instanceof IBinder) {
                bundle.putBinder(key, (IBinder) obj);
            } else if (obj instanceof Size) {
                bundle.putSize(key, (Size) obj);
            } else {
                // A value matching none of the branches throws an IllegalArgumentException with
                // its class name and key, so no entry is silently dropped.
                if (!(obj instanceof SizeF)) {
                    String canonicalName = obj.getClass().getCanonicalName();
                    throw new IllegalArgumentException("Illegal value type " + canonicalName + " for key \"" + key + "\"");
                }
                bundle.putSizeF(key, (SizeF) obj);
            }
        }
        return bundle;
    }

    /**
     * Uses the camera permission and the app's camera explanation text; the rest of the flow is
     * requestPermission's.
     */
    public static final void requestCameraPermission(Context context, Activity activity, Function1 callback) {
        String string = context.getString(R.string.permission_camera_request_msg);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        AppUtils.requestPermission(context, activity, "android.permission.CAMERA", string, callback);
    }

    /**
     * A granted permission gives callback(true) at once, and no dialog appears. PermissionChecker
     * returns 0 only for granted, so a runtime denial or a denied app operation both take the
     * request path.
     */
    public static final void requestPermission(Context context, Activity activity, String permission, String permissionMessage, Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissionMessage, "permissionMessage");
        if (PermissionChecker.checkSelfPermission(context, permission) != 0) {
            PermissionCallback grantCallback = new PermissionCallback(callback, context, 0);
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after the user chose not to be asked again, so both of those cases reach the
            // settings dialog. When it is true, the PermissionCallback is invoked directly with
            // the permission and no dialog appears.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                grantCallback.invoke(permission);
                return;
            }
            // The positive button passes callback and context to its handler, and the negative
            // button passes the PermissionCallback and the permission, with handler modes 0 and 1.
            new AlertDialog.Builder(context).setTitle(R.string.caption_permission_settings).setMessage(permissionMessage).setPositiveButton(R.string.goto_settings, new DialogClickHandler(callback, 0, context)).setNegativeButton(R.string.nw_cancel, new DialogClickHandler(grantCallback, 1, permission)).show();
            return;
        }
        callback.invoke(Boolean.TRUE);
    }

    /**
     * canMorph compares only the node count and each node's command type and parameter count, not
     * the parameter values, so two paths of the same shape but different coordinates return true.
     */
    public static boolean pathDataEquals(PathDataNode[] aArr, PathDataNode[] objArr2) {
        return PathParser.canMorph(aArr, objArr2);
    }

    /**
     * Valid indexes satisfy 0 <= i < i2. A negative index gets the shared negative message;
     * otherwise a non-negative size gives "must be less than size", so (3, 3) throws with "index
     * (3) must be less than size (3)". A negative size with a non-negative index throws
     * IllegalArgumentException.
     */
    public static void checkElementIndex(int i, int i2) {
        String str;
        if (i < 0 || i >= i2) {
            if (i < 0) {
                str = AppUtils.checkIndexMessage(i, i2, "index");
            } else {
                if (i2 >= 0) {
                    str = String.format(Locale.ROOT, "%s (%s) must be less than size (%s)", "index", i, i2);
                } else {
                    throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(i2).toString());
                }
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    /**
     * Unlike checkElementIndex, the index may equal the size, the position just after the last
     * element: (3, 3) passes and (4, 3) throws with "index (4) must not be greater than size (3)".
     */
    public static void checkPositionIndex(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(AppUtils.checkIndexMessage(i, i2, "index"));
        }
    }

    /**
     * Valid ranges satisfy 0 <= start <= end <= size. The message names the first failing bound: a
     * start outside [0, size], then an end outside [0, size], and only then an end before the
     * start. Example: (2, 1, 5) reports "end index (1) must not be less than start index (2)"; (1,
     * 7, 5) reports the end index against size 5.
     */
    public static void checkRangeIndexes(int i, int i2, int i3) {
        if (i < 0 || i2 < i || i2 > i3) {
            String str;
            if (i >= 0 && i <= i3) {
                if (i2 >= 0 && i2 <= i3) {
                    str = String.format(Locale.ROOT, "end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
                } else {
                    str = AppUtils.checkIndexMessage(i2, i3, "end index");
                }
            } else {
                str = AppUtils.checkIndexMessage(i, i3, "start index");
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    /**
     * Returns a new array of length i, truncating or padding with 0.0f: [1, 2, 3] with 5 gives [1,
     * 2, 3, 0, 0], and with 2 gives [1, 2]. A negative length throws IllegalArgumentException.
     */
    public static float[] copyFloatArray(float[] fArr, int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        int length = fArr.length;
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        float[] fArr2 = new float[i];
        System.arraycopy(fArr, 0, fArr2, 0, Math.min(length, i));
        return fArr2;
    }

    public static PathDataNode[] parsePathData(String str) {
        return PathParser.createNodesFromPathData(str);
    }

    /**
     * Parsing runs before the try, so only failures in nodesToPath are wrapped with the offending
     * path string; the nodes are drawn into a fresh Path.
     */
    public static Path createPath(String value) {
        Path path = new Path();
        PathDataNode[] nodes = AppUtils.parsePathData(value);
        try {
            PathDataNode.nodesToPath(nodes, path);
            return path;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing ".concat(value), e);
        }
    }

    /**
     * Level 3 is Log.DEBUG; with the default minLogLevel of 3, this always prints.
     */
    public static void logDebug(String tag, String message) {
        String str = AppUtils.truncateTag(tag);
        if (AppUtils.isLoggable(3, str)) {
            Log.d(str, message);
        }
    }

    /**
     * Null or empty input gives "". An unparseable date, or a parse that yields null, returns the
     * input unchanged. Fresh SimpleDateFormat instances per call avoid sharing that class, which
     * is not thread-safe, across threads.
     */
    public static final String reformatDate(String date, String fromFormat, String toFormat) {
        Intrinsics.checkNotNullParameter(fromFormat, "fromPattern");
        Intrinsics.checkNotNullParameter(toFormat, "toPattern");
        if (date != null && date.length() != 0) {
            try {
                Date parse = new SimpleDateFormat(fromFormat, Locale.getDefault()).parse(date);
                if (parse != null) {
                    String format = new SimpleDateFormat(toFormat, Locale.getDefault()).format(parse);
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    return format;
                }
            } catch (Exception unused) {
                // unparseable dates are returned unchanged
            }
            return date;
        }
        return "";
    }

    /**
     * Bit 4 chooses the output pattern dd-MM-yyyy, and bit 2 chooses the input pattern yyyy-MM-dd;
     * both default to yyyyMMdd. The output is fixed before bit 2 is checked, so flag 2 turns
     * yyyy-MM-dd into yyyyMMdd, flag 6 turns yyyy-MM-dd into dd-MM-yyyy, and flag 0 parses and
     * rewrites yyyyMMdd in the same form.
     */
    public static String reformatDateDefault(int flag, String date) {
        String str;
        String str3 = "yyyyMMdd";
        int i = 4;
        if ((i & flag) != 0) {
            str = "dd-MM-yyyy";
        } else {
            str = str3;
        }
        if ((flag & 2) != 0) {
            str3 = "yyyy-MM-dd";
        }
        return AppUtils.reformatDate(date, str3, str);
    }

    /**
     * Copies nodes and their parameter arrays, so later edits to the copy leave the source nodes
     * unchanged.
     */
    public static PathDataNode[] copyPathData(PathDataNode[] dVarArr) {
        return PathParser.deepCopyNodes(dVarArr);
    }

    /**
     * Level 6 is Log.ERROR, so this prints whenever minLogLevel is at most 6.
     */
    public static void logError(String str, String str2) {
        String str3 = AppUtils.truncateTag(str);
        if (AppUtils.isLoggable(6, str3)) {
            Log.e(str3, str2);
        }
    }

    public static void logErrorWithThrowable(String str, String str2, Throwable th) {
        String str3 = AppUtils.truncateTag(str);
        if (AppUtils.isLoggable(6, str3)) {
            Log.e(str3, str2, th);
        }
    }

    /**
     * Without a user, the phone, account and sid parameters are still sent, but empty, so the
     * server always receives the same keys in the same order. lang is the numeric code of the
     * current language, and devicetype is always 2.
     */
    public static String buildEidChangeUrl(String oldEid, String newEid, String existingEiccid, User user) {
        if (user == null) {
            int language = NWApplication.currentLanguage.code;
            return new StringBuilder("oldeid=").append(oldEid).append("&neweid=").append(newEid).append("&existingeiccid=")
                    .append(existingEiccid).append("&phone=&account=&sid=&lang=").append(language).append("&devicetype=2").toString();
        }
        // User fields are trimmed before use; none of the values in this query are URL-encoded.
        String phone = user.getPhone().trim();
        String account = user.getAccount().trim();
        String sid = user.getSid().trim();
        int language = NWApplication.currentLanguage.code;
        StringBuilder builder = new StringBuilder("oldeid=").append(oldEid).append("&neweid=").append(newEid).append("&existingeiccid=");
        builder.append(existingEiccid).append("&phone=").append(phone).append("&account=");
        builder.append(account).append("&sid=").append(sid).append("&lang=");
        return builder.append(language).append("&devicetype=2").toString();
    }

    /**
     * Returns display text for an allowance plus an optional add-on. Example: "2048MB" gives
     * amount 2048 and unit MB, converts to 2.0 GB, and returns "2GB", while "12.5GB" stays
     * "12.5GB".
     */
    public static final String formatDataEntitlement(String value, String addOn) {
        Intrinsics.checkNotNullParameter(value, "dataEntitlement");
        String extractNumbers = AppUtils.valuePart(value);
        Float parsed = StringsKt.toFloatOrNull(extractNumbers);
        float amount;
        if (parsed != null) {
            amount = parsed;
        } else {
            amount = 0.0f;
        }
        String unit = AppUtils.unitPart(value, extractNumbers);
        String special;
        // A zero amount with a unit longer than two characters is treated as a word: "Unlimited"
        // has no number, so it parses to 0 and is returned as is. A two-letter unit is not treated
        // this way, so "0MB" becomes "0GB". An amount of 999999 or more shows as "unlimited".
        if (amount == 0.0f && unit.length() > 2) {
            special = unit;
        } else if (amount >= 999999.0f) {
            special = "unlimited";
        } else {
            special = "";
        }
        // Only the add-on's number is added, and its unit is ignored, so "10GB" plus "5GB" gives
        // "15GB". The special text was chosen before this sum, so an add-on cannot turn a figure
        // into "unlimited".
        if (addOn != null) {
            Float digits = StringsKt.toFloatOrNull(AppUtils.valuePart(addOn));
            amount += digits != null ? digits.floatValue() : 0.0f;
        }
        if (!TextUtils.isEmpty(special)) {
            return special;
        }
        if (amount >= 0.0f) {
            Pair dataUnit = AppUtils.toDataUnit(unit, amount);
            float converted = ((Number) dataUnit.getFirst()).floatValue();
            String convertedUnit = (String) dataUnit.getSecond();
            int whole = (int) converted;
            // Whole results drop the decimal part: 2.0 gives "2GB", while 0.49 keeps
            // Float.toString output and gives "0.49GB".
            if (whole == converted) {
                return whole + convertedUnit;
            }
            return converted + convertedUnit;
        }
        return "";
    }

    public static ListenableFuture runTask(Resolver task) {
        // The task gets the completer of the returned future; an exception from attaching fails
        // the future instead of reaching the caller.
        return CallbackToFutureAdapter.getFuture(task);
    }

    public static NavViewModelStoreProvider obtainViewModel(ViewModelStoreOwner owner) {
        // The navigation library keeps its per-graph view model stores in the owner's store, so
        // every call with the same owner reaches the same stores.
        return NavViewModelStoreProviderKt.NavViewModelStoreProvider(owner.getViewModelStore());
    }

    /**
     * Double-checked creation of the shared UsageRepository: the first caller's arguments build
     * it, and later calls return that instance and ignore their own arguments. Only the database
     * argument is null-checked.
     */
    public static UsageRepository getDatabaseInstance(NWApplication dataSource, OfflineDatabase offlineDatabase, ApiService apiService) {
        Intrinsics.checkNotNullParameter(offlineDatabase, "database");
        UsageRepository instance = UsageRepository.INSTANCE;
        if (instance == null) {
            UsageRepository created;
            synchronized (UsageRepository.class) {
                created = UsageRepository.INSTANCE;
                if (created == null) {
                    created = new UsageRepository(dataSource, offlineDatabase, apiService);
                    UsageRepository.INSTANCE = created;
                }
            }
            return created;
        }
        return instance;
    }

    /**
     * Bundle.getInt returns the default for a missing key or a value of another type, so a single
     * read cannot tell that apart from a stored Integer.MIN_VALUE. When the first read returns
     * MIN_VALUE, a second read with MAX_VALUE as the default separates the cases: a stored
     * MIN_VALUE reads back as MIN_VALUE and is returned, while a missing key yields MAX_VALUE and
     * throws.
     */
    public static final int getIntOrThrow(String key, Bundle bundle) {
        Intrinsics.checkNotNullParameter(key, "key");
        final int fallback = -2147483648;
        int i = bundle.getInt(key, fallback);
        if (i == fallback && bundle.getInt(key, 0x7fffffff) == 0x7fffffff) {
            throw missingKey(key);
        }
        return i;
    }

    public static String buildLoginUrl(String mobile, String password) {
        int language = NWApplication.currentLanguage.code;
        // getId also starts the token sync when the stored token needs a refresh.
        String identityId = FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getId();
        // Only the password passes through Uri.encode; the mobile number and identity id go in
        // verbatim, and devicetype is always 2.
        String query = new StringBuilder("mobile=").append(mobile).append("&pwd=").append(Uri.encode(password)).append("&lang=")
                .append(language).append("&identify=").append(identityId).append("&devicetype=2").toString();
        try {
            // UTF-8 is a charset every Java runtime must support, so this encode call does not in
            // practice throw and exd is appended each time.
            query = query + "&exd=" + URLEncoder.encode(loginExtraData(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // the extra parameter is optional
        }
        return query;
    }

    /** The login requests' "exd" value: the device (guess: the code does not show what it holds). */
    public static String loginExtraData() {
        // Produces "<manufacturer> <model>, Android <release>"; its spaces and comma are
        // URL-encoded by buildLoginUrl.
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /** The error of a bundle read whose key is missing, null or of another type. */
    private static IllegalArgumentException missingKey(String key) {
        // Built but not thrown here; getParcelableArrayListCompat and getIntOrThrow throw it, so
        // both report a bad key with the same message.
        return new IllegalArgumentException("No valid saved state was found for the key '" + key
                + "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.");
    }
}
