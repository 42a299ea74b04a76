/*
 * Drives the eSIM screens under Robolectric against a CarrierServer started from an edited copy of
 * the accounts file, reaching them through a real login on the home screen. Each test first calls
 * startServer, which swaps the StandIn rule's server for the new one and points
 * ServerSetting.PROPERTY at it; logIn and openList then bring up the list activity. The next
 * helper turns the intent an activity started last into a created and resumed controller. The
 * answered helper waits until the server has received enough requests and the screen shows their
 * result, then idles the main looper. The QR helpers write a PNG with ZXing for the scanner, which
 * finds it through the app.scanner.image property, and read a shown bitmap back.
 */
package com.prilenor.app.activity.esim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CacheSettings;
import app.callbacks.HomeCallback;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.http.ServerSetting;
import com.prilenor.app.http.json.dto.EnquiryDetails;
import com.prilenor.app.v3.LandingMainActivity;
import com.prilenor.app.v3.LoginSupport;
import com.prilenor.app.v3.StandIn;
import com.prilenor.app.v3.StartTest;
import com.prilenor.app.v3.ui.home.HomeFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CarrierServer;

/**
 * The eSIM screens, logged in as the eSIM account of the stand-in's data: the list from the eSIM
 * card and from the activation link, an eSIM's details with its activation code shared, and an
 * eSIM added from a scanned QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class EsimTest {
    /**
     * Credentials of the account whose eSIMs every test reads; startServer turns off forced
     * password changes, so logIn with these reaches the home screen instead of a change-password
     * step.
     */
    private static final String PHONE = "98765432", PASSWORD = "word5678";

    /**
     * startServer stops this rule's server and stores the new one back into its server field, so
     * the rule and this class refer to the same CarrierServer.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Assigned only in startServer, and read by logIn, openList and answered, so each test calls
     * startServer before any of them.
     */
    private CarrierServer server;

    /**
     * The stand-in started again on its data with the eSIM account's forced password change off (a
     * password login would stop at the change), and from replaced by to.
     */
    private void startServer(String from, String to) throws Exception {
        // The rule's server is stopped before the new one starts on the edited copy.
        standIn.server.stop();
        Path file = Files.createTempFile("accounts", ".json");
        // Both edits are plain String.replace calls on the whole file text, so every occurrence
        // changes. For example, the add test turns each "esims": key into "noEsims":, which gives
        // the account an empty list.
        Files.writeString(file, Files.readString(Path.of("stubs/server/accounts.json"))
                .replace("\"forcePasswordChange\": true", "\"forcePasswordChange\": false").replace(from, to));
        server = standIn.server = CarrierServer.start(0, file);
        // The app's HTTP layer finds this server through ServerSetting.PROPERTY, the same property
        // HttpLayerTest sets.
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
    }

    @After
    public void noScannerImage() {
        // Only the scanning tests set this property; clearing it after every test keeps a later
        // scanner from reading an earlier test's QR file.
        System.clearProperty("app.scanner.image");
    }

    private static void until(BooleanSupplier done) {
        // Turns a false result from LoginSupport.runUntil into a failed assertion, so every wait
        // in this class either succeeds or fails the test.
        assertTrue(LoginSupport.runUntil(done));
    }

    /** Starts the app and logs in with the home screen's login dialog. */
    private HomeFragment logIn() throws Exception {
        // launch is a non-public method of StartTest, so it is reached by reflection, and
        // setAccessible lets invoke call it; the null receiver makes it a static call.
        Method launch = StartTest.class.getDeclaredMethod("launch", CarrierServer.class);
        launch.setAccessible(true);
        LandingMainActivity activity = (LandingMainActivity) launch.invoke(null, server);
        // The login must report success. The idle afterwards runs whatever the login posted to the
        // main looper, so the home fragment is in place before it is looked up.
        assertTrue(LoginSupport.logIn(activity, PHONE, PASSWORD));
        shadowOf(Looper.getMainLooper()).idle();
        // The home screen is the primary navigation fragment of the child fragment manager under
        // R.id.nav_host_container; the cast fails if another destination is showing.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The activity that from started last, created and resumed. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // activity can be taken only once. The class-name check fails early if a click opened
        // something else, and setup takes the new activity through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the answer to path until the screen shows what shown reads, then lets it settle. */
    private void answered(String path, int count, BooleanSupplier shown) {
        // Both parts must hold: a request count alone can pass before the answer reaches the
        // views, and a screen check alone could pass on an earlier request's data. The count is
        // cumulative, so a second load of the list waits for 2.
        until(() -> server.received(path).size() >= count && shown.getAsBoolean());
        // An extra second of looper time lets delayed posts triggered by the answer run before the
        // test reads views or started intents.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Logged in, the eSIM card's click (the callback of the home screen's VAS cards) opens the list. */
    private ActivityController<MyAccountESIMActivity> openList() throws Exception {
        HomeFragment home = logIn();
        // The callback is invoked directly with OPTIONAL_CARD, so the card view never has to be
        // laid out or found.
        new HomeCallback(home, 1).invoke(CacheSettings.OPTIONAL_CARD);
        ActivityController<MyAccountESIMActivity> list = next(home.requireActivity(), MyAccountESIMActivity.class);
        RecyclerView grid = list.get().findViewById(R.id.recycler_view);
        // The list counts as ready when the adapter has plans and the RecyclerView has one child
        // per plan. This way, getChildAt in the tests finds a bound tile for every plan.
        answered("/api/enquiry", 1, () -> !list.get().adapter.plans.isEmpty() && grid.getChildCount() == list.get().adapter.plans.size());
        return list;
    }

    /** The nicknames of the tiles in the eSIM list. */
    private static List<String> tiles(MyAccountESIMActivity list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, not its views, so it works without layout; the add tile shows
        // up as an empty nickname, as the add test's List.of("") assertion shows.
        for (EnquiryDetails e : list.adapter.plans) {
            names.add(e.getNickname());
        }
        return names;
    }

    /** A PNG of a QR code holding text, for the scanner stand-in. */
    private static String qrImage(String text) throws Exception {
        // ZXing encodes the text into a 300 by 300 matrix. Each set cell is painted black (0) and
        // each clear cell white (0xFFFFFF), one pixel per cell, so the PNG reads back as the same
        // text.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The path of this temp file is the value the tests put in app.scanner.image.
        File file = File.createTempFile("esim-qr", ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** The text of the QR code that bitmap shows. */
    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the bitmap's pixels row by row, with the width as the stride, into one int array,
        // which is the layout RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE lets the reader assume an upright code alone in the image. When no code is
        // found, decode throws and the test fails.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void listFromTheCardAndTheLinkAndDetailsShareTheActivationCode() throws Exception {
        startServer("", "");
        MyAccountESIMActivity list = openList().get();
        // The first /api/enquiry request must carry the session id that the login stored on the
        // customer.
        assertEquals(NWApplication.instance.getCustomer().getSid(), server.received("/api/enquiry").get(0).param("sid"));
        // the Apple Watch plan stays out of the list
        assertEquals(List.of("Watch1", "Kids"), tiles(list));
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // Tile 0 is Watch1's view, so the click below opens Watch1's details.
        assertEquals("Watch1", ((TextView) grid.getChildAt(0).findViewById(R.id.watch_name_txt)).getText().toString());

        // Details of Watch1: its activation code as a QR image, shared
        grid.getChildAt(0).performClick();
        MyAccountSIMDetailsActivity details = next(list, MyAccountSIMDetailsActivity.class).get();
        // Waits for one activation-code request and for the details screen to hold a QR bitmap.
        answered("/api/getEsimActCode", 1, () -> details.qrBitmap != null);
        // The EID is shown masked: four dots, then its last eight characters.
        assertEquals("....45678901", ((TextView) details.findViewById(R.id.watch_eid_txt)).getText().toString());
        assertEquals("LPA:1$smdp.carrier.example$8985200001234567890", details.activationCode);
        // The bitmap must decode to exactly the stored activation code, so the QR image and the
        // code agree.
        assertEquals(details.activationCode, decode(details.qrBitmap));
        // the gallery the QR image is saved to
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // Robolectric's content resolver has no gallery behind it. Registering an output stream
        // for this URI collects whatever the share step writes to it, and the assertions below
        // require the shared stream to be this URI.
        Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        shadowOf(details.getContentResolver()).registerOutputStream(saved, image);
        details.findViewById(R.id.share_btn).performClick();
        // The share button starts a chooser; the ACTION_SEND it wraps is read from EXTRA_INTENT.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(saved, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // A non-empty stream shows that the QR image was actually written, not only its URI
        // shared.
        assertTrue(image.size() > 0);

        // The activation link of Watch1 (as the SMS sends it) opens the list, then the eSIM as new
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.carrier.example/eSim/activate/51234567"));
        // queryIntentActivities, limited to the app's package, resolves the link through the
        // manifest's intent filters. The first match must be the list activity, not the details.
        assertEquals(MyAccountESIMActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(link.setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0).get(0).activityInfo.name);
        // Built directly from the link intent, the way the system would launch it.
        MyAccountESIMActivity linked = Robolectric.buildActivity(MyAccountESIMActivity.class, link).setup().get();
        // Count 2 is needed because the first /api/enquiry came from openList; only a second
        // request shows that this activity loaded its own list.
        answered("/api/enquiry", 2, () -> !linked.adapter.plans.isEmpty());
        assertEquals(List.of("Watch1", "Kids"), tiles(linked));
        // Once loaded, the linked list starts another activity by itself, passing the enquiry for
        // the link's number and isAdd set to true.
        Intent opened = shadowOf(linked).getNextStartedActivity();
        assertEquals("51234567", ((EnquiryDetails) opened.getSerializableExtra("enquiry")).getMrt());
        assertTrue(opened.getBooleanExtra("isAdd", false));
    }

    @Test
    public void addAnEsimByScanningItsQrCode() throws Exception {
        // the eSIM account before its first eSIM
        startServer("\"esims\":", "\"noEsims\":");
        ActivityController<MyAccountESIMActivity> screen = openList();
        MyAccountESIMActivity list = screen.get();
        // With the key renamed, the adapter holds a single entry with an empty nickname, and the
        // title switches to the new-services string.
        assertEquals(List.of(""), tiles(list));
        assertEquals(list.getString(R.string.esim_new_esim_services), ((TextView) list.findViewById(R.id.txt_esim_title)).getText().toString());

        // The add tile opens the form; its plan and terms (behind the policy link) come from esimtc.xml
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The list is paused as if the form covered it, so the later screen.resume replays the
        // return to the list.
        screen.pause();
        MyAccountAddESIMActivity add = next(list, MyAccountAddESIMActivity.class).get();
        // The form's terms arrive asynchronously, so the plan text and the policy dialog are read
        // only after terms is set.
        until(() -> add.terms != null);
        assertEquals("Watch eSIM $48/month", add.planRadioButton.getText().toString());
        Spanned policy = (Spanned) ((TextView) add.findViewById(R.id.policy_txt)).getText();
        // The policy link is the first ClickableSpan in the TextView's text; its onClick is called
        // directly with a null view instead of a tap.
        policy.getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The terms dialog is the latest dialog shown; it is dismissed before the form is filled
        // in.
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.txtDisclaimerDesc);
        assertEquals("eSIM terms\nThe watch shares the number of its phone line.", terms.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        add.aliasEdit.setText("Watch2");
        add.policyCheckBox.setChecked(true);
        // Camera permission is granted on the shadow application before either scan starts the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // A QR code that holds no EID is refused
        System.setProperty("app.scanner.image", qrImage("https://shop.example/watch"));
        // The first scan fills the form from a QR code holding a web address, not an EID. Confirm
        // must then set the watch-number error on the field and send no createProfile request.
        scan(add);
        add.findViewById(R.id.confirm_btn).performClick();
        assertEquals(add.getString(R.string.esim_please_enter_watch_number_error), String.valueOf(add.watchNumberEdit.getError()));
        assertTrue(server.received("/api/createProfile").isEmpty());

        // The watch's EID QR code: the eSIM is created, and after the SMS notice the list shows it
        String eid = "89049032004008882600012345670000";
        // After this scan, the watch-number field must hold the 32-digit text exactly.
        System.setProperty("app.scanner.image", qrImage(eid));
        scan(add);
        assertEquals(eid, add.watchNumberEdit.getText().toString());
        add.findViewById(R.id.confirm_btn).performClick();
        // Waits for the createProfile request and an alert whose message is the waiting-for-SMS
        // string; String.valueOf turns a missing message into "null" rather than throwing.
        answered("/api/createProfile", 1, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && add.getString(R.string.esim_waiting_for_sms).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The alias typed into the form reaches the server as the nickname parameter.
        assertEquals("Watch2", server.received("/api/createProfile").get(0).param("nickname"));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(add.getString(R.string.esim_waiting_for_sms), String.valueOf(shadowOf(notice).getMessage()));
        // The notice's positive button finishes the form; the idle runs that before isFinishing is
        // checked.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
        // Resuming the paused list makes it request /api/enquiry a second time. The tiles must
        // then be exactly Watch2, with the add tile gone.
        screen.resume();
        answered("/api/enquiry", 2, () -> tiles(list).equals(List.of("Watch2")));
        assertEquals(List.of("Watch2"), tiles(list));
    }

    @Test
    public void onlyAUsableEsimGetsACodeAndRedownloadIsConfirmedFirst() throws Exception {
        startServer("", "");
        MyAccountESIMActivity list = openList().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view);

        // Kids is suspended: no activation code is asked for
        grid.getChildAt(1).performClick();
        MyAccountSIMDetailsActivity kids = next(list, MyAccountSIMDetailsActivity.class).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Kids is tile 1: its copy layout must be GONE, and the server must have received no
        // getEsimActCode request.
        assertEquals(View.GONE, kids.findViewById(R.id.copy_layout).getVisibility());
        assertTrue(server.received("/api/getEsimActCode").isEmpty());

        // Watch1 downloaded again after the warning: a new SIM, so a new code
        grid.getChildAt(0).performClick();
        MyAccountSIMDetailsActivity details = next(list, MyAccountSIMDetailsActivity.class).get();
        // Watch1's first code is loaded here and kept on details for the comparison at the end.
        answered("/api/getEsimActCode", 1, () -> details.activationCode != null);
        details.findViewById(R.id.redown_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The redownload button first shows a confirmation alert with the will-be-disabled
        // message.
        assertEquals(details.getString(R.string.esim_will_be_disable), String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for changeSIM and for a different alert to replace the confirmation; that alert
        // must be the second waiting-for-SMS notice.
        answered("/service/changeSIM", 1, () -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        // changeSIM is sent with the login phone as loginId.
        assertEquals(PHONE, server.received("/service/changeSIM").get(0).param("loginId"));
        assertEquals(details.getString(R.string.esim_waiting_for_sms_two), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        grid.getChildAt(0).performClick();
        MyAccountSIMDetailsActivity again = next(list, MyAccountSIMDetailsActivity.class).get();
        // Opening Watch1 again sends a second getEsimActCode. The new code keeps the LPA prefix
        // but must differ from the one read before changeSIM.
        answered("/api/getEsimActCode", 2, () -> again.activationCode != null);
        assertTrue(again.activationCode.startsWith("LPA:1$smdp.carrier.example$"));
        assertNotEquals(details.activationCode, again.activationCode);
    }

    /** The scan button opens the scanner, whose result goes back to the form. */
    private static void scan(MyAccountAddESIMActivity add) {
        // The click must start the scanner for a result. Its intent is built into a
        // ScanCodeActivity, which must have finished once the main looper is idle.
        add.findViewById(R.id.scan_img).performClick();
        Intent intent = shadowOf(add).getNextStartedActivityForResult().intent;
        ScanCodeActivity scanner = Robolectric.buildActivity(ScanCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        // receiveResult passes the scanner's result code and intent back to the form, as the
        // framework does when the scanner returns.
        shadowOf(add).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void backFromTheLinkedEsimStaysOnTheList() throws Exception {
        startServer("", "");
        // Logs in first, then builds the list directly from the link, as if the link arrived while
        // the app was open.
        logIn();
        ActivityController<MyAccountESIMActivity> screen = Robolectric.buildActivity(MyAccountESIMActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.carrier.example/eSim/activate/51234567"))).setup();
        MyAccountESIMActivity linked = screen.get();
        // peekNextStartedActivity waits without using up the intent; getNextStartedActivity then
        // takes it for the class check.
        until(() -> shadowOf(linked).peekNextStartedActivity() != null);
        assertEquals(MyAccountSIMDetailsActivity.class.getName(), shadowOf(linked).getNextStartedActivity().getComponent().getClassName());

        // back from the details, the list is loaded again and stays
        linked.adapter.plans.clear();
        screen.pause().resume();
        until(() -> !linked.adapter.plans.isEmpty());
        assertEquals(null, shadowOf(linked).getNextStartedActivity());
    }
}
