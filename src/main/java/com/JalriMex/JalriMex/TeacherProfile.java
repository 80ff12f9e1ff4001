/*
 * Shows the stored teacher record as a read-only profile. onCreate styles the action bar with a
 * white title, a fixed background colour and a white back arrow. It then reads the first row of
 * TeacherDB.getUserData and writes each column, chosen by index, into its labelled TextView. The
 * cursor is closed right after reading, and the database helper is closed in onDestroy.
 */
package com.JalriMex.JalriMex;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

public class TeacherProfile extends AppCompatActivity {

    TextView name, dob, gender, designation, school, noa, appointedfor, adhar, doj, cluster, block, contact, qualification, panchayat, village_ward, degree,subjects, email,jobstatus;
    /**
     * Built with the activity as its context when the field is initialised; closed in onDestroy.
     */
    private TeacherDB td = new TeacherDB(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_profile);
        school = findViewById(R.id.schoolname);
        noa = findViewById(R.id.noa);
        doj = findViewById(R.id.doj);
        degree = findViewById(R.id.degree);
        adhar = findViewById(R.id.adhar);
        cluster = findViewById(R.id.cluster);
        dob = findViewById(R.id.dob);
        designation = findViewById(R.id.designation);
        gender = findViewById(R.id.gender);
        name = findViewById(R.id.name);
        appointedfor = findViewById(R.id.appointedfor);
        jobstatus = findViewById(R.id.jobstatus);
        subjects = findViewById(R.id.subjects);
        village_ward = findViewById(R.id.village_ward);
        panchayat = findViewById(R.id.panchayat);
        qualification = findViewById(R.id.qualification);
        contact = findViewById(R.id.contact);
        email = findViewById(R.id.email);
        block = findViewById(R.id.block);
        // The font tag passed through Html.fromHtml is what makes the title text white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>My Profile</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#248ea9")));
        getSupportActionBar().setElevation(0);

        // The app-compat back arrow is tinted white with SRC_ATOP, which keeps the arrow's shape
        // and replaces only its colour.
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // moveToFirst places the cursor on the first row, and only that row is shown.
        Cursor c = td.getUserData();
        c.moveToFirst();
        name.setText(c.getString(13));
        dob.setText("Date of Birth:" + c.getString(1));
        // Column 17 is read as a number: 1 shows the Male label, and any other value shows the
        // other label.
        if (c.getInt(17) == 1) {
            gender.setText("Gender :Male");
        } else {
            gender.setText("Gender :FeMale");
        }
        // The column indices do not follow the on-screen order, so each index must match the
        // column order that getUserData returns.
        school.setText("School Name:" + c.getString(10));
        noa.setText("NOA:" + c.getString(2));
        doj.setText("Date of Joining:" + c.getString(7));
        degree.setText("Highest Degree:" + c.getString(11));
        adhar.setText("Adhar No:" + c.getString(12));
        email.setText("Email:" + c.getString(5));
        designation.setText("Designation :" + c.getString(0));
        contact.setText("Contact :" + c.getString(6));
        block.setText("Block :" + c.getString(16));
        cluster.setText("Cluster:" + c.getString(8));
        appointedfor.setText("Appointed for :" + c.getString(3));
        panchayat.setText("Panchayth :" + c.getString(4));
        village_ward.setText("Village/Ward :" + c.getString(9));
        qualification.setText("Professional Qualification:" + c.getString(14));
        jobstatus.setText("Job Status:"+c.getString(15));
        // The cursor is closed once every field is set; the helper it came from stays open until
        // onDestroy.
        c.close();
    }
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database helper when the screen is destroyed.
        td.close();
    }
}
