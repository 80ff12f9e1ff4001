package com.JalriMex.JalriMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;

public class StartAndSignInTest extends AppTest {

    @Test
    public void startShowsSignIn() {
        LoginActivity login = launch();
        System.out.println("The app shows " + login.getClass().getSimpleName() + ":\n" + texts(login.getWindow().getDecorView()));
        assertTrue(login.findViewById(R.id.user_name).isShown());
    }

    @Test
    public void headMasterSignsInToHMDash() {
        HMDash dash = headMaster();
        assertEquals("Mahesh Prasad", ((TextView) dash.navigationView.getHeaderView(0).findViewById(R.id.tv1)).getText().toString());
        assertEquals("Head Master", ((TextView) dash.navigationView.getHeaderView(0).findViewById(R.id.tv2)).getText().toString());
    }
}
