/*
 * Runs the teacher home screen. It fills the drawer header from the first row of
 * TeacherDB.getUserData. It wires the dashboard tiles and drawer items to other screens, and turns
 * a five-page quote slider every three seconds. The slider's Timer is created in onCreate and
 * cancelled in onDestroy; each tick is posted to the UI thread, where it reads and advances the
 * count field. Logout is offered only while ConnectivityReceiver reports a connection and needs a
 * confirming tap. It deletes the cache and the databases folder and stops if that deletion fails;
 * otherwise it empties shared_prefs, writes "7" under "userlogin" and starts LoginActivity in a
 * fresh task.
 */
package com.JalriMex.JalriMex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TeacherDash extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    ViewPager viewPager;
    /**
     * Index of the next slider page to show. It is only read and written inside runOnUiThread, so
     * the timer's own thread never touches it directly.
     */
    int count = 0;
    NavigationView navigationView;
    /**
     * builder1 backs the logout confirmation and builder2 the no-connection notice. Both are made
     * non-cancelable in onCreate, so the user must press one of their buttons to dismiss them.
     */
    AlertDialog.Builder builder1;
    AlertDialog.Builder builder2;
    /**
     * Built with the activity as its context when the field is initialised, and closed in onStop.
     */
    private TeacherDB td = new TeacherDB(this);
    Timer timer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_dash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(false);
        builder2 = new AlertDialog.Builder(this);
        builder2.setCancelable(false);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Only the first row is used. moveToFirst must come before getString, because a fresh
        // cursor sits before the first row.
        Cursor cursor = td.getUserData();
        cursor.moveToFirst();
        navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);

        navigationView.setNavigationItemSelectedListener(this);
        TextView tv1 = headerView.findViewById(R.id.tv1);
        TextView tv2 = headerView.findViewById(R.id.tv2);

        // Column 13 is the column TeacherProfile shows as the name, and column 0 the one it shows
        // as the designation.
        tv1.setText(cursor.getString(13));
        tv2.setText(cursor.getString(0));
        cursor.close();

        ImageView imageView = headerView.findViewById(R.id.imageView);

        // One Animation instance is started on all four tiles, so they move in step.
        final Animation animSide = AnimationUtils.loadAnimation(this, R.anim.sample_anim);
        findViewById(R.id.l1).startAnimation(animSide);
        findViewById(R.id.l2).startAnimation(animSide);
        findViewById(R.id.l3).startAnimation(animSide);
        findViewById(R.id.l4).startAnimation(animSide);

        // The header image opens the profile. Tiles l1 and l2, the grievance and the leave views
        // each open their own screen through a plain Intent. l3 and l4 are animated but get no
        // click listener here.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeacherDash.this, TeacherProfile.class));
            }
        });

        findViewById(R.id.l1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeacherDash.this, SchoolActivity.class));
            }
        });

        findViewById(R.id.l2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeacherDash.this, TeacherActivity.class));
            }
        });
        findViewById(R.id.grvv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeacherDash.this, Grievance.class));
            }
        });

        findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeacherDash.this, TeacherLeave.class));
            }
        });

        viewPager = findViewById(R.id.view_pager_home);
        setUpViewPager();

        // The timer is cancelled in onDestroy, so it does not outlive this activity.
        timer = new Timer();
        // The first tick comes after 3000 ms, then one every 3000 ms. TimerTask runs on the
        // Timer's background thread, so the page change is posted with runOnUiThread, because a
        // ViewPager may only be changed on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Pages 0 to 4 are shown, one per tick, then count resets to 0 and goes on
                    // with 1. The adapter has five entries.
                    if (count < 5) {
                        viewPager.setCurrentItem(count);
                        count++;
                    } else {
                        count = 0;
                        viewPager.setCurrentItem(count);
                        count++;
                    }
                });
            }
        }, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops all future ticks and lets the Timer's thread end, so it no longer posts
        // page changes for this destroyed activity.
        timer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The database helper is closed whenever this screen leaves view.
        td.close();

        // Every drawer item is unchecked, so none shows as highlighted when the user comes back
        // from the screen it opened.
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }
    }

    /**
     * Builds three parallel lists indexed alike: image i, quote i and author i together make
     * slider page i. All three must keep the same length, five, which is what the timer's count <
     * 5 check cycles through.
     */
    private void setUpViewPager() {
        List<Drawable> sliderImage = new ArrayList<>();
        sliderImage.add(getResources().getDrawable(R.drawable.img1));
        sliderImage.add(getResources().getDrawable(R.drawable.img2));
        sliderImage.add(getResources().getDrawable(R.drawable.img3));
        sliderImage.add(getResources().getDrawable(R.drawable.img4));
        sliderImage.add(getResources().getDrawable(R.drawable.img5));

        List<String> qoutes = new ArrayList<>();
        qoutes.add("Learning gives creativity, creativity leads to thinking, thinking provides knowledge, knowledge makes you great.");
        qoutes.add("\u091a\u094d\u091b\u093e \u091f\u0940\u091a\u0930 \u0935\u094b \u0939\u0948, \u091c\u094b \u0924\u093e\u0909\u092e\u094d\u0930 \u0938\u0940\u0916\u0924\u093e \u0930\u0939\u0924\u093e \u0939\u0948 \u0914\u0930 \u0905\u092a\u0928\u0947 \u091b\u093e\u0924\u094d\u0930\u094b\u0902 \u0938\u0947 \u0938\u0940\u0916\u0928\u0947 \u092e\u0947\u0902 \u092d\u0940 \u0915\u094b\u0908 \u092a\u0930\u0939\u0947\u091c \u0928\u0939\u0940 \u0926\u093f\u0916\u093e\u0924\u093e \u0964");
        qoutes.add("If we want to reach real peace in this world, we should start educating children.");
        qoutes.add("उठो जागो और तब तक मत रुको, जब तक लक्ष्य की प्राप्ति न हो जाये ।");
        qoutes.add("Education is the most powerful weapon we can use to change the world.");

        List<String> name = new ArrayList<>();
        name.add("A.P.J. Abdul Kalam");
        name.add("डॉ. सर्वेपल्ली  राधाकृष्णन");
        name.add("Mahatma Gandhi");
        name.add("स्वामी विवेकानंद");
        name.add("Nelson Mandela");


        // The adapter gets the activity as its context plus the three lists, in the order images,
        // quotes, names.
        HomeViewPagerAdapter homeViewPagerAdapter = new HomeViewPagerAdapter(TeacherDash.this, sliderImage, qoutes, name);
        viewPager.setAdapter(homeViewPagerAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only with the drawer already closed does it leave
        // the activity.
        DrawerLayout nvDrawer = findViewById(R.id.drawer_layout);
        if (nvDrawer.isDrawerOpen(GravityCompat.START)) {
            nvDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Takes the parent of the files directory as the app's data root and deletes its databases
     * folder. Returns false when that failed, so that logout can stop.
     */
    public boolean deleteDatabase(Context context) {
        try {
            String systemPath = getFilesDir().getPath();
            // Cuts the last path segment from the files path; for example "/data/x/files" becomes
            // "/data/x", and "/databases" is then appended. A path with no slash makes lastIndexOf
            // return -1, so substring throws and the catch returns false.
            String appPath = systemPath.substring(0, systemPath.lastIndexOf("/"));
            File dir = context.getDatabasePath(appPath + "/databases");
            // The result of deleteDir decides whether logout goes on.
            return deleteDir(dir);
        } catch (Exception ignored) {
            return false;
        }
    }


    /**
     * Deletes the cache directory and its contents, ignoring both the result and any exception, so
     * a failed cache clear never blocks logout.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes depth-first, children before the directory itself, because File.delete fails on a
     * directory that still has entries. It stops at the first child it cannot delete and returns
     * false, leaving the remaining entries in place. A null or nonexistent path also returns
     * false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each branch, the empty disha one included, falls through to closing the drawer and
        // returning true, which marks the tapped item as selected.
        int id = menuItem.getItemId();


        if (id == R.id.leave) {
            startActivity(new Intent(TeacherDash.this, TeacherLeave.class));
        } else if (id == R.id.grv) {
            startActivity(new Intent(TeacherDash.this, Grievance.class));
        } else if (id == R.id.help) {
            startActivity(new Intent(TeacherDash.this, HelpLine.class));
        } else if (id == R.id.reset) {
            // Logout is only offered while connected; otherwise a notice dialog with a single OK
            // button is shown in its place.
            if (ConnectivityReceiver.isConnected()) {
                builder1.setTitle("Logout!");
                builder1.setMessage("Do you want to logout?");
                // The same builder is reused on every tap, so setting the buttons again replaces
                // their earlier listeners before create is called.
                builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                deleteCache(TeacherDash.this);
                                // Data that could not be deleted stops the logout.
                                if (!deleteDatabase(TeacherDash.this)) {
                                    Toast.makeText(TeacherDash.this, "Logout failed, please try again", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                deleteCache(TeacherDash.this);
                                Intent s = new Intent(TeacherDash.this, LoginActivity.class);
                                // CLEAR_TASK together with NEW_TASK clears the current task, so
                                // Back from the login screen cannot return to this dashboard.
                                s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                s.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The app's own data directory, which sign-in has written to. The
                                // "7" login state is written at once after every shared_prefs
                                // file is deleted.
                                File f = new File(getApplicationInfo().dataDir, "shared_prefs");
                                File files[] = f.listFiles();
                                for (File file : files) {
                                    file.delete();
                                }
                                Splash_Screen.savePreferences("userlogin", "7");
                                startActivity(s);
                            }
                        });

                builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                // A new dialog is built from the builder each time the item is tapped.
                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else {
                builder2.setTitle("No Internet Connection");
                builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert12 = builder2.create();
                alert12.show();
            }
        } else if (id == R.id.disha) {

        } else if (id == R.id.support_t) {
            startActivity(new Intent(TeacherDash.this, SupportTeacher.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;

    }
}
