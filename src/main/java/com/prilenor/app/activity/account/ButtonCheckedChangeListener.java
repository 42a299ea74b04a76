/*
 * Keeps the secondary button of an RNRStep3Activity in step with its two checkboxes: after a
 * checked change, the button gets nw_btn_corner_bg when both boxes are checked and
 * ic_esay_next_btn_bg otherwise. The mode given at construction picks the branch. Modes 0 and 1
 * cast target to RNRStep3Activity and read its binding, and they differ only in which box they
 * test first, so they give the same result. The binding must be set before any change arrives, or
 * the Kotlin lateinit check throws UninitializedPropertyAccessException out of the callback.
 */
package com.prilenor.app.activity.account;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.prilenor.app.R;
import app.binding.CheckableRowBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch in onCheckedChanged; for 0 and 1, target must be an RNRStep3Activity or the
     * cast throws ClassCastException.
     */
    public final int mode;
    /**
     * Typed as KeyEvent.Callback, which activities and views implement, so each mode casts it to
     * the type it needs.
     */
    public final KeyEvent.Callback target;

    public ButtonCheckedChangeListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * For modes 0 and 1 the passed button and isChecked are not used; both boxes are read back
     * from the binding, so the outcome is the same whichever box fired.
     */
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeyEvent.Callback callback = this.target;
        switch (this.mode) {
            case 0:
                RNRStep3Activity activity = (RNRStep3Activity) callback;
                CheckableRowBinding binding = activity.binding;
                // Each read of activity.binding is checked afresh; a null value throws inside
                // throwUninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Example: first checked and second unchecked falls through to the fallback and
                // sets ic_esay_next_btn_bg; both checked sets nw_btn_corner_bg and breaks before
                // the fallback.
                if (binding.firstCheckBox.isChecked()) {
                    CheckableRowBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (binding2.secondCheckBox.isChecked()) {
                        CheckableRowBinding binding3 = activity.binding;
                        if (binding3 != null) {
                            binding3.secondaryButton.setBackgroundResource(R.drawable.nw_btn_corner_bg);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
                // Reached whenever either box is unchecked.
                CheckableRowBinding binding4 = activity.binding;
                if (binding4 != null) {
                    binding4.secondaryButton.setBackgroundResource(R.drawable.ic_esay_next_btn_bg);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                RNRStep3Activity activity2 = (RNRStep3Activity) callback;
                CheckableRowBinding binding5 = activity2.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Same test as mode 0, with the boxes read in the other order.
                if (binding5.secondCheckBox.isChecked()) {
                    CheckableRowBinding binding6 = activity2.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (binding6.firstCheckBox.isChecked()) {
                        CheckableRowBinding binding7 = activity2.binding;
                        if (binding7 != null) {
                            binding7.secondaryButton.setBackgroundResource(R.drawable.nw_btn_corner_bg);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
                CheckableRowBinding binding8 = activity2.binding;
                if (binding8 != null) {
                    binding8.secondaryButton.setBackgroundResource(R.drawable.ic_esay_next_btn_bg);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                // callback must be a Chip here (Material's own use; nothing in the app makes this
                // kind). Material keeps the Chip's listener private, so none is reached and the
                // change is dropped, as with a null listener.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    break;
                }
                break;
        }
    }
}
