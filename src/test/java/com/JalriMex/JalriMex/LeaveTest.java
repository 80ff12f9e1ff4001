package com.JalriMex.JalriMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import standin.StandInServer;

public class LeaveTest extends AppTest {

    /** The head master's Leave Requests tab, loaded. */
    private static RecyclerView requests(HMDash dash) {
        dash.findViewById(R.id.lv).performClick();
        Leave leave = next(dash);
        ((ViewPager) leave.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = ((ViewPager) leave.findViewById(R.id.viewpager)).findViewById(R.id.recycle1);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Presses a button of a request row, answers YES, and returns the server's answer. */
    private static String act(View row, int button) {
        row.findViewById(button).performClick();
        ok();
        String answer = dialogText();
        ok();
        return answer;
    }

    @Test
    public void headMasterApprovesOneRequestAndRejectsAnother() {
        HMDash dash = headMaster();
        RecyclerView list = requests(dash);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = AttendanceTest.row(list, 0);
        assertTrue(texts(first).contains("Pending") && texts(first).contains("Sunita Devi"));
        assertTrue(act(first, R.id.approve).contains("Leave approved"));
        assertEquals(View.GONE, first.findViewById(R.id.button_layout).getVisibility());
        View second = AttendanceTest.row(list, 1);
        assertTrue(act(second, R.id.reject).contains("Leave rejected"));
        assertEquals(View.GONE, second.findViewById(R.id.button_layout).getVisibility());
        assertEquals(View.GONE, AttendanceTest.row(list, 2).findViewById(R.id.button_layout).getVisibility());
        assertEquals("501", StandInServer.accepted("/leave_approved/").get(0).get("levAid"));
        assertEquals("502", StandInServer.accepted("/leave_cancelled/").get(0).get("levAid"));
        RecyclerView reloaded = requests(dash);
        assertTrue(texts(AttendanceTest.row(reloaded, 0)).contains("Approved"));
        assertTrue(texts(AttendanceTest.row(reloaded, 1)).contains("Reject"));
    }

    @Test
    public void teacherCancelsAPendingRequest() {
        TeacherDash dash = teacher();
        dash.findViewById(R.id.lv).performClick();
        TeacherLeave leave = next(dash);
        RecyclerView list = leave.findViewById(R.id.recycle);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View pending = AttendanceTest.row(list, 0);
        assertTrue(texts(pending).contains("Pending"));
        assertTrue(texts(AttendanceTest.row(list, 1)).contains("Approve"));
        assertEquals(View.GONE, AttendanceTest.row(list, 1).findViewById(R.id.cancel).getVisibility());
        assertTrue(act(pending, R.id.cancel).contains("Leave request cancelled"));
        assertTrue(texts(pending).contains("Cancelled just now"));
        assertEquals(View.GONE, pending.findViewById(R.id.cancel).getVisibility());
        assertEquals("501", StandInServer.accepted("/request_leave_cancel/").get(0).get("levAid"));
    }

    @Test
    public void aRequestNoLongerPendingGetsTheServersFail() throws Exception {
        RecyclerView list = requests(headMaster());
        MdmTest.post("http://api.leaveportal.example/leave_approved/", "user_id=101&levAid=501");
        View first = AttendanceTest.row(list, 0);
        String answer = act(first, R.id.reject);
        assertTrue(answer, answer.contains("Fail") && answer.contains("Leave request is not pending"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.button_layout).getVisibility());
    }

    @Test
    public void offlineEachShowsTheNoticeAndSendsNothing() {
        HMDash dash = headMaster();
        RecyclerView list = requests(dash);
        offline();
        java.util.List<String> sent = StandInServer.requests();
        AttendanceTest.row(list, 0).findViewById(R.id.approve).performClick();
        assertTrue(dialogText().contains("Check Your Internet Connection!!"));
        dash.findViewById(R.id.lv).performClick();
        next(dash);
        assertTrue(dialogText(), dialogText().contains("Check Your Internet Connection!!"));
        assertEquals(sent, StandInServer.requests());
    }
}
