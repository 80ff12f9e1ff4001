/*
 * Drives the head teacher's home screen: a toolbar with a navigation drawer, a header filled from
 * the first row of TeacherDB user data, animated tiles that each open another screen, and an image
 * slider that a Timer advances every three seconds. Drawer items and tiles both start activities;
 * the logout item shows a confirmation dialog only when ConnectivityReceiver reports a connection.
 * Confirmed logout runs deleteCache, deleteDatabase and deleteDir over the app's cache, databases
 * and shared preference files, then starts LoginActivity in a fresh task. The slider counter is
 * shared between the timer task and the pager and is touched only on the UI thread.
 */
package com.JalriMex.JalriMex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

public class HMDash extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    NavigationView navigationView;
    AlertDialog.Builder builder1;
    AlertDialog.Builder builder2;
    /**
     * Built in a field initializer with this activity as its context, before onCreate runs;
     * onCreate reads from it once to fill the drawer header.
     */
    private TeacherDB td = new TeacherDB(this);

    //slider code
    ViewPager viewPager;
    /**
     * Index of the page the next timer tick will show; it is only read and written inside the
     * runOnUiThread block.
     */
    int count = 0;
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmdash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The two builders are kept and reused on every logout attempt, so each attempt sets
        // title, message and buttons again and overwrites the previous ones; setCancelable(false)
        // makes the dialogs close only through their buttons.
        builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(false);
        builder2 = new AlertDialog.Builder(this);
        builder2.setCancelable(false);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        // The header expects at least one row: column 13 goes to tv1 and column 0 to tv2, and on
        // an empty cursor moveToFirst returns false and getString throws.
        Cursor cursor=td.getUserData();
        cursor.moveToFirst();

        navigationView = findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);

        TextView tv1 = header.findViewById(R.id.tv1);
        TextView tv2 = header.findViewById(R.id.tv2);
        tv1.setText(cursor.getString(13));
        tv2.setText(cursor.getString(0));
        cursor.close();

        ImageView imageView = header.findViewById(R.id.imageView);
        // One Animation instance is started on all four tiles, so they animate together with the
        // same timing.
        Animation myanim= AnimationUtils.loadAnimation(this,R.anim.sample_anim);
        findViewById(R.id.l1).startAnimation(myanim);
        findViewById(R.id.l2).startAnimation(myanim);
        findViewById(R.id.l3).startAnimation(myanim);
        findViewById(R.id.l4).startAnimation(myanim);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HMDash.this, TeacherProfile.class);
                startActivity(i);
            }
        });

        findViewById(R.id.l1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HMDash.this, SchoolActivity.class);
                startActivity(i);
            }
        });


        findViewById(R.id.l2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HMDash.this, TeacherActivity.class);
                startActivity(i);
            }
        });

        findViewById(R.id.att).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HMDash.this, TeacherAttendance.class);
                startActivity(i);
            }
        });

        findViewById(R.id.grvv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HMDash.this, Grievance.class);
                startActivity(i);
            }
        });

        findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HMDash.this, Leave.class);
                startActivity(i);
            }
        });

        findViewById(R.id.mdm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HMDash.this, MDM_Activity.class);
                startActivity(i);
            }
        });



        // The adapter is installed before the timer is scheduled, so every setCurrentItem call
        // from the task finds five pages.
        viewPager = findViewById(R.id.view_pager_home);
        setUpViewPager();
        // The timer thread only posts work. Every ViewPager change runs on the UI thread through
        // runOnUiThread. The Timer is cancelled in onDestroy.
        timer = new Timer();
        TimerTask slide = new TimerTask() {
            @Override
            public void run() {
                HMDash.this.runOnUiThread(() -> {
                    // Count runs 0..4 over the adapter's five pages, and the tick after page 4 shows
                    // page 0 again and goes on with 1.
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
        };
        // The first tick comes 3000 ms after onCreate and then one every 3000 ms; that first tick
        // sets page 0, which the pager already shows, so the first visible slide happens at about
        // 6 s.
        timer.schedule(slide,3000,3000);

    }

    /**
     * Builds three parallel lists where index i of each makes page i; they must keep the same
     * length, and their size of five is what the timer's count < 5 wrap relies on.
     */
    private void setUpViewPager() {
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.drawable.img1));
        drawables.add(getResources().getDrawable(R.drawable.img2));
        drawables.add(getResources().getDrawable(R.drawable.img3));
        drawables.add(getResources().getDrawable(R.drawable.img4));
        drawables.add(getResources().getDrawable(R.drawable.img5));
        List<String> quotes = new ArrayList<>();
        quotes.add("Learning gives creativity, creativity leads to thinking, thinking provides knowledge, knowledge makes you great.");
        quotes.add("अच्छा टीचर वो है, जो ताउम्र सीखता रहता है और अपने छात्रों से सीखने में भी कोई परहेज नही दिखाता।");
        quotes.add("If we want to reach real peace in this world, we should start educating children.");
        quotes.add("उठो जागो और तब तक मत रुको, जब तक लक्ष्य की प्राप्ति न हो जाये।");
        quotes.add("Education is the most powerful weapon we can use to change the world." );

        List<String> authors = new ArrayList<>();
        authors.add("A.P.J. Abdul Kalam");
        authors.add("डॉ. सर्वेपल्ली  राधाकृष्णन");
        authors.add("Mahatma Gandhi");
        authors.add("स्वामी विवेकानंद");
        authors.add("Nelson Mandela");

        HomeViewPagerAdapter pagerAdapter = new HomeViewPagerAdapter(this, drawables, quotes, authors);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unchecks every drawer item when the screen is left, so no item shows as selected when
        // the user comes back.
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is closed does it fall through to
        // the default behaviour and leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    //cache clear codes
    public boolean deleteDatabase(Context context) {
        try {

            // The databases folder is found as a sibling of the files folder, e.g. a files path of
            // <data>/files becomes <data>/databases.
            String currentDBPath = getFilesDir().getPath();
            currentDBPath = currentDBPath.substring(0, currentDBPath.lastIndexOf("/")) + "/databases";

            File file = context.getDatabasePath(currentDBPath);

            // Returns deleteDir's result, so true only when the folder and everything inside it
            // were removed.
            return deleteDir(file);

        } catch (Exception e) {
            // Any exception counts as a failed deletion, which makes the logout handler stop
            // before going to the login screen.
            return false;
        }

    }

    public void deleteCache(Context context) {
        // deleteDir's result and any exception are both ignored, so the caller gets no sign of
        // whether the cache was cleared.
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Removes a tree depth first: every child, then the directory itself, since a directory with
     * entries left in it cannot be deleted; a plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // The first child that fails stops the walk and returns false, leaving the
                // remaining siblings and the directory in place.
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            // Null or a path that is neither a directory nor a file, such as one that does not
            // exist, gives false.
            return false;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Both the drawer and the tiles route to the same activities for leave, grievance, meal
        // and attendance screens; every branch falls through to the closing steps at the end.
        int id = item.getItemId();
        if (id == R.id.leave) {
            startActivity(new Intent(this, Leave.class));
        } else if (id == R.id.grv) {
            startActivity(new Intent(this, Grievance.class));
        } else if (id == R.id.reset) {
            // The logout dialog is only offered when ConnectivityReceiver reports a connection;
            // otherwise a dialog with a single OK button is shown instead.
            if (ConnectivityReceiver.isConnected()){
                builder1.setTitle("Logout!");
                builder1.setMessage("Do you want to logout?");
                builder1.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // This order wipes the cache, then the databases, clears the cache
                                // again, deletes the preferences and then writes the login
                                // preference. Data that could not be deleted stops the logout.
                                deleteCache(HMDash.this);
                                if (!deleteDatabase(HMDash.this)) {
                                    Toast.makeText(HMDash.this, "Logout failed, please try again", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                deleteCache(HMDash.this);
                                Intent i = new Intent(HMDash.this, LoginActivity.class);
                                // CLEAR_TASK with NEW_TASK starts LoginActivity as the root of a
                                // new task and removes this dashboard and the screens under it, so
                                // back cannot return here.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // delete shared preferences files
                                // The app's own data directory, which sign-in has written to.
                                File cacheDirectory = new File(getApplicationInfo().dataDir, "shared_prefs");
                                // Each preference file is deleted on its own and the result of
                                // every delete is ignored.
                                File contents[] = cacheDirectory.listFiles();
                                for (File file : contents) {
                                    file.delete();
                                }
                                // This write comes after the preference files are gone, so it is
                                // the one entry present when LoginActivity starts.
                                Splash_Screen.savePreferences("userlogin", "7");
                                startActivity(i);
                            }
                        });

                // Cancel only closes the dialog and leaves all data untouched.
                builder1.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });


                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
            else {
                builder2.setTitle("No Internet Connection");
                builder2.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });


                AlertDialog alert2 = builder2.create();
                alert2.show();
            }
        }
        else if (id == R.id.disha) {

        }
        else if (id == R.id.support) {
            Intent i=new Intent(HMDash.this,SupportTeacher.class);
            startActivity(i);

        }
        else if (id==R.id.mdm){
            startActivity(new Intent(HMDash.this,MDM_Activity.class));
        }
        else if (id==R.id.attendance){
            startActivity(new Intent(HMDash.this,TeacherAttendance.class));
        }
        else if (id == R.id.help) {
            Intent i=new Intent(HMDash.this,HelpLine.class);
            startActivity(i);
        }

        // Whatever item was picked, the item is left unchecked and the drawer is closed; an item
        // with an empty branch, such as disha, does only this.
        navigationView.setActivated(false);
        item.setChecked(false);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the selection as handled.
        return true;
    }

}
