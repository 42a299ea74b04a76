/*
 * Packs many unrelated callback roles into one class: the constructor-set kind picks the role, and
 * target holds the object that role works on. Each method casts target to the type its role
 * expects, so calling a method meant for another kind can throw a ClassCastException. One role
 * wraps the Android keystore: getInstance builds one shared instance, creates an RSA key pair
 * under a fixed alias when it is absent, and encrypt and decrypt then use that pair with PKCS#1
 * padding and Base64 text. Another role stores and looks up message key ids in a SQLite table,
 * opening and closing the database on every call.
 */
package app.secure;

import app.camera.AppUtils;
import app.camera.UserExclusiveBinding;

import media.ResultData;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.iid.FirebaseInstanceId;
import com.prilenor.app.LanguageType;
import com.prilenor.app.NWApplication;
import com.prilenor.app.activity.SelectionRunnable;

import app.dispatch.DispatchHolder;
import app.dispatch.ImageRequest;
import app.sqlite.SqliteOpenHelper;
import app.webjs.AppPreferences;

import delegate.AccountUiState;

import ui.view.MenuItemListener;
import ui.view.SurfaceRequest;
import ui.view.ViewCompat;
import ui.view.WindowInsetsCompat;
import ui.view.WindowInsetsListener;

import cache.ObjectCache;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import memory.MeteringRequest;
import memory.OutputFormatState;

import menu.MenuBuilder;
import menu.MenuItemEntry;
import menu.MenuListener;
import menu.MenuPopup;
import menu.PopupEntry;

import widget.ActionMenuCallback;
import widget.MenuCallbackHolder;
import widget.OnMenuItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import capture.ActionCodes;
import capture.CaptureRunner;

import recording.RecordingSession;

import loader.AssetLoader;
import loader.CacheLoader;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.ResourceCache;
import loader.ResourceDecoder;

import crash.BreadcrumbRunnable;
import crash.CrashCore;
import crash.CrashReporter;

import text.TextLayoutHelper;
import video.RendererState;
import util.Intrinsics;
import util.Lambda;
import function.Function1;
import push.MessageKeyDatabase;
import parse.ReaderTokenizer;
import compat.CameraDeviceApi24;
import compat.CameraDeviceApi28;
import compat.CaptureSessionApi28;
import compat.DeviceHandlerWrapper;
import compat.HandlerWrapper;
import inject.ContextHolder;
import options.DataOptions;
import settings.DataSettings;
import binding.BindingArgs;
import binding.BoundSource;
import model.SourceModel;
import tasks.MessagingTask;
import db.ContinuationHolder;
import store.DatabaseWrapper;
import log.AppLogger;
import layout.ChildLayoutParams;

public final class MultiTaskHelper implements WindowInsetsListener, ActionMenuCallback, font.FontCallback, MenuListener,
		OnMenuItemClickListener, tasks.MessagingListener, provider.ImageCallbackHolder, db.FileOpener, value.ValueFactory,
		supplier.ValueProvider, fetch.DataFetcherFactory, app.callback.ResultListener, analytics.SecureCallback, ResourceDecoder,
		loader.AdapterFactory {

	/**
	 * Shared keystore-role instance, filled on the first getInstance call and returned by every
	 * later one.
	 */
	public static MultiTaskHelper instance;
	// Selects which of the roles below this instance plays; set by the constructors.
	public final int kind;
	/**
	 * Object the current role works on; its type follows kind, e.g. a KeyStore for 11, a
	 * MessageKeyDatabase for 9, a SqliteOpenHelper for 15, and a CrashReporter once onResult has
	 * run.
	 */
	public Object target;

	/**
	 * Kind 15 role, whose open() hands out wrappers around this helper's writable database.
	 */
	public MultiTaskHelper(SqliteOpenHelper _openHelper) {
		kind = 15;
		Intrinsics.e(_openHelper, "openHelper");
		this.target = _openHelper;
	}

	public MultiTaskHelper(Function1 function1) {
		this.kind = 12;
		// The cast means a Function1 that is not a Lambda throws here, at construction time.
		this.target = (Lambda) function1;
	}

	/**
	 * Kind 9 builds the message-key database used by insertKey and hasKey; every other kind gets
	 * an OutputFormatState sized from the device's memory class.
	 */
	public MultiTaskHelper(Context context, int i) {
		this.kind = i;
		switch (i) {
			case 9 :
				this.target = new MessageKeyDatabase(context, "db_push_message_key", null, 12, 0);
				return;
			default :
				StringBuilder sb = MeteringRequest.builder;
				ActivityManager systemService = (ActivityManager) context.getSystemService("activity");
				// A seventh of the (large, if requested) memory class, in bytes
				int cacheSize = (int) (((context.getApplicationInfo().flags & 1048576) != 0
						? systemService.getLargeMemoryClass()
						: systemService.getMemoryClass()) * 1048576L / 7L);
				// E.g. a 256 MB memory class gives 256 * 1048576 / 7 = 38347922 bytes; the product
				// is formed in long, so a memory class of 2048 MB or more cannot overflow int
				// before the division.
				this.target = new OutputFormatState(cacheSize);
				return;
		}
	}

	/**
	 * Caller supplies role and target directly, e.g. kind 0 with an ActivityHost for
	 * onApplyWindowInsets, or kind 24 with a RecordingSession for onFailure and onSuccess.
	 */
	public MultiTaskHelper(Object obj, int i) {
		this.kind = i;
		this.target = obj;
	}

	/**
	 * Kind 29 gets a seven-slot ResourceCache that createAdapter wraps in a CacheLoader; any other
	 * kind gets a Handler on the main looper.
	 */
	public MultiTaskHelper(int i) {
		this.kind = i;
		switch (i) {
			case 29 :
				this.target = new ResourceCache(7);
				break;
			default :
				this.target = new Handler(Looper.getMainLooper());
				break;
		}
	}

	/**
	 * Leaves target null; getInstance uses this with kind 11 and sets target to the keystore right
	 * after.
	 */
	public MultiTaskHelper(int i, boolean z) {
		this.kind = i;
	}

	public MultiTaskHelper(EditText editText) {
		this.kind = 27;
		this.target = new q4_2(editText);
	}

	public MultiTaskHelper(StringReader stringReader) {
		this.kind = 6;
		this.target = new ReaderTokenizer(stringReader);
	}

	/**
	 * Picks the camera wrapper by API level: 28 and up, 24 to 27, or older; only the two older
	 * paths keep the handler.
	 */
	public MultiTaskHelper(CameraDevice cameraDevice, Handler handler) {
		this.kind = 23;
		int i = Build.VERSION.SDK_INT;
		if (i >= 28) {
			this.target = new CameraDeviceApi28((CameraDevice) Objects.requireNonNull(cameraDevice), null);
		} else if (i >= 24) {
			this.target = new CameraDeviceApi24(cameraDevice, new DeviceHandlerWrapper(handler));
		} else {
			this.target = new AppPreferences(cameraDevice, new DeviceHandlerWrapper(handler));
		}
	}

	/**
	 * Same split for capture sessions: API 28 and up passes no handler, older levels wrap the
	 * given one.
	 */
	public MultiTaskHelper(CameraCaptureSession cameraCaptureSession, Handler handler) {
		this.kind = 22;
		if (Build.VERSION.SDK_INT >= 28) {
			this.target = new CaptureSessionApi28(cameraCaptureSession, null);
		} else {
			this.target = new DispatchHolder(cameraCaptureSession, new HandlerWrapper(handler));
		}
	}

	/**
	 * Closes only a non-null, still-open database, so the finally blocks of insertKey and hasKey
	 * can call it even when opening failed.
	 */
	public static void closeDatabase(SQLiteDatabase sQLiteDatabase) {
		if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
			sQLiteDatabase.close();
		}
	}

	/**
	 * Creates an RSA pair inside AndroidKeyStore under the fixed alias, limited to encrypt/decrypt
	 * with PKCS#1 padding and SHA-256; the self-signed certificate runs from now until 100 years
	 * later.
	 */
	public static void generateKeyPair()
			throws InvalidAlgorithmParameterException,
			NoSuchAlgorithmException,
			NoSuchProviderException {
		Calendar gregorianCalendar = new GregorianCalendar();
		Calendar gregorianCalendar2 = new GregorianCalendar();
		gregorianCalendar2.add(GregorianCalendar.YEAR, 100);
		KeyPairGenerator instance =
				KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
		KeyGenParameterSpec build =
				new KeyGenParameterSpec.Builder(
						"SUNMobileAlias", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
						.setCertificateSubject(new X500Principal("CN=SUNMobileAlias"))
						.setDigests(KeyProperties.DIGEST_SHA256)
						.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
						.setCertificateSerialNumber(BigInteger.valueOf(1337))
						.setCertificateNotBefore(gregorianCalendar.getTime())
						.setCertificateNotAfter(gregorianCalendar2.getTime())
						.build();
		instance.initialize(build);
		// The pair is stored in the keystore under the alias; the return value is dropped because
		// callers fetch the keys by alias.
		instance.generateKeyPair();
	}

	/**
	 * On first use this loads the keystore and generates the key pair if the alias is missing. Any
	 * keystore error is printed and swallowed, yet the instance is cached either way and later
	 * calls return it without retrying.
	 */
	public static MultiTaskHelper getInstance() {
		MultiTaskHelper keyStoreSecurity;
		if (instance == null) {
			keyStoreSecurity = new MultiTaskHelper(11, false);
			try {
				KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
				keyStoreSecurity.target = instance;
				// An AndroidKeyStore must be loaded before containsAlias or getEntry may be called
				// on it.
				instance.load(null);
				if (!instance.containsAlias("SUNMobileAlias")) {
					LanguageType languageType = NWApplication.currentLanguage;
					generateKeyPair();
					Log.d("KeyStoreSecurity", "Keys created");
				}
			} catch (KeyStoreException
					| NoSuchProviderException
					| NoSuchAlgorithmException
					| InvalidAlgorithmParameterException
					| CertificateException
					| IOException iOException) {
				iOException.printStackTrace();
			}
			instance = keyStoreSecurity;
		}
		return instance;
	}

	/**
	 * Builds {"name": string, "parameters": {...}} with one entry per bundle key; e.g. "login"
	 * with {method=email} yields {"name":"login","parameters":{"method":"email"}}, and an empty
	 * bundle yields an empty parameters object.
	 */
	public static String serializeEvent(String string, Bundle bundle) throws JSONException {
		JSONObject jSONObject = new JSONObject();
		JSONObject jSONObject2 = new JSONObject();
		for (String string2 : bundle.keySet()) {
			jSONObject2.put(string2, bundle.get(string2));
		}
		jSONObject.put("name", string);
		jSONObject.put("parameters", jSONObject2);
		return jSONObject.toString();
	}

	/**
	 * Passes menu changes on to the listener held by the ActionMenuView target, and does nothing
	 * when none is set.
	 */
	@Override
	public final void onMenuChanged(MenuBuilder menuBuilder) {
		ActionMenuView actionMenuView = (ActionMenuView) this.target;
		MenuListener menuListener = actionMenuView.v0;
		if (menuListener != null) {
			menuListener.onMenuChanged(menuBuilder);
		}
	}

	@Override
	public final void onTypefaceLoaded(Typeface typeface) {
		TextLayoutHelper textHelper = (TextLayoutHelper) this.target;
		// Layout is recalculated only when updateTypeface reports that the typeface changed.
		if (textHelper.updateTypeface(typeface)) {
			textHelper.recalculate(false);
		}
	}

	/**
	 * Offers the click to the toolbar's item listeners in order, the first returning true
	 * consuming it, then to the window callback through menuCallbackHolder; returns false if
	 * nothing handles it. The ActionMenuView's listener must itself be a MultiTaskHelper whose
	 * target is a Toolbar.
	 */
	@Override
	public final boolean onMenuItemClick(MenuBuilder menuBuilder, MenuItem menuItem) {
		OnMenuItemClickListener onMenuItemClickListener = ((ActionMenuView) this.target).A0;
		if (onMenuItemClickListener != null) {
			Toolbar toolbar = (Toolbar) ((MultiTaskHelper) onMenuItemClickListener).target;
			Iterator it = toolbar.G0.b.iterator();
			while (it.hasNext()) {
				if (((MenuItemListener) it.next()).onItemSelected(menuItem)) {
					return true;
				}
			}
			MenuCallbackHolder menuCallbackHolder = toolbar.I0;
			if (menuCallbackHolder == null
					|| !((AccountUiState) menuCallbackHolder).actionBar.windowCallback.onMenuItemSelected(0, menuItem)) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Kind 0 re-registers an insets-based callback on a bottom sheet; every other kind updates a
	 * CoordinatorLayout, but only when the insets differ from the last ones applied.
	 */
	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
		boolean hasTwoBottomPanes = true;
		switch (this.kind) {
			case 0 :
				ActivityHost activityHost = (ActivityHost) this.target;
				Logger2 logger2 = activityHost.insetsCallback;
				if (logger2 != null) {
					// The previous callback is removed first so the behavior does not keep one
					// built from stale insets.
					activityHost.behavior.W.remove((Object) logger2);
				}
				activityHost.insetsCallback =
						new Logger2(activityHost.container, windowInsetsCompat);
				activityHost.insetsCallback.applyToWindow(activityHost.getWindow());
				BottomSheetBehavior bottomSheetBehavior = activityHost.behavior;
				Logger2 logger22 = activityHost.insetsCallback;
				ArrayList arrayList = bottomSheetBehavior.W;
				// The contains check keeps the same callback from being registered twice.
				if (!arrayList.contains((Object) logger22)) {
					arrayList.add(logger22);
				}
				return windowInsetsCompat;
			default :
				SurfaceRequest platformInsets = windowInsetsCompat.a;
				CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
				// Equal insets skip all work below, including the relayout.
				if (!Objects.equals(
						coordinatorLayout.n0, (Object) windowInsetsCompat)) {
					coordinatorLayout.n0 =
							windowInsetsCompat;
					boolean z = windowInsetsCompat.d() > 0;
					coordinatorLayout.o0 = z;
					// The layout draws itself only if d() is positive or it has a background;
					// otherwise setWillNotDraw(true) lets it skip onDraw.
					if (z || coordinatorLayout.getBackground() != null) {
						hasTwoBottomPanes = false;
					}
					coordinatorLayout.setWillNotDraw(hasTwoBottomPanes);
					if (!platformInsets.m()) {
						int childCount = coordinatorLayout.getChildCount();
						int i = 0;
						while (i < childCount) {
							View childAt = coordinatorLayout.getChildAt(i);
							WeakHashMap animatorMap = ViewCompat.a;
							if (childAt.getFitsSystemWindows()
									&& ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null
									&& platformInsets.m()) {
								break;
							} else {
								i = i + 1;
							}
						}
					}
					// Runs once for every change in insets, after the stored insets and draw flag
					// are updated.
					coordinatorLayout.requestLayout();
				}
				return windowInsetsCompat;
		}
	}

	/**
	 * Kind 18 closes a capture session that failed while opening, kind 24 finalizes the recording
	 * with an error code, and every other kind terminates the encoder state.
	 */
	@Override
	public final void onFailure(Throwable th) {
		switch (this.kind) {
			case 18 :
				// Holding the runner's lock keeps the state read and the close atomic against
				// other code synchronized on the same lock.
				synchronized (((CaptureRunner) this.target).lock) {
					((CaptureRunner) this.target).sessionOpener.stop();
					int k = ActionCodes.ordinalOf(((CaptureRunner) this.target).state);
					// Only for state ordinals 3, 5 and 6 is the failure logged and the session
					// closed, and even then a CancellationException does neither.
					if (k == 3 || k == 5 || k == 6) {
						if (!(th instanceof CancellationException)) {
							AppUtils.logWarningWithThrowable(
									"CaptureSession",
									"Opening session with fail ".concat(ActionCodes.nameOf(((CaptureRunner) this.target).state)),
									th);
							((CaptureRunner) this.target).finishClose();
						}
					}
				}
				return;
			case 24 :
				RecordingSession recordingSession = (RecordingSession) this.target;
				com.bumptech.glide.c_2.i("In-progress recording shouldn't be null", recordingSession.inProgressRecording != null);
				recordingSession.inProgressRecording.getClass();
				AppUtils.logDebug("Recorder", "Encodings end with error: " + th);
				// Finalizes with code 8 when no muxer was created and with code 6 otherwise.
				recordingSession.finalizeRecording(recordingSession.muxer == null ? 8 : 6);
				return;
			default :
				AppUtils.logWarningWithThrowable("VideoEncoderSession", "VideoEncoder configuration failed.", th);
				((RendererState) this.target).terminate();
				return;
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		// Only kind 24 acts: it finalizes the recording with the stopError stored on the session;
		// kind 18 and every other kind just cast the result.
		switch (this.kind) {
			case 18 :
				Void ignored = (Void) obj;
				return;
			case 24 :
				List list = (List) obj;
				AppUtils.logDebug("Recorder", "Encodings end successfully.");
				RecordingSession recordingSession = (RecordingSession) this.target;
				recordingSession.finalizeRecording(recordingSession.stopError);
				return;
			default :
				ResultData result = (ResultData) obj;
				return;
		}
	}

	@Override
	public final com.bumptech.glide.load.data.e_2 createDataFetcher(AssetManager assetManager, String str) {
		// Each call yields a new fetcher for the named file in the given AssetManager.
		return new com.bumptech.glide.load.data.k_2(assetManager, str, 0);
	}

	@Override
	public final void removeCallbacks(MenuBuilder menuBuilder, MenuItem menuItem) {
		((MenuPopup) this.target).handler.removeCallbacksAndMessages(menuBuilder);
	}

	@Override
	public final void onResult(CrashReporter reporter) {
		// Keeping the reporter as target is what lets later logBreadcrumb calls reach it; before
		// this runs they do nothing.
		this.target = reporter;
		// Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for this
		// tag.
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
		}
	}

	@Override
	public final Object get() {
		// Every call builds new options, cache and settings from the holder's context.
		Context context = (Context) ((ContextHolder) this.target).context;
		return new DataOptions(
				context, new ObjectCache(), new DataSettings(), 7);
	}

	/**
	 * The event is serialized, prefixed with "$A$:", and submitted to the crash core's worker
	 * executor, so the caller never waits on the write; a serialization error only logs a warning.
	 */
	@Override
	public final void logBreadcrumb(String string, Bundle bundle) {
		CrashReporter reporter = (CrashReporter) this.target;
		if (reporter != null) {
			try {
				String str = "$A$:" + serializeEvent(string, bundle);
				CrashCore core = reporter.core;
				// Time since the core's start, e.g. a start time of 1000 and a current time of
				// 4500 give 3500 ms.
				long currentTimeMillis = System.currentTimeMillis() - core.startTime;
				core.worker.executor.submit(new BreadcrumbRunnable(core, currentTimeMillis, str, 0));
			} catch (JSONException unused) {
				Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
			}
		}
	}

	/**
	 * Returns the plaintext, or null for empty input, a missing key, bad Base64 or any cipher
	 * failure. Needs the keystore instance from getInstance.
	 */
	public final String decrypt(String str) {
		String str2 = null;
		if (TextUtils.isEmpty(str)) {
			Log.w("KeyStoreSecurity", "Invalid encrypted data.");
			Log.w("KeyStoreSecurity", "Exiting decrypt()...");
		} else {
			PrivateKey privateKey;
			byte[] decode;
			try {
				privateKey = getPrivateKey();
			} catch (UnrecoverableEntryException
					| NoSuchAlgorithmException
					| KeyStoreException e) {
				Log.w("KeyStoreSecurity", "privateKey " + e.getMessage(), e);
				privateKey = null;
			}
			if (privateKey == null) {
				Log.w("KeyStoreSecurity", "Exiting decrypt()...");
			} else {
				try {
					decode = Base64.decode(str, Base64.DEFAULT);
				} catch (IllegalArgumentException e2) {
					Log.w("KeyStoreSecurity", "Invalid Base64 string.", e2);
					return null;
				}
				try {
					Cipher instance =
							Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA + "/ECB/PKCS1Padding");
					// Mode 2 is Cipher.DECRYPT_MODE.
					instance.init(2, privateKey);
					// Decodes with the platform default charset, the same one encrypt used in
					// getBytes.
					return new String(instance.doFinal(decode));
				} catch (NoSuchPaddingException
						| BadPaddingException
						| IllegalBlockSizeException
						| NoSuchAlgorithmException
						| InvalidKeyException e2) {
					Log.w("KeyStoreSecurity", "Cipher " + e2.getMessage(), e2);
				}
			}
		}
		return str2;
	}

	/**
	 * Returns Base64 ciphertext, or null for empty input, a missing key or a cipher failure. With
	 * PKCS#1 padding, input longer than the key length in bytes minus 11 makes doFinal throw, so
	 * it also returns null.
	 */
	public final String encrypt(String str) {
		PublicKey publicKey = null;
		String str2 = null;
		if (TextUtils.isEmpty(str)) {
			Log.w("KeyStoreSecurity", "Invalid plainText.");
		} else {
			try {
				publicKey = getPublicKey();
			} catch (UnrecoverableEntryException
					| NoSuchAlgorithmException
					| KeyStoreException e) {
				e.printStackTrace();
				publicKey = null;
			}
			if (publicKey == null) {
				Log.w("KeyStoreSecurity", "Exiting encrypt()...");
			} else {
				try {
					Cipher instance =
							Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA + "/ECB/PKCS1Padding");
					// Mode 1 is Cipher.ENCRYPT_MODE, with the certificate's public key.
					instance.init(1, publicKey);
					// Base64.DEFAULT inserts line breaks into long output; decrypt decodes with
					// the same flag, so these round-trip.
					str2 = Base64.encodeToString(instance.doFinal(str.getBytes()), Base64.DEFAULT);
				} catch (NoSuchPaddingException
						| BadPaddingException
						| IllegalBlockSizeException
						| NoSuchAlgorithmException
						| InvalidKeyException e2) {
					e2.printStackTrace();
				}
			}
		}
		return str2;
	}

	/**
	 * Reads the alias with no protection parameter and returns null when the entry is missing or
	 * is not a private-key entry; target must be the loaded KeyStore.
	 */
	public PrivateKey getPrivateKey()
			throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
		KeyStore.Entry entry = ((KeyStore) this.target).getEntry("SUNMobileAlias", null);
		if (entry == null) {
			Log.w("KeyStoreSecurity", "No key found under alias: SUNMobileAlias");
			return null;
		} else if (entry instanceof KeyStore.PrivateKeyEntry) {
			return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
		} else {
			Log.w("KeyStoreSecurity", "Not an instance of a PrivateKeyEntry");
			return null;
		}
	}

	/**
	 * Kind 28 reads from the AssetManager target and passes itself on, so its createDataFetcher
	 * builds the fetchers; every other kind wraps the ResourceCache that kind 29 creates.
	 */
	@Override
	public final ModelLoader createAdapter(ModelLoaderFactory factory) {
		switch (this.kind) {
			case 28 :
				return new AssetLoader((AssetManager) this.target, 0, this);
			default :
				return new CacheLoader((ResourceCache) this.target, 1);
		}
	}

	/**
	 * Cancels pending work, finds the popup showing menuBuilder, and posts the selection 200 ms
	 * later along with the popup after it; if the menu is in no popup, nothing is posted.
	 */
	@Override
	public final void scheduleSelection(MenuBuilder menuBuilder, MenuItemEntry itemEntry) {
		PopupEntry nextEntry = null;
		MenuPopup menuPopup = (MenuPopup) this.target;
		Handler handler = menuPopup.handler;
		// A null token removes every pending callback and message on this handler, not just those
		// of one menu.
		handler.removeCallbacksAndMessages(null);
		ArrayList arrayList = menuPopup.popups;
		int size = arrayList.size();
		int i = 0;
		while (true) {
			if (i >= size) {
				i = -1;
				break;
			} else if (menuBuilder == ((PopupEntry) arrayList.get(i)).menu) {
				break;
			} else {
				i++;
			}
		}
		if (i != -1) {
			int i2 = i + 1;
			// E.g. with three popups, a menu at index 1 passes index 2 on, while one at index 2
			// passes null.
			if (i2 < arrayList.size()) {
				nextEntry = (PopupEntry) arrayList.get(i2);
			}
			// Using menuBuilder as the token lets removeCallbacks cancel this post for that menu.
			handler.postAtTime(
					new SelectionRunnable(this, nextEntry, itemEntry, menuBuilder, 4),
					menuBuilder,
					SystemClock.uptimeMillis() + 200);
		}
	}

	@Override
	public final Object createValue() {
		BindingArgs args = (BindingArgs) this.target;
		// Each call returns a new BoundSource over the stored source and binding.
		return new BoundSource((SourceModel) args.source, (UserExclusiveBinding) args.binding);
	}

	@Override
	public final void onComplete(MessagingTask task) {
		CountDownLatch latch = (CountDownLatch) this.target;
		ImageRequest imageRequest = FirebaseInstanceId.j;
		// Counts down whatever the task's outcome, so a thread waiting on the latch wakes once the
		// task completes.
		latch.countDown();
	}

	@Override
	public final ContinuationHolder open(String str) {
		Intrinsics.e(str, "fileName");
		// Each call wraps the helper's writable database in a new DatabaseWrapper.
		return new DatabaseWrapper(((SqliteOpenHelper) this.target).getWritableDatabase());
	}

	/**
	 * Same lookup as getPrivateKey, but returns the public key from the entry's certificate; its
	 * log lines name encrypt, its caller here.
	 */
	public PublicKey getPublicKey()
			throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
		KeyStore.Entry entry = ((KeyStore) this.target).getEntry("SUNMobileAlias", null);
		if (entry == null) {
			Log.w("KeyStoreSecurity", "No key found under alias: SUNMobileAlias");
			Log.w("KeyStoreSecurity", "Exiting encrypt()...");
			return null;
		} else if (entry instanceof KeyStore.PrivateKeyEntry) {
			return ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();
		} else {
			Log.w("KeyStoreSecurity", "Not an instance of a PrivateKeyEntry");
			Log.w("KeyStoreSecurity", "Exiting encrypt()...");
			return null;
		}
	}

	/**
	 * Synchronized so inserts on one instance run one at a time. Returns true only when insert
	 * returns a row id other than -1; any exception is logged and yields false, and the database
	 * is closed before returning.
	 */
	public final synchronized boolean insertKey(String keyId) {
		SQLiteDatabase writableDatabase = null;
		long insert = -1L;
		try {
			writableDatabase = ((MessageKeyDatabase) this.target).getWritableDatabase();
			writableDatabase.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("id", keyId);
			insert = writableDatabase.insert("tb_message_key", null, contentValues);
			writableDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			AppLogger.error("SqliteHelper", "insert exception: " + e.toString());
		} finally {
			// endTransaction rolls back unless setTransactionSuccessful ran; the inTransaction
			// check skips it when beginTransaction was never reached.
			if (writableDatabase != null && writableDatabase.inTransaction()) {
				writableDatabase.endTransaction();
			}
			closeDatabase(writableDatabase);
		}
		return insert != -1L;
	}

	/**
	 * Returns true when at least one row has this id; any exception returns false. The cursor and
	 * database are closed in finally, which also runs after the return in the catch block.
	 */
	public final boolean hasKey(String paramString) {
		boolean z = false;
		Cursor cursor = null;
		SQLiteDatabase sQLiteDatabase = null;
		try {
			sQLiteDatabase = ((MessageKeyDatabase) this.target).getReadableDatabase();
			cursor =
					sQLiteDatabase.query(
							true,
							"tb_message_key",
							new String[]{"id"},
							"id=?",
							new String[]{paramString},
							null,
							null,
							null,
							null);
			// Only the first row is read, and only to log the id that matched.
			if (cursor != null && cursor.getCount() >= 1) {
				cursor.moveToPosition(0);
				AppLogger.debug("SqliteHelper", "Search exists KeyID: " + cursor.getString(0));
				z = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(sQLiteDatabase);
		}
		return z;
	}

}
