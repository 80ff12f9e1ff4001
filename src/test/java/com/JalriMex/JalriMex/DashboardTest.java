/*
 * Checks both dashboards after sign-in: every tile and drawer item opens its screen, the profile
 * and help line show stored and served data, the MDM screen's tab titles, and the home slider's
 * timer threads. opens walks pairs of id and expected class, clicking a tile or invoking a drawer
 * item, then starting the launched activity. slide reads the slider's page through an activity
 * controller, so one check serves both dashboards.
 */
package com.JalriMex.JalriMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TableLayout;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DashboardTest extends AppTest {

    /** Each tile (by view id) and drawer item (by menu id) opens the screen it names, and that screen opens. */
    private void opens(Activity dash, NavigationView nav, Object[][] tiles, Object[][] items) {
        for (Object[] tile : tiles) {
            // next asserts an intent was started, so a tile that launches nothing fails there, and
            // the class check fails if it launches another screen.
            dash.findViewById((int) tile[0]).performClick();
            assertEquals(tile[1], next(dash).getClass());
        }
        for (Object[] item : items) {
            // Runs the drawer item's handler as a tap would, without opening the drawer.
            nav.getMenu().performIdentifierAction((int) item[0], 0);
            assertEquals(item[1], next(dash).getClass());
        }
    }

    @Test
    public void headMasterDashboardOpensEachScreen() {
        HMDash dash = headMaster();
        // The head master has six tiles and six drawer items.
        opens(dash, dash.navigationView,
                new Object[][]{{R.id.l1, SchoolActivity.class}, {R.id.l2, TeacherActivity.class}, {R.id.att, TeacherAttendance.class},
                        {R.id.grvv, Grievance.class}, {R.id.lv, Leave.class}, {R.id.mdm, MDM_Activity.class}},
                new Object[][]{{R.id.leave, Leave.class}, {R.id.grv, Grievance.class}, {R.id.support, SupportTeacher.class},
                        {R.id.mdm, MDM_Activity.class}, {R.id.attendance, TeacherAttendance.class}, {R.id.help, HelpLine.class}});
    }

    @Test
    public void teacherDashboardOpensEachScreen() {
        TeacherDash dash = teacher();
        // The teacher has four of each; its leave tile and item open TeacherLeave, and its support
        // item uses support_t.
        opens(dash, dash.navigationView,
                new Object[][]{{R.id.l1, SchoolActivity.class}, {R.id.l2, TeacherActivity.class}, {R.id.grvv, Grievance.class},
                        {R.id.lv, TeacherLeave.class}},
                new Object[][]{{R.id.leave, TeacherLeave.class}, {R.id.grv, Grievance.class}, {R.id.help, HelpLine.class},
                        {R.id.support_t, SupportTeacher.class}});
    }

    @Test
    public void profileShowsTheStoredUser() {
        HMDash dash = headMaster();
        dash.navigationView.getHeaderView(0).findViewById(R.id.imageView).performClick();
        // Collects every visible text on the profile screen, one per line, so each label and value
        // is matched as a substring.
        String shown = texts(next(dash).findViewById(android.R.id.content));
        for (String field : new String[]{"Mahesh Prasad", "Gender :Male", "Designation :Head Master", "School Name:Government Middle School Rampur",
                "Date of Birth:1975-04-12", "Block :Sadar", "Cluster:Rampur Cluster", "Job Status:Permanent"}) {
            assertTrue(field, shown.contains(field));
        }
    }

    @Test
    public void helpLineShowsOneRowPerNumber() {
        HMDash dash = headMaster();
        dash.navigationView.getMenu().performIdentifierAction(R.id.help, 0);
        TableLayout table = next(dash).findViewById(R.id.table_help_line);
        // One header row, then one row per number the server sends; two numbers give three
        // children.
        assertEquals(3, table.getChildCount());
        assertEquals("Block Name\nMobile Number\n", texts(table.getChildAt(0)));
        assertEquals("Sadar\n9000000901\n", texts(table.getChildAt(1)));
        assertEquals("District office\n9000000902\n", texts(table.getChildAt(2)));
    }

    @Test
    public void mdmShowsItsFiveTabsInOrder() {
        HMDash dash = headMaster();
        dash.findViewById(R.id.mdm).performClick();
        TabLayout tabs = next(dash).findViewById(R.id.tablayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append('|');
        }
        // The titles keep the spaces they were added with, and the loop appends a '|' after each.
        assertEquals(" FUNDS ENTRY | RICE ENTRY | MDM MONITORING | MDM RECORDS | MDM ACCOUNT |", titles.toString());
    }

    private static int slide(ActivityController<? extends Activity> dash) {
        return ((ViewPager) dash.get().findViewById(R.id.view_pager_home)).getCurrentItem();
    }

    @Test
    public void theSliderShowsEachSlideForOneTickAndStopsWithItsDashboard() throws Exception {
        // This sign-in dashboard's timer starts before the snapshot, so only the two controllers'
        // threads are counted below.
        headMaster();
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<HMDash> head = Robolectric.buildActivity(HMDash.class).setup();
        ActivityController<TeacherDash> teacher = Robolectric.buildActivity(TeacherDash.class).setup();
        Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        // Timer threads are named "Timer-" plus a number by default; keeping only those must leave
        // exactly one per dashboard.
        timers.removeIf(t -> !t.getName().startsWith("Timer-"));
        assertEquals(2, timers.size());
        // A tick every 3 s from 3 s on shows slides 0, 1, 2, 3, 4, then 0 again at 18 s.
        long start = System.currentTimeMillis();
        // The timers run on wall-clock time, so real time passes while idle applies the posted
        // slide changes; 16.5 s falls between the 15 s and 18 s ticks, with 1.5 s of margin either
        // way.
        while (System.currentTimeMillis() - start < 16500) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(4, slide(head));
        assertEquals(4, slide(teacher));
        while (System.currentTimeMillis() - start < 19500) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(0, slide(head));
        assertEquals(0, slide(teacher));
        // Taking each dashboard through pause, stop and destroy must end its timer; each thread
        // gets up to 2 s to exit.
        head.pause().stop().destroy();
        teacher.pause().stop().destroy();
        for (Thread timer : timers) {
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }
}
