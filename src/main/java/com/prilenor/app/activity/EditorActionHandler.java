/*
 * One editor action listener serves the forget-password popup, the personal info and reset
 * password screens, and a SearchView. actionId, fixed at construction, picks how target is cast
 * and what runs on the keyboard action.
 */
package com.prilenor.app.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import logging.AppLogger;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
   public final int actionId;
   public final Object target;

   public EditorActionHandler(Object target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   // imeAction 6 is IME_ACTION_DONE, 7 is IME_ACTION_PREVIOUS
   @Override
   public final boolean onEditorAction(TextView view, int imeAction, KeyEvent event) {
      // Cases switch on the constructor's actionId, not the IME action. A target of the wrong type
      // for its case fails the cast with ClassCastException.
      switch (this.actionId) {
         case 0: {
            ForgetPasswordPopup popup = (ForgetPasswordPopup) this.target;
            boolean handled;
            // Only the done action is consumed: it hides the keyboard and then sends the code.
            // Other actions return false, so default handling still applies.
            if (imeAction == 6) {
               popup.hideKeyboard();
               popup.sendActivationCode();
               handled = true;
            } else {
               handled = false;
            }
            return handled;
         }
         case 1: {
            PersonalInfoActivity activity = (PersonalInfoActivity) this.target;
            AppLogger.debug("PersonalInfoActivity", "ActioinId: " + imeAction + ", KeyEvent: " + event);
            // The previous action is only logged; like every non-done action, it returns false.
            if (imeAction == 7) {
               AppLogger.warn("PersonalInfoActivity", "IME_ACTION_PREVIOUS");
            }
            boolean handled;
            if (imeAction == 6) {
               activity.hideKeyboard();
               activity.updateContact();
               handled = true;
            } else {
               handled = false;
            }
            return handled;
         }
         case 2: {
            ResetPasswordActivity activity = (ResetPasswordActivity) this.target;
            AppLogger.debug("ResetPasswordActivity", "ActioinId: " + imeAction + ", KeyEvent: " + event);
            if (imeAction == 7) {
               AppLogger.warn("ResetPasswordActivity", "IME_ACTION_PREVIOUS");
            }
            boolean handled;
            if (imeAction == 6) {
               activity.hideKeyboard();
               activity.submitPasswordReset();
               handled = true;
            } else {
               handled = false;
            }
            return handled;
         }
         default:
            // Any action, done or not, resubmits the current query text with submit set to true
            // and is always reported as handled.
            SearchView searchView = (SearchView) this.target;
            searchView.setQuery(searchView.getQuery(), true);
            return true;
      }
   }
}
