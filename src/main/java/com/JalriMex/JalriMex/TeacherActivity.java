/*
 * Lists the school's teachers from TeacherDB.getData, the rows stored at sign-in. The list is a
 * RecyclerView built in code and set as the whole screen, so no layout file is involved.
 */
package com.JalriMex.JalriMex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The school's teachers as sign-in stored them.
 */
public class TeacherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        setContentView(list);
        setTitle("Teachers");
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new TeacherListAdapter(this, new TeacherDB(this).getData()));
    }
}
