/*
 * Downloads the signed-in user's grievances and shows them as a table. onCreate takes the user id
 * from the first row that TeacherDB.getAllData3 returns, checks the network and starts
 * FetchGrievances. That task reads the reply off the main thread and turns each record of its
 * "grievance" array into a JsonSetterGetter. onPostExecute then adds a header and one row per
 * record through addRow. A null list stands for any failure and ends in a toast instead of a
 * table.
 */
package com.JalriMex.JalriMex;

import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's grievances from the server, one JsonSetterGetter each, shown as a table in
 * HelpLine's manner with the labels JsonSetterGetter gives their type and status.
 */
public class Grievance extends AppCompatActivity {

    /**
     * Filled only by addRow, which appends each new row below the rows already there.
     */
    TableLayout tableLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grievance);
        setTitle("My Grievances");
        tableLayout = findViewById(R.id.table_grievance);
        // Column 3 of the first stored user row is sent as user_id. The string is built before the
        // cursor closes below, so the cursor can close right after the task starts.
        Cursor c = new TeacherDB(this).getAllData3();
        c.moveToFirst();
        if (ConnectivityReceiver.isConnected()) {
            new FetchGrievances().execute("http://api.example/my_grievance/?user_id=" + c.getString(3));
        } else {
            new AlertDialog.Builder(this).setTitle("No Internet Connection").setMessage("Please check your internet connection")
                    .setCancelable(false).setPositiveButton("OK", null).show();
        }
        c.close();
    }

    /**
     * One table row: the header in white on blue, the records in black with grey stripes.
     */
    private void addRow(int index, String... cells) {
        TableRow row = new TableRow(this);
        // The index picks the colours: -1 marks the header, even record indexes get grey and odd
        // ones white, so records 0, 1, 2 come out grey, white, grey.
        row.setBackgroundColor(Color.parseColor(index < 0 ? "#0000FF" : index % 2 == 0 ? "#DEDEDE" : "#FFFFFF"));
        for (String cell : cells) {
            TextView tv = new TextView(this);
            tv.setText(cell);
            tv.setTextColor(Color.parseColor(index < 0 ? "#FFFFFF" : "#000000"));
            tv.setPadding(20, 10, 20, 10);
            row.addView(tv);
        }
        tableLayout.addView(row);
    }

    class FetchGrievances extends AsyncTask<String, Void, List<JsonSetterGetter>> {

        @Override
        protected List<JsonSetterGetter> doInBackground(String... strings) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(strings[0]).openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
                // The reply must be an object holding a "grievance" array. Lines are joined
                // without separators, which JSON parsing does not need.
                JSONArray array = new JSONObject(body.toString()).getJSONArray("grievance");
                List<JsonSetterGetter> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject g = array.getJSONObject(i);
                    // getString throws on a missing key, so one incomplete record sends the whole
                    // list to the catch and to null.
                    list.add(new JsonSetterGetter(g.getString("id"), g.getString("type"), g.getString("subject"), g.getString("due_date"),
                            g.getString("reply"), g.getString("q_status"), g.getString("feedback_status")));
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception; null tells onPostExecute to show the error toast.
            return null;
        }

        @Override
        protected void onPostExecute(List<JsonSetterGetter> list) {
            if (list == null) {
                Toast.makeText(Grievance.this, "Error while fetching data from server...", Toast.LENGTH_SHORT).show();
                return;
            }
            // The header is added only on success. Feedback status is parsed into each record but
            // has no column in this table.
            addRow(-1, "Id", "Type", "Subject", "Due date", "Reply", "Status");
            for (int i = 0; i < list.size(); i++) {
                JsonSetterGetter g = list.get(i);
                addRow(i, g.getId(), g.getType(), g.getSubject(), g.getDueDate(), g.getReply(), g.getqStatus());
            }
        }
    }
}
