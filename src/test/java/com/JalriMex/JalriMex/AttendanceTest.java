/*
 * Drives the head master's attendance screens as a user would. Marking teachers or entering
 * student counts saves a local record, and that record's row in the records list syncs it to
 * StandInServer. The tests then check the body the server accepted and the flag left in the local
 * table. markTeachers and markStudents fill and submit the forms; row scrolls a list so the holder
 * for a position exists before it is read; flag reads column 6 of the first stored row. Most tests
 * start from a fresh head master sign-in.
 */
package com.JalriMex.JalriMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class AttendanceTest extends AppTest {

    /**
     * Scrolls and runs the looper first because findViewHolderForAdapterPosition gives null for a
     * position with no laid-out holder; without this an off-screen row would make the call below
     * throw.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads only the first record. The tests expect 1 after a saved sync, and 5 for a teacher
     * record or 0 for a student record that could not be sent. On an empty cursor moveToFirst
     * fails and getInt throws.
     */
    static int flag(Cursor c) {
        c.moveToFirst();
        return c.getInt(6);
    }

    /** Marks the first and the third of the three teachers present and submits. */
    private TeacherAttendance markTeachers(HMDash dash) {
        dash.findViewById(R.id.att).performClick();
        TeacherAttendance att = next(dash);
        RecyclerView list = att.findViewById(R.id.teacher_list);
        // Rows 0 and 2 are toggled present, so row 1's check mark stays INVISIBLE; this is where
        // the server's later status "1,0,1" comes from.
        row(list, 0).performClick();
        row(list, 2).performClick();
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.check).getVisibility());
        type(att, R.id.remark, "All on time");
        // Submitting only stores a record locally; nothing is sent until that record's sync button
        // is pressed.
        att.findViewById(R.id.submit).performClick();
        return att;
    }

    @Test
    public void markedTeachersSyncAsOneRecord() {
        TeacherAttendance att = markTeachers(headMaster());
        RecyclerView records = att.findViewById(R.id.records);
        assertEquals(1, records.getAdapter().getItemCount());
        View record = row(records, 0);
        // Two of the three teachers were marked, so the row shows P:2 and A:1.
        assertTrue(texts(record).contains("P:2\nA:1"));
        record.findViewById(R.id.syncst).performClick();
        // The sync runs off the main thread, so the looper is pumped until the result dialog
        // appears.
        waitFor(() -> dialogText().contains("Teacher attendance saved"));
        ok();
        // The first body the server accepted on that path, as field names mapped to values.
        Map<String, String> sent = StandInServer.accepted("/teacher_attendance/").get(0);
        // Uids and statuses are joined in the same list order, so the middle uid 103, the
        // unclicked row, pairs with status 0.
        assertEquals("102,103,104", sent.get("teach_uid"));
        assertEquals("1,0,1", sent.get("teach_status"));
        assertEquals("11", sent.get("schoolid"));
        assertEquals("101", sent.get("user_id"));
        // A saved sync sets the stored record's flag to 1.
        assertEquals(1, flag(new HM_submit_teachersDB(att).getAllData3()));
    }

    @Test
    public void offlineSyncShowsTheNoticeAndSendsNothing() {
        TeacherAttendance att = markTeachers(headMaster());
        // With no active network the sync is refused before any request is made, so the path never
        // appears in requests().
        offline();
        row(att.findViewById(R.id.records), 0).findViewById(R.id.syncst).performClick();
        assertTrue(dialogText().contains("No Internet Connection"));
        assertFalse(StandInServer.requests().contains("/teacher_attendance/"));
        assertEquals(5, flag(new HM_submit_teachersDB(att).getAllData3()));
    }

    /**
     * Index 2 is the third tab, MDM MONITORING, in the order DashboardTest checks; idle lets that
     * page build.
     */
    static MDM_Activity monitoring(HMDash dash) {
        dash.findViewById(R.id.mdm).performClick();
        MDM_Activity mdm = next(dash);
        ((ViewPager) mdm.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        return mdm;
    }

    /** Student attendance as MDM monitoring asks for it: KG-5 20 present 5 absent, 6-8 15 present 3 absent. */
    static TeacherAttendance markStudents(HMDash dash, String absent2) {
        MDM_Activity mdm = monitoring(dash);
        // Monitoring with no student attendance today prompts first. Pressing OK opens
        // TeacherAttendance from the MDM screen, which next then starts.
        assertTrue(dialogText().contains("Mark Attendance first"));
        ok();
        TeacherAttendance att = next(mdm);
        type(att, R.id.present1, "20");
        type(att, R.id.absent1, "5");
        type(att, R.id.present2, "15");
        // The only count the tests vary: "3" gives a valid record, "" makes the form refuse to
        // store one.
        type(att, R.id.absent2, absent2);
        att.findViewById(R.id.submit).performClick();
        return att;
    }

    @Test
    public void studentCountsSyncAsOneRecord() {
        TeacherAttendance att = markStudents(headMaster(), "3");
        View record = row(att.findViewById(R.id.records), 0);
        // Both groups are summed: present 20+15=35, absent 5+3=8, total 35+8=43. The row text is
        // the failure message.
        assertTrue(texts(record), texts(record).contains("P:35\nA:8\nT:43"));
        record.findViewById(R.id.sync).performClick();
        waitFor(() -> dialogText().contains("Student attendance saved"));
        ok();
        Map<String, String> sent = StandInServer.accepted("/student_attendance/").get(0);
        // The two groups go as class ids 1 and 2, paired by position with the present counts 20
        // and 15.
        assertEquals("1,2", sent.get("classid"));
        assertEquals("20,15", sent.get("att_count"));
        assertEquals(1, flag(new HM_submit_classesDB(att).getAllData3()));
    }

    @Test
    public void anEmptyCountStoresNothing() {
        TeacherAttendance att = markStudents(headMaster(), "");
        assertTrue(dialogText().contains("Enter every present and absent count as a number"));
        // A cursor count of 0 shows that the refused form stored no record at all.
        assertEquals(0, new HM_submit_classesDB(att).getAllData3().getCount());
    }

    @Test
    public void monitoringReadsTodaysCounts() {
        HMDash dash = headMaster();
        // Marking on the same dashboard means the second visit to monitoring finds today's counts.
        markStudents(dash, "3");
        MDM_Activity mdm = monitoring(dash);
        // No dialog is showing, so monitoring did not ask for attendance again.
        assertFalse(dialog().isShowing());
        View page = mdm.frag3.getView();
        assertEquals("20", ((TextView) page.findViewById(R.id.count1)).getText().toString());
        assertEquals("15", ((TextView) page.findViewById(R.id.count2)).getText().toString());
    }

    @Test
    public void aSyncThatCannotReachTheServerIsReported() {
        HMDash dash = headMaster();
        TeacherAttendance teachers = markTeachers(dash);
        // Makes the server fail requests, so the sync meets an IO failure rather than a refusal.
        StandInServer.unreachable(true);
        row(teachers.findViewById(R.id.records), 0).findViewById(R.id.syncst).performClick();
        waitFor(() -> dialogText().contains("Error while sending data"));
        assertEquals("IO", ShadowToast.getTextOfLatestToast());
        // A failed teacher sync leaves the flag at 5.
        assertEquals(5, flag(new HM_submit_teachersDB(dash).getAllData3()));
        // Reachable again while the student form is filled, then cut off again just before its
        // sync.
        StandInServer.unreachable(false);
        TeacherAttendance students = markStudents(dash, "3");
        StandInServer.unreachable(true);
        row(students.findViewById(R.id.records), 0).findViewById(R.id.sync).performClick();
        // A failed student sync is checked by its toast text alone.
        waitFor(() -> "IO".equals(ShadowToast.getTextOfLatestToast()));
        // The failed student record keeps flag 0.
        assertEquals(0, flag(new HM_submit_classesDB(dash).getAllData3()));
    }

    /** Syncs the record, submits the form filled meanwhile, and lets each row's holder show the other row. */
    private static View[] reused(TeacherAttendance att, int sync, String saved) {
        row(att.findViewById(R.id.records), 0).findViewById(sync).performClick();
        waitFor(() -> dialogText().contains(saved));
        ok();
        // Submits the form the caller left filled, adding an unsynced record at position 1 after
        // the synced one at 0.
        att.findViewById(R.id.submit).performClick();
        RecyclerView records = att.findViewById(R.id.records);
        // The first button comes from row 0's holder rebound to row 1, the second from row 1's
        // rebound to row 0, so any state left from the first binding would show.
        return new View[]{reuse(records, 0, 1).findViewById(sync), reuse(records, 1, 0).findViewById(sync)};
    }

    @Test
    public void aReusedRecordRowShowsItsOwnRecord() {
        HMDash dash = headMaster();
        TeacherAttendance att = markTeachers(dash);
        // Toggling a teacher after the first submit leaves the form filled for the second submit
        // in reused.
        row(att.findViewById(R.id.teacher_list), 1).performClick();
        View[] buttons = reused(att, R.id.syncst, "Teacher attendance saved");
        // The unsynced record reads Sync even on a holder that last showed the synced record.
        assertEquals("Sync", ((Button) buttons[0]).getText().toString());
        buttons[1].performClick();
        idle();
        // Pressing sync on the already synced record sends nothing, so one accepted body remains.
        assertEquals(1, StandInServer.accepted("/teacher_attendance/").size());
        att = markStudents(dash, "3");
        // Every count set to 4 makes the second student record differ from the synced one.
        for (int id : new int[]{R.id.present1, R.id.absent1, R.id.present2, R.id.absent2}) {
            type(att, id, "4");
        }
        buttons = reused(att, R.id.sync, "Student attendance saved");
        assertEquals("Sync", ((Button) buttons[0]).getText().toString());
    }

    @Test
    public void anAttendanceOfASchoolWithNoTeachersSyncs() {
        HMDash dash = headMaster();
        // Emptying teacher_details leaves the form with no teacher rows.
        new TeacherDB(dash).deleteData("teacher_details");
        dash.findViewById(R.id.att).performClick();
        TeacherAttendance att = next(dash);
        att.findViewById(R.id.submit).performClick();
        // Two empty records are stored: the first syncs with an empty teach_uid, and the second
        // serves the offline check.
        att.findViewById(R.id.submit).performClick();
        row(att.findViewById(R.id.records), 0).findViewById(R.id.syncst).performClick();
        waitFor(() -> dialogText().contains("Teacher attendance saved"));
        ok();
        assertEquals("", StandInServer.accepted("/teacher_attendance/").get(0).get("teach_uid"));
        offline();
        row(att.findViewById(R.id.records), 1).findViewById(R.id.syncst).performClick();
        assertTrue(dialogText().contains("No Internet Connection"));
    }

    @Test
    public void anUpgradeRebuildsEveryTeacherTable() {
        TeacherDB db = new TeacherDB(RuntimeEnvironment.getApplication());
        // onUpgrade is called directly from version 1 to 2; afterwards the rate list query still
        // runs and returns no rows.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getratelistData().getCount());
    }
}
