/*
 * Records attendance on the device, for teachers or students depending on the "at" extra read once
 * in onCreate. Submit gathers the time, date, last known position, time slot and the ids stored at
 * sign-in, and writes one attendance through the matching store. saved then clears the form, and
 * showRecords rebuilds the list below from that store's summary table. Location permission is only
 * requested here; each submit checks it again and falls back to zero coordinates.
 */
package com.JalriMex.JalriMex;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Marks attendance. Teacher mode (the default): the school's teachers, a tap marks one present,
 * and Submit stores one attendance through HM_submit_teachersDB. Student mode (extra at =
 * "s_Atten"): present and absent counts of KG-5 and 6-8, stored through HM_submit_classesDB.
 * The stored records are listed below, each with its Sync button.
 */
public class TeacherAttendance extends AppCompatActivity {

    private TeacherDB td = new TeacherDB(this);
    private HM_submit_teachersDB hsts = new HM_submit_teachersDB(this);
    private HM_submit_classesDB hstc = new HM_submit_classesDB(this);
    boolean students;
    ArrayList<ModelList> teachers;
    TeacherListAdapter adapter;
    EditText remark;
    EditText[] counts;
    RecyclerView records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance);
        // Calling equals on the literal means a missing extra does not fail; it just selects
        // teacher mode.
        students = "s_Atten".equals(getIntent().getStringExtra("at"));
        setTitle(students ? "Student Attendance" : "Teacher Attendance");
        remark = findViewById(R.id.remark);
        // submitStudents relies on this order: 0 KG-5 present, 1 KG-5 absent, 2 6-8 present, 3 6-8
        // absent.
        counts = new EditText[]{findViewById(R.id.present1), findViewById(R.id.absent1), findViewById(R.id.present2), findViewById(R.id.absent2)};
        records = findViewById(R.id.records);
        records.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView list = findViewById(R.id.teacher_list);
        if (students) {
            list.setVisibility(View.GONE);
            findViewById(R.id.student_counts).setVisibility(View.VISIBLE);
        } else {
            teachers = td.getData();
            adapter = new TeacherListAdapter(this, teachers);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(adapter);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer is not awaited, so a submit made before permission is granted stores
            // zeros for the position.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (students) {
                    submitStudents();
                } else {
                    submitTeachers();
                }
            }
        });
        showRecords();
    }

    /**
     * Latitude, longitude and accuracy of the last known position, or zeros.
     */
    private double[] position() {
        Location l = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ? null
                : ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Callers cast the accuracy to int, so 12.7 m is stored as 12.
        return l == null ? new double[3] : new double[]{l.getLatitude(), l.getLongitude(), l.getAccuracy()};
    }

    /**
     * Reads only the first row and gives 0 for an empty cursor; the cursor is left open.
     */
    private int column(Cursor c, int index) {
        return c.moveToFirst() ? c.getInt(index) : 0;
    }

    /**
     * The time slot that holds the given time, or 0.
     */
    private int slot(Date now) {
        // The current time is matched in the form "HH:mm", for example 09:45, and column 2 of the
        // first matching row is taken.
        return column(td.getSlot_id(new SimpleDateFormat("HH:mm").format(now)), 2);
    }

    private void submitTeachers() {
        Date now = new Date();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
        double[] p = position();
        Cursor user = td.getAllData3();
        SparseBooleanArray marked = adapter.getSelectedIds();
        // Column 5 of the school row is its schoolid in sign-in's insert order. Column 3 of the
        // user row is the id that Grievance also sends.
        long id = hsts.insersubmittable1(column(td.getSchool_details(), 5), p[0], p[1], (int) p[2], date, 5, column(user, 3),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now), slot(now), 0, remark.getText().toString(), column(user, 0));
        for (int i = 0; i < teachers.size(); i++) {
            // Each teacher's row is keyed by the teacher's position in the list: marked positions
            // store 1 and the rest store 0.
            hsts.insertsubmittable2((int) id, teachers.get(i).getUser_id(), marked.get(i) ? 1 : 0);
        }
        // Present is the number of entries in the selection and absent is the remainder, so 5
        // teachers with 2 marked give 2 and 3.
        hsts.insertsubmittable3((int) id, 0, date, marked.size(), teachers.size() - marked.size(), remark.getText().toString(), 5);
        // The selection is cleared only after the store, because the counts above read it.
        adapter.removeSelection();
        saved();
    }

    private void submitStudents() {
        int[] c = new int[4];
        for (int i = 0; i < 4; i++) {
            try {
                // All four counts are parsed before anything is stored, so one blank or
                // non-numeric field stops the submit with nothing written.
                c[i] = Integer.parseInt(counts[i].getText().toString().trim());
            } catch (NumberFormatException e) {
                new AlertDialog.Builder(this).setTitle("Empty field(s)").setMessage("Enter every present and absent count as a number")
                        .setCancelable(false).setPositiveButton("OK", null).show();
                return;
            }
        }
        Date now = new Date();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
        double[] p = position();
        long id = hstc.insersubmittable1(p[0], p[1], (int) p[2], slot(now), column(td.getAllData3(), 3),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now), date, column(td.getSchool_details(), 5), remark.getText().toString());
        hstc.insertsubmittable2(id, 1, c[0]);
        hstc.insertsubmittable2(id, 2, c[2]);
        // Given 20 and 3 for KG-5 and 15 and 2 for 6-8, the class rows are (1, 20) and (2, 15),
        // and the summary has total 40, present 35 and absent 5. Flag 0 leaves the attendance to
        // be synced.
        hstc.insertsubmittable3(id, c[0] + c[1] + c[2] + c[3], date, c[0] + c[2], c[1] + c[3], remark.getText().toString(), 0);
        for (EditText count : counts) {
            count.setText("");
        }
        saved();
    }

    private void saved() {
        // The remark is cleared here, after both submit paths have read it.
        remark.setText("");
        showRecords();
        Toast.makeText(this, "Saved locally, please sync", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both stores keep the summary as 0 id, 1 class or total, 2 date, 3 present, 4 absent,
     * 5 remark, 6 flag.
     */
    private void showRecords() {
        List<String> ids = new ArrayList<>(), totals = new ArrayList<>(), dates = new ArrayList<>(), presents = new ArrayList<>(),
                absents = new ArrayList<>(), remarks = new ArrayList<>(), flags = new ArrayList<>();
        Cursor c = students ? hstc.getAllData3() : hsts.getAllData3();
        while (c.moveToNext()) {
            ids.add(c.getString(0));
            totals.add(c.getString(1));
            dates.add(c.getString(2));
            presents.add(c.getString(3));
            absents.add(c.getString(4));
            remarks.add(c.getString(5));
            flags.add(c.getString(6));
        }
        c.close();
        // The two adapters take the columns in different orders, and the teacher adapter gets no
        // totals.
        records.setAdapter(students ? new StudentListRecordAdapter(dates, remarks, presents, absents, totals, ids, flags)
                : new TeacherRecordListAdapter(dates, presents, absents, remarks, flags, ids));
    }
}
