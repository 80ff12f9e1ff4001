/*
 * Covers leave requests from both sides. The head master's Leave Requests tab approves or rejects,
 * and the teacher's My Leaves cancels. Each action passes through a YES confirmation, a background
 * request and a result dialog. requests and myLeaves open the screen and wait until the list's
 * adapter is set, which happens once the fetch returns; act drives one action and returns the
 * result dialog's text. Tests check row buttons, the bodies the server accepted, and the toasts or
 * notices shown on failure and offline.
 */
package com.JalriMex.JalriMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class LeaveTest extends AppTest {

    /** The head master's Leave Requests tab, loaded. */
    private static RecyclerView requests(HMDash dash) {
        dash.findViewById(R.id.lv).performClick();
        Leave leave = next(dash);
        ((ViewPager) leave.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = ((ViewPager) leave.findViewById(R.id.viewpager)).findViewById(R.id.recycle1);
        // The adapter is set only when the fetch returns, so this wait ensures the rows are
        // loaded.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Presses a button of a request row, answers YES, and returns the server's answer, which comes while the screen goes on. */
    private static String act(View row, int button) {
        row.findViewById(button).performClick();
        Dialog confirm = dialog();
        confirm.findViewById(android.R.id.button1).performClick();
        // Just after YES the confirmation must still be the latest dialog, meaning the request did
        // not complete within the click; the wait then runs until the result dialog replaces it.
        assertSame("the request held the screen", confirm, dialog());
        waitFor(() -> dialog() != confirm);
        // Read before ok() dismisses the dialog.
        String answer = dialogText();
        ok();
        return answer;
    }

    private static RecyclerView myLeaves(TeacherDash dash) {
        dash.findViewById(R.id.lv).performClick();
        TeacherLeave leave = next(dash);
        // TeacherLeave has only the My Leaves page, so the list is found without switching pages.
        RecyclerView list = leave.findViewById(R.id.recycle);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void headMasterApprovesOneRequestAndRejectsAnother() {
        HMDash dash = headMaster();
        RecyclerView list = requests(dash);
        // A progress dialog with that message was shown while the list loaded.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog
                && String.valueOf(shadowOf((ProgressDialog) d).getMessage()).startsWith("Loading your profile data")));
        assertEquals(3, list.getAdapter().getItemCount());
        View first = AttendanceTest.row(list, 0);
        assertTrue(texts(first).contains("Pending") && texts(first).contains("Sunita Devi"));
        assertTrue(act(first, R.id.approve).contains("Leave approved"));
        // The buttons hide once a request has been acted on.
        assertEquals(View.GONE, first.findViewById(R.id.button_layout).getVisibility());
        View second = AttendanceTest.row(list, 1);
        assertTrue(act(second, R.id.reject).contains("Leave rejected"));
        assertEquals(View.GONE, second.findViewById(R.id.button_layout).getVisibility());
        // The third request is not pending, so its buttons are hidden from the start.
        assertEquals(View.GONE, AttendanceTest.row(list, 2).findViewById(R.id.button_layout).getVisibility());
        // Approve posts to /leave_approved/ and reject to /leave_cancelled/, each with the row's
        // levAid, here 501 and 502.
        assertEquals("501", StandInServer.accepted("/leave_approved/").get(0).get("levAid"));
        assertEquals("502", StandInServer.accepted("/leave_cancelled/").get(0).get("levAid"));
        // Reopening fetches again, so the new statuses come from the server, not from the old
        // rows.
        RecyclerView reloaded = requests(dash);
        assertTrue(texts(AttendanceTest.row(reloaded, 0)).contains("Approved"));
        assertTrue(texts(AttendanceTest.row(reloaded, 1)).contains("Reject"));
    }

    @Test
    public void teacherCancelsAPendingRequest() {
        RecyclerView list = myLeaves(teacher());
        assertEquals(2, list.getAdapter().getItemCount());
        View pending = AttendanceTest.row(list, 0);
        assertTrue(texts(pending).contains("Pending"));
        assertTrue(texts(AttendanceTest.row(list, 1)).contains("Approve"));
        // The approved leave has no cancel button.
        assertEquals(View.GONE, AttendanceTest.row(list, 1).findViewById(R.id.cancel).getVisibility());
        StandInServer.unreachable(true);
        assertTrue(act(pending, R.id.cancel).contains("Error while sending data"));
        // A failed cancel leaves the button visible, so the user can retry.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.cancel).getVisibility());
        StandInServer.unreachable(false);
        assertTrue(act(pending, R.id.cancel).contains("Leave request cancelled"));
        // A successful cancel updates the row in place and hides its button.
        assertTrue(texts(pending).contains("Cancelled just now"));
        assertEquals(View.GONE, pending.findViewById(R.id.cancel).getVisibility());
        assertEquals("501", StandInServer.accepted("/request_leave_cancel/").get(0).get("levAid"));
    }

    @Test
    public void aRequestNoLongerPendingGetsTheServersFail() throws Exception {
        RecyclerView list = requests(headMaster());
        // Approves request 501 directly on the server, so the list still shows it pending while
        // the server no longer has it pending.
        MdmTest.post("https://api.leaveportal.example/leave_approved/", "user_id=101&levAid=501");
        View first = AttendanceTest.row(list, 0);
        String answer = act(first, R.id.reject);
        assertTrue(answer, answer.contains("Fail") && answer.contains("Leave request is not pending"));
        // The server's Fail changed nothing, so the buttons stay visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.button_layout).getVisibility());
    }

    @Test
    public void aFailedRequestShowsAnErrorNotTheLastAnswer() {
        RecyclerView list = requests(headMaster());
        // This first answer must not resurface as the second action's result.
        assertTrue(act(AttendanceTest.row(list, 0), R.id.approve).contains("Leave approved"));
        StandInServer.unreachable(true);
        View second = AttendanceTest.row(list, 1);
        String answer = act(second, R.id.reject);
        assertTrue(answer, answer.contains("Error while sending data"));
        assertEquals(View.VISIBLE, second.findViewById(R.id.button_layout).getVisibility());
    }

    @Test
    public void aFailedFetchIsReported() {
        HMDash dash = headMaster();
        StandInServer.unreachable(true);
        dash.findViewById(R.id.lv).performClick();
        Leave leave = next(dash);
        // Opening Leave fetches for the first page, and its failure gives one toast.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        ((ViewPager) leave.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Switching to page 1 starts the requests fetch, whose failure gives the second toast.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Error while fetching data from server...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshAsksForTheConnectionAgain() throws Exception {
        TeacherDash dash = teacher();
        RecyclerView list = myLeaves(dash);
        offline();
        java.util.List<String> sent = StandInServer.requests();
        // What a pull released past its threshold does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(((View) list.getParent()).findViewById(R.id.refresh_leaves))).onRefresh();
        assertTrue(dialogText().contains("Check Your Internet Connection!!"));
        idle();
        // After idle lets any queued work run, the unchanged request list shows that the refresh
        // sent nothing.
        assertEquals(sent, StandInServer.requests());
    }

    @Test
    public void offlineEachShowsTheNoticeAndSendsNothing() {
        HMDash dash = headMaster();
        RecyclerView list = requests(dash);
        offline();
        java.util.List<String> sent = StandInServer.requests();
        AttendanceTest.row(list, 0).findViewById(R.id.approve).performClick();
        // The approve button checks the connection before anything else.
        assertTrue(dialogText().contains("Check Your Internet Connection!!"));
        dash.findViewById(R.id.lv).performClick();
        next(dash);
        // Reopening Leave also checks first and shows the same notice instead of fetching.
        assertTrue(dialogText(), dialogText().contains("Check Your Internet Connection!!"));
        assertEquals(sent, StandInServer.requests());
    }
}
