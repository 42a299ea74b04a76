/*
 * Drives the drawer-based MainActivity under Robolectric against the server held by the StandIn
 * rule. The start helper builds the activity by intent and waits for the side menu loaded from the
 * catalog, logIn fills the header form, and fromMenu, open and shown move through the
 * NavController's destinations and read the fragment on screen. Every controller started is
 * recorded so the teardown can destroy it, and the Room singleton is closed and nulled so that the
 * next start opens the database anew. Database reads go through onDatabaseThread, and every wait
 * goes through runUntil with conditions on fragments, views, toasts and the server's received
 * requests.
 */
package com.prilenor.app.ui;

import static com.prilenor.app.v3.LoginSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.CN86SettingActivity;
import com.prilenor.app.activity.webview.WBVFullActivity;
import com.prilenor.app.db.AppDatabase;
import com.prilenor.app.db.entity.ShortcutEntity;
import com.prilenor.app.ui.fragment.BillDetailFragment;
import com.prilenor.app.ui.fragment.DataTopupHKFragment;
import com.prilenor.app.ui.fragment.DataTopupSubmitFragment;
import com.prilenor.app.ui.fragment.ESIMAddFragment;
import com.prilenor.app.ui.fragment.HomeFragment;
import com.prilenor.app.ui.fragment.PersonalInfoFragment;
import com.prilenor.app.ui.fragment.ResetPasswordFragment;
import com.prilenor.app.ui.fragment.ScanCodeFragment;
import com.prilenor.app.ui.fragment.ServicePlanFragment;
import com.prilenor.app.ui.fragment.UnbilledUsageFragment;
import com.prilenor.app.utils.CircleProgressView;
import com.prilenor.app.v3.StandIn;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The 3.6.3 drawer UI (ui/MainActivity), started by intent with the carrier-server stand-in: its
 * side menu from the Room catalog, the login in its header, the home's shortcuts, and the screens
 * of the logged-in customer.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * The drawer account's phone, used both for logins and for reading its SMS code from the
     * server.
     */
    static final String PHONE = "61235555";
    static final String PASSWORD = "drawer12";

    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Every controller that start builds, in order; the teardown destroys those still listed, and
     * the restart test removes its first one itself.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @After
    public void stop() {
        for (ActivityController<MainActivity> controller : started) {
            // Each activity is taken down in lifecycle order, pause, stop and then destroy, so
            // none stays alive into the next test.
            controller.pause().stop().destroy();
        }
        // AppDatabase.INSTANCE is a static singleton; closing and nulling it keeps the next test
        // from reusing a database opened for this test's application.
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
            AppDatabase.INSTANCE = null;
        }
        System.clearProperty("app.scanner.image");
    }

    /** Starts the drawer by intent and waits until its side menu is loaded from the catalog. */
    private MainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        MainActivity activity = controller.get();
        // The menu fills asynchronously from the catalog, so the appearance of "Customer service"
        // marks the end of loading; "side menu" names the failure if it never appears.
        assertTrue("side menu", runUntil(() -> titles(activity).contains("Customer service")));
        return activity;
    }

    /**
     * Only visible items are collected, so entries hidden until login are left out.
     */
    private static List<String> titles(MainActivity activity) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(String.valueOf(menu.getItem(i).getTitle()));
            }
        }
        return titles;
    }

    /** Logs in with the form in the drawer's header. */
    private void logIn(MainActivity activity, String phone, String password) {
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        ((EditText) header.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) header.findViewById(R.id.login_password)).setText(password);
        // The toast count before the click lets the wait also end on a new toast, which is how a
        // refused login shows up; callers check the outcome themselves.
        int answered = ShadowToast.shownToastCount();
        header.findViewById(R.id.login_button).performClick();
        runUntil(() -> NWApplication.instance.getCustomer() != null || ShadowToast.shownToastCount() > answered);
    }

    private MainActivity startLoggedIn() {
        MainActivity activity = start();
        logIn(activity, PHONE, PASSWORD);
        assertNotNull("logged in", NWApplication.instance.getCustomer());
        return activity;
    }

    /** Room does not run queries on the main thread. */
    private static <T> T onDatabaseThread(Callable<T> query) {
        try {
            // A new single-thread executor for each call; get blocks until the query returns, and
            // any failure is rethrown as an AssertionError.
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Fragment shown(MainActivity activity) {
        // The screen on show is the primary navigation fragment under R.id.nav_host_fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Fragment open(MainActivity activity, int destination, Bundle args) {
        Fragment before = shown(activity);
        // The wait compares with the earlier fragment by identity and requires its view, so a
        // destination not yet created is never returned.
        activity.navController.navigate(destination, args);
        assertTrue(runUntil(() -> shown(activity) != before && shown(activity).getView() != null));
        return shown(activity);
    }

    /** Taps the side menu's entry of that title and returns the screen it opens. */
    private static Fragment fromMenu(MainActivity activity, String title) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        Fragment before = shown(activity);
        for (int i = 0; i < menu.size(); i++) {
            // Compares with contentEquals because getTitle returns a CharSequence, and performs
            // every visible item with that exact title.
            if (menu.getItem(i).isVisible() && title.contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        assertTrue(title, runUntil(() -> shown(activity) != before && shown(activity).getView() != null));
        return shown(activity);
    }

    private static List<String> texts(View view) {
        // Reuses AccountScreenTest.texts, so both test classes read the texts of a view the same
        // way.
        return com.prilenor.app.v3.AccountScreenTest.texts(view);
    }

    /** The texts of a list's rows, laid out tall enough for all of them. */
    private static List<String> rows(RecyclerView list) {
        // measure(0, 0) passes unspecified specs; the 1000 by 4000 layout gives the list room for
        // every row, so none stays unbound and missing from the texts.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return texts(list);
    }

    @Test
    public void sideMenuComesFromTheCatalogDatabase() {
        MainActivity activity = start();

        // Logged out: the web entries of the catalog (content, support); the native ones wait for a login.
        List<String> menu = titles(activity);
        assertTrue(menu.toString(), menu.contains("Offers"));
        // Logged out, a web entry (Offers) is visible, while a native one (Service plan) stays
        // hidden.
        assertFalse(menu.toString(), menu.contains("Service plan"));
        // The catalog's 7 entries, stored in Room by group (native, content, support).
        List<String> groups = onDatabaseThread(() -> {
            List<String> found = new ArrayList<>();
            // Raw SQL through the Room database on its own thread; try-with-resources closes the
            // cursor, and each row becomes "groupId:count".
            try (android.database.Cursor rows = AppDatabase.INSTANCE.query(
                    "SELECT groupId, count(*) FROM sideslip_menu GROUP BY groupId", null)) {
                while (rows.moveToNext()) {
                    found.add(rows.getInt(0) + ":" + rows.getInt(1));
                }
            }
            return found;
        });
        // Groups 1, 2 and 3 hold 5, 1 and 1 entries, the catalog's 7 in all.
        assertEquals(List.of("1:5", "2:1", "3:1"), groups);
    }

    @Test
    public void theCatalogsBannerShowsItsImage() {
        MainActivity activity = start();
        // The banner lives in the home fragment's view; its last child is taken as the image.
        ViewGroup banner = shown(activity).requireView().findViewById(R.id.view_banner);
        assertTrue(runUntil(() -> banner.isShown() && banner.getChildCount() > 0));
        ImageView image = (ImageView) banner.getChildAt(banner.getChildCount() - 1);
        // Robolectric decodes no pixels: the image's arrival (a 404 leaves none; Glide may have it
        // cached from an earlier test) is what shows.
        assertTrue(runUntil(() -> image.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void loginFromTheDrawerAndAWrongPasswordIsRefused() {
        MainActivity activity = start();

        // A wrong password leaves no customer, and the refusal arrives as a toast; the same
        // activity then logs in correctly.
        logIn(activity, PHONE, "wrong-pass");
        assertNull(NWApplication.instance.getCustomer());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());

        logIn(activity, PHONE, PASSWORD);
        assertEquals(PHONE, NWApplication.instance.getCustomer().getPhone());
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        // After login, the header's textView shows the phone and the native entries become
        // visible.
        assertEquals(PHONE, ((TextView) header.findViewById(R.id.textView)).getText().toString());
        List<String> menu = titles(activity);
        assertTrue(menu.toString(), menu.contains("Service plan") && menu.contains("eSIM"));
    }

    @Test
    public void aShortcutAddedOnHomeIsThereAfterARestart() throws Exception {
        MainActivity activity = start();
        RecyclerView grid = shown(activity).requireView().findViewById(R.id.recycler_view);
        // the rows read below, laid out (a busy machine draws the frame after the adapter fills)
        assertTrue(runUntil(() -> texts(grid).size() == 3));
        List<String> before = texts(grid);
        // Two shortcuts, then the add tile at position 2.
        assertEquals(List.of("Service plan", "Unbilled usage", "Add"), before);

        // The "add" tile opens the sheet of all shortcuts; a tap puts "My bills" on the home.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog));
        RecyclerView sheet = ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.recycler_view);
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1000, 2000);
        // The wait polls the DAO until the shortcut with id "5" is stored as selected.
        sheet.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(runUntil(() -> onDatabaseThread(() -> AppDatabase.INSTANCE.getShortcutDao().loadShortcutsAsync())
                .stream().anyMatch(s -> "5".equals(s.getId()) && s.getSelected())));
        // the home's shortcuts alone, not the rest of the catalog's
        assertEquals(3, onDatabaseThread(() -> AppDatabase.INSTANCE.getShortcutDao().loadShortcutsAsync()).size());

        // A new start of the app: the database opens again and loads the catalog anew, which
        // keeps the customer's choice.
        started.remove(0).pause().stop().destroy();
        AppDatabase.INSTANCE.close();
        AppDatabase.INSTANCE = null;
        MainActivity again = start();
        // Two catalog requests in all, one for each start, show that the catalog was fetched
        // again.
        assertTrue(runUntil(() -> standIn.server.received("/app/catalog/").size() == 2));
        RecyclerView home = shown(again).requireView().findViewById(R.id.recycler_view);
        // Four tiles, one more than the three before, and "My bills" must be among them.
        assertTrue(runUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 4));
        home.measure(0, 0);
        home.layout(0, 0, 1000, 2000);
        assertTrue(texts(home).toString(), texts(home).contains("My bills"));
    }

    @Test
    public void theChinaNumberShortcutOpensTheChinaNumberPage() {
        MainActivity activity = startLoggedIn();
        assertTrue(runUntil(() -> shown(activity) instanceof HomeFragment));
        ((HomeFragment) shown(activity)).onItemClick(new ShortcutEntity("10", "China number", "China number", null, null, null, "native", true, 0), false);
        assertEquals(CN86SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondLinkOpensItsOwnPage() {
        MainActivity activity = start();
        // newIntent delivers a second VIEW link to the running activity, which must start
        // WBVFullActivity with that URL in the NW_WEBVIEW_URLTOSTRING extra.
        started.get(0).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.carrier.example/offers/7")));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WBVFullActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.carrier.example/offers/7", page.getStringExtra("NW_WEBVIEW_URLTOSTRING"));
    }

    @Test
    public void aShortcutThatNeedsTheCustomerOpensTheLoginFirst() {
        MainActivity activity = start();
        RecyclerView grid = shown(activity).requireView().findViewById(R.id.recycler_view);
        assertTrue(runUntil(() -> grid.getChildCount() == 3));
        // Tile 0 needs a logged-in customer, so tapping it opens the drawer for the login instead
        // of a screen.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames: the drawer's slide is stepped as a frame would (computeScroll).
        assertTrue(runUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        }));

        // After the login, the screen the tile asked for opens: ServicePlanFragment.
        logIn(activity, PHONE, PASSWORD);
        assertTrue(runUntil(() -> shown(activity) instanceof ServicePlanFragment));
    }

    /**
     * Forgot password from the drawer's login: the last 6 characters of the ID (A1234567) get the
     * SMS code, with which a new password is set; returns the notice that it has been set.
     */
    private AlertDialog setANewPassword(MainActivity activity) {
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        ((EditText) header.findViewById(R.id.login_phone)).setText(PHONE);
        header.findViewById(R.id.btn_forget_password).performClick();
        // The forgot-password dialog is recognised as the latest dialog that contains
        // edit_forgetCID.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edit_forgetCID) != null));
        android.app.Dialog forget = ShadowDialog.getLatestDialog();
        ((EditText) forget.findViewById(R.id.edit_forgetCID)).setText("234567");
        forget.findViewById(R.id.btn_forgetSendSMS).performClick();
        assertTrue(runUntil(() -> shown(activity) instanceof ResetPasswordFragment && shown(activity).getView() != null));
        View reset = shown(activity).requireView();
        ((EditText) reset.findViewById(R.id.identifying_code)).setText(standIn.server.actCode(PHONE));
        ((EditText) reset.findViewById(R.id.editNewPassword)).setText("newpw1");
        ((EditText) reset.findViewById(R.id.editNewPasswordConfirm)).setText("newpw1");
        reset.findViewById(R.id.btn_reset_confirm).performClick();
        String set = activity.getString(R.string.nw_reset_pwd_success);
        // The success notice is looked up by its message among all dialogs shown, not taken as the
        // latest one.
        assertTrue(runUntil(() -> notice(set) != null));
        return notice(set);
    }

    private static AlertDialog notice(String message) {
        // Filters every dialog Robolectric recorded down to a showing AlertDialog whose message
        // equals the text; returns null when none matches.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()
                && message.contentEquals(shadowOf((AlertDialog) d).getMessage())).findFirst().orElse(null);
    }

    @Test
    public void afterANewPasswordOkLeadsToTheContactDetails() {
        MainActivity activity = start();
        AlertDialog done = setANewPassword(activity);
        // OK must open the personal info screen, whose request sends the same SMS code as actCode.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(() -> shown(activity) instanceof PersonalInfoFragment && shown(activity).getView() != null));
        assertTrue(runUntil(() -> !standIn.server.received("/nwhs/getPersonalInfo").isEmpty()));
        assertEquals(standIn.server.actCode(PHONE), standIn.server.received("/nwhs/getPersonalInfo").get(0).param("actCode"));
    }

    @Test
    public void afterANewPasswordCancelClosesTheNotice() {
        MainActivity activity = start();
        AlertDialog done = setANewPassword(activity);
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancel must close the notice and leave the home screen showing.
        assertTrue(runUntil(() -> !done.isShowing() && shown(activity) instanceof HomeFragment));
    }

    @Test
    public void servicePlanShowsTheAccountsPlan() {
        MainActivity activity = startLoggedIn();
        Fragment plan = fromMenu(activity, "Service plan");
        assertTrue(plan instanceof ServicePlanFragment);
        View view = plan.requireView();
        // Waits on the fee text, which is filled once the plan answer arrives; the pass row
        // arrives later still, so it has a wait of its own.
        assertTrue(runUntil(() -> "$198".contentEquals(((TextView) view.findViewById(R.id.txt_monthly_fee_value)).getText())));
        assertEquals("2027-06-30", ((TextView) view.findViewById(R.id.txt_conExpiry)).getText().toString());
        assertTrue(runUntil(() -> texts(view).contains("Japan day pass")));
        assertTrue(texts(view).contains("Local Voice Usage"));
    }

    @Test
    public void unbilledUsageShowsTheAccountsUsage() {
        MainActivity activity = startLoggedIn();
        Fragment usage = fromMenu(activity, "Unbilled usage");
        assertTrue(usage instanceof UnbilledUsageFragment);
        View view = usage.requireView();
        assertTrue(runUntil(() -> "Usage up to 2026/12/16".contentEquals(((TextView) view.findViewById(R.id.txt_cut_off_date)).getText())));
        CircleProgressView voice = view.findViewById(R.id.voice_circle_progress);
        // The ring fields are compared exactly: voice has a maximum of 3000 with 120 used, data a
        // maximum of 30 with 12.5 used.
        assertTrue(runUntil(() -> voice.maxValue == 3000f));
        assertEquals(120f, voice.currentValue, 0f);
        CircleProgressView data = view.findViewById(R.id.data_circle_progress);
        assertTrue(runUntil(() -> data.maxValue == 30f));
        assertEquals(12.5f, data.currentValue, 0f);
        assertTrue(texts(view).contains("1GB $38"));
    }

    @Test
    public void aTopupOfAChosenPlanIsDoneAndTheUsageShowsIt() {
        MainActivity activity = startLoggedIn();
        Fragment usage = fromMenu(activity, "Unbilled usage");
        ViewGroup plans = usage.requireView().findViewById(R.id.layout_mouth);
        assertTrue(runUntil(() -> texts(plans).contains("5GB $98")));
        // The top-up of child 1 is HK5G, as the result text and the topupCode parameter show; the
        // submit needs the terms box checked first.
        plans.getChildAt(1).performClick();
        assertTrue(runUntil(() -> shown(activity) instanceof DataTopupSubmitFragment && shown(activity).getView() != null));
        View submit = shown(activity).requireView();
        ((CheckBox) submit.findViewById(R.id.chkTC)).setChecked(true);
        submit.findViewById(R.id.btn_submit).performClick();
        assertTrue(runUntil(() -> submit.findViewById(R.id.txt_result).isShown()));
        assertEquals("Your top-up of HK5G is done.", ((TextView) submit.findViewById(R.id.txt_result)).getText().toString());
        assertEquals("HK5G", standIn.server.received("/nwhs/topupAction").get(0).param("topupCode"));

        // Back on the usage, the data ring's total counts the 5 GB.
        submit.findViewById(R.id.btn_return).performClick();
        assertTrue(runUntil(() -> shown(activity) instanceof UnbilledUsageFragment && shown(activity).getView() != null));
        CircleProgressView data = shown(activity).requireView().findViewById(R.id.data_circle_progress);
        // The data ring's maximum goes from 30 to 35: the 30 shown before plus the 5 GB top-up.
        assertTrue(runUntil(() -> data.maxValue == 35f));
    }

    @Test
    public void myBillsOpensTheLatestBillAndAnotherByItsIndex() {
        MainActivity activity = startLoggedIn();
        // The My account tiles are laid out by hand, and tile 2 must read "My bills".
        RecyclerView tiles = fromMenu(activity, "My account").requireView().findViewById(R.id.account_recycler_view);
        assertTrue(runUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 2));
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 2000);
        assertEquals("My bills", texts(tiles.findViewHolderForAdapterPosition(2).itemView).get(0));
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(runUntil(() -> shown(activity) instanceof BillDetailFragment && shown(activity).getView() != null));
        RecyclerView list = shown(activity).requireView().findViewById(R.id.recycler_view);
        assertTrue(runUntil(() -> rows(list).contains("Data top-up 1GB")));
        assertTrue(rows(list).toString(), rows(list).containsAll(List.of("Bill of 01/12/2026", "$246.00")));
        // The first getDetailsLong request's postDate must match the bill on show.
        assertEquals("20261201", standIn.server.received("/nwhs/getDetailsLong").get(0).param("postDate"));

        // The other bills of the summaries open by their index.
        Bundle args = new Bundle();
        // Index 1 opens the next older bill through nav_bills; the second getDetailsLong request
        // carries its postDate.
        args.putInt("BILL_DATE_INDEX_FLAG", 1);
        RecyclerView older = open(activity, R.id.nav_bills, args).requireView().findViewById(R.id.recycler_view);
        assertTrue(runUntil(() -> rows(older).containsAll(List.of("Bill of 01/11/2026", "$198.00"))));
        assertEquals("20261101", standIn.server.received("/nwhs/getDetailsLong").get(1).param("postDate"));
    }

    @Test
    public void hkTopupShowsTheAccountsPlans() {
        MainActivity activity = startLoggedIn();
        Fragment topup = fromMenu(activity, "Data top-up");
        assertTrue(topup instanceof DataTopupHKFragment);
        View view = topup.requireView();
        assertTrue(runUntil(() -> texts(view).contains("5GB $98")));
        assertTrue(runUntil(() -> texts(view).contains("Plan Data Traffic"))); // the label rows are laid out a frame later
        assertTrue(texts(view).contains("Local data top-up\nplans for the mo"));
    }

    @Test
    public void esimAddTakesTheCodeOfAQrImage() throws Exception {
        // The same PNG is built as in EsimTest's qrImage, here with x as the outer loop, which
        // does not change the image; deleteOnExit removes the file when the JVM ends.
        BitMatrix matrix = new QRCodeWriter().encode("89049032000000000000000000099999", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = Files.createTempFile("esim", ".png").toFile();
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty("app.scanner.image", file.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        MainActivity activity = startLoggedIn();
        // A customer without an eSIM finds a card for adding one in the eSIM list.
        RecyclerView watches = fromMenu(activity, "eSIM").requireView().findViewById(R.id.recycler_view);
        // One tile, the add card, and the enquiry request must both be there before the tap.
        assertTrue(runUntil(() -> !standIn.server.received("/nwhs/enquiry").isEmpty() && watches.getAdapter().getItemCount() == 1));
        watches.measure(0, 0);
        watches.layout(0, 0, 1000, 2000);
        watches.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(runUntil(() -> shown(activity) instanceof ESIMAddFragment && shown(activity).getView() != null));
        Fragment add = shown(activity);
        // The scanner returns by navigating to a new ESIMAddFragment, so the wait looks for an
        // instance other than add.
        add.requireView().findViewById(R.id.scan_img).performClick();
        assertTrue(runUntil(() -> shown(activity) instanceof ESIMAddFragment && shown(activity) != add));
        Fragment back = shown(activity);
        assertTrue(String.valueOf(back), back instanceof ESIMAddFragment);
        EditText eid = back.requireView().findViewById(R.id.watch_number_edit);
        // The new instance's watch-number field must hold the QR text exactly.
        assertEquals("89049032000000000000000000099999", eid.getText().toString());
    }

    @Test
    public void theScannersFlashlightWithoutTheCameraPermissionKeepsTheScreen() {
        MainActivity activity = startLoggedIn();
        Fragment scanner = open(activity, R.id.nav_esim_scancode, null);
        assertTrue(scanner instanceof ScanCodeFragment);
        // Camera permission is not granted in this test, and the scanner fragment must still be
        // resumed after the flashlight tap.
        scanner.requireView().findViewById(R.id.flashlight_img).performClick();
        assertTrue(scanner.isResumed());
    }

    @Test
    public void theEnterKeyOnTheForgottenPasswordFormAsksForOneCode() {
        MainActivity activity = start();
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        ((EditText) header.findViewById(R.id.login_phone)).setText(PHONE);
        header.findViewById(R.id.btn_forget_password).performClick();
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edit_forgetCID) != null));
        EditText id = ShadowDialog.getLatestDialog().findViewById(R.id.edit_forgetCID);
        id.setText("234567");
        // a keyboard's Enter key: pressed, then released
        id.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        id.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(runUntil(() -> shown(activity) instanceof ResetPasswordFragment && shown(activity).getView() != null));
        // Down and up of the same Enter key must send exactly one getActCode request.
        assertEquals(1, standIn.server.received("/nwhs/getActCode").size());
    }
}
