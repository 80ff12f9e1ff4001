/*
 * Shows one row per stored attendance record in a RecyclerView, with its date, remark and present,
 * absent and leave counts, plus a Sync button for records whose flag is 0. The adapter is built
 * from parallel lists read by row position. Tapping Sync reads the record's header row and its
 * per-student rows from the local database and joins the student ids and statuses into
 * comma-separated strings. It then hands twelve values to sendToServer, which posts them as a form
 * and shows the server's status and message; on "Success" the record is updated locally and the
 * button becomes a check mark. sendSMS is a text-message route that ends the same way once the
 * send result reports success.
 */
package com.JalriMex.JalriMex;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row data lives in the parallel lists; the database helpers and context come from the first
 * inflated row view.
 */
class StudentListRecordAdapter extends RecyclerView.Adapter<StudentListRecordAdapter.MyViewHolder> {

    /**
     * The lists are read by the same index in onBindViewHolder, so each must hold at least as many
     * entries as absents, which sets the row count.
     */
    List<String> absents;
    List<String> presents;
    List<String> leaves;
    List<String> dates;
    List<String> remarks;
    List<String> attendence_id;
    List<String> flag;
    List<String> school_names;
    List<String> cluster_names;
    String[] escrito;
    private Context context;
    private TeacherDB td;
    private HM_submit_classesDB hstc;
    /**
     * message and status are shared by the whole adapter: each sendToServer writes them on its
     * background thread and reads them in onPostExecute.
     */
    String message,status,num,msg;
    private final int MY_PERMISSIONS_REQUEST_SEND_SMS = 1;


    /**
     * Kept in fields so each receiver can name itself when it unregisters from inside its own
     * onReceive.
     */
    BroadcastReceiver sentReceiver,deliveredReceiver;
    AlertDialog.Builder builder1;
    private final String
            SENT = "SMS_SENT",
            DELIVERED = "SMS_DELIVERED";
    PendingIntent sentPI, deliveredPI;

    public String[] getEscrito() {
        return escrito;
    }

    /**
     * The lists are stored as given, not copied, so later changes to them show on the next bind.
     * Each flag entry must be a decimal string, because bindRecord parses it with
     * Integer.parseInt.
     */
    public StudentListRecordAdapter(List<String> dates, List<String> remarks, List<String> presents, List<String> absents, List<String> leaves, List<String> attendence_id, List flag) {
        this.absents = absents;
        this.presents = presents;
        this.leaves = leaves;
        this.dates = dates;
        this.remarks = remarks;
        this.attendence_id = attendence_id;
        this.flag = flag;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.studentrecordlist, parent, false);
        // Each new holder replaces these adapter-wide helpers and the context, all built from the
        // parent's context.
        hstc = new HM_submit_classesDB(view.getContext());
        td = new TeacherDB(view.getContext());
        context = view.getContext();
        // StrictMode exists from API 9, so the relaxed policy is only set above that level.
        // permitAll turns off every StrictMode check for the calling thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new

                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(StudentListRecordAdapter.MyViewHolder holder, int position) {

        // Each column of the row comes from the list of the same name at this position.
        holder.bindRecord(dates.get(position), remarks.get(position), presents.get(position), absents.get(position), leaves.get(position), attendence_id.get(position), flag.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from absents alone.
        return absents.size();
    }

    /**
     * Besides its views, the holder keeps staging fields that each Sync tap fills from the
     * database before sending.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView dates;
        TextView remarks;
        TextView absents;
        TextView presents;
        TextView leaves;
        Button sync;
        TextView cluster_names;
        TextView school_names;
        /**
         * The button's starting layout params and background are saved so a flag-0 bind can undo
         * the check-mark styling a recycled holder may carry.
         */
        ViewGroup.LayoutParams syncParams;
        Drawable syncBackground;

        /**
         * Always 1 here; it is sent as stu_mark_type.
         */
        int marked_type = 1;
        String user_idt = "";
        String attendencestatust = "";
        /**
         * These hold the last header row read from the database and are converted to strings for
         * the request.
         */
        double lattitudet;
        double longitudet;
        int accuracyt;
        int slot_idt;
        String marked_ont;
        String datet;
        int school_idt;
        String remarkt;
        int marked_by_id;
        String  datett;

        String myimage;

        public MyViewHolder(View itemView) {
            super(itemView);
            dates = itemView.findViewById(R.id.date);
            remarks = itemView.findViewById(R.id.remacrk);
            absents = itemView.findViewById(R.id.absent);
            presents = itemView.findViewById(R.id.present);
            leaves = itemView.findViewById(R.id.leave);
            sync = itemView.findViewById(R.id.sync);
            syncParams = sync.getLayoutParams();
            syncBackground = sync.getBackground();
        }

        /**
         * A flag of 1 shows a check mark instead of the button, and 0 shows Sync with a click
         * handler. Any other number leaves the button as the recycled holder had it, and a
         * non-numeric flag throws NumberFormatException.
         */
        public void bindRecord(String date, String remark, String present, String absent, String leave, final String attendence_id, String flag) {


            // Sizes and margins are raw pixels: a 40 by 40 box with 13 px top and 20 px right
            // margin. New LinearLayout params are set first so that the cast on the next line
            // always holds.
            if (Integer.parseInt(flag) == 1) {
                // Clickable is turned off so the check mark no longer takes taps.
                sync.setClickable(false);
                sync.setText("");
                sync.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
                LinearLayout.LayoutParams sy = (LinearLayout.LayoutParams) sync.getLayoutParams();
                sy.setMargins(0, 13, 20, 0);
                sync.setLayoutParams(sy);
                // setBackground exists only from API 16 (Jelly Bean), so older devices use the
                // deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    sync.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.checked));
                } else {
                    sync.setBackground(ContextCompat.getDrawable(context, R.drawable.checked));
                }
            } else if (Integer.parseInt(flag) == 0) {
                // A recycled holder may still show a synced row's check mark.
                sync.setText("Sync");
                sync.setLayoutParams(syncParams);
                sync.setBackground(syncBackground);
                // The listener captures this row's attendence_id and button, so a later result
                // updates the same button object.
                sync.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // builder1 is an adapter field, replaced on every tap.
                        builder1 = new AlertDialog.Builder(view.getContext());
                        builder1.setCancelable(false);
                        // Start the id lists fresh for every attempt
                        user_idt = "";
                        attendencestatust = "";
                        if (ConnectivityReceiver.isConnected()) {
                            // Both lookups use the record id. c2 gives the header columns 1 to 9,
                            // and c1 gives one row per student with the id in column 1 and the
                            // status in column 2.
                            Cursor c2 = hstc.getAllData11(Integer.parseInt(attendence_id));
                            Cursor c1 = hstc.getAllData22(Integer.parseInt(attendence_id));

                        // If c2 has several rows the last one wins. If it has none, the fields
                        // keep the values from an earlier tap or their defaults.
                        while (c2.moveToNext()) {

                            lattitudet = c2.getDouble(1);

                            longitudet = c2.getDouble(2);
                            accuracyt = c2.getInt(3);
                            slot_idt = c2.getInt(4);
                            marked_ont = c2.getString(6);
                            datet = c2.getString(7);
                            school_idt = c2.getInt(8);
                            remarkt = c2.getString(9);
                            marked_by_id = c2.getInt(5);
                        }
                        // For example, rows (12, 1) and (15, 0) build "12,15," and "1,0,", which
                        // are trimmed below to "12,15" and "1,0".
                        while (c1.moveToNext()) {
                            user_idt += c1.getInt(1) + ",";
                            attendencestatust += c1.getInt(2) + ",";
                        }

                        c2.close();
                        c1.close();
                        // This drops the trailing comma. With no student rows the string is empty
                        // and substring(0, -1) throws StringIndexOutOfBoundsException.
                        user_idt = user_idt.substring(0, user_idt.length() - 1);
                        attendencestatust = attendencestatust.substring(0, attendencestatust.length() - 1);

                        // The argument order must match the indexes in doInBackground. Index 7,
                        // the joined user ids, goes out as classid, and index 8, the joined
                        // statuses, goes out as att_count.
                        new sendToServer(attendence_id,sync).execute(String.valueOf(marked_by_id), String.valueOf(school_idt), String.valueOf(datet), String.valueOf(slot_idt), String.valueOf(marked_ont), String.valueOf(marked_type), remarkt, String.valueOf(user_idt), String.valueOf(attendencestatust), String.valueOf(lattitudet), String.valueOf(longitudet), String.valueOf(accuracyt));

                    }
                        else {
                            // Offline, the same reads and trimming run, including the throw on an
                            // empty student list, and then only the dialog below is shown.
                            Cursor c2 = hstc.getAllData11(Integer.parseInt(attendence_id));
                            Cursor c1 = hstc.getAllData22(Integer.parseInt(attendence_id));

                            while (c2.moveToNext()) {

                                lattitudet = c2.getDouble(1);

                                longitudet = c2.getDouble(2);
                                accuracyt = c2.getInt(3);
                                slot_idt = c2.getInt(4);
                                marked_ont = c2.getString(6);
                                datet = c2.getString(7);
                                school_idt = c2.getInt(8);
                                remarkt = c2.getString(9);
                                marked_by_id = c2.getInt(5);

                            }
                            while (c1.moveToNext()) {
                                user_idt += c1.getInt(1) + ",";
                                attendencestatust += c1.getInt(2) + ",";
                            }

                            c2.close();
                            c1.close();
                            user_idt = user_idt.substring(0, user_idt.length() - 1);
                            attendencestatust = attendencestatust.substring(0, attendencestatust.length() - 1);


                            // Since builder1 is not cancelable, the OK button is the only way to
                            // close this dialog.
                            builder1.setTitle("No Internet Connection");

                            builder1.setNegativeButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    }

            });


            }
            // These labels are set on every bind, whatever the flag.
            dates.setText("Date: " + date);
            remarks.setText("Remark: " + remark);
            absents.setText("A:" + absent);
            leaves.setText("T:" + leave);
            presents.setText("P:" + present);

        }


    }
    /**
     * The method shows a progress dialog and registers one receiver for the send result and one
     * for delivery. It then hands the text to the platform, and the row's button and record are
     * updated only from the send-result receiver.
     */
    private void sendSMS(String num, String message, final Button sync, final String attendence_id) {


        // Request code 0 and flags 0 with a fixed action mean every call gets the same
        // PendingIntent for each action.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,new Intent("S_SMS_SENT"), 0);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,new Intent("S_SMS_DELIVERED"), 0);

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Sending student attendance via mobile network");
        progressDialog.show();

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The empty handler is enough, since an AlertDialog button closes the dialog on its own.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setCancelable(false);

        // Each branch unregisters this receiver, so one registration handles exactly one send
        // result.
        sentReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode())
                {
                    // On success the record is updated locally and the button gets the same 40 by
                    // 40 check-mark look as a synced row, without margins.
                    case Activity.RESULT_OK:
                        sync.setClickable(false);
                        sync.setText("");
                        hstc.update(Integer.parseInt(attendence_id));
                        sync.setLayoutParams(new LinearLayout.LayoutParams(40,40));
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                            sync.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.checked));
                        }else {
                            sync.setBackground(ContextCompat.getDrawable(context,R.drawable.checked));
                        }
                        builder.setTitle("Student attendance sent");
                        builder.setMessage("Student attendance has been sent via mobile network");
                        progressDialog.cancel();
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        context.unregisterReceiver(sentReceiver);
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        builder.setTitle("Failed");
                        builder.setMessage("Failed to send student attendance via mobile network");
                        progressDialog.cancel();
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                        context.unregisterReceiver(sentReceiver);
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        builder.setTitle("Failed");
                        builder.setMessage("No network signal found");
                        progressDialog.cancel();
                        AlertDialog alertDialog2 = builder.create();
                        alertDialog2.show();
                        context.unregisterReceiver(sentReceiver);
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        builder.setTitle("Failed");
                        builder.setMessage("mobile network error, Please try again");
                        progressDialog.cancel();
                        AlertDialog alertDialog3 = builder.create();
                        alertDialog3.show();
                        context.unregisterReceiver(sentReceiver);
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        builder.setTitle("Failed");
                        builder.setMessage("No network service available");
                        progressDialog.cancel();
                        AlertDialog alertDialog4 = builder.create();
                        alertDialog4.show();
                        context.unregisterReceiver(sentReceiver);
                        break;
                    default:
                        context.unregisterReceiver(sentReceiver);
                        break;
                }
            }
        };

        // Registration happens before sendTextMessage so the result broadcast cannot arrive before
        // anyone listens.
        context.registerReceiver(sentReceiver, new IntentFilter("S_SMS_SENT"));

        // RESULT_CANCELED on the delivery intent reports that the message was not delivered.
        deliveredReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        context.unregisterReceiver(deliveredReceiver);
                        Toast.makeText(context, "Students attendance delivered to server...",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        context.unregisterReceiver(deliveredReceiver);
                        Toast.makeText(context, "Students attendance not delivered to server...",
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        context.unregisterReceiver(deliveredReceiver);
                        break;
                }
            }
        };

//---when the SMS has been delivered---
        context.registerReceiver(deliveredReceiver, new IntentFilter("S_SMS_DELIVERED"));

        SmsManager sms = SmsManager.getDefault();

        // A null service-centre address makes SmsManager use the device's default.
        sms.sendTextMessage(num, null, message, sentPI, deliveredPI);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground does the HTTP post
     * on a worker thread. atten and sync tie the result back to the tapped row.
     */
    class sendToServer extends AsyncTask<String, Integer, String> {
        /**
         * The dialog is built when the task is constructed, which happens in the Sync click
         * handler on the main thread.
         */
        ProgressDialog dialog = new ProgressDialog(context);
        HttpResponse response;
        String atten;
        Button sync;
        public sendToServer(String atten,Button sync){
            this.atten=atten;
            this.sync=sync;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setCancelable(false);
            dialog.setMessage("Syncing with server...");
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.cancel();
            // After a caught failure doInBackground returns null, so only its short toast appears
            // here. The Error status and message it stored are not shown.
            if(result!=null && result.equals("sent")){
                new AlertDialog.Builder(context).setTitle(status).setMessage(message).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Only the exact status "Success" marks the record and changes the button.
                        // Any other status just closes the dialog.
                        if(status.equals("Success")) {
                            // The button gets the same pixel sizes, margins and check mark as a
                            // flag-1 row in bindRecord.
                            hstc.update(Integer.parseInt(atten));
                            sync.setClickable(false);
                            sync.setText("");
                            sync.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
                            LinearLayout.LayoutParams sy = (LinearLayout.LayoutParams) sync.getLayoutParams();
                            sy.setMargins(0, 13, 20, 0);
                            sync.setLayoutParams(sy);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                sync.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.checked));
                            } else {
                                sync.setBackground(ContextCompat.getDrawable(context, R.drawable.checked));
                            }
                        }

                    }
                }).setCancelable(false).show();
            }
        }
        @Override
        protected String doInBackground(String... arg0) {


            try {

                HttpClient httpclient = new DefaultHttpClient();
                // Values are sent as URL-encoded form fields in a POST to this endpoint.
                HttpPost httppost = new HttpPost("http://api.example/student_attendance/");
                // The capacity of 12 matches the twelve arguments sent with execute.
                List<NameValuePair> nameValuePairs = new ArrayList<>(12);

                nameValuePairs.add(new BasicNameValuePair("user_id", arg0[0]));
                nameValuePairs.add(new BasicNameValuePair("schoolid", arg0[1]));
                nameValuePairs.add(new BasicNameValuePair("att_date", arg0[2]));
                nameValuePairs.add(new BasicNameValuePair("att_timeslot", arg0[3]));
                nameValuePairs.add(new BasicNameValuePair("timstmp", arg0[4]));
                nameValuePairs.add(new BasicNameValuePair("stu_mark_type", arg0[5]));
                nameValuePairs.add(new BasicNameValuePair("remark", arg0[6]));
                nameValuePairs.add(new BasicNameValuePair("classid", arg0[7]));
                nameValuePairs.add(new BasicNameValuePair("att_count", arg0[8]));
                nameValuePairs.add(new BasicNameValuePair("att_lat", arg0[9]));
                nameValuePairs.add(new BasicNameValuePair("att_longi", arg0[10]));
                nameValuePairs.add(new BasicNameValuePair("att_accuracy", arg0[11]));
                try {
                    // UrlEncodedFormEntity without a charset encodes as ISO-8859-1. If it throws,
                    // the request goes out with no body.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // This call blocks until the reply arrives, which is why it runs in
                // doInBackground.
                response = httpclient.execute(httppost);
                String jsonResult = EntityUtils.toString(response.getEntity());
                // The reply must be a JSON object with string fields message and status. A missing
                // field or invalid JSON throws JSONException and is caught below.
                JSONObject jsonObj = new JSONObject(jsonResult);
                message = jsonObj.getString("message");
                status = jsonObj.getString("status");
                Log.d("Http Response:", response.toString());

                // Marker telling onPostExecute that status and message were read from the reply
                return "sent";

            } catch (ClientProtocolException e) {
                // A Toast must be shown from the main thread, so it is posted to the main looper.
                // ClientProtocolException is a subclass of IOException, so this catch must come
                // before the IOException one.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "CPE", Toast.LENGTH_SHORT).show());
                status = "Error";
                message = "Error while sending data";
                e.printStackTrace();
            } catch (IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "IO", Toast.LENGTH_SHORT).show());
                status = "Error";
                message = "Error while sending data";
                e.printStackTrace();

            } catch (JSONException e) {
                status = "Error";
                message = "Error while sending data";
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "JSON", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            }
            // Reached only after a caught exception. The null tells onPostExecute not to show the
            // server dialog.
            return null;
        }
    }

}
