/*
 * Drives the logged-in bill, VAS, card expiry and card change, file, QR code, web link, home ad
 * and VAS result screens under Robolectric. Each test opens a screen with OldScreens.start, acts
 * on its views, and checks what it shows and, where a request is made, what the CarrierServer
 * recorded. setUp logs in before every test and tearDown calls leave after it, so each test begins
 * with a customer already held by the app. Screens opened by a tap are followed with next, which
 * reads the intent the previous activity started. Loads that finish asynchronously are awaited
 * with LoginSupport.runUntil before any assertion reads them.
 */
package com.prilenor.app.activity;

import static com.prilenor.app.activity.OldScreens.dialog;
import static com.prilenor.app.activity.OldScreens.forward;
import static com.prilenor.app.activity.OldScreens.message;
import static com.prilenor.app.activity.OldScreens.next;
import static com.prilenor.app.activity.OldScreens.qrText;
import static com.prilenor.app.activity.OldScreens.rows;
import static com.prilenor.app.activity.OldScreens.start;
import static com.prilenor.app.activity.OldScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.CustomerCreditCardChangeInfoActivity;
import com.prilenor.app.activity.account.CustomerCreditCardExpiryDateActivity;
import com.prilenor.app.activity.account.MyAccountActivity;
import com.prilenor.app.activity.account.MyFileActivity;
import com.prilenor.app.activity.account.VASSubscribeActivity;
import com.prilenor.app.activity.account.VASSubscribeResultActivity;
import com.prilenor.app.activity.bill.MyBillsActivity;
import com.prilenor.app.activity.bill.MyBillsCallDetailsActivity;
import com.prilenor.app.activity.bill.MyBillsDetailsActivity;
import com.prilenor.app.activity.webview.WBVLinkActivity;
import com.prilenor.app.dto.VAS;
import com.prilenor.app.dto.VasItem;
import com.prilenor.app.v3.LoginSupport;
import com.prilenor.app.v3.StandIn;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.CarrierServer;

/** The 3.6.3 bill, VAS, card, file, QR code, web and ad screens against the stand-in, logged in. */
@RunWith(RobolectricTestRunner.class)
public class OldServiceScreensTest {
    /**
     * JUnit applies the rule around each test; setUp hands its server to OldScreens, and the
     * request assertions read what that server recorded.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    private OldScreens app;

    @Before
    public void setUp() {
        app = new OldScreens(standIn.server);
        // Every test therefore starts logged in; the web link login test calls logout itself to
        // undo this.
        app.logIn();
    }

    @After
    public void tearDown() {
        // As an @After method this runs even when a test fails, so whatever leave releases does
        // not carry into the next test.
        app.leave();
    }

    @Test
    public void billsListTheirDetailsAndCalls() {
        MyBillsActivity bills = start(MyBillsActivity.class, forward());
        ListView list = bills.findViewById(R.id.nw_bills_listview);
        // The adapter fills only after the summary request returns, so reading it before three
        // rows exist would compare an empty list.
        assertTrue(LoginSupport.runUntil(() -> list.getAdapter().getCount() == 3));
        // Exact match: the row order and the space before each newline both have to agree with
        // what rows renders.
        assertEquals("2026-12-01 $198.00 \n2026-11-01 $176.00 \n2026-10-01 $168.00 \n", rows(list.getAdapter()));

        // Position 0 is the first row of the list above; the details screen is then taken from the
        // intent this click starts.
        bills.onItemClick(list, null, 0, 0);
        MyBillsDetailsActivity details = next(bills, MyBillsDetailsActivity.class);
        assertTrue(LoginSupport.runUntil(() -> text(details.linearListView, "IDD calls") != null));
        assertNotNull(text(details.linearListView, "$168.00"));
        ((android.view.View) text(details.linearListView, "IDD calls").getParent()).performClick();

        MyBillsCallDetailsActivity calls = next(details, MyBillsCallDetailsActivity.class);
        assertTrue(LoginSupport.runUntil(() -> rows(calls.detailAdapter).contains("05-11-2026")));
        assertTrue(rows(calls.detailAdapter).contains("442071234567"));
        // Opening the details sends one getDetails request, whose billStartDate is the statement
        // start in compact year, month, day digits.
        assertEquals("20261101", app.server.received("/nwhs/getDetails").get(0).param("billStartDate"));
        // The QR image (shrunk by Glide, which the host's legacy canvas crops) comes for the account.
        assertTrue(LoginSupport.runUntil(() -> ((ImageView) details.findViewById(R.id.qr_code_image)).getDrawable() instanceof BitmapDrawable));
        // The QR request names the logged-in account, the same one the QR code test expects on its
        // member number.
        assertEquals("A1000001", app.server.received("/nwhs/qrcode").get(0).param("account"));
    }

    @Test
    public void billsAskForTheLoginAgainOnceTheSessionHasEnded() throws Exception {
        // The server ends the session (as a logout elsewhere does); the app still holds the customer.
        com.prilenor.app.http.json.dto.User user = com.prilenor.app.NWApplication.instance.getCustomer();
        // Posts to the logout endpoint with a plain HttpURLConnection, outside the app, so the
        // server drops the session while NWApplication still holds the customer and its sid.
        java.net.HttpURLConnection logout = (java.net.HttpURLConnection) new java.net.URL(app.server.baseUrl() + "/nwhs/logout").openConnection();
        logout.setDoOutput(true);
        logout.getOutputStream().write(("phone=" + user.getPhone() + "&sid=" + user.getSid()).getBytes());
        // A 200 shows the server took the logout before the bills screen sends anything with the
        // old sid.
        assertEquals(200, logout.getResponseCode());

        MyBillsActivity bills = start(MyBillsActivity.class, forward());
        // Only after the summary request has gone out is the screen expected to clear sessionValid
        // and start the login.
        assertTrue(app.received("/nwhs/getStatementSummary", 1));
        assertTrue(LoginSupport.runUntil(() -> !bills.sessionValid));
        Intent login = shadowOf(bills).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        // These extras tell the login screen to return to the bills after a re-login instead of
        // going home.
        assertEquals("MyBills", login.getStringExtra("Intent_To_Type_Forward"));
        assertTrue(login.getBooleanExtra("Intent_To_ReLogin_Forward", false));
    }

    @Test
    public void vasSubscriptionIsSentAndItsResultShown() {
        // The VasItem carries the service enum, its logo, its name string and the value 18; the
        // same name string is later formatted into the success message.
        Intent vas = forward().putExtra("VAS", new VasItem(VAS.SafetyNet, R.drawable.ic_safetynet_logo_only, R.string.safetynet_name, 18));
        VASSubscribeActivity subscribe = start(VASSubscribeActivity.class, vas);
        ((CheckBox) subscribe.findViewById(R.id.policy_checkbox)).setChecked(true);
        subscribe.findViewById(R.id.btn_confirm).performClick();

        // Confirming with the policy box checked sends one buildVasService request, whose
        // vasService is the enum's name.
        assertTrue(app.received("/nwhs/buildVasService", 1));
        assertEquals("SafetyNet", app.server.received("/nwhs/buildVasService").get(0).param("vasService"));
        assertEquals(subscribe.getString(R.string.nw_service_success, subscribe.getString(R.string.safetynet_name)), message(dialog()));
        // The result screen is started only after the success dialog's positive button, and not at
        // once, so the next line waits for it.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(LoginSupport.runUntil(() -> shadowOf(subscribe).peekNextStartedActivity() != null));
        VASSubscribeResultActivity result = next(subscribe, VASSubscribeResultActivity.class);
        assertEquals(result.getString(R.string.vas_services_registration_success_safetynet),
                ((TextView) result.findViewById(R.id.txt_result_value)).getText().toString());
    }

    @Test
    public void cardExpiryScreenSendsTheChosenDate() {
        CustomerCreditCardExpiryDateActivity card = start(CustomerCreditCardExpiryDateActivity.class, forward());
        // The masked card number shows the card details have loaded; choosing a date before then
        // could be overwritten by the load.
        assertTrue(LoginSupport.runUntil(() -> card.cardInfoView.getText().toString().contains("4111********1111")));
        ((Spinner) card.findViewById(R.id.spinnerYear)).setSelection(1);
        ((Spinner) card.findViewById(R.id.spinnerMon)).setSelection(5);
        card.findViewById(R.id.btnSubmit).performClick();
        // Submit first raises a confirmation dialog; its positive button sends the request, and
        // the later dialog() is the success message.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(app.received("/nwhs/setCardExpiry", 1));
        // Year position 1 means next year and month position 5 means the sixth month, so with the
        // clock's year Y the expected value is Y+1 followed by "06".
        String expiry = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "06";
        assertEquals(expiry, app.server.received("/nwhs/setCardExpiry").get(0).param("cardExpiry"));
        assertEquals(card.getString(R.string.info_expiry_date_update_success), message(dialog()));
    }

    @Test
    public void cardExpiryScreenRefusesADateTooSoonAndTakesADeepLinkToTheLogin() {
        CustomerCreditCardExpiryDateActivity card = start(CustomerCreditCardExpiryDateActivity.class, forward());
        ((Spinner) card.findViewById(R.id.spinnerYear)).setSelection(0);
        ((Spinner) card.findViewById(R.id.spinnerMon)).setSelection(Calendar.getInstance().get(Calendar.MONTH));
        card.findViewById(R.id.btnSubmit).performClick();
        assertEquals(card.getString(R.string.nw_creditcard_expiry_date_update_requried), message(dialog()));
        // The refusal stops before any request, so the server has recorded no setCardExpiry call.
        assertTrue(app.server.received("/nwhs/setCardExpiry").isEmpty());

        // A VIEW intent with a link and without the forward() extras makes the screen send the
        // link's p parameter on to the login screen as INTENT_CONTENT_DATA.
        CustomerCreditCardExpiryDateActivity linked = start(CustomerCreditCardExpiryDateActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.carrier.example/card/expiry?p=9F3A77")));
        Intent login = shadowOf(linked).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("9F3A77", login.getStringExtra("INTENT_CONTENT_DATA"));
    }

    @Test
    public void cardChangeSendsTheGalleryPhoto() throws Exception {
        // The nav title extra becomes the formType of the upload, as checked below.
        CustomerCreditCardChangeInfoActivity card = start(CustomerCreditCardChangeInfoActivity.class, forward().putExtra("Intent_Param_Nav_Title", "New card"));
        File photo = new File(card.getCacheDir(), "card.png");
        // A 40 by 30 PNG in the cache dir plays the photo the gallery returns.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        card.findViewById(R.id.btnCamera).performClick();
        // Item 1 of the chooser dialog is the gallery entry; choosing it starts a pick for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
        // Answers that pick with the PNG's file uri, as the gallery would.
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        card.findViewById(R.id.btnSubmit).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(app.received("/nwhs/uploadCreditCardForm", 1));
        CarrierServer.Request sent = app.server.received("/nwhs/uploadCreditCardForm").get(0);
        assertEquals("New card", sent.param("formType"));
        // photo1 has to decode to the file's exact bytes, so the picked image is sent in Base64
        // without being re-encoded.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.getDecoder().decode(sent.param("photo1")));
        assertEquals(card.getString(R.string.nw_upload_success), message(dialog()));
    }

    @Test
    public void myFilesListTheAccountsFilesAndDownloadOne() throws Exception {
        MyFileActivity files = start(MyFileActivity.class, forward());
        // The server lists two files for this account; the check waits for both before the rows
        // are read.
        assertTrue(LoginSupport.runUntil(() -> files.items.size() == 2));
        String shown = rows(files.adapter);
        assertTrue(shown, shown.contains("2026-01-15 Service agreement 5G 30GB Central shop PDF"));
        assertTrue(shown.contains("2026-03-01 SafetyNet subscription Online PDF"));

        // Builds the first row's view from the adapter and clicks its PDF label, which queues a
        // download.
        text(files.adapter.getView(0, null, null), "PDF").performClick();
        // The screen keeps the DownloadManager id in the default shared preferences; the default
        // -1 would find no request below.
        long id = PreferenceManager.getDefaultSharedPreferences(files).getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Uri pdf = shadowOf(shadowOf(files.getSystemService(DownloadManager.class)).getRequest(id)).getUri();
        // Fetches the queued uri and checks the PDF header; ISO-8859-1 maps each byte to one char,
        // so the first bytes compare unchanged.
        assertTrue(new String(new URL(pdf.toString()).openStream().readAllBytes(), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    public void qrCodeScreenShowsTheAccountsMemberCode() throws Exception {
        MyQrCodeActivity qr = start(MyQrCodeActivity.class, forward());
        // The member number is the account number plus "-1"; qrText reads the code back from the
        // image view, so the code and the label must carry the same text.
        assertTrue(LoginSupport.runUntil(() -> qr.memberNumberView.getText().toString().contains("A1000001-1")));
        assertEquals("A1000001-1", qrText(qr.findViewById(R.id.qrcode_img)));
    }

    @Test
    public void webLinkScreenAsksForTheLoginBeforeAPageThatNeedsIt() {
        // With no customer held, the checklogin_required flag in the URL makes the screen ask for
        // a login, and the title query value fills the dialog text.
        NWApplication.instance.logout();
        WBVLinkActivity web = start(WBVLinkActivity.class, forward()
                .putExtra("NW_WEBVIEW_URLTOSTRING", "https://m.carrier.example/app/webview/offer/?enable=checklogin_required&title=Offers"));
        assertEquals(web.getString(R.string.nw_myworld_login_tips, "Offers"), message(dialog()));
        // While that dialog is up the WebView has loaded nothing.
        assertNull(shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void webLinkScreenLoadsTheUrlOfItsIntent() {
        String url = "https://m.carrier.example/app/webview/customer/";
        WBVLinkActivity web = start(WBVLinkActivity.class, forward().putExtra("NW_WEBVIEW_URLTOSTRING", url)
                .putExtra("Intent_Param_Nav_Title", "Customer service"));
        // A URL without the login flag is loaded as given, and the nav title extra becomes the
        // screen's title.
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("Customer service", ((TextView) web.findViewById(R.id.txt_navigation_title)).getText().toString());
    }

    @Test
    public void homeOpensTheLandingAdOnce() {
        // Home is started with an empty intent rather than forward().
        HomeActivity home = start(HomeActivity.class, new Intent());
        // Waits until the landing path has been requested twice before looking for the ad screen.
        assertTrue(app.received("/app/landing/", 2));
        assertTrue(LoginSupport.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        AdvertisementActivity ad = next(home, AdvertisementActivity.class);
        assertEquals("https://m.carrier.example/app/ad/5g-plans.html", shadowOf(ad.webView).getLastLoadedUrl());
        // NWApplication's flag records that the landing ad has been shown.
        assertTrue(com.prilenor.app.NWApplication.instance.adDisplayed);
    }

    @Test
    public void vasResultGoesBackToTheAccountMenu() {
        // With INTENT_GOBACK_MENU set, the back arrow opens MyAccountActivity and finishes this
        // screen, both checked below.
        VASSubscribeResultActivity result = start(VASSubscribeResultActivity.class, forward().putExtra("INTENT_GOBACK_MENU", true)
                .putExtra("INTENT_CONTENT_DATA_1", "SafetyNet").putExtra("INTENT_CONTENT_DATA_2", "Subscribed"));
        result.findViewById(R.id.btn_back_left_arrow).performClick();
        assertEquals(MyAccountActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
