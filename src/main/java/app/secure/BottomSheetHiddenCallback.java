/*
 * Cancels the host sheet once its bottom-sheet behavior reports the hidden state, so swiping the
 * sheet away dismisses it; slide progress is ignored.
 */
package app.secure;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetHiddenCallback extends BottomSheetCallback {
	public BottomSheetHiddenCallback(ActivityHost swipeDialog) {
		this.sheet = swipeDialog;
	}

	@Override
	public final void onSlide(View view) {
	}

	@Override
	public final void onStateChanged(View view, int state) {
		if (state == BottomSheetBehavior.STATE_HIDDEN) {
			this.sheet.cancel();
		}
	}

	public final ActivityHost sheet;
}
