/*
 * A fragment that lists leave requests for the current user. onCreateView reads the user id from
 * TeacherDB. Only if setUserVisibleHint has already marked the fragment visible does it start
 * fetchData1 behind a progress dialog, or show a no-connection notice instead. fetchData1
 * downloads JSON, turns each "leave_request" element into a LeaveList, and either shows the
 * no-record view for an empty array or attaches a LeaveRequestAdapter. The TeacherDB opened in
 * onCreateView stays open until onStop.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class LeaveRequests extends Fragment {

    /**
     * Filled by fetchData1 and passed to the adapter by reference; it is recreated empty on each
     * onCreateView.
     */
    List<LeaveList> leaveListitem;
    RecyclerView recyclerView;
    LeaveRequestAdapter adapter;
    ProgressDialog dialog;
    LinearLayout no_record;

    private TeacherDB td;
    Cursor res;
    int userid;
    /**
     * 1 while the fragment is marked visible, otherwise 0; only onCreateView reads it.
     */
    int isVisible = 0;

    AlertDialog.Builder builder1;
    TextView title3;
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.leave_request, container, false);

        // The database stays open after the cursor is closed and is closed in onStop.
        td = new TeacherDB(getContext());
        res = td.getAllData3();
        res.moveToFirst();

        recyclerView = view.findViewById(R.id.recycle1);
        no_record=view.findViewById(R.id.no_record1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        leaveListitem = new ArrayList<>();

        // Column 3 of the first row is the user id sent as a query parameter in the fetch URL.
        userid = res.getInt(3);
        res.close();


        // The fetch runs only if the visibility hint came before view creation. A later
        // setUserVisibleHint(true) only stores the flag and starts no fetch.
        if(isVisible == 1) {
            String url = "http://api.leaveportal.example/approve_leave/?user_id=" + userid;
            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Loading your profile data,please wait....");
            // The user can dismiss the dialog; onPostExecute cancels it again, which is harmless
            // if it is already gone.
            dialog.setCancelable(true);
            Boolean isConn = ConnectivityReceiver.isConnected();

            if (isConn) {
                dialog.show();
                new fetchData1().execute(url);

            } else if (!isConn) {
                // The dialog was never shown on this path, so cancelling it has no visible effect.
                dialog.cancel();
                builder1 = new AlertDialog.Builder(getContext());
                builder1.setMessage("Check Your Internet Connection!!");
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();

                alert11.show();
            }
        }
        return view;
    }

    /**
     * Takes the URL as its single argument and returns the whole response body, or null on any
     * exception.
     */
    public class fetchData1 extends AsyncTask<String, Void, String>{
        @Override
        protected String doInBackground(String... strings) {
            String str_url = strings[0];
            HttpURLConnection httpURLConnection = null;

            try {
                URL url = new URL(str_url);

                httpURLConnection = (HttpURLConnection) url.openConnection();
                // getInputStream throws for error HTTP statuses, so those also end in the null
                // result.
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer stringBuffer = new StringBuffer();
                String jsonData = "";

                while ((jsonData = bufferedReader.readLine()) != null)
                {
                    // Lines are joined without separators, which JSON parsing tolerates.
                    stringBuffer.append(jsonData);

                }
                bufferedReader.close();
                return stringBuffer.toString();
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                // disconnect runs in finally, after the body has been read or the exception
                // printed.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is cancelled before any branch, so it closes on both success and
            // failure.
            dialog.cancel();
            if (s == null) {
                Toast.makeText(getContext(), "Error while fetching data from server...", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A missing "leave_request" key throws JSONException and ends in the "Excp" toast.
                JSONArray jsonArray = jsonObject.getJSONArray("leave_request");

                for(int i = 0;i < jsonArray.length();i++)
                {
                    LeaveList leaveList = new LeaveList();
                    JSONObject jsonObject_leave =jsonArray.getJSONObject(i);

                    // Any missing key or wrong type in an element aborts the loop. Elements
                    // already added stay in leaveListitem, but no adapter is attached.
                    leaveList.setStatus(jsonObject_leave.getInt("leave_status"));
                    leaveList.setLeave_request_id(jsonObject_leave.getInt("leave_request_id"));
                    leaveList.setStart_date(jsonObject_leave.getString("from_date"));
                    leaveList.setEnd_date(jsonObject_leave.getString("to_date"));
                    leaveList.setLeave_name(jsonObject_leave.getString("leave_type_name"));
                    leaveList.setReason(jsonObject_leave.getString("reason"));
                    leaveList.setName(jsonObject_leave.getString("use_name"));
                    leaveList.setApplied_on(jsonObject_leave.getString("apply_leave_requestedon"));
                    leaveList.setBlock(jsonObject_leave.getString("block"));
                    leaveList.setCluster(jsonObject_leave.getString("cluster"));
                    leaveList.setImage_file(jsonObject_leave.getString("image_file"));
                    leaveList.setSchool(jsonObject_leave.getString("school"));
                    leaveList.setNotifyschoolid(jsonObject_leave.getString("notify_schoolid"));
                    leaveList.setLeaverequestuid(jsonObject_leave.getString("leave_request_uid"));
                    leaveList.setAuthstatus(jsonObject_leave.getString("auth_status"));
                    leaveList.setLeave_id(jsonObject_leave.getString("leave_id"));
                    leaveList.setDays(jsonObject_leave.getInt("days"));

                    leaveListitem.add(leaveList);
                }

                adapter = new LeaveRequestAdapter(getContext(),leaveListitem);

                // With zero items the no-record view is shown and no adapter is set, so the
                // RecyclerView keeps any adapter it already had.
                if(adapter.getItemCount() == 0){
                    no_record.setVisibility(View.VISIBLE);
                }
                else {
                    no_record.setVisibility(View.GONE);
                    recyclerView.setAdapter(adapter);
                }


            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getContext(),"Excp",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the database opened in onCreateView; the next onCreateView opens a new one.
        td.close();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = 1;
        }else {
            isVisible = 0;
        }
    }
}
