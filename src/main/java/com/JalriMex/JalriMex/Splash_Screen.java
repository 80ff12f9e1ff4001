package com.JalriMex.JalriMex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher. After a short splash it opens the dashboard of the signed-in role that
 * "userlogin" holds ("1" head master, "2" teacher), or else the sign-in screen, and finishes.
 */
public class Splash_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The main looper runs the jump on the UI thread after 1500 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String role = PreferenceManager.getDefaultSharedPreferences(Splash_Screen.this).getString("userlogin", "");
                // Only "1" and "2" skip sign-in. A missing key gives the "" default, so it goes to
                // LoginActivity like any other value.
                startActivity(new Intent(Splash_Screen.this, role.equals("1") || role.equals("2") ? dashboard(role) : LoginActivity.class));
                finish();
            }
        }, 1500);
    }

    /**
     * The dashboard of a signed-in role: HMDash for "1", TeacherDash for any other.
     */
    static Class<?> dashboard(String role) {
        return role.equals("1") ? HMDash.class : TeacherDash.class;
    }

    /**
     * Writes the app's preference at once.
     */
    public static void savePreferences(String key, String value) {
        // commit writes synchronously, so the role is stored before the dashboard starts.
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit().putString(key, value).commit();
    }
}
