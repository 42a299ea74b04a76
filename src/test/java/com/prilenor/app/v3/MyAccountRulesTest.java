package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import advert.ConExpBottomSheet;
import com.prilenor.app.R;
import com.prilenor.app.v3.ui.account.MyAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Branches the account screens rest on: an ended contract, two kinds of change saved at once. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountRulesTest extends AccountScreenTest {
    @Test
    public void anEndedContractOffersACallToCustomerService() throws Exception {
        // The account's later expiry date and one already past are handed to serveDataWith before
        // logIn, so that the screens below are built for an ended contract.
        serveDataWith("\"contract_expiry_date\": \"20271031\"", "\"contract_expiry_date\": \"20200131\"");
        MyAccountFragment account = logIn("91234567", "pass1234");

        account.requireView().findViewById(R.id.text_due).performClick();
        settle();
        // With an ended contract the due date opens no new screen: the account fragment stays
        // shown, and the sheet is looked up on the activity's own fragment manager.
        assertTrue(shown() instanceof MyAccountFragment);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("dialog_conExp_bottom_sheet");
        assertTrue(sheet instanceof ConExpBottomSheet);
        sheet.requireView().findViewById(R.id.btn_contact).performClick();
        assertEquals("tel:+85220000000", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEmailAndTheBillLanguageAreSavedTogether() throws Exception {
        MyAccountFragment account = logIn("91234567", "pass1234");
        account.requireView().findViewById(R.id.button_edit).performClick();
        settle();
        ((EditText) shown().requireView().findViewById(R.id.edit_email)).setText("chan.taiman@example.com");
        shown().requireView().findViewById(R.id.txt_language).performClick();
        settle();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "Chinese").findViewById(R.id.text_content).performClick();
        settle();
        shown().requireView().findViewById(R.id.btn_confirm_chang).performClick();
        settle();
        confirm(); // the changes listed for confirmation

        // Both are sent at once, and each answer is acknowledged.
        assertEquals("Your account information has been updated.", confirm());
        // Every endpoint is read at index 0, so each must have been called at least once. The
        // email and bill method arrive in one updatePersonalDetails request, and the language
        // arrives in its own setLanguage request.
        assertEquals("chan.taiman@example.com", standIn.server.received("/nwhs/updatePersonalDetails").get(0).param("email"));
        assertEquals("1", standIn.server.received("/nwhs/updatePersonalDetails").get(0).param("billMethod"));
        assertEquals("0", standIn.server.received("/nwhs/setLanguage").get(0).param("language"));
    }
}
