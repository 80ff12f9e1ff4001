/*
 * Robolectric tests of the start and sign-in flow: the launcher shows LoginActivity, the head
 * master and the teacher each reach their own dashboard with their name and role in the drawer
 * header, and a wrong password, an empty field or a lost network each stop the sign-in with a
 * dialog. tryToSignIn types both fields and clicks login; storedUsers counts TeacherDB's user
 * rows, which tell whether a sign-in was saved. logout runs for both dashboards and checks that
 * the stored user is gone, that the preferences file records the sign-out, and that a fresh launch
 * opens LoginActivity again.
 */
package com.JalriMex.JalriMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

public class StartAndSignInTest extends AppTest {

    /** The README's start command runs this: the launcher opens the sign-in screen. */
    @Test
    public void startShowsSignIn() {
        LoginActivity login = launch();
        // Prints the shown screen's text so the run's output shows what the app displays.
        System.out.println("The app shows " + login.getClass().getSimpleName() + ":\n" + texts(login.getWindow().getDecorView()));
        assertTrue(login.findViewById(R.id.user_name).isShown());
        assertTrue(login.findViewById(R.id.password).isShown());
    }

    static String header(NavigationView nav, int id) {
        // The drawer's header view at index 0 holds tv1 (name) and tv2 (role).
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    @Test
    public void headMasterSignsInToHMDash() {
        HMDash dash = headMaster();
        assertEquals("Mahesh Prasad", header(dash.navigationView, R.id.tv1));
        assertEquals("Head Master", header(dash.navigationView, R.id.tv2));
    }

    @Test
    public void teacherSignsInToTeacherDash() {
        TeacherDash dash = teacher();
        assertEquals("Sunita Devi", header(dash.navigationView, R.id.tv1));
        assertEquals("Assistant Teacher", header(dash.navigationView, R.id.tv2));
    }

    private LoginActivity tryToSignIn(String user, String password) {
        LoginActivity login = launch();
        type(login, R.id.user_name, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    private static int storedUsers() {
        return new TeacherDB(RuntimeEnvironment.getApplication()).getUserData().getCount();
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = tryToSignIn("hm101", "wrong");
        waitFor(() -> dialogText().contains("Invalid user id or password"));
        // No activity is started, so the user stays on the sign-in screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused sign-in stores no user.
        assertEquals(0, storedUsers());
    }

    @Test
    public void emptyFieldSendsNothing() {
        tryToSignIn("hm101", "");
        assertTrue(dialogText().contains("Enter your user id and password"));
        // idle() lets any queued send run, so the empty request list proves that nothing was sent.
        idle();
        assertTrue(StandInServer.requests().isEmpty());
    }

    @Test
    public void offlineShowsTheNotice() {
        offline();
        tryToSignIn("hm101", "hm@123");
        assertTrue(dialogText().contains("No Internet Connection"));
        // The offline check comes before any request, so the server sees nothing.
        assertTrue(StandInServer.requests().isEmpty());
    }

    private void logout(Activity dash, NavigationView nav) throws Exception {
        // The reset menu item asks for confirmation before signing out.
        nav.getMenu().performIdentifierAction(R.id.reset, 0);
        assertTrue(dialogText().contains("Do you want to logout?"));
        ok();
        assertTrue(next(dash) instanceof LoginActivity);
        assertEquals(0, storedUsers());
        // The default preferences file is read from disk, checking that the sign-out value was
        // written.
        String prefs = new String(java.nio.file.Files.readAllBytes(new java.io.File(dash.getApplicationInfo().dataDir,
                "shared_prefs/" + dash.getPackageName() + "_preferences.xml").toPath()));
        // After logout the userlogin preference holds the value 7.
        assertTrue(prefs, prefs.contains("<string name=\"userlogin\">7</string>"));
        // A fresh launch now opens the sign-in screen rather than a dashboard.
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void headMasterLogsOut() throws Exception {
        HMDash dash = headMaster();
        logout(dash, dash.navigationView);
    }

    @Test
    public void teacherLogsOut() throws Exception {
        TeacherDash dash = teacher();
        logout(dash, dash.navigationView);
    }
}
