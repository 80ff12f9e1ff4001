/*
 * Shows one row per attendance record in a RecyclerView, and lets the user upload a pending record
 * so the row can be marked as synced. The constructor takes parallel lists that are read by row
 * position. onCreateViewHolder builds the database helpers and captures the context that every
 * dialog, receiver and task later uses, so it must run before any bind or click. A click on a type
 * 5 row reads the stored record and its per-teacher rows from HM_submit_teachersDB, joins them
 * into comma-separated strings and posts them through sendTAttendanceToServer. On a "Success"
 * reply the record is updated in the database and the button turns into a check icon; sendSMS
 * reaches the same end state from an SMS sent result.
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.text.Html;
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

public class TeacherRecordListAdapter  extends RecyclerView.Adapter<TeacherRecordListAdapter.PruebaViewHolder> {

    /**
     * Parallel lists: entry i of each list describes row i. Every list must have at least as many
     * entries as absents, because getItemCount counts only absents.
     */
    List<String> dates;
    List<String> presents;
    List<String> absents;
    List<String> remarks;
    /**
     * Holds each row's state code as a string, which bindRecord parses as an int. Code 1 draws the
     * row as synced, code 5 makes it uploadable, and a non-numeric value throws at bind time.
     */
    List<String> type;
    /**
     * Record ids, one per row, passed to bindRecord as t_atten. They are parsed to int for the
     * database lookups and for hsts.update.
     */
    List<String> stu_attendance_id;
    List<String> class_id;


    /**
     * Both helpers stay null until the first onCreateViewHolder, and each new holder replaces
     * them, so all rows share the most recent instances.
     */
    private HM_submit_teachersDB hsts;
    private TeacherDB td;


    /**
     * doInBackground fills message and status and onPostExecute reads them on the main thread.
     * They are adapter fields, so every upload task shares them and a later task replaces the
     * values.
     */
    String msg,message,status;
    String num;

    /**
     * Rebuilt on every Sync click, so buttons and titles from an earlier click do not carry over.
     */
    AlertDialog.Builder builder1;
    String[]escrito;

    /**
     * Taken from the inflated row view in onCreateViewHolder. sendSMS, the upload task's dialogs
     * and the bind code all need it to be set first.
     */
    private Context context;

    //For message
    private final int MY_PERMISSIONS_REQUEST_SEND_SMS = 1;
    private final String SENT = "SMS_SENT";
    private final String DELIVERED = "SMS_DELIVERED";

    PendingIntent sentPI,deliveredPI;


    /**
     * Kept as fields so each receiver can unregister itself from inside onReceive. A second
     * sendSMS call overwrites them with new receivers.
     */
    BroadcastReceiver sentReceiver,deliveredReceiver;


    /**
     * type is a raw List, but bindRecord reads each element as a String to parse. Non-String
     * elements fail at bind time. class_id is never assigned here.
     */
    public TeacherRecordListAdapter(List<String> dates , List<String> presents , List<String> absents , List<String> remarks , List type , List<String> stu_attendance_id) {
        // Only the list references are stored, not copies, so later changes the caller makes to
        // these lists show up on the next bind.
        this.dates = dates;
        this.presents = presents;
        this.absents = absents;
        this.remarks = remarks;
        this.type = type;
        this.stu_attendance_id = stu_attendance_id;

    }


    @Override
    public PruebaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teacher_recordlist, parent, false);

        // The helpers are created per holder from the row's context, and they replace the shared
        // fields each time.
        hsts = new HM_submit_teachersDB(v.getContext());
        td = new TeacherDB(v.getContext());
        context = v.getContext();


        return new TeacherRecordListAdapter.PruebaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PruebaViewHolder holder, int position) {
        // Reads the same position from all six lists, so a list shorter than absents throws
        // IndexOutOfBoundsException at this point.
        holder.bindRecord(dates.get(position),presents.get(position) , absents.get(position) , remarks.get(position) , type.get(position) , stu_attendance_id.get(position));
    }

    @Override
    public int getItemCount() {
        // Row count comes only from absents, which makes it the list the others must match in
        // length.
        return absents.size();

    }

    /**
     * Returns the array reference itself, not a copy.
     */
    public String[] getEscrito(){
        return escrito;
    }


    /**
     * Shows a non-cancelable progress dialog and registers a receiver for the sent result and one
     * for the delivery result, then sends. Registration comes before sendTextMessage so that
     * neither broadcast can arrive with no receiver in place. On a successful send the sent
     * receiver marks t_atten synced in hsts and turns the button into the check icon.
     */
    private void sendSMS(String phoneNumber,String message , final Button sync , final String t_atten) {
        // The actions "T_SMS_SENT" and "T_SMS_DELIVERED" must match the IntentFilters registered
        // below, or the receivers never fire.
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent
                ("T_SMS_SENT"), 0);

        PendingIntent deliveredIntent = PendingIntent.getBroadcast(context, 0,
                new Intent("T_SMS_DELIVERED"), 0);

        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage("Sending teacher attendance via mobile network");
        dialog.show();

        // One builder serves every outcome, and each case sets its own title and message before
        // calling create().
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setCancelable(false);

        //---when the SMS has been sent---
        sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // The result code is the one the platform sets when it fires the sent
                // PendingIntent. Each handled case closes the progress dialog, shows the outcome
                // and unregisters the receiver.
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:

                        sync.setClickable(false);
                        sync.setText("");
                        // Marks the record as synced in the local database. t_atten must be an
                        // integer string, or parseInt throws inside the receiver.
                        hsts.update(Integer.parseInt(t_atten));
                        // Sets a fixed 40 by 40 pixel size. The LinearLayout params assume the
                        // button sits inside a LinearLayout.
                        sync.setLayoutParams(new LinearLayout.LayoutParams(40, 40));


                        // setBackground exists only from API 16 (Jelly Bean) on, so older devices
                        // use the deprecated setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            sync.setBackgroundDrawable(ContextCompat.getDrawable(
                                    context, R.drawable.checked));
                        } else {
                            sync.setBackground(ContextCompat.getDrawable( context, R.drawable.checked));
                        }

                        builder.setTitle("Teacher attendance sent");
                        builder.setMessage("Teacher attendance has been sent via mobile network");
                        dialog.cancel();
                        builder.create().show();
                        //unregister the receiver
                        context.unregisterReceiver(sentReceiver);
                        break;

                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:

                        builder.setTitle("Failed");
                        builder.setMessage("Failed to send teacher attendance via mobile network");
                        dialog.cancel();
                        builder.create().show();
                        context.unregisterReceiver(sentReceiver);
                        break;

                    case SmsManager.RESULT_ERROR_RADIO_OFF:

                        builder.setTitle("Failed");
                        builder.setMessage("No network signal found");
                        dialog.cancel();
                        builder.create().show();
                        context.unregisterReceiver(sentReceiver);
                        break;

                    case SmsManager.RESULT_ERROR_NULL_PDU:

                        builder.setTitle("Failed");
                        builder.setMessage("mobile network error, Please try again");
                        dialog.cancel();
                        builder.create().show();
                        context.unregisterReceiver(sentReceiver);
                        break;

                    case SmsManager.RESULT_ERROR_NO_SERVICE:

                        builder.setTitle("Failed");
                        builder.setMessage("No network service available");
                        dialog.cancel();
                        builder.create().show();
                        context.unregisterReceiver(sentReceiver);
                        break;
                }
            }
        };
        //---register the receiver---
        context.registerReceiver(sentReceiver, new IntentFilter("T_SMS_SENT"));


        //---when the SMS has been delivered---
        deliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Delivery report result: OK means the recipient's side confirmed receipt,
                // CANCELED means it did not. Either way the receiver removes itself.
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        //unregister the receiver
                        context.unregisterReceiver(deliveredReceiver);
                        Toast.makeText(context, "Teacher attendance delivered to server...", Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        context.unregisterReceiver(deliveredReceiver);
                        Toast.makeText(context, "Teacher attendance not delivered to server...", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        context.registerReceiver(deliveredReceiver, new IntentFilter("T_SMS_DELIVERED"));

        // sendTextMessage sends a single-part message.
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, message, sentIntent, deliveredIntent);


    }


    /**
     * Posts one record as a form to the server. doInBackground runs off the main thread, while
     * onPreExecute and onPostExecute run on it. execute() must get exactly 12 strings in the order
     * doInBackground maps them.
     */
    class sendTAttendanceToServer extends AsyncTask<String, Integer,String> {
        /**
         * Created when the task is constructed, so context must already be set by
         * onCreateViewHolder.
         */
        ProgressDialog dialog = new ProgressDialog(context);
        String t_atten;
        Button sync;

        public sendTAttendanceToServer(Button sync, String t_atten) {
            this.sync=sync;
            this.t_atten=t_atten;
        }

        HttpResponse response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Syncing with server...");
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.cancel();

            // "tovan" means the server answered with JSON that held both keys. null means one of
            // the catch blocks set the generic error status and message. Either way the dialog
            // shows the shared status and message.
            if (result!=null) {
                if(result.equals("tovan")) {
                    new AlertDialog.Builder(context)
                            .setTitle(status)
                            .setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.cancel();
                                    // Only the exact status "Success" marks the row synced. Any
                                    // other server status just closes the dialog and leaves the
                                    // button clickable.
                                    if(status.equals("Success")) {
                                        hsts.update(Integer.parseInt(t_atten));
                                        sync.setClickable(false);
                                        sync.setText("");
                                        sync.setLayoutParams(new LinearLayout.LayoutParams(40, 40));

                                        // The params are read back after being replaced so margins
                                        // can be added: left 0, top 13, right 20, bottom 0 pixels.
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                                                sync.getLayoutParams();
                                        params.setMargins(0, 13, 20, 0);
                                        sync.setLayoutParams(params);

                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                            sync.setBackgroundDrawable(ContextCompat.getDrawable( context, R.drawable.checked));
                                        } else {
                                            sync.setBackground(ContextCompat.getDrawable( context, R.drawable.checked));
                                        }
                                    }
                                }
                            })
                            .setCancelable(false)

                            .show();
                }
            } else {
                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setTitle(status)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        }

        @Override
        protected String doInBackground(String... args) {
            String data = null;
            HttpClient Client = new DefaultHttpClient();
            // Every record is posted to this one fixed endpoint.
            String URL_connect = "https://attendance-api.example/teacher_attendance/";
            HttpPost httppost = new HttpPost(URL_connect);


            // Capacity 12 matches the 12 form fields. If fewer than 12 args are passed, the reads
            // below throw ArrayIndexOutOfBoundsException.
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(12);
            pairs.add(new BasicNameValuePair("schoolid", args[0]));
            pairs.add(new BasicNameValuePair("user_id", args[1]));
            pairs.add(new BasicNameValuePair("remark",  args[2]));
            pairs.add(new BasicNameValuePair("att_lat", args[3]));
            pairs.add(new BasicNameValuePair("att_longi", args[4]));
            pairs.add(new BasicNameValuePair("att_accuracy", args[5]));
            pairs.add(new BasicNameValuePair("att_date", args[6]));
            pairs.add(new BasicNameValuePair("att_timeslot", args[7]));
            pairs.add(new BasicNameValuePair("timstmp", args[8]));
            pairs.add(new BasicNameValuePair("mark_type", args[9]));
            // teach_uid and teach_status carry the comma-joined teacher ids and statuses built in
            // bindRecord, and their positions match one to one.
            pairs.add(new BasicNameValuePair("teach_uid", args[10]));
            pairs.add(new BasicNameValuePair("teach_status", args[11]));



            try {
                // If encoding fails, the stack trace is printed and the request is still executed
                // with no body.
                httppost.setEntity(new UrlEncodedFormEntity(pairs));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                response = Client.execute(httppost);

                // The whole response body is read as a string. getString throws JSONException if
                // "message" or "status" is missing, and that leads to the error path.
                data = EntityUtils.toString(response.getEntity());
                JSONObject resultObj;
                resultObj = new JSONObject(data);
                message = resultObj.getString("message");
                status = resultObj.getString("status");




                Log.d("Http Response:", response.toString());
                // Marker for onPostExecute that status and message came from the server.
                return "tovan";

            } catch (ClientProtocolException e) {
                // ClientProtocolException is a subclass of IOException, so it has to be caught
                // before IOException, or the code does not compile.
                e.printStackTrace();
                status="Error";
                message="Error while sending data";
            } catch (IOException e) {
                // This runs on the background thread, so the Toast is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "IO", Toast.LENGTH_SHORT).show());
                status="Error";
                message="Error while sending data";
                e.printStackTrace();
            } catch (JSONException e) {
                // As with the IO case, the Toast is posted to the main looper because this code
                // runs on the worker thread.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "JSON", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
                status="Error";
                message="Error while sending data";
                Log.e("wrrr", e.getMessage());
            }
            // Reached only after a caught exception, which sends onPostExecute down the error
            // branch.
            return null;
        }
    }



    public class PruebaViewHolder extends RecyclerView.ViewHolder
    {
        TextView absents,presents,dates,remarks;
        Button sync;
        ViewGroup.LayoutParams syncParams;
        Drawable syncBackground;


        /**
         * Upload fields are filled from the record cursor on each click and keep their values
         * between clicks. marked_type starts at 5 until a row overwrites it.
         */
        int school_idt;
        double lattitudet;
        double longitudet;
        int accuracyt;
        String datet;
        int marked_type=5;
        int marked_by_id;
        String marked_ont;
        int slot_idt;
        int cl_id;
        String remarkt;
        int role_id;
        String user_idt="";
        String attendencestatust="";
        String datett,myimage;



        public PruebaViewHolder(View itemView)
        {
            super(itemView);

            dates=itemView.findViewById(R.id.date);
            remarks=itemView.findViewById(R.id.remak);
            absents=itemView.findViewById(R.id.absent);
            presents=itemView.findViewById(R.id.present);
            sync=itemView.findViewById(R.id.syncst);
            // The layout's own size and background are saved here so that a recycled holder that
            // showed a type 1 check icon can get its Sync button back.
            syncParams = sync.getLayoutParams();
            syncBackground = sync.getBackground();
        }

        public void bindRecord(String date, String present, String absent, String remark , String type , final String t_atten) {

            // Type 1 rows are drawn as already synced, with a fixed 40x40 check icon and no click
            // handling. Type 5 rows get the upload handler, and other types get neither. A recycled
            // holder first loses the listener it had.
            sync.setOnClickListener(null);
            if(Integer.parseInt(type) == 1)
            {
                sync.setClickable(false);
                sync.setText("");
                // The check icon has a fixed 40 by 40 pixel size with 13 px top and 20 px right
                // margins, the same values the upload task applies on success.
                sync.setLayoutParams(new LinearLayout.LayoutParams(40, 40));

                LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams)
                        sync.getLayoutParams();
                params.setMargins(0, 13, 20, 0);
                sync.setLayoutParams(params);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    sync.setBackgroundDrawable(ContextCompat.getDrawable(
                            context, R.drawable.checked));
                } else {
                    sync.setBackground(ContextCompat.getDrawable( context, R.drawable.checked));
                }
            } else{
                // The listener is set only for type 5. A recycled holder that showed a type 1 row
                // gets the layout's button back.
                sync.setText("Sync");
                sync.setLayoutParams(syncParams);
                sync.setBackground(syncBackground);
                // Types other than 1 and 5 show the Sync button but leave no listener, so clicking
                // does nothing.
                if(Integer.parseInt(type) == 5)
                {
                    sync.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            builder1 = new AlertDialog.Builder(v.getContext());
                            builder1.setCancelable(false);

                            // The network check decides between uploading now and only showing the
                            // no-connection dialog. Both branches read the database first.
                            if (ConnectivityReceiver.isConnected())
                            {

                                // getAllData11 returns the record's columns, read by index 1 to 12
                                // with index 0 skipped. getAllData22 returns per-teacher rows with
                                // the id in column 1 and the status in column 2.
                                Cursor res = hsts.getAllData11(Integer.parseInt(t_atten));
                                Cursor res1 = hsts.getAllData22(Integer.parseInt(t_atten));

                                // If the cursor has several rows the last one wins. If it has
                                // none, the fields keep their values from a previous click or
                                // their defaults.
                                while (res.moveToNext()) {

                                    school_idt = res.getInt(1);
                                    lattitudet = res.getDouble(2);
                                    longitudet = res.getDouble(3);
                                    accuracyt = res.getInt(4);
                                    datet = res.getString(5);
                                    marked_type = res.getInt(6);
                                    marked_by_id = res.getInt(7);
                                    marked_ont = res.getString(8);
                                    slot_idt = res.getInt(9);
                                    cl_id = res.getInt(10);
                                    remarkt = res.getString(11);
                                    role_id = res.getInt(12);

                                }

                                // start fresh lists so earlier clicks don't leak into this request
                                user_idt = "";
                                attendencestatust = "";
                                while (res1.moveToNext()) {

                                    // Each row appends its value plus a comma, e.g. rows (12,1)
                                    // and (15,0) give "12,15," and "1,0,".
                                    user_idt += res1.getInt(1) + ",";
                                    attendencestatust += res1.getInt(2) + ",";

                                }

                                res.close();
                                res1.close();

                                // Strips the trailing comma that the loop appended after each
                                // value, e.g. "12,15," becomes "12,15". If res1 returned no rows,
                                // the string stays empty.
                                user_idt = user_idt.substring(0, Math.max(user_idt.length()-1, 0));
                                attendencestatust = attendencestatust.substring(0, Math.max(attendencestatust.length()-1, 0));


                                // Argument order maps to the form fields: school_idt to schoolid,
                                // marked_by_id to user_id, remarkt, latitude, longitude, accuracy,
                                // datet to att_date, slot_idt to att_timeslot, marked_ont to
                                // timstmp, marked_type to mark_type, then the two joined lists.
                                new sendTAttendanceToServer(sync,t_atten).execute(String.valueOf(school_idt),
                                        String.valueOf(marked_by_id),
                                        remarkt, String.valueOf(lattitudet),
                                        String.valueOf(longitudet),
                                        String.valueOf(accuracyt), datet, String.valueOf(slot_idt), marked_ont, String.valueOf(marked_type), user_idt, attendencestatust);

                            } else {

                                // The offline branch builds the same values into the holder fields
                                // but sends nothing. The user has to click again once connected.
                                Cursor res = hsts.getAllData11(Integer.parseInt(t_atten));
                                Cursor res1 = hsts.getAllData22(Integer.parseInt(t_atten));

                                while (res.moveToNext()) {

                                    school_idt = res.getInt(1);
                                    lattitudet = res.getDouble(2);
                                    longitudet = res.getDouble(3);
                                    accuracyt = res.getInt(4);
                                    datet = res.getString(5);
                                    marked_type = res.getInt(6);
                                    marked_by_id = res.getInt(7);
                                    marked_ont = res.getString(8);
                                    slot_idt = res.getInt(9);
                                    cl_id = res.getInt(10);
                                    remarkt = res.getString(11);
                                    role_id = res.getInt(12);

                                }

                                // start fresh lists, as the online branch does
                                user_idt = "";
                                attendencestatust = "";
                                while (res1.moveToNext()) {

                                    user_idt += res1.getInt(1) + ",";
                                    attendencestatust += res1.getInt(2) + ",";

                                }

                                res.close();
                                res1.close();

                                // Strips the trailing comma as in the online branch.
                                user_idt = user_idt.substring(0, Math.max(user_idt.length()-1, 0));
                                attendencestatust = attendencestatust.substring(0, Math.max(attendencestatust.length()-1, 0));
                                // Only a title is set, so the dialog has no message body.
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
            }


            // Date and remark are put into HTML without escaping, so any tags inside them are
            // rendered by Html.fromHtml.
            String date1 = "<b>Date : </b> " + date;
            String remark1 = "<b>Remark: </b> " + remark;

            dates.setText(Html.fromHtml(date1));
            remarks.setText(Html.fromHtml(remark1));

            // Counts are shown with the prefixes "A:" and "P:" exactly as the lists supply them.
            absents.setText("A:" + absent);
            presents.setText("P:" + present);
        }

    }


}
