package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import advert.ConExpBottomSheet;
import com.prilenor.app.R;
import com.prilenor.app.http.ServerSetting;
import com.prilenor.app.v3.ui.account.DaypassFragment;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;
import com.prilenor.app.v3.ui.account.MyAccountConExpFragment;
import com.prilenor.app.v3.ui.account.MyAccountFragment;
import com.prilenor.app.v3.ui.account.MyFileFragment;
import com.prilenor.app.activity.ShowPdfActivity;
import com.prilenor.app.v3.ui.qrcode.QrCodeFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.CarrierServer;

/** The My Account tab and the screens it opens (jobs 12-17), logged in on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private LandingMainActivity activity;

    @Before
    public void dropSharedViewModelFactory() throws Exception {
        // The lifecycle library keeps one AndroidViewModelFactory, with the Application of the
        // test that made it: a view model of the default factory would get that one.
        Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    /**
     * Starts the app from its launcher and logs in through the dialog a tap on the My Account tab
     * opens; the tab then shows the account.
     */
    private MyAccountFragment logIn(String phone, String password) throws Exception {
        activity = StartTest.launch(standIn.server);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_nav_view);
        long now = SystemClock.uptimeMillis();
        tabs.findViewById(R.id.navigation_myaccount).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        DialogFragment login = LoginSupport.dialog(activity, "dialog_login");
        LoginSupport.submitPassword(login, phone, password);
        assertTrue("login dialog still shows", LoginSupport.runUntil(() -> !login.isAdded()));
        settle();
        return (MyAccountFragment) shown();
    }

    /**
     * Lets the app's requests to the stand-in and the main-thread work they cause finish: runs the
     * main looper's tasks due in the next 200 ms of its clock, a bounded number of them (a dialog
     * that resizes itself on every layout pass would keep idle() going for ever).
     */
    private static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 8; i++) {
            Thread.sleep(40);
            long until = SystemClock.uptimeMillis() + 200;
            for (int t = 0; t < 500 && !looper.getNextScheduledTaskTime().isZero()
                    && looper.getNextScheduledTaskTime().toMillis() <= until; t++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, until - SystemClock.uptimeMillis())));
        }
    }

    private Fragment shown() {
        return StartTest.shown(activity);
    }

    private void back() throws InterruptedException {
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
    }

    /** Presses the positive button of the alert dialog showing and returns its message. */
    private static String confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        settle();
        return message;
    }

    static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        collect(view, into);
        return into;
    }

    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The row of list whose texts include text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private String text(int id) {
        return ((TextView) shown().requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsPlanContractEndAndDayPasses() throws Exception {
        MyAccountFragment account = logIn("91234567", "pass1234");

        List<String> shown = texts(account.requireView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Chan Tai Man", "5G 30GB monthly plan", "Monthly fee", "HK $198",
                "Administrative charge", "HK $18", "Day passes left", "2 days", "taiman@example.com", "E-bill", "No autopay")));
        // "My services": the account's VAS cards.
        assertTrue(texts(account.requireView().findViewById(R.id.recycler_vas)).contains("SafetyNet"));
        // The contract's end date is what its "View" link carries.
        assertEquals("31-10-2027", account.requireView().findViewById(R.id.text_due).getTag());
        assertEquals("A1000001", standIn.server.received("/nwhs/contractSvcFee").get(0).param("account"));
    }

    @Test
    public void contractAndDayPassScreensShowTheirRows() throws Exception {
        MyAccountFragment account = logIn("91234567", "pass1234");

        account.requireView().findViewById(R.id.text_due).performClick();
        settle();
        assertTrue(shown() instanceof MyAccountConExpFragment);
        assertEquals("31-10-2027", text(R.id.text_due));
        back();
        // Two unused day passes of one kind, and one used in Japan on 5 December.
        row(((MyAccountFragment) shown()).requireView().findViewById(R.id.recycler_plan), "Day passes left").performClick();
        settle();
        assertTrue(shown() instanceof DaypassFragment);
        List<String> unused = texts(shown().requireView().findViewById(R.id.recycler_view));
        assertTrue(unused.toString(), unused.containsAll(List.of("Asia day pass", "2", "01-11-2027")));
        List<String> used = texts(shown().requireView().findViewById(R.id.recycler_view_history));
        assertTrue(used.toString(), used.containsAll(List.of("05-12-2026", "Japan")));
    }

    @Test
    public void editedEmailAndBillMethodAreSavedAndAnInvalidEmailRefused() throws Exception {
        MyAccountFragment account = logIn("91234567", "pass1234");
        account.requireView().findViewById(R.id.button_edit).performClick();
        settle();
        assertTrue(shown() instanceof EditPersonalInfoFragment);
        EditText email = shown().requireView().findViewById(R.id.edit_email);
        assertEquals("taiman@example.com", email.getText().toString());
        assertEquals("E-bill", text(R.id.text_bill));

        email.setText("tai man@example.com");
        shown().requireView().findViewById(R.id.btn_confirm_chang).performClick();
        settle();
        assertEquals("Please enter a valid email address.", confirm());
        assertTrue(standIn.server.received("/nwhs/updatePersonalDetails").isEmpty());

        email.setText("chan.taiman@example.com");
        shown().requireView().findViewById(R.id.text_bill).performClick();
        settle();
        Dialog methods = ShadowDialog.getLatestDialog();
        row(methods.findViewById(R.id.recycler_view), "Paper bill").findViewById(R.id.text_content).performClick();
        settle();
        assertEquals("Paper bill", text(R.id.text_bill));
        assertTrue(shown().requireView().findViewById(R.id.btn_confirm_chang).isEnabled());
        shown().requireView().findViewById(R.id.btn_confirm_chang).performClick();
        settle();
        confirm(); // the changes listed for confirmation
        assertEquals("Your account information has been updated.", confirm());
        assertEquals("2", standIn.server.received("/nwhs/updatePersonalDetails").get(0).param("billMethod"));

        // Back on the account screen, and again in the editor, the saved values show.
        assertTrue(shown() instanceof MyAccountFragment);
        assertTrue(texts(shown().requireView()).containsAll(List.of("chan.taiman@example.com", "Paper bill")));
        shown().requireView().findViewById(R.id.button_edit).performClick();
        settle();
        assertEquals("chan.taiman@example.com", ((EditText) shown().requireView().findViewById(R.id.edit_email)).getText().toString());
        assertEquals("Paper bill", text(R.id.text_bill));
    }

    @Test
    public void autopayOpensTheAccountsAutopayPageInTheBrowser() throws Exception {
        MyAccountFragment account = logIn("91234567", "pass1234");

        account.requireView().findViewById(R.id.text_autopay_jump).performClick();
        Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://store.example/secure/showAutoPay?lang=en&autopay=false", browser.getDataString());
    }

    @Test
    public void myFilesListTheAccountsContractsAndADownloadOpensThePdfScreen() throws Exception {
        MyAccountFragment account = logIn("91234567", "pass1234");
        row(account.requireView().findViewById(R.id.recycler_plan), "My files").performClick();
        settle();
        assertTrue(shown() instanceof MyFileFragment);
        RecyclerView files = shown().requireView().findViewById(R.id.recycler_view);
        assertTrue(texts(files).toString(), texts(files).containsAll(List.of("Service contract", "Signed on 2026-11-01")));

        row(files, "Service contract").findViewById(R.id.txt_view).performClick();
        // The system's download manager fetches the file and announces the end of the download.
        DownloadManager downloads = activity.getSystemService(DownloadManager.class);
        long id = PreferenceManager.getDefaultSharedPreferences(activity).getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals("application/pdf", String.valueOf(request.getMimeType()));
        HttpURLConnection pdf = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        assertEquals("C20261101", request.getUri().getQueryParameter("contractId"));
        assertTrue(new String(pdf.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle();

        ShadowDialog.getLatestDialog().findViewById(R.id.btnPdfOpenInApp).performClick();
        Intent show = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("Service contract", show.getStringExtra("param1"));
    }

    @Test
    public void qrTabShowsAQrCodeOfTheAccount() throws Exception {
        logIn("91234567", "pass1234");
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_nav_view);
        long now = SystemClock.uptimeMillis();
        tabs.findViewById(R.id.navigation_qrcode).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        QrCodeFragment qr = (QrCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_container)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof QrCodeFragment).findFirst().get();
        ImageView image = qr.requireView().findViewById(R.id.image_qrcode);
        for (int i = 0; i < 50 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            settle();
        }
        assertEquals("A1000001", ((TextView) qr.requireView().findViewById(R.id.text_title)).getText().toString());
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        assertEquals("A1000001", decoded.getText());
    }

    @Test
    public void anEndedContractOffersACallToCustomerService() throws Exception {
        // The stand-in's data with a contract that ended in January 2020.
        Path data = Files.createTempFile("accounts", ".json");
        Files.writeString(data, Files.readString(Path.of("stubs/server/accounts.json"))
                .replace("\"contract_expiry_date\": \"20271031\"", "\"contract_expiry_date\": \"20200131\""));
        standIn.server.stop();
        standIn.server = CarrierServer.start(0, data);
        System.setProperty(ServerSetting.PROPERTY, standIn.server.baseUrl());
        MyAccountFragment account = logIn("91234567", "pass1234");

        account.requireView().findViewById(R.id.text_due).performClick();
        settle();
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
        assertEquals("chan.taiman@example.com", standIn.server.received("/nwhs/updatePersonalDetails").get(0).param("email"));
        assertEquals("1", standIn.server.received("/nwhs/updatePersonalDetails").get(0).param("billMethod"));
        assertEquals("0", standIn.server.received("/nwhs/setLanguage").get(0).param("language"));
    }
}
