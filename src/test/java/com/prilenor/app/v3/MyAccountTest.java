package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prilenor.app.R;
import com.prilenor.app.activity.ShowPdfActivity;
import com.prilenor.app.v3.ui.account.DaypassFragment;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;
import com.prilenor.app.v3.ui.account.MyAccountConExpFragment;
import com.prilenor.app.v3.ui.account.MyAccountFragment;
import com.prilenor.app.v3.ui.account.MyFileFragment;
import com.prilenor.app.v3.ui.qrcode.QrCodeFragment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The My Account tab and the screens it opens (jobs 12-17), logged in on the stand-in, for each
 * test account: what each screen shows comes from that account's data.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MyAccountTest extends AccountScreenTest {
    /** A test account of the stand-in and what its screens show. */
    public static final class Account {
        /**
         * Each field holds a value a screen is expected to show or a request is expected to carry;
         * otherMethod and otherKey are the bill method switched to and the billMethod parameter it
         * must send.
         */
        final String phone, password, id, name, plan, fee, days, email, method, otherMethod, otherKey, autopay, vas,
                contractEnd, pass, passCount, passExpiry, used, file, signed, contractId;

        /**
         * The values are positional: v[0] to v[20] map in declaration order, and fewer than 21
         * arguments throws ArrayIndexOutOfBoundsException.
         */
        Account(String... v) {
            phone = v[0]; password = v[1]; id = v[2]; name = v[3]; plan = v[4]; fee = v[5]; days = v[6]; email = v[7];
            method = v[8]; otherMethod = v[9]; otherKey = v[10]; autopay = v[11]; vas = v[12]; contractEnd = v[13];
            pass = v[14]; passCount = v[15]; passExpiry = v[16]; used = v[17]; file = v[18]; signed = v[19]; contractId = v[20];
        }

        /**
         * The runner names each run with {0}, this string, so a failing run shows the account's
         * phone.
         */
        @Override
        public String toString() {
            return phone;
        }
    }

    /**
     * Two accounts chosen to differ in every field, including the bill method and autopay flag, so
     * a value hard-wired for one account fails for the other.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> accounts() {
        return List.of(
                new Object[] {new Account("91234567", "pass1234", "A1000001", "Chan Tai Man", "5G 30GB monthly plan", "HK $198", "2 days",
                        "taiman@mail.example.com", "E-bill", "Paper bill", "2", "false", "SafetyNet", "31-10-2027",
                        "Asia day pass", "2", "01-11-2027", "Japan", "SafetyNet subscription", "Signed on 2026-03-01", "EC1002")},
                new Object[] {new Account("98765432", "word5678", "A1000002", "Lee Siu Ming", "4G 10GB monthly plan", "HK $98", "1 day",
                        "siuming@example.com", "Paper bill", "E-bill", "1", "true", "Call filtering service", "31-03-2028",
                        "World day pass", "1", "20-10-2027", "No record", "Handset instalment", "Signed on 2026-10-20", "C20261020")});
    }

    private final Account a;

    public MyAccountTest(Account account) {
        this.a = account;
    }

    @Test
    public void overviewShowsPlanContractEndAndDayPasses() throws Exception {
        MyAccountFragment account = logIn(a.phone, a.password);

        List<String> shown = texts(account.requireView());
        assertTrue(shown.toString(), shown.containsAll(List.of(a.name, a.plan, "Monthly fee", a.fee, "Day passes left", a.days, a.email, a.method)));
        // "My services": the account's VAS cards.
        assertTrue(texts(account.requireView().findViewById(R.id.recycler_vas)).contains(a.vas));
        // The contract's end date is what its "View" link carries.
        assertEquals(a.contractEnd, account.requireView().findViewById(R.id.text_due).getTag());
        // The fee request must have been sent for this account's id, which shows the overview was
        // loaded for the right account rather than from leftover state.
        assertEquals(a.id, standIn.server.received("/nwhs/contractSvcFee").get(0).param("account"));
    }

    @Test
    public void contractAndDayPassScreensShowTheirRows() throws Exception {
        MyAccountFragment account = logIn(a.phone, a.password);

        account.requireView().findViewById(R.id.text_due).performClick();
        settle();
        assertTrue(shown() instanceof MyAccountConExpFragment);
        assertEquals(a.contractEnd, text(R.id.text_due));
        // back() returns to the account screen, and the tests after it cast shown() to
        // MyAccountFragment.
        back();
        // The unused day passes by kind, with their count and end date; the used ones below.
        row(((MyAccountFragment) shown()).requireView().findViewById(R.id.recycler_plan), "Day passes left").performClick();
        settle();
        assertTrue(shown() instanceof DaypassFragment);
        List<String> unused = texts(shown().requireView().findViewById(R.id.recycler_view));
        assertTrue(unused.toString(), unused.containsAll(List.of(a.pass, a.passCount, a.passExpiry)));
        assertTrue(texts(shown().requireView().findViewById(R.id.recycler_view_history)).contains(a.used));
    }

    @Test
    public void editedEmailAndBillMethodAreSavedAndAnInvalidEmailRefused() throws Exception {
        MyAccountFragment account = logIn(a.phone, a.password);
        account.requireView().findViewById(R.id.button_edit).performClick();
        settle();
        assertTrue(shown() instanceof EditPersonalInfoFragment);
        EditText email = shown().requireView().findViewById(R.id.edit_email);
        assertEquals(a.email, email.getText().toString());
        assertEquals(a.method, text(R.id.text_bill));

        email.setText("new mail@example.com");
        shown().requireView().findViewById(R.id.btn_confirm_chang).performClick();
        settle();
        // A space in the address is rejected before anything is sent, which the empty request list
        // checks.
        assertEquals("Please enter a valid email address.", confirm());
        assertTrue(standIn.server.received("/nwhs/updatePersonalDetails").isEmpty());

        email.setText("new.mail@example.com");
        shown().requireView().findViewById(R.id.text_bill).performClick();
        settle();
        // The bill method picker is a dialog; the row whose text is otherMethod is chosen by
        // tapping its text_content view.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), a.otherMethod).findViewById(R.id.text_content).performClick();
        settle();
        assertTrue(shown().requireView().findViewById(R.id.btn_confirm_chang).isEnabled());
        shown().requireView().findViewById(R.id.btn_confirm_chang).performClick();
        settle();
        confirm(); // the changes listed for confirmation
        assertEquals("Your account information has been updated.", confirm());
        // Only the first request is read, so the refused attempt above must not have produced one.
        assertEquals(a.otherKey, standIn.server.received("/nwhs/updatePersonalDetails").get(0).param("billMethod"));

        // Back on the account screen, and again in the editor, the saved values show.
        assertTrue(shown() instanceof MyAccountFragment);
        // The account screen must show the new values at once, and reopening the editor must show
        // them again, so both screens are checked after the save.
        assertTrue(texts(shown().requireView()).containsAll(List.of("new.mail@example.com", a.otherMethod)));
        shown().requireView().findViewById(R.id.button_edit).performClick();
        settle();
        assertEquals("new.mail@example.com", ((EditText) shown().requireView().findViewById(R.id.edit_email)).getText().toString());
        assertEquals(a.otherMethod, text(R.id.text_bill));
    }

    @Test
    public void autopayOpensTheAccountsAutopayPageInTheBrowser() throws Exception {
        MyAccountFragment account = logIn(a.phone, a.password);

        account.requireView().findViewById(R.id.text_autopay_jump).performClick();
        Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://store.example/secure/showAutoPay?lang=en&autopay=" + a.autopay, browser.getDataString());
    }

    @Test
    public void myFilesListTheAccountsContractsAndADownloadOpensThePdfScreen() throws Exception {
        MyAccountFragment account = logIn(a.phone, a.password);
        row(account.requireView().findViewById(R.id.recycler_plan), "My files").performClick();
        settle();
        assertTrue(shown() instanceof MyFileFragment);
        RecyclerView files = shown().requireView().findViewById(R.id.recycler_view);
        assertTrue(texts(files).toString(), texts(files).containsAll(List.of(a.file, a.signed)));

        row(files, a.file).findViewById(R.id.txt_view).performClick();
        // The system's download manager fetches the file and announces the end of the download.
        long id = PreferenceManager.getDefaultSharedPreferences(activity).getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(id));
        assertEquals(a.contractId, request.getUri().getQueryParameter("contractId"));
        byte[] pdf = new URL(request.getUri().toString()).openStream().readAllBytes();
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        // The shadow manager completes nothing by itself: the status is set to successful and the
        // completion broadcast is sent by hand, with the same id, so that the app's receiver moves
        // on to its open dialog.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle();

        ShadowDialog.getLatestDialog().findViewById(R.id.btnPdfOpenInApp).performClick();
        Intent show = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), show.getComponent().getClassName());
        // The PDF screen gets the file's title in param1, which ties the opened file to the row
        // tapped.
        assertEquals(a.file, show.getStringExtra("param1"));
    }

    @Test
    public void qrTabShowsAQrCodeOfTheAccount() throws Exception {
        logIn(a.phone, a.password);
        tap(R.id.navigation_qrcode);
        settle();
        // The QR fragment sits in the nav host's child fragment manager, and get() throws if none
        // of those fragments is a QrCodeFragment.
        QrCodeFragment qr = (QrCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_container)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof QrCodeFragment).findFirst().get();
        ImageView image = qr.requireView().findViewById(R.id.image_qrcode);
        // The image becomes a BitmapDrawable only once the code has been drawn, so the test
        // settles up to 50 times; a later cast fails if it never does.
        for (int i = 0; i < 50 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            settle();
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The ARGB pixels are copied into an array for ZXing's RGBLuminanceSource. HybridBinarizer
        // turns them into black and white, and QRCodeReader throws if it finds no readable code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(a.id, decoded);
        assertTrue(texts(qr.requireView()).contains(a.id));
    }
}
