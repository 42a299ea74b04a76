/*
 * Shows one dialog that cannot be cancelled, with a message chosen from the static code field, and
 * finishes the activity when the user taps OK. attachBaseContext applies the manager's locale, or
 * "en" when it has none, so the getString calls resolve in that language. onCreate inflates the
 * layout and builds the dialog; onDestroy cancels it and clears error. Because code and error are
 * static, they must be assigned before the activity starts.
 */
package com.obmemex.sdk86easy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.activity.components.AppVariantUtil;
import com.obmemex.sdk86easy.activity.components.LanguageUtil;

public class AlertDialogActivity extends Activity {

	/**
	 * Read once in startAlertDialog; when it is null no dialog is built and the activity stays
	 * open showing only its layout.
	 */
	public static String code;
	/**
	 * Used only by code "555"; onDestroy resets it, but code is left as it was.
	 */
	public static String error;
	private Smartline86EasyManager m86Manager;
	private AlertDialog alertDialog;

	@Override
	public void attachBaseContext(Context base) {
		// attachBaseContext runs before onCreate, so the manager is fetched here to read the
		// locale.
		if (m86Manager == null) {
			m86Manager = Smartline86EasyManager.getInstance();
		}

		String locale = m86Manager.getLocale();
		if (locale == null) locale = "en";

		Context newBase = LanguageUtil.attachBaseContext(base, locale);

		super.attachBaseContext(newBase);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PrintLog.print("AlertDialogActivity onCreate, code = "+code);
		setContentView(R.layout.alertdialog_activity);
		startAlertDialog();
	}

	private void startAlertDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AlertDialogActivity.this);
		String stringError="";
		if (code!=null) {
			switch (code) {
				case "501":
					stringError = getString(R.string.E501);
					break;
				case "502":
					stringError = getString(R.string.E502);
					break;
				case "503":
					stringError = getString(R.string.E503);
					break;
				case "504":
					// Codes 504, 999 and 119 resolve through AppVariantUtil from array resources
					// instead of plain strings.
					stringError = AppVariantUtil.getStringResource(this,R.array.E504);
					break;
				case "505":
					stringError = getString(R.string.E505);
					break;
				case "506":
					stringError = getString(R.string.E506);
					break;
				case "552":
					stringError = getString(R.string.E552);
					break;
				case "553":
					stringError = getString(R.string.E553);
					break;
				case "554":
					stringError = getString(R.string.E554);
					break;
				case "555":
					// With error "timeout" this gives the E555 text followed by "[timeout]"; a
					// null error prints "[null]".
					stringError = getString(R.string.E555)+ "["+error+"]";
					break;
				case "556":
					stringError = getString(R.string.E556);
					break;
				case "998":
					stringError = getString(R.string.E998);
					break;
				case "999":
					stringError = AppVariantUtil.getStringResource(this,R.array.E999);
					break;
				case "0":
					stringError = getString(R.string.E0);
					break;
				case "119":
					stringError = AppVariantUtil.getStringResource(this,R.array.E119);
					break;
				default:
					// An unmatched code such as "700" gives the EUnknown text followed by "
					// [700]".
					stringError = getString(R.string.EUnknown)+ " ["+code+"]";
					break;
			}

			PrintLog.print("AlertdialogActivity: "+stringError);

			// Because setCancelable is false, back presses and outside taps do nothing, so the
			// neutral button is the only path to finish().
			alertDialog = alertDialogBuilder.setMessage(stringError)
					.setCancelable(false)
					.setNeutralButton(getString(R.string.Ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									AlertDialogActivity.this.finish();
								}
							}
					)
					.create();

			alertDialog.show();
			// The button exists only after show(), which is why the layout is adjusted after the
			// dialog is displayed.
			Button positive = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
			// The cast assumes the button sits in a LinearLayout; MATCH_PARENT with centre gravity
			// stretches the single button across the dialog.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)positive.getLayoutParams();
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			positive.setLayoutParams(layoutParams);
		}
	}


	@Override
	public void onDestroy() {
		PrintLog.print("AlertDialogOnDestroy");
		// Cancelling the dialog here keeps it from outliving the activity's window.
		if (alertDialog != null) alertDialog.cancel();
		error = null;
		super.onDestroy();
	}
}
