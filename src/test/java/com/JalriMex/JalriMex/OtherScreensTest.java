/*
 * Robolectric tests of three dashboard screens: the grievance table filled from the /my_grievance/
 * reply, the stored school details, and the stored teachers list. The grievances helper opens the
 * table from a dashboard and waits for its rows, because they arrive after the reply; the school
 * and teacher screens are read straight from the content view.
 */
package com.JalriMex.JalriMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TableLayout;

import org.junit.Test;

import standin.StandInServer;

public class OtherScreensTest extends AppTest {

    private static TableLayout grievances(Activity dash) {
        dash.findViewById(R.id.grvv).performClick();
        TableLayout table = next(dash).findViewById(R.id.table_grievance);
        // The table is filled only after the reply, so its rows are polled for.
        waitFor(() -> table.getChildCount() > 0);
        return table;
    }

    @Test
    public void grievanceShowsTheUsersGrievancesWithTheirLabels() {
        TableLayout table = grievances(headMaster());
        // One header row plus the head master's two grievances.
        assertEquals(3, table.getChildCount());
        assertEquals("Id\nType\nSubject\nDue date\nReply\nStatus\n", texts(table.getChildAt(0)));
        assertEquals("71\nWeb\nSalary delayed\n2026-12-30\nUnder process\npending\n", texts(table.getChildAt(1)));
        // Each row ends with its status label, here forwarded.
        assertTrue(texts(table.getChildAt(2)).contains("App\nBooks not received"));
        assertTrue(texts(table.getChildAt(2)).endsWith("forwarded\n"));
    }

    @Test
    public void grievanceWithACodeItDoesNotKnowShowsItsErrorLabels() {
        // The teacher's second grievance carries codes the screen does not know, and both its type
        // and its status fall back to error labels.
        TableLayout table = grievances(teacher());
        assertTrue(texts(table.getChildAt(1)).endsWith("done\n"));
        assertTrue(texts(table.getChildAt(2)).contains("Error at server\nTraining leave"));
        assertTrue(texts(table.getChildAt(2)).endsWith("Error on server side\n"));
    }

    @Test
    public void grievanceOfflineShowsTheNotice() {
        HMDash dash = headMaster();
        offline();
        dash.findViewById(R.id.grvv).performClick();
        next(dash);
        assertTrue(dialogText().contains("No Internet Connection"));
        // Offline, the notice shows and no grievance request is sent.
        assertFalse(StandInServer.requests().contains("/my_grievance/"));
    }

    @Test
    public void schoolShowsTheStoredSchool() {
        TeacherDash dash = teacher();
        dash.findViewById(R.id.l1).performClick();
        // The whole screen's text is compared, so any label or stored value change shows here.
        String shown = texts(next(dash).findViewById(android.R.id.content));
        assertEquals("School Name:Government Middle School Rampur\nDISE Code:10010100101\nSchool Type:Co-educational\n"
                + "Category:Upper Primary with Primary\nCluster:Rampur Cluster\nBlock :Sadar\n", shown);
    }

    @Test
    public void teachersListsTheStoredTeachers() {
        HMDash dash = headMaster();
        dash.findViewById(R.id.l2).performClick();
        // The teachers list is the first child of the content view; rows 0 and 2 are checked to
        // cover both ends of the three.
        RecyclerView list = (RecyclerView) ((ViewGroup) next(dash).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Sunita Devi\n", texts(AttendanceTest.row(list, 0)));
        assertEquals("Anita Kumari\n", texts(AttendanceTest.row(list, 2)));
    }
}
