package com.JalriMex.JalriMex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Runs the app in Robolectric against the stand-in server, from the launcher on, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startStandIn() throws Exception {
        // Runs before each test of every subclass.
        StandInServer.start();
    }

    /**
     * Runs the main looper until the condition holds; AsyncTasks work on their own threads meanwhile.
     */
    static void waitFor(BooleanSupplier condition) {
        // The limit is 20 s of real time. Each turn runs 50 ms of main looper time, then sleeps 20
        // ms so AsyncTask threads can finish and post their results.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a result that lands in the last
            // turn still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs the main looper until every AsyncTask started so far has delivered its result: they run
     * one after another, so a task started now finishes after them.
     */
    static void afterTasks() {
        AtomicBoolean done = new AtomicBoolean();
        // execute uses one serial executor, so this empty task runs after every task queued before
        // it. Its onPostExecute then comes after theirs on the main looper.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }

            @Override
            protected void onPostExecute(Void nothing) {
                done.set(true);
            }
        }.execute();
        waitFor(done::get);
    }

    /**
     * A row's holder bound to another row, as the list does when it reuses the holder.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View reuse(RecyclerView list, int from, int to) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Both binds go through one holder. Any state the first row leaves that the second bind
        // does not reset stays in the returned view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(from));
        adapter.bindViewHolder(holder, from);
        adapter.bindViewHolder(holder, to);
        return holder.itemView;
    }

    /**
     * Starts the activity that the given one started last.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so a second call for the same
        // start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            // Builds the class the intent names, with that intent, so its extras reach the new
            // screen. setup takes it through create, start and resume.
            return (T) Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the app at its launcher and returns the screen the splash opens.
     */
    static <T extends Activity> T launch() {
        Splash_Screen splash = Robolectric.setupActivity(Splash_Screen.class);
        // idleFor runs only main looper messages due within the next two seconds, with no real
        // wait, so a delayed start of the next screen runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static <T extends Activity> T signIn(String user, String password) {
        LoginActivity login = launch();
        type(login, R.id.user_name, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        // peek leaves the intent queued, so next(login) can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    static HMDash headMaster() {
        return signIn("hm101", "hm@123");
    }

    static TeacherDash teacher() {
        return signIn("t102", "t@102");
    }

    /**
     * Every text shown under the view, a line each.
     */
    static String texts(View view) {
        // Walks children in order and depth-first, so the texts keep the on-screen order.
        if (view instanceof ViewGroup) {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return all.toString();
        }
        // A TextView that is hidden, itself or through an ancestor, adds nothing. Each shown one
        // adds its text and a newline.
        return view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "\n" : "";
    }

    static Dialog dialog() {
        // The last dialog shown, even if it has since been dismissed.
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        return texts(dialog().getWindow().getDecorView());
    }

    /**
     * Presses the positive button of the dialog on screen.
     */
    static void ok() {
        // button1 is the dialog's positive button. idle lets what the click posts run.
        dialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, any check of getActiveNetworkInfo finds no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
