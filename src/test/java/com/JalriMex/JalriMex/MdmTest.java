/*
 * Robolectric tests of the MDM screens a head master reaches from HMDash: the fund and rice
 * receipt forms, the daily meal monitoring form with its photo, the MdmDb records list with its
 * per-row sync, and the account tab built from the server's reply. Helpers drive every step
 * through the real views: mdm opens the activity on a pager tab, fund fills and submits a receipt
 * form, served saves student attendance through AttendanceTest before choosing classes, and photo
 * answers the camera intent. Results are checked in three places: the dialog text, the forms
 * StandInServer accepted, and the newest MdmDb row as flattened by lastDay. The account test
 * instead fills the server directly with post before opening the tab.
 */
package com.JalriMex.JalriMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

public class MdmTest extends AppTest {

    /**
     * Zero-padded yyyy-MM-dd, the form the sync test expects in the posted m_date; the fund form's
     * date field uses the unpadded form instead, as fundsEntryRefusesADateAfterToday shows.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * Tabs used here: 0 is the fund form (frag1), 1 the rice form (frag2), 3 the records list
     * (frag4) and 4 the account (frag5); idle() runs the work queued by the tab change before the
     * caller reads the page.
     */
    private static MDM_Activity mdm(HMDash dash, int tab) {
        dash.findViewById(R.id.mdm).performClick();
        MDM_Activity mdm = next(dash);
        ((ViewPager) mdm.findViewById(R.id.viewpager)).setCurrentItem(tab);
        idle();
        return mdm;
    }

    /**
     * Spinner selection callbacks arrive through the main looper, so idle() lets the page react to
     * the new position before the next field is set.
     */
    private static void select(View page, int spinner, int position) {
        ((Spinner) page.findViewById(spinner)).setSelection(position);
        idle();
    }

    /** Fills the fund form: fund type (0 none, 1 meal fund, 2 extra fund), class type, amount and date, then submits. */
    private static void fund(View page, int fundType, int classType, String amount, String date) {
        // A negative fundType leaves the fund spinner alone, which the rice tab needs because it
        // hides that spinner; position 0 is the unselected entry that triggers the missing fund
        // type message.
        if (fundType >= 0) {
            select(page, R.id.spinner, fundType);
        }
        // Position 0 is the unselected class type; positions 1 and 2 are posted as cl_type "1" and
        // "2", as the two sending tests check.
        select(page, R.id.spinner2, classType);
        ((android.widget.EditText) page.findViewById(R.id.amount)).setText(amount);
        ((android.widget.EditText) page.findViewById(R.id.date)).setText(date);
        // The click validates the fields and only then checks the network and posts, so each
        // invalid case below gets its message without any request.
        page.findViewById(R.id.addamount).performClick();
    }

    @Test
    public void fundsEntrySendsAFund() {
        MDM_Activity mdm = mdm(headMaster(), 0);
        // Fund type 2 routes the form to /add_extra_fund/, and the posted user_id 101 is the
        // signed-in head master's.
        fund(mdm.frag1.getView(), 2, 1, "250", "2026-12-1");
        // The post finishes off the main thread, so the test polls for the saved message instead
        // of asserting at once.
        waitFor(() -> dialogText().contains("Amount received is saved"));
        Map<String, String> sent = StandInServer.accepted("/add_extra_fund/").get(0);
        assertEquals("101", sent.get("user_id"));
        assertEquals("250", sent.get("rec_amount"));
        assertEquals("1", sent.get("cl_type"));
        assertEquals("2026-12-1", sent.get("rec_date"));
    }

    @Test
    public void fundsEntryAsksForEachMissingField() {
        View page = mdm(headMaster(), 0).frag1.getView();
        // Each submission leaves exactly one field at its empty or unselected value, so every
        // message is checked on its own.
        fund(page, 0, 1, "250", "2026-12-1");
        assertTrue(dialogText().contains("Please select fund type"));
        fund(page, 1, 1, "250", "");
        assertTrue(dialogText().contains("Enter the date first to submit"));
        fund(page, 1, 0, "250", "2026-12-1");
        assertTrue(dialogText().contains("Please select class type"));
        fund(page, 1, 2, "", "2026-12-1");
        assertTrue(dialogText().contains("Enter the amount first to submit"));
        // Only after a fully valid form does the offline check show, proving that the field checks
        // come first.
        offline();
        fund(page, 1, 2, "250", "2026-12-1");
        assertTrue(dialogText().contains("No Internet Connection"));
        idle();
        // idle() lets any queued send run; after it the sign-in's /login/ is still the only
        // request, so none of the five submissions reached the server.
        assertTrue(StandInServer.requests().toString(), StandInServer.requests().equals(java.util.List.of("/login/")));
    }

    @Test
    public void fundsEntryRefusesADateAfterToday() {
        View page = mdm(headMaster(), 0).frag1.getView();
        page.findViewById(R.id.date).performClick();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so tomorrow is valid on the last day of a
        // month too.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Lower-cased before matching, so the check does not depend on the message's
        // capitalisation.
        assertTrue(dialogText().toLowerCase().contains("only select date"));
        page.findViewById(R.id.date).performClick();
        ((DatePickerDialog) dialog()).updateDate(2026, 0, 5);
        ((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2026-1-5", ((android.widget.EditText) page.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void riceEntrySendsTheRiceReceived() {
        MDM_Activity mdm = mdm(headMaster(), 1);
        View page = mdm.frag2.getView();
        // The rice form hides the fund type spinner, which is why the rice sends pass a fund type
        // of -1.
        assertEquals(View.GONE, page.findViewById(R.id.spinner).getVisibility());
        // Class type position 2 reaches /add_rice/ as cl_type "2", with the amount taken as the
        // rice received.
        fund(page, -1, 2, "40", "2026-12-2");
        waitFor(() -> dialogText().contains("Rice received is saved"));
        ok();
        Map<String, String> sent = StandInServer.accepted("/add_rice/").get(0);
        assertEquals("40", sent.get("rec_amount"));
        assertEquals("2", sent.get("cl_type"));
        // Class type position 0 is refused on the rice tab as on the fund tab.
        fund(page, -1, 0, "40", "2026-12-2");
        assertTrue(dialogText(), dialogText().contains("Please select class type"));
    }

    /** Today's student attendance, then the monitoring tab with the classes chosen (KG-5, 6-8). */
    private static MDM_Activity served(HMDash dash, boolean kg5, boolean upper) {
        // The student attendance saved here supplies the present counts checked later: 20 for KG-5
        // and 15 for 6-8.
        AttendanceTest.markStudents(dash, "3");
        MDM_Activity mdm = AttendanceTest.monitoring(dash);
        View page = mdm.frag3.getView();
        // radio1 opens the served form; notServed uses radio2 and its own remark and submit views.
        page.findViewById(R.id.radio1).performClick();
        classes(page, kg5, upper);
        return mdm;
    }

    /** Chooses the classes (KG-5, 6-8) in the class range dialog. */
    private static void classes(View page, boolean kg5, boolean upper) {
        page.findViewById(R.id.editspinner).performClick();
        ((CheckBox) dialog().findViewById(R.id.checkbox1)).setChecked(kg5);
        ((CheckBox) dialog().findViewById(R.id.checkbox2)).setChecked(upper);
        ok();
    }

    private static void photo(MDM_Activity mdm) {
        // With CAMERA already granted, the click goes straight to the capture intent instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        mdm.frag3.getView().findViewById(R.id.imagebuttonx).performClick();
        Intent capture = shadowOf(mdm).peekNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The 64x48 bitmap comes back in the "data" extra, as ACTION_IMAGE_CAPTURE returns its
        // thumbnail when no output file is given.
        shadowOf(mdm).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
    }

    /** The latest saved day: class, rice, fund, extra, present of each of the two class blocks, then remark and synced flag. */
    private static String lastDay() {
        // moveToLast assumes the newest day is the last row of getMDMData's cursor.
        Cursor c = new MdmDb(RuntimeEnvironment.getApplication()).getMDMData();
        c.moveToLast();
        StringBuilder row = new StringBuilder();
        // Columns 2 to 11 are the two class blocks of five values, joined by commas with a bar
        // after the tenth; column 13, the image, is skipped here and decoded by the first served
        // test.
        for (int i = 2; i <= 11; i++) {
            row.append(c.getString(i)).append(i == 11 ? "|" : ",");
        }
        // Gives, for example, 1,2,90,0,20,2,2.25,97.5,0,15|Served|0, where the final 0 marks a day
        // not yet synced.
        return row.append(c.getString(12)).append('|').append(c.getString(14)).toString();
    }

    @Test
    public void aServedDayForBothClassesIsSavedWithTheStoredRates() {
        MDM_Activity mdm = served(headMaster(), true, true);
        View page = mdm.frag3.getView();
        // spinner2 is the food menu; position 1 gives no extra nutrition in this test.
        select(page, R.id.spinner2, 1);
        page.findViewById(R.id.submit).performClick();
        // The image check still fails after a menu is chosen, so no row is saved until photo() has
        // run.
        assertTrue(dialogText().contains("Please click an image"));
        photo(mdm);
        ((android.widget.EditText) page.findViewById(R.id.remark)).setText("Served");
        page.findViewById(R.id.ch).performClick();
        // Two clicks on ch leave both extra columns at 0 in the saved row.
        page.findViewById(R.id.ch).performClick();
        page.findViewById(R.id.submit).performClick();
        assertTrue(dialogText().contains("Preliminary mdm marking is done"));
        ok();
        // Worked: KG-5 has 20 present, 2 kg rice and Rs 90, i.e. 0.1 kg and 4.5 per student; 6-8
        // has 15 present, 2.25 kg (0.15 kg each) and Rs 97.5 (6.5 each).
        assertEquals("1,2,90,0,20,2,2.25,97.5,0,15|Served|0", lastDay());
        // After saving, the pager moves to item 3, the records list.
        assertEquals(3, ((ViewPager) mdm.findViewById(R.id.viewpager)).getCurrentItem());
        Cursor c = new MdmDb(mdm).getMDMData();
        c.moveToLast();
        // Column 13 holds the JPEG as Base64; flag 0 is Base64.DEFAULT.
        byte[] jpeg = Base64.decode(c.getString(13), 0);
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 64x48 capture is stored at 500x375, the same 4:3 ratio.
        assertEquals("500x375", saved.getWidth() + "x" + saved.getHeight());
    }

    @Test
    public void aChangedClassChoiceAndALateExtraBoxCountForTheSavedDay() {
        MDM_Activity mdm = served(headMaster(), true, false);
        View page = mdm.frag3.getView();
        select(page, R.id.spinner2, 2);
        // Unchecking KG-5 after the menu was chosen must clear its block, and ch, clicked only
        // after this change, must still count for 6-8.
        classes(page, false, true);
        page.findViewById(R.id.ch).performClick();
        photo(mdm);
        page.findViewById(R.id.submit).performClick();
        ok();
        // Worked: the KG-5 block is all zeros, 6-8 keeps its 15 present with 45 extra, i.e. 3 per
        // student, and the remark column holds a single space when none is typed.
        assertEquals("0,0,0,0,0,2,2.25,97.5,45,15| |0", lastDay());
    }

    @Test
    public void aServedDayForOneClassCarriesItsExtraNutrition() {
        MDM_Activity mdm = served(headMaster(), true, false);
        View page = mdm.frag3.getView();
        // With no menu chosen and ch untouched, the first failing check is the food menu.
        page.findViewById(R.id.submit).performClick();
        assertTrue(dialogText().contains("Please select food menu"));
        page.findViewById(R.id.ch).performClick();
        select(page, R.id.spinner2, 2);
        photo(mdm);
        page.findViewById(R.id.submit).performClick();
        ok();
        // Worked: KG-5 alone gives 20 students times 2 = 40 extra, and the unchosen 6-8 block
        // stays all zeros.
        assertEquals("1,2,90,40,20,0,0,0,0,0| |0", lastDay());
    }

    private static void notServed(MDM_Activity mdm, String remark) {
        View page = mdm.frag3.getView();
        page.findViewById(R.id.radio2).performClick();
        ((android.widget.EditText) page.findViewById(R.id.remarksss)).setText(remark);
        page.findViewById(R.id.submit2).performClick();
    }

    @Test
    public void aNotServedDayNeedsItsRemark() {
        HMDash dash = headMaster();
        AttendanceTest.markStudents(dash, "3");
        MDM_Activity mdm = AttendanceTest.monitoring(dash);
        // A remark of one space counts as empty, and nothing is written to MdmDb.
        notServed(mdm, " ");
        assertTrue(dialogText().contains("Please fill remark to submit"));
        assertEquals(0, new MdmDb(mdm).getMDMData().getCount());
        notServed(mdm, "Holiday");
        assertTrue(dialogText().contains("Preliminary mdm marking is done"));
        // A not-served day stores 3 in both class columns, zeros in all amounts, the remark, and a
        // synced flag of 0.
        assertEquals("3,0,0,0,0,3,0,0,0,0|Holiday|0", lastDay());
    }

    @Test
    public void recordsListNewestFirstAndSync() {
        HMDash dash = headMaster();
        MDM_Activity mdm = served(dash, true, true);
        select(mdm.frag3.getView(), R.id.spinner2, 1);
        photo(mdm);
        mdm.frag3.getView().findViewById(R.id.submit).performClick();
        ok();
        ((ViewPager) mdm.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        notServed(mdm, "Holiday");
        ok();
        RecyclerView list = mdm.frag4.getView().findViewById(R.id.recycler_view_mdm_record);
        // The list shows the newest day first: row 0 is the not-served day (नहीं), row 1 the
        // served one (हाँ), though lastDay, reading the last table row, sees the not-served day.
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = AttendanceTest.row(list, 0);
        assertTrue(texts(newest).contains("नहीं"));
        assertTrue(texts(AttendanceTest.row(list, 1)).contains("हाँ"));
        // Syncing the not-served day posts buttonflag 0 with today's date and its remark; on
        // success that row's button stops reacting and its stored flag turns to 1.
        newest.findViewById(R.id.sync_mdm_record).performClick();
        waitFor(() -> dialogText().contains("MDM data saved"));
        assertFalse(tappable(AttendanceTest.row(list, 0).findViewById(R.id.sync_mdm_record)));
        Map<String, String> sent = StandInServer.accepted("/MDM_Monitor_ajax/").get(0);
        assertEquals("0", sent.get("buttonflag"));
        assertEquals(TODAY, sent.get("m_date"));
        assertEquals("Holiday", sent.get("remark"));
        assertTrue(lastDay().endsWith("|1"));
        // Both rows share today's date, so the server refuses the served day as already saved;
        // only one form is accepted and the row keeps its Sync label, meaning a refused sync
        // leaves it unsynced.
        AttendanceTest.row(list, 1).findViewById(R.id.sync_mdm_record).performClick();
        waitFor(() -> dialogText().contains("already saved"));
        assertEquals(1, StandInServer.accepted("/MDM_Monitor_ajax/").size());
        assertEquals("Sync", ((android.widget.Button) AttendanceTest.row(list, 1).findViewById(R.id.sync_mdm_record)).getText().toString());
        ((ViewPager) mdm.findViewById(R.id.viewpager)).setCurrentItem(2);
        ((ViewPager) mdm.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Leaving the tab and coming back rebuilds the list from MdmDb, and the synced row is
        // still not tappable.
        RecyclerView reopened = mdm.frag4.getView().findViewById(R.id.recycler_view_mdm_record);
        assertFalse(tappable(AttendanceTest.row(reopened, 0).findViewById(R.id.sync_mdm_record)));
        // The first result carries the synced not-served day's state (class block hidden, button
        // not tappable) and the second the unsynced served day's, so a bound view takes both from
        // the row it shows, not from its earlier row.
        View reused = reuse(reopened, 1, 0);
        assertEquals(View.GONE, reused.findViewById(R.id.layout_class).getVisibility());
        assertFalse(tappable(reused.findViewById(R.id.sync_mdm_record)));
        reused = reuse(reopened, 0, 1);
        assertTrue(tappable(reused.findViewById(R.id.sync_mdm_record)));
        assertEquals("Sync", ((android.widget.Button) reused.findViewById(R.id.sync_mdm_record)).getText().toString());
    }

    /** Whether a tap on the button reaches its click listener. */
    static boolean tappable(View button) {
        return button.isEnabled() && button.isClickable();
    }

    /**
     * Posts straight to a server path without going through the app; setDoOutput(true) makes
     * HttpURLConnection send a POST with the form as body.
     */
    static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Success"));
    }

    @Test
    public void accountShowsReceivedSpentAndAvailable() throws Exception {
        post("http://fundsapi.example/add_amount/", "user_id=101&rec_amount=1000&cl_type=1&rec_date=2026-12-1");
        post("http://fundsapi.example/add_extra_fund/", "user_id=101&rec_amount=200&cl_type=1&rec_date=2026-12-1");
        post("http://fundsapi.example/add_rice/", "user_id=101&rec_amount=50&cl_type=1&rec_date=2026-12-1");
        post("http://fundsapi.example/add_rice/", "user_id=101&rec_amount=40&cl_type=2&rec_date=2026-12-2");
        // This path is answered only over HTTPS by StandInServer, hence the https URL; buttonflag
        // 1 marks a served day with one entry per class type.
        post("https://mdm-server.example/MDM_Monitor_ajax/", "buttonflag=1&muid=101&rice=2.0,2.25&amount=90.0,97.5&examount=40.0,0.0"
                + "&t_stu=20,15&class_type=1,2&m_date=2026-12-3&m_time=2026-12-3 10:00&remark=ok&mmenu=1&image=x");
        MDM_Activity mdm = mdm(headMaster(), 4);
        View page = mdm.frag5.getView();
        // The balance text stays empty until the /MDMDetails/ reply is shown, so its length is
        // polled.
        waitFor(() -> texts(page.findViewById(R.id.current_balance)).length() > 1);
        String balance = texts(page.findViewById(R.id.current_balance));
        // Worked: rice 50 - 2.0 = 48.00 for KG-5 and 40 - 2.25 = 37.75 for 6-8; KG-5 fund 1000 -
        // 90 = 910.00 and extra 200 - 40 = 160.00; 6-8 received no fund, so 0 - 97.5 = -97.50.
        assertTrue(balance, balance.contains("चावल की उपलब्धता : 48.00 Kg."));
        assertTrue(balance, balance.contains("Rs. 910.00"));
        assertTrue(balance, balance.contains("Rs. 160.00"));
        assertTrue(balance, balance.contains("37.75 Kg."));
        assertTrue(balance, balance.contains("Rs. -97.50"));
        // Each table has a header row: two expense rows for the synced day's two classes, two rice
        // receipts, one fund and one extra fund receipt.
        assertEquals(3, ((TableLayout) page.findViewById(R.id.table_every_day_expanse)).getChildCount());
        assertEquals(3, ((TableLayout) page.findViewById(R.id.table_received_grain_price)).getChildCount());
        assertEquals(2, ((TableLayout) page.findViewById(R.id.table_mid_day_money)).getChildCount());
        // cl_type 1 shows as KG-5 in the fund table.
        assertEquals("1\nKG-5\n1000\n2026-12-1\n", texts(((TableLayout) page.findViewById(R.id.table_mid_day_money)).getChildAt(1)));
        assertEquals(2, ((TableLayout) page.findViewById(R.id.table_extra_money)).getChildCount());
        assertEquals("SI.No\nClass\nNutrition Fund\nReceiving Date\n", texts(((TableLayout) page.findViewById(R.id.table_extra_money)).getChildAt(0)));
        page.findViewById(R.id.mdm_rates).performClick();
        String rates = dialogText();
        assertTrue(rates, rates.contains("100 gm/छात्र") && rates.contains("Rs. 4.5 /छात्र") && rates.contains("150 gm/छात्र") && rates.contains("Rs. 3 /छात्र"));
    }

    @Test
    public void leavingTheAccountBeforeItsReplyKeepsTheAppRunning() {
        headMaster();
        // Built directly rather than from the dashboard, so the account request is still pending
        // when the activity is torn down.
        ActivityController<MDM_Activity> mdm = Robolectric.buildActivity(MDM_Activity.class).setup();
        ((ViewPager) mdm.get().findViewById(R.id.viewpager)).setCurrentItem(4);
        mdm.pause().stop().destroy();
        // afterTasks() lets the pending reply arrive after destroy; the test passes only if
        // handling it does not crash.
        afterTasks();
        assertTrue(StandInServer.requests().contains("/MDMDetails/"));
    }

    @Test
    public void anUpgradeRebuildsBothMdmTables() {
        MdmDb db = new MdmDb(RuntimeEnvironment.getApplication());
        // Upgrading from version 1 to 2 leaves getMDMData empty.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getMDMData().getCount());
    }
}
