package com.JalriMex.JalriMex;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The school as sign-in stored it, labelled as TeacherProfile labels its fields.
 */
public class SchoolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        setTitle("My School");
        // Columns follow school_details' CREATE order: 0 DISE code, 1 name, 2 type, 3 cluster,
        // 4 category, 6 block.
        Cursor c = new TeacherDB(this).getSchool_details();
        // Column 5, schoolid, is not shown here; TeacherAttendance reads it as the school id.
        c.moveToFirst();
        ((TextView) findViewById(R.id.schoolname)).setText("School Name:" + c.getString(1));
        ((TextView) findViewById(R.id.dise_code)).setText("DISE Code:" + c.getString(0));
        ((TextView) findViewById(R.id.school_type)).setText("School Type:" + c.getString(2));
        ((TextView) findViewById(R.id.category)).setText("Category:" + c.getString(4));
        ((TextView) findViewById(R.id.cluster)).setText("Cluster:" + c.getString(3));
        ((TextView) findViewById(R.id.block)).setText("Block :" + c.getString(6));
        c.close();
    }
}
