/*
 * Routes broadcasts from one receiver class to several owners, chosen by the fixed mode and
 * reached through the mutable target. Some modes update a screen: they refresh a list or reload a
 * web page, then vibrate and play the notification sound. Others pass connectivity or
 * airplane-mode changes to an executor or a handler. The fallback mode checks measurement actions
 * and posts delayed tasks to a measurement worker. For modes 1 and 6, registerConnectivityReceiver
 * must run first; their onReceive then starts one background sync, unregisters the receiver and
 * clears target, so later broadcasts do nothing.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.WebView;

import androidx.recyclerview.widget.w0_2;

import com.google.android.gms.internal.measurement.j8_2;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.z_2;
import com.prilenor.app.fragment.AlriTraFragment;
import com.prilenor.app.v3.ui.home.HomeFragment;

import app.connectivity.ConnectivityMonitor;
import app.connectivity.MonitorTask;
import app.dispatch.DispatchUtils;
import app.dispatch.Dispatcher;
import app.instanceid.InstanceIdStore;
import logging.AppLogger;
import app.measurement.MeasurementFlags;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementWorker;
import app.receivers.BroadcastCallback;
import app.tasks.DelayedTask;
import app.util.DebugLog;
import kotlin.jvm.internal.Intrinsics;

/**
 * One receiver class serves several broadcasts. Mode picks the onReceive branch and the type
 * target is cast to: 0 HomeFragment, 1 and 6 z_2, 2 ConnectivityMonitor, 3 BroadcastCallback, 4
 * AlriTraFragment, 5 Dispatcher, any other mode MeasurementRuntime. A target of the wrong type
 * fails with ClassCastException on the first broadcast.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Fixed at construction; it selects the branch in both registerConnectivityReceiver and
	 * onReceive.
	 */
	public final int mode;
	/**
	 * The object the chosen branch acts on. The one-argument constructor leaves it null, so it
	 * must be assigned before a broadcast arrives; modes 1 and 6 set it back to null after their
	 * sync.
	 */
	public Object target;

	/**
	 * Leaves target null; the caller must set it before registering or receiving.
	 */
	public AppBroadcastReceiver(int mode) {
		super();
		this.mode = mode;
	}

	/**
	 * Registers this receiver for connectivity changes with a context reached through target. Mode
	 * 1 goes through the messaging object held inside target, and every other mode uses target's
	 * own context, so a target of another type fails on the cast here.
	 */
	public void registerConnectivityReceiver() {
		switch (mode) {
			case 1: {
				// Level 3 is Log.DEBUG, so the line is written only when debug logging is enabled
				// for the tag.
				if (Log.isLoggable("FirebaseMessaging", 3)
						|| Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3)) {
					Log.d("FirebaseMessaging", "Connectivity change received registered");
				}
				IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
				((FirebaseMessaging) ((z_2) target).L).c.registerReceiver(this, intentFilter);
				return;
			}
			default: {
				InstanceIdStore store = FirebaseInstanceId.j;
				if (Log.isLoggable("FirebaseInstanceId", 3)
						|| Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseInstanceId", 3)) {
					Log.d("FirebaseInstanceId", "Connectivity change received registered");
				}
				IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
				((z_2) target).a().registerReceiver(this, intentFilter);
				return;
			}
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// vibrator stays null unless the system service returned really is a Vibrator, which the
		// null check below relies on.
		int mode = this.mode;
		Vibrator vibrator = null;
		switch (mode) {
			case 0: {
				HomeFragment fragment = (HomeFragment) target;
				Intrinsics.checkNotNullParameter(context, "context");
				Intrinsics.checkNotNullParameter(intent, "intent");
				// Badge broadcast: refresh the list adapter, then alert the user.
				if ("action.86easy.badge".equals(intent.getAction())) {
					// A missing extra logs a badge of 0.
					int badge = intent.getIntExtra("badge", 0);
					AppLogger logger = AppLogger.INSTANCE;
					AppLogger.log("Received SMS, to update icon badge: " + badge);
					w0_2 adapter = fragment.vasAdapter;
					// The adapter is assigned after construction; a broadcast that arrives before
					// it exists throws instead of skipping the refresh.
					if (adapter == null) {
						Intrinsics.throwUninitializedPropertyAccessException("vasAdapter");
						throw null;
					}
					adapter.notifyDataSetChanged();
					// Vibrates for 200 ms, then plays the default sound of type 2,
					// RingtoneManager.TYPE_NOTIFICATION. Any exception, such as from a ringtone
					// that cannot be found, is swallowed so it does not leave onReceive.
					try {
						Object systemService = context.getSystemService("vibrator");
						if (systemService instanceof Vibrator) {
							vibrator = (Vibrator) systemService;
						}
						if (vibrator != null) {
							vibrator.vibrate(200L);
						}
						RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(2)).play();
					} catch (Exception e) {}
				} else if ("action.network.sun".equals(intent.getAction())) {
					// Missing extras default to an active network with no maintenance, so a bare
					// broadcast shows the normal state.
					boolean isActive = intent.getBooleanExtra("isActive", true);
					boolean maintenance = intent.getBooleanExtra("maintenance", false);
					AppLogger logger = AppLogger.INSTANCE;
					AppLogger.log("network isActive=" + isActive + ", maintenance=" + maintenance);
					fragment.showNetworkStatus(isActive, maintenance);
					// Example: isActive=true, maintenance=false and nothing loaded yet triggers
					// load(true); during maintenance or without a network nothing is fetched.
					if (isActive && !maintenance && !fragment.getViewModel().isLoaded()) {
						fragment.getViewModel().load(true);
					}
				}
				return;
			}
			case 1: {
				z_2 messagingHost = (z_2) target;
				// A null target means the sync has already run. Otherwise the sync starts only
				// when target's b() returns true; if not, the receiver stays registered for the
				// next change.
				if (messagingHost != null && messagingHost.b()) {
					if (Log.isLoggable("FirebaseMessaging", 3)
							|| Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3)) {
						Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
					}
					z_2 host = (z_2) target;
					// Starts the sync with a delay of 0, then unregisters and drops target, so a
					// broadcast already queued finds null and does nothing.
					FirebaseMessaging.b(host, 0L);
					((FirebaseMessaging) ((z_2) target).L).c.unregisterReceiver(this);
					target = null;
				}
				return;
			}
			case 2: {
				ConnectivityMonitor monitor = (ConnectivityMonitor) target;
				// Hands the work to the monitor's executor so it runs off the thread that delivers
				// the broadcast.
				ConnectivityMonitor.EXECUTOR.execute(new MonitorTask(monitor, 2));
				return;
			}
			case 3:
				((BroadcastCallback) target).onBroadcast();
				return;
			case 4: {
				AlriTraFragment fragment = (AlriTraFragment) target;
				Intrinsics.checkNotNullParameter(context, "context");
				Intrinsics.checkNotNullParameter(intent, "intent");
				// SMS broadcast: asks the page to reload through its JavaScript function, skipped
				// while the web view is null, then alerts as mode 0 does.
				if ("action.86easy.sms".equals(intent.getAction())) {
					DebugLog.log(fragment.logTag, "Received SMS, call pageReload.");
					WebView webView = fragment.webView;
					if (webView != null) {
						webView.loadUrl("javascript:pageReload();");
					}
					try {
						Object systemService = context.getSystemService("vibrator");
						if (systemService instanceof Vibrator) {
							vibrator = (Vibrator) systemService;
						}
						if (vibrator != null) {
							vibrator.vibrate(200L);
						}
						RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(2)).play();
					} catch (Exception e) {}
				}
				return;
			}
			case 5: {
				Dispatcher dispatcher = (Dispatcher) target;
				// Posts to the dispatcher's handler so state changes are processed on its thread.
				// Message 10 carries airplane mode in arg1 (1 on, 0 off) and is sent only when the
				// state extra is present. Message 9 carries the active NetworkInfo, which is null
				// when no network is up.
				if (intent != null) {
					String action = intent.getAction();
					if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
						if (intent.hasExtra("state")) {
							int airplaneModeOn = intent.getBooleanExtra("state", false) ? 1 : 0;
							Handler handler = dispatcher.handler;
							handler.sendMessage(handler.obtainMessage(10, airplaneModeOn, 0));
						}
					} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
						StringBuilder keyBuilder = DispatchUtils.keyBuilder;
						NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
								.getActiveNetworkInfo();
						Handler handler = dispatcher.handler;
						handler.sendMessage(handler.obtainMessage(9, activeNetworkInfo));
					}
				}
				return;
			}
			case 6: {
				z_2 instanceIdHost = (z_2) target;
				if (instanceIdHost != null) {
					// Syncs only on a real connection; a missing ConnectivityManager or a
					// disconnected active network leaves the receiver registered for the next
					// change.
					ConnectivityManager cm = (ConnectivityManager) instanceIdHost.a()
							.getSystemService("connectivity");
					NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
					if (activeNetwork != null && activeNetwork.isConnected()) {
						if (Log.isLoggable("FirebaseInstanceId", 3)
								|| Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseInstanceId", 3)) {
							Log.d("FirebaseInstanceId", "Connectivity changed. Starting background sync.");
						}
						z_2 host = (z_2) target;
						// Same one-shot order as mode 1: sync now, unregister, then clear target.
						FirebaseInstanceId.d(host, 0L);
						((z_2) target).a().unregisterReceiver(this);
						target = null;
					}
				}
				return;
			}
			default: {
				MeasurementRuntime runtime = (MeasurementRuntime) target;
				// A null intent, a null action and an unrecognized action are only logged as
				// warnings; checkInitialized runs before each logger or worker is used.
				if (intent == null) {
					MeasurementLogger measurementLogger = runtime.logger;
					MeasurementRuntime.checkInitialized(measurementLogger);
					measurementLogger.warning.log("App receiver called with null intent");
				} else {
					String action = intent.getAction();
					if (action == null) {
						MeasurementLogger measurementLogger = runtime.logger;
						MeasurementRuntime.checkInitialized(measurementLogger);
						measurementLogger.warning.log("App receiver called with null action");
					} else if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
						if (!action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
							MeasurementLogger measurementLogger = runtime.logger;
							MeasurementRuntime.checkInitialized(measurementLogger);
							measurementLogger.warning.log("App receiver called with unknown action");
						} else if (runtime.config.isEnabled(null, MeasurementFlags.BATCHES_AVAILABLE_RECEIVER)) {
							MeasurementLogger measurementLogger = runtime.logger;
							MeasurementRuntime.checkInitialized(measurementLogger);
							measurementLogger.verbose.log("[sgtm] App Receiver notified batches are available");
							MeasurementWorker worker = runtime.worker;
							MeasurementRuntime.checkInitialized(worker);
							DelayedTask task = new DelayedTask(28);
							task.target = this;
							worker.post(task);
						}
					} else {
						j8_2.a();
						// Triggers action: only when its flag is enabled does it post task 27,
						// whose target is the runtime.
						if (runtime.config.isEnabled(null, MeasurementFlags.TRIGGERS_AVAILABLE_RECEIVER)) {
							MeasurementLogger measurementLogger = runtime.logger;
							MeasurementRuntime.checkInitialized(measurementLogger);
							measurementLogger.verbose.log("App receiver notified triggers are available");
							MeasurementWorker worker = runtime.worker;
							MeasurementRuntime.checkInitialized(worker);
							DelayedTask task = new DelayedTask(27);
							task.target = runtime;
							worker.post(task);
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * Stores mode and target; the boolean is never read.
	 */
	public AppBroadcastReceiver(int mode, Object target, boolean marker) {
		super();
		this.mode = mode;
		this.target = target;
	}

	/**
	 * Stores the same two fields, with the arguments in the other order.
	 */
	public AppBroadcastReceiver(Object target, int mode) {
		super();
		this.mode = mode;
		this.target = target;
	}
}
