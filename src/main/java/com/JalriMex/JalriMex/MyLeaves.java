/*
 * Fragment that lists the signed-in user's leave requests from the server. onCreateView reads a
 * user id from the local database. If setUserVisibleHint marked the fragment visible before the
 * view was built, it fetches the my_leave endpoint for that id and enables swipe-to-refresh.
 * fetchData downloads the reply as text on a background thread. Back on the UI thread it parses
 * the my_leave array into Statuslistt items, adds them to statuslistitem, and shows them through a
 * new MyLeaveRecordAdapter or shows the no-record label. The list is cleared before each fetch so
 * that a refresh replaces the entries instead of appending to them.
 */
package com.JalriMex.JalriMex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLeaves extends Fragment {
    private TeacherDB td;
    /**
     * 1 when setUserVisibleHint last reported visible, else 0. It is read only in onCreateView, so
     * a later change affects only the next view creation.
     */
    int isVisible=0;
    ProgressDialog dialog;
    TextView no_record;
    AlertDialog.Builder builder1;

    List<Statuslistt> statuslistitem;


    RecyclerView recyclerView;

    int userid;
   MyLeaveRecordAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.my_leave,container,false);

        recyclerView=view.findViewById(R.id.recycle);
        builder1=new AlertDialog.Builder(getContext());
        td=new TeacherDB(getContext());


        dialog=new ProgressDialog(getContext());
        dialog.setMessage("Loading Please wait....");
        dialog.setCancelable(true);
        no_record=view.findViewById(R.id.no_record);
         statuslistitem =new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Needs at least one row with a fourth column, because the user id is read from index 3 of
        // the first row.
        Cursor res = td.getAllData3();
        res.moveToFirst();
        userid=res.getInt(3);
        res.close();

        // The fetch and the swipe-refresh listener are set up only when the fragment was marked
        // visible at view creation; otherwise the view is returned empty.
        if (isVisible == 1) {
            // Built once per view, so refreshes reuse the same user id.
            final String url="http://leaveapi.example/my_leave/?user_id="+userid;
            final Boolean isconnected=ConnectivityReceiver.isConnected();
            if(isconnected) {

                // Cleared first because onPostExecute appends to this list rather than replacing
                // it.
                if (statuslistitem.size() > 0)
                    statuslistitem.clear();

                new fetchData().execute(url);

            }

            else if(!isconnected)
            {
                dialog.cancel();
                builder1.setMessage("Check Your Internet Connection!!");
                builder1.setCancelable(false);
                builder1.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert11=builder1.create();
                alert11.show();

            }
            final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.refresh_leaves);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is turned off at once; the task's own progress dialog
                    // shows progress instead.
                    swipeRefreshLayout.setRefreshing(false);
                    if(ConnectivityReceiver.isConnected()) {

                        if (statuslistitem.size() > 0)
                            statuslistitem.clear();

                        new fetchData().execute(url);

                    }

                    else {
                        builder1.setMessage("Check Your Internet Connection!!");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert11=builder1.create();
                        alert11.show();
                    }
                }
            });

        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closed on every stop; onCreateView makes a new TeacherDB each time the view is created.
        td.close();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isVisible=1;
        }
        else {
            isVisible=0;

        }
    }
    public class fetchData extends AsyncTask<String, Void, String>
    {
        /**
         * A separate dialog for each task. It cannot be cancelled, is shown in onPreExecute and is
         * dismissed in onPostExecute.
         */
        ProgressDialog dialog=new ProgressDialog(getContext());
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading data from server...");
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String st=params[0];
            HttpURLConnection httpURLConnection = null;

            try {
                URL url = new URL(st);
                httpURLConnection =(HttpURLConnection)url.openConnection();
                InputStream inputStream=httpURLConnection.getInputStream();
                BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer stringBuffer=new StringBuffer();
                String line="";
                // readLine drops line breaks, so lines are joined without separators; this does
                // not affect the JSON parse.
                while((line=reader.readLine())!=null)
                {
                    stringBuffer.append(line);

                }
                reader.close();

                // The finally block still disconnects after this return.
                return stringBuffer.toString();


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }

            // Reached after any exception. This includes HTTP error responses, because
            // HttpURLConnection.getInputStream throws IOException for status codes of 400 and
            // above.
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.cancel();


            if(s!=null){
                try {
                    JSONObject object = new JSONObject(s);

                    JSONArray array = object.getJSONArray("my_leave");
                    // Each element becomes one Statuslistt. A missing key or a non-integer
                    // leave_request_id throws and ends the loop, leaving earlier items in the list
                    // without any adapter being set.
                    for (int arrRec = 0; arrRec < array.length(); arrRec++) {
                        Statuslistt statuslistt = new Statuslistt();

                        JSONObject values = array.getJSONObject(arrRec);

                        statuslistt.setImage(values.getString("image_file"));
                        statuslistt.setCreated_on(values.getString("requestedon"));
                        statuslistt.setLeave_type(values.getString("leave_type_name"));
                        statuslistt.setToDate(values.getString("to_date"));
                        statuslistt.setLeaveRequest_id(values.getInt("leave_request_id"));
                        statuslistt.setFromDate(values.getString("from_date"));
                        statuslistt.setDays(values.getString("days"));
                        statuslistt.setReason(values.getString("reason"));
                        // Kept as text; the adapter compares it with "1", "2" and "3".
                        statuslistt.setStatus(values.getString("leave_status"));
                        statuslistitem.add(statuslistt);

                    }
                    // A new adapter is made on each successful parse. When the list is empty it is
                    // not attached; only the no-record label is shown.
                    adapter = new MyLeaveRecordAdapter(getContext(), statuslistitem);
                    if (adapter.getItemCount() == 0) {
                        no_record.setVisibility(View.VISIBLE);
                    } else {
                        no_record.setVisibility(View.GONE);
                        recyclerView.setAdapter(adapter);

                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "JSON", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getContext(), "Error while fetching data from server...", Toast.LENGTH_SHORT).show();
            }

        }

    }
}
