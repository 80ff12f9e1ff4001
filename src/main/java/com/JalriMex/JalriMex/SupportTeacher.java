/*
 * Shows the fixed Support layout under the title "Support"; it reads no data and handles no input.
 */
package com.JalriMex.JalriMex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The drawer's Support screen.
 */
public class SupportTeacher extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_teacher);
        setTitle("Support");
    }
}
