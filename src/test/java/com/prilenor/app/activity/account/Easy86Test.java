/*
 * Runs the 86Easy China number flows against a local CarrierServer: logging in from the launcher,
 * subscribing or reactivating the line, the 86Easy web page and its SIP dial pad, the real-name
 * steps with photos and a recorded video, sharing a file the page saves, the home card's badge,
 * and restarting the line after a boot broadcast. The static helpers logIn, next, until and text
 * are shared by the tests. Tests that need home or a session call logIn first, and tests that need
 * other account data call restart before it to rewrite the server's accounts file. Before each
 * test freshSdk resets the SIP test support and points AlriTraController at this test's
 * application; after it stopSip unregisters any SIP line.
 */
package com.prilenor.app.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.sdk86easy.Linphone.InitLinphone;
import com.obmemex.sdk86easy.SipTestSupport;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.activity.CallActivity;
import com.obmemex.sdk86easy.activity.FragmentHolder;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.fragment.AlriTraFragment;
import com.prilenor.app.v3.LandingMainActivity;
import com.prilenor.app.v3.LoginSupport;
import com.prilenor.app.v3.StandIn;

import app.alritra.AlriTraController;
import app.badge.BadgeDrawable;
import app.webjs.AppPreferences;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowVideoView;

import store.LandingStore;
import stubserver.CarrierServer;

import androidx.camera.core.ImageCapture;
import androidx.camera.video.RecordEvents;
import app.dispatch.ImageRequest;
import app.ui.FileUtils;
import binding.CameraActivityBinding;
import camera.CameraSelectorType;
import com.google.android.gms.internal.measurement.CameraRecordListener;

/**
 * The 86Easy China number from the launcher, logged in as the stand-in's 86Easy account (a voice
 * China number without the service yet): subscribing and then the 86Easy page, whose dial pad calls
 * through the SIP SDK (Linphone stand-in); the real-name steps with photos from image files.
 */
@RunWith(RobolectricTestRunner.class)
public class Easy86Test {
    /**
     * The login most tests use; every replacement restart makes keeps the password text, so it
     * still works afterwards.
     */
    static final String PHONE = "61238686", PASSWORD = "pass8686";
    /**
     * Robolectric's application for this test; activities started through the application context
     * are read back from its shadow by nextStarted.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Kept so a test can pause and resume home after logIn to make it read the line status again.
     */
    private ActivityController<LandingMainActivity> landing;

    @Before
    public void freshSdk() throws Exception {
        // Puts SipTestSupport back in its reset state so one test's line does not reach the next.
        SipTestSupport.reset();
        // AlriTraController keeps the Application of the test that first loaded it (one per process
        // on a phone; Robolectric makes one per test): it gets this test's.
        java.lang.reflect.Field field = AlriTraController.class.getDeclaredField("application");
        // Writes the static field through Unsafe's static field base and offset, which needs no
        // setAccessible on the field and works even if it is final.
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), NWApplication.instance);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // the phone lets the app run in the background (no battery-optimisation screen first)
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    @After
    public void stopSip() {
        try {
            // undoSipReg throws a RuntimeException when no engine was made, which the catch below
            // absorbs.
            InitLinphone.instance().undoSipReg();
        } catch (RuntimeException notStarted) {
            // no SIP engine was made
        }
    }

    /**
     * Fails the test unless the condition becomes true within LoginSupport.runUntil's wait.
     */
    static void until(BooleanSupplier done) {
        assertTrue(LoginSupport.runUntil(done));
    }

    /** Starts the launcher activity, waits for its landing data and logs in with the home's dialog. */
    static ActivityController<LandingMainActivity> logIn(CarrierServer server, String phone, String password) {
        // Resolves the launcher entry from the manifest, so the test fails if another activity
        // becomes the launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(LandingMainActivity.class.getName(), found.get(0).activityInfo.name);
        ActivityController<LandingMainActivity> landing = Robolectric.buildActivity(LandingMainActivity.class,
                main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)).setup();
        // Needs both the landing request on the server and the parsed landing bean in LandingStore
        // before the login dialog is used.
        until(() -> !server.received("/app/landing/").isEmpty() && LandingStore.of(landing.get()).bean != null);
        // Lets background work run, then moves the main looper 3 seconds on so home's delayed
        // main-thread posts have run before logging in.
        LoginSupport.runFor(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(LoginSupport.logIn(landing.get(), phone, password));
        // the voice button acts once home has read the line's status
        until(() -> NWApplication.instance.getLLStatus() != null);
        // The controller is returned so callers can pause and resume home.
        return landing;
    }

    /** The activity that from started next, created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reads the intent from the shadow of from, checks its target class, then builds that
        // activity with the same intent, so extras reach the new screen through create, start and
        // resume.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Read on each call because restart swaps standIn.server for a new server.
     */
    private CarrierServer server() {
        return standIn.server;
    }

    @Test
    public void withoutTheServiceSubscribesThenThe86EasyPageDialsThroughTheSipLine() {
        landing = logIn(server(), PHONE, PASSWORD);
        LandingMainActivity home = landing.get();
        // Where this button leads depends on the line status logIn waited for.
        home.findViewById(R.id.button_voice_only).performClick();
        // no service on the line yet: the no-service screen, whose button leads to subscribing
        CN86NoServiceActivity noService = next(home, CN86NoServiceActivity.class);
        noService.findViewById(R.id.apply_btn).performClick();
        CN86SubscribeActivity subscribe = next(noService, CN86SubscribeActivity.class);
        TextView amount = subscribe.findViewById(R.id.amount_txt);
        // The subscription amount comes from the server; confirming before it shows would act on
        // an unloaded screen.
        until(() -> amount.getText().toString().endsWith("28"));
        subscribe.findViewById(R.id.confirm_btn).performClick();
        // The first confirm subscribes; the screen then shows the new China number, and the
        // request carries the 86Easy session id as sid86.
        until(() -> "China mobile number: 13512348686".equals(text(subscribe, R.id.phone_number_text)));
        assertEquals("session-3", server().received("/86Easy/subscribe").get(0).param("sid86"));
        // A second press of the same button leaves the subscribe screen for home, which the next
        // lines use.
        subscribe.findViewById(R.id.confirm_btn).performClick();

        // back on home, the line's status is read again: now ACTIVE on its China number
        landing.pause().resume();
        until(() -> "ACTIVE".equals(NWApplication.instance.getLLStatus()));
        assertEquals("13512348686", NWApplication.instance.getTelx());
        home.findViewById(R.id.button_voice_only).performClick();
        // real-name order done (status 1): the 86Easy page, which starts the voice line
        AlriTraActivity page = next(home, AlriTraActivity.class);
        AlriTraFragment web = (AlriTraFragment) page.getSupportFragmentManager().findFragmentById(R.id.alritra_container);
        // The page URL carries sid86, the subscriber ID and the China number as query parameters.
        assertEquals("https://m.telco.example/86Easy/index.html?sid86=session-3&subscriberID=HS1000003&cnNumber=13512348686",
                shadowOf(web.webView).getLastLoadedUrl());
        until(() -> !server().received("/cs/llv3/api/userInfo").isEmpty());
        // userId is the China number with the 86 country code in front, the form the SIP line logs
        // in with.
        assertEquals("8613512348686", server().received("/cs/llv3/api/userInfo").get(0).param("userId"));
        // Gives the SIP start half a second before the dial pad is opened.
        LoginSupport.runFor(500);

        page.findViewById(R.id.btn_easy86_dialpad).performClick();
        // The dial pad is started through the application context, so its intent is read from the
        // app's shadow and not the page's.
        FragmentHolder dialPad = Robolectric.buildActivity(FragmentHolder.class, nextStarted()).setup().get();
        // Takes every further intent started from the app, so the later nextStarted sees the call
        // screen and not a permission screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the permission screens FragmentHolder asks for
        }
        GridView keys = dialPad.findViewById(com.obmemex.sdk86easy.R.id.keypadGV);
        for (char digit : "13800138000".toCharArray()) {
            // Maps a digit to its keypad grid position: '1' to '9' fill 0 to 8 and '0' sits at 10,
            // so '3' taps position 2 and '0' taps position 10.
            int position = digit == '0' ? 10 : digit - '1';
            keys.performItemClick(null, position, position);
        }
        dialPad.findViewById(com.obmemex.sdk86easy.R.id.callBtn).performClick();
        assertEquals(CallActivity.class.getName(), nextStarted().getComponent().getClassName());
        until(() -> InitLinphone.instance().getLinphoneCore().getCalls().length == 1);
        // The call's remote username is the dialled number in +86 form.
        assertEquals("+8613800138000", InitLinphone.instance().getLinphoneCore().getCalls()[0].getRemoteAddress().getUsername());
    }

    @Test
    public void aFileThe86EasyPageSavesIsSharedThroughTheAppsFileProvider() throws Exception {
        landing = logIn(server(), PHONE, PASSWORD);
        // Built with no intent; logIn has already given the app its session.
        AlriTraActivity page = Robolectric.buildActivity(AlriTraActivity.class).setup().get();
        AlriTraFragment web = (AlriTraFragment) page.getSupportFragmentManager().findFragmentById(R.id.alritra_container);
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        // Closing the ZipOutputStream writes the zip's central directory, so the bytes are read
        // only after the try block.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("calls.csv"));
            out.write("13800138000,60\n".getBytes());
        }
        // Hands the page's download listener a base64 data URI, as a page does when it saves a
        // file it made; the mime type and size match the zip.
        shadowOf(web.webView).getDownloadListener().onDownloadStart("data:application/zip;base64,"
                + java.util.Base64.getEncoder().encodeToString(zip.toByteArray()), "", "attachment", "application/zip", zip.size());
        // The share intent is nested in EXTRA_INTENT, the way Intent.createChooser wraps it.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // a file:// uri in an intent that leaves the app throws on API 24 and later
        assertEquals("content", file.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", file.getAuthority());
    }

    /**
     * Returns null when the id is not in the activity's layout, so until conditions can call
     * equals on it before the view exists.
     */
    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void suspendedLineShowsItsNumberAndIsReactivatedOnItsChinaNumber() throws Exception {
        // Swaps the empty status and telx pair in the accounts data, so the line starts suspended
        // and without a China number.
        restart("\"status\": \"\", \"telx\": \"\"", "\"status\": \"SUSPEND\", \"telx\": \"\"");
        landing = logIn(server(), PHONE, PASSWORD);
        LandingMainActivity home = landing.get();
        home.findViewById(R.id.button_voice_only).performClick();
        CN86ReActiveActivity reactivate = next(home, CN86ReActiveActivity.class);
        // A suspended line has no China number yet, so the prompt names the local mobile number.
        assertEquals("Restart the 86Easy service of mobile number 61238686?", text(reactivate, R.id.phone_number_text));
        reactivate.findViewById(R.id.confirm_btn).performClick();
        CN86SubscribeActivity subscribe = next(reactivate, CN86SubscribeActivity.class);
        subscribe.findViewById(R.id.confirm_btn).performClick();
        until(() -> "China mobile number: 13512348686".equals(text(subscribe, R.id.phone_number_text)));
        // Reactivating posts to the reactivate path, not subscribe, with the same sid86.
        assertEquals("session-3", server().received("/86Easy/reactivate").get(0).param("sid86"));
    }

    @Test
    public void homeChinaNumberCardOpensThe86EasyScreensWithoutAnotherLogin() throws Exception {
        // Adds a vas list after the password, so home shows a SafetyNet card and a ChinaNumber
        // card.
        restart("\"password\": \"pass8686\",", "\"password\": \"pass8686\", \"vas\": [{\"SafetyNet\": \"1:on\"}, {\"ChinaNumber\": \"1:active\"}],");
        landing = logIn(server(), PHONE, PASSWORD);
        RecyclerView vas = landing.get().findViewById(R.id.recycler_view_vas);
        // Cards are bound after layout and data load, so the card is awaited before it is clicked.
        until(() -> chinaNumberCard(vas) != null);
        chinaNumberCard(vas).performClick();
        // no service on the line yet: the no-service screen
        next(landing.get(), CN86NoServiceActivity.class);
    }

    /** The activity the app (its context) started next. */
    private Intent nextStarted() {
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void realNameStepsSendThePhotosAndEndOnTheSuccessScreen() throws Exception {
        // the line is active, its real-name order waits for documents (status 2)
        restart("\"status\": \"\", \"telx\": \"\"", "\"status\": \"ACTIVE\", \"telx\": \"13512348686\"",
                "\"rnr\": {\"status\": \"1\"", "\"rnr\": {\"status\": \"2\"");
        landing = logIn(server(), PHONE, PASSWORD);
        LandingMainActivity home = landing.get();
        home.findViewById(R.id.button_voice_only).performClick();
        RNRStartActivity start = next(home, RNRStartActivity.class);
        // The start button is shown only once the real-name status has been read.
        until(() -> start.binding.startButton.getVisibility() == View.VISIBLE);
        start.binding.startButton.performClick();

        RNRStep1Activity step1 = next(start, RNRStep1Activity.class);
        // Each selection is made without animation and followed by 200 ms of work, so the first
        // choice can fill the second spinner before its item 1 is checked and chosen.
        Spinner origin = (Spinner) step1.binding.M;
        origin.setSelection(1, false);
        LoginSupport.runFor(200);
        Spinner document = (Spinner) step1.binding.L;
        assertEquals("Hong Kong Identity Card", document.getItemAtPosition(1));
        document.setSelection(1, false);
        LoginSupport.runFor(200);
        step1.binding.nextButton.performClick();

        RNRStep2Activity step2 = next(step1, RNRStep2Activity.class);
        // Each side goes through the gallery; afterwards both photo holders must hold a value.
        pickImage(step2, step2.frontImage, image("id_front.png"));
        pickImage(step2, step2.backImage, image("id_back.png"));
        assertNotNull(step2.frontPhoto.value);
        assertNotNull(step2.backPhoto.value);
        step2.findViewById(R.id.btn_rnr_next).performClick();

        RNRStep3Activity step3 = next(step2, RNRStep3Activity.class);
        // The step 3 title joins the chosen origin and document type with " / ".
        assertEquals("Hong Kong / Hong Kong Identity Card", step3.binding.titleText.getText().toString());
        step3.binding.firstCheckBox.setChecked(true);
        step3.binding.secondCheckBox.setChecked(true);
        step3.binding.secondaryButton.performClick();
        RNRSuccessfulActivity done = next(step3, RNRSuccessfulActivity.class);
        assertNotNull(done.binding);
        // The upload is multipart: a docType field, then front and back parts whose file names
        // begin with the side they show.
        CarrierServer.Request upload = server().received("/86Easy/uploadDoc").get(0);
        assertTrue(upload.body.contains("name=\"docType\""));
        assertTrue(upload.body.contains("Hong Kong Identity Card"));
        assertTrue(upload.body.contains("name=\"front\"; filename=\"front_"));
        assertTrue(upload.body.contains("name=\"back\"; filename=\"back_"));
        // the order is now received: the status read next says so
        home.findViewById(R.id.button_voice_only).performClick();
        next(home, RNRSuccessfulActivity.class);
    }

    @Test
    public void homeChinaNumberCardShowsTheUnreadCountGivenInPrefs() throws Exception {
        restart("\"password\": \"pass8686\",", "\"password\": \"pass8686\", \"vas\": [{\"ChinaNumber\": \"1:active\"}],");
        // commit writes synchronously, so home already sees the count of 3 when it binds the card
        // during logIn.
        AppPreferences.getInstance().edit().putInt("PREFS_86EASY_SMS_UNREAD_BADGE", 3).commit();
        landing = logIn(server(), PHONE, PASSWORD);
        RecyclerView vas = landing.get().findViewById(R.id.recycler_view_vas);
        until(() -> badge(vas) != null);
        BadgeDrawable badge = badge(vas);
        assertEquals("3", badge.text);
        assertTrue(badge.visible);
    }

    /** The unread badge of the China number card among the VAS cards shown, or null. */
    private static BadgeDrawable badge(RecyclerView vas) {
        // Looks up the ic_badge layer in the container's LayerDrawable and returns it only when it
        // is a BadgeDrawable; the cast depends on chinaNumberCard having found a LayerDrawable
        // background.
        View card = chinaNumberCard(vas);
        return card != null && ((LayerDrawable) card.findViewById(R.id.container).getBackground())
                .findDrawableByLayerId(R.id.ic_badge) instanceof BadgeDrawable badge ? badge : null;
    }

    /** The China number card (its background the 86Easy layers) among the VAS cards shown, or null. */
    private static View chinaNumberCard(RecyclerView vas) {
        // getChildCount counts only the cards laid out, so a card not yet bound gives null, which
        // until retries.
        for (int i = 0; i < vas.getChildCount(); i++) {
            if (vas.getChildAt(i).findViewById(R.id.container).getBackground() instanceof LayerDrawable) {
                return vas.getChildAt(i);
            }
        }
        return null;
    }

    /** The stand-in started again on its data with each pair of texts replaced. */
    private void restart(String... fromTo) throws Exception {
        // The old server is stopped before its data is edited; each from text must be present, and
        // the assert message names any that is missing.
        standIn.server.stop();
        String data = Files.readString(java.nio.file.Path.of("stubs/server/accounts.json"));
        for (int i = 0; i < fromTo.length; i += 2) {
            assertTrue(fromTo[i], data.contains(fromTo[i]));
            // String.replace changes every occurrence of the from text, not only the first.
            data = data.replace(fromTo[i], fromTo[i + 1]);
        }
        // The edited data goes to a temporary copy, so the accounts file other tests start from
        // stays unchanged.
        java.nio.file.Path file = Files.createTempFile("accounts", ".json");
        Files.writeString(file, data);
        // The new server replaces the rule's one, and the system property points the app's
        // requests at its base URL.
        standIn.server = CarrierServer.start(0, file);
        System.setProperty(com.prilenor.app.http.ServerSetting.PROPERTY, standIn.server.baseUrl());
    }

    /** A small PNG file, as a photo of the document. */
    private File image(String name) throws Exception {
        // A 40 by 30 RGB PNG in the cache dir, the same size as the other tests' photos.
        File file = new File(app.getCacheDir(), name);
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(picture, "png", file);
        return file;
    }

    /** Taps the side's image, chooses "from photos" and picks file in the gallery (the picker's result). */
    private void pickImage(RNRStep2Activity step2, View side, File file) {
        // Clicking a side opens a PopupMenu; its photo item starts a GET_CONTENT pick for a
        // result.
        side.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        assertTrue(menu.getMenu().performIdentifierAction(R.id.photo, 0));
        Intent pick = shadowOf(step2).getNextStartedActivityForResult().intent;
        // Also takes the same start from the plain queue, so next() into step 3 later reads its
        // own intent and not the pick.
        shadowOf(step2).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(step2).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Gives the activity time to load the picked file into its photo holder.
        LoginSupport.runFor(200);
    }

    @Test
    public void step2TakesThePhotoWithTheKycCameraAndShowsIt() throws Exception {
        // Built directly without logIn; the camera path needs no session.
        ActivityController<RNRStep2Activity> step2c = Robolectric.buildActivity(RNRStep2Activity.class).setup();
        RNRStep2Activity step2 = step2c.get();
        // With CAMERA granted beforehand, the camera menu item goes straight to the camera screen.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        step2.backImage.performClick();
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.camera, 0));
        KYCCN86CameraActivity camera = next(step2, KYCCN86CameraActivity.class);
        CameraActivityBinding views = camera.binding;
        // In photo mode the preview, shutter, close and switch controls are shown and the tip text
        // is hidden, unlike the video mode step 3 opens.
        for (View shown : new View[]{views.previewView, views.recordView, views.closeButton, views.switchCameraButton}) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
        assertEquals(View.GONE, views.tipText.getVisibility());
        // CameraX answers (no camera on this machine: the use cases are built, their binding fails)
        until(() -> camera.imageCapture != null);
        // One tap on the switch button leaves cameraSelector at FRONT.
        views.switchCameraButton.performClick();
        assertEquals(CameraSelectorType.FRONT, camera.cameraSelector);
        views.recordView.performClick();
        // The shutter names its file after the side chosen in step 2, so the back image gives
        // exactly one file starting with back_.
        File[] taken = FileUtils.getCacheSubdir(camera, "CameraOriginal").listFiles((dir, name) -> name.startsWith("back_"));
        assertEquals(1, taken.length);
        // the camera writes the picture and calls the capture's callback
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", taken[0]);
        // Calls onImageSaved by hand with the file's uri, completing the capture as CameraX would
        // after writing the file.
        new ImageRequest(camera, 15, taken[0]).onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(taken[0])));
        KYCCN86GalleryActivity gallery = next(camera, KYCCN86GalleryActivity.class);
        until(() -> gallery.binding.H.getDrawable() != null);
        gallery.binding.confirmButton.performClick();
        until(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        // The gallery's intent goes back to step 2 through newIntent between pause and resume, the
        // order in which onNewIntent reaches a running activity.
        step2c.pause().newIntent(shadowOf(gallery).getNextStartedActivity()).resume();
        // The back photo holder now holds the captured file's path.
        assertEquals(taken[0].getPath(), ((com.prilenor.app.dto.PhotoDTO) step2.backPhoto.value).getPhotoFilePath());
        until(() -> step2.backImage.getDrawable() != null);
    }

    @Test
    public void step3RecordsTheVideoPreviewsItAndUploadsItWithThePhotos() throws Exception {
        landing = logIn(server(), PHONE, PASSWORD);
        NWApplication.instance.documentType = "Hong Kong Identity Card"; // chosen in step 1
        // FRONT_PATH and BACK_PATH carry the two photos step 2 would pass on.
        ActivityController<RNRStep3Activity> step3c = Robolectric.buildActivity(RNRStep3Activity.class, new Intent()
                .putExtra("FRONT_PATH", image("id_front.png").getPath()).putExtra("BACK_PATH", image("id_back.png").getPath())).setup();
        RNRStep3Activity step3 = step3c.get();
        step3.binding.actionButton.performClick();
        KYCCN86CameraActivity camera = next(step3, KYCCN86CameraActivity.class);
        // Opened from step 3, the camera starts in recording mode with the tip text shown.
        assertTrue(camera.binding.recordView.recording);
        assertEquals(View.VISIBLE, camera.binding.tipText.getVisibility());
        until(() -> camera.videoCapture != null);
        // A long click on the record view starts a recording through its CameraRecordListener.
        camera.binding.recordView.performLongClick();
        CameraRecordListener recorder = (CameraRecordListener) camera.binding.recordView.onRecordListener;
        assertNotNull(recorder.recording);
        // the recording's events as the camera sends them: started, then (4 s on) written to a file
        File video = new File(app.getCacheDir(), "video_kyc.mp4");
        Files.write(video.toPath(), new byte[64]);
        VideoRecordEventConsumer events = new VideoRecordEventConsumer(camera, video, recorder, 0);
        events.accept(RecordEvents.start(video));
        // Moving the main looper just past 4 seconds leaves the countdown at 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals("3", camera.binding.countdownText.getText().toString());
        // The finalized event is what opens the preview screen on the recorded file.
        events.accept(RecordEvents.finalized(video));
        KYCCN86VideoPreviewActivity preview = next(camera, KYCCN86VideoPreviewActivity.class);
        ShadowVideoView player = shadowOf(preview.binding.videoView);
        assertEquals(Uri.fromFile(video).toString(), player.getVideoURIString());
        // The shadow VideoView plays nothing, so its prepared and completion callbacks are fired
        // by hand.
        player.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        player.getOnCompletionListener().onCompletion(null);
        preview.binding.imageView.performClick();
        // The preview's intent returns the video to step 3 through newIntent, as in the photo
        // test.
        step3c.pause().newIntent(shadowOf(preview).getNextStartedActivity()).resume();
        step3.binding.firstCheckBox.setChecked(true);
        step3.binding.secondCheckBox.setChecked(true);
        step3.binding.secondaryButton.performClick();
        next(step3, RNRSuccessfulActivity.class);
        String upload = server().received("/86Easy/uploadDoc").get(0).body;
        // The video part keeps its file name, and the front photo part's name is the file name
        // with a front_ prefix.
        assertTrue(upload.contains("name=\"video\"; filename=\"video_kyc.mp4\""));
        assertTrue(upload.contains("name=\"front\"; filename=\"front_id_front.png\""));
    }

    @Test
    public void bootRestartsTheVoiceLineOfTheSavedAccountOnly() {
        // nothing saved: the broadcast starts no line
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        LoginSupport.runFor(1000);
        assertTrue(server().received("/cs/llv3/api/userInfo").isEmpty());
        // the account the app saved, whose line the SDK had logged in before the reboot
        AppPreferences.getInstance().setSavedPhone(PHONE);
        app.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putString("hkNumber", "85261238686").putString("validateSessionId", "session-3")
                .putString("sipAuthenUser", "8613512348686").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The same broadcast now restarts the line, which logs in with the saved SIP user as
        // userId.
        until(() -> !server().received("/cs/llv3/api/userInfo").isEmpty());
        assertEquals("8613512348686", server().received("/cs/llv3/api/userInfo").get(0).param("userId"));
        // A SIP core must exist afterwards, which stopSip later unregisters.
        until(() -> Smartline86EasyManager.getInstance().getSipCore() != null);
    }
}
