/*
 * Shows each leave request as a row with its details and a colored status badge, and lets the user
 * cancel a pending request. Tapping cancel checks connectivity and asks for confirmation. It then
 * posts the request id to the cancel endpoint on a background thread and reads a JSON reply with
 * status and message. The reply is shown in a dialog, and on "Success" the row's button is hidden
 * and its badge text changes. The fields response, status and message belong to the adapter, not
 * to a row: the background step writes them and the UI-thread step reads them afterwards.
 */
package com.JalriMex.JalriMex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

public class MyLeaveRecordAdapter extends RecyclerView.Adapter<MyLeaveRecordAdapter.MyViewHolder> {
    /**
     * Starts empty, but the constructor replaces it with the caller's list, so binding and the
     * item count read that same list object.
     */
    List<Statuslistt> statuslist = new ArrayList<>();
    Context context;
    /**
     * Written by the cancel task's background step and read in its result dialog; they belong to
     * the adapter, not to a row.
     */
    HttpResponse response;
    String status;
    String message;
    /**
     * builder1 is made on each cancel tap, builder2 in onCreateViewHolder, and builder3 when
     * offline.
     */
    AlertDialog.Builder builder1,builder2,builder3;
    public MyLeaveRecordAdapter(Context context, List<Statuslistt> statuslist) {
        this.context = context;
        this.statuslist = statuslist;


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_leave_list,parent,false);
        // Reassigned on every holder creation, so result dialogs use the builder built from the
        // most recently inflated row's context.
        builder2=new AlertDialog.Builder(view.getContext());

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
    // Stays empty when the status is not "1", "2" or "3". The badge then shows no text, and its
    // background and the cancel button's visibility are not set in that bind.
    String act="";
        // Status "1" (pending) is the only case that shows the cancel button, so only pending
        // requests can be cancelled from the list.
        if (statuslist.get(position).getStatus().equals("1")) {

            myViewHolder.status.setBackgroundResource(R.drawable.ecclipse2);
            myViewHolder.cancel.setVisibility(View.VISIBLE);
            act="<font color='#FFC107'>...</font><font color='white'>Pending</font><font color='#FFC107'>...</font>";
        } else if (statuslist.get(position).getStatus().equals("2")) {
            myViewHolder.cancel.setVisibility(View.GONE);
            myViewHolder.status.setBackgroundResource(R.drawable.ecclipse3);
            act="<font color='#4CAF50'>...</font><font color='white'> Approve </font> <font color='#4CAF50'>...</font>";
        } else if (statuslist.get(position).getStatus().equals("3")) {
            myViewHolder.cancel.setVisibility(View.GONE);
            myViewHolder.status.setBackgroundResource(R.drawable.ecclipse1);
            act="<font color='#F44336'>...</font><font color='white'> Reject </font><font color='#F44336'>...</font>";
        }


        // Each label is bold HTML joined with the raw value, and Html.fromHtml renders the result.
        // Example: reason "Fever" becomes "<b>Reason      :  </b>Fever", shown with a bold label.
        String reason="<b>Reason      :  </b>"+statuslist.get(position).getReason();
        String ltype="<b>Leave type :  </b>"+statuslist.get(position).getLeave_type();
        String fdate="<b>From Date         :  </b>"+statuslist.get(position).getFromDate();
        String lid="<b>Leave Request ID   :  </b>"+statuslist.get(position).getLeaveRequest_id();
        String creaOn="<b>Created On     :  </b>"+statuslist.get(position).getCreated_on();
        String tdate="<b>To Date          :  </b>"+statuslist.get(position).getToDate();
        String days="<b>Days        :  </b>"+statuslist.get(position).getDays();
        String image="<b>Image        :  </b>"+statuslist.get(position).getImage();
        myViewHolder.reason.setText(Html.fromHtml(reason));
        myViewHolder.leave_type.setText(Html.fromHtml(ltype));
        myViewHolder.from_date.setText(Html.fromHtml(fdate));
        myViewHolder.status.setText(Html.fromHtml(act));
        myViewHolder.leave_request_id.setText(Html.fromHtml(lid));
        myViewHolder.created_on.setText(Html.fromHtml(creaOn));
        myViewHolder.to_date.setText(Html.fromHtml(tdate));
        myViewHolder.days.setText(Html.fromHtml(days));

        // A new listener is attached on each bind. It captures this holder and the bound position,
        // and uses them later to pick the request id and the views to update.
        myViewHolder.cancel.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(final View view) {
                // When offline, only a notice dialog is shown and no request is sent.
                Boolean isconnected=ConnectivityReceiver.isConnected();
                if(isconnected) {
                    builder1= new AlertDialog.Builder(view.getContext());
                    builder1.setTitle("Do you want to cancel leave request?");
                    // Not cancelable, so only YES or No closes the confirmation.
                    builder1.setCancelable(false);

                    builder1.setPositiveButton(
                            "YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The HTTP call runs in doInBackground off the UI thread;
                                    // onPostExecute then runs on the UI thread to show the
                                    // outcome.
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... voids) {
                                            HttpClient httpclient = new DefaultHttpClient();
                                            HttpPost httppost = new HttpPost("http://leaveapi.example/request_leave_cancel/");

                                            //add data
                                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                                            // The only form field is levAid, holding the row's
                                            // leave request id as text.
                                            nameValuePairs.add(new BasicNameValuePair("levAid", String.valueOf(statuslist.get(position).getLeaveRequest_id())));
                                            try {
                                                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }

                                            // Defaults are set before the call, so any caught
                                            // failure shows "Error" and "Error while sending
                                            // data". Example: if the reply has "message" but no
                                            // "status", message holds the server's text while
                                            // status stays "Error".
                                            status = "Error";
                                            message = "Error while sending data";
                                            try {
                                                response = httpclient.execute(httppost);


                                                String json = EntityUtils.toString(response.getEntity());

                                                JSONObject obj = new JSONObject(json);
                                                // getString throws JSONException when a key is
                                                // missing. Because message is read first, it may
                                                // already be updated when the status read fails.
                                                message = obj.getString("message");
                                                status = obj.getString("status");

                                                Log.d("Http Response:", response.toString());
                                            } catch (ClientProtocolException e) {
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Reached after the request succeeds or after any of
                                            // the three caught exceptions, so the connection
                                            // manager is shut down in those cases.
                                            httpclient.getConnectionManager().shutdown();
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void result) {
                                            // Reads the shared fields that the background step
                                            // just filled in.
                                            builder2.setTitle(status);
                                            builder2.setMessage(message);
                                            // Calling setPositiveButton again on the reused
                                            // builder2 replaces the previous OK handler, so each
                                            // dialog acts on the row that started it.
                                            builder2.setPositiveButton(
                                                    "ok",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogOk, int id) {
                                                            dialogOk.cancel();
                                                            // Only the exact status "Success" changes the row.
                                                            // Only the views change; the list item keeps status
                                                            // "1", so a later rebind of this position shows it
                                                            // as pending again.
                                                            if("Success".equals(status)){
                                                                myViewHolder.cancel.setVisibility(View.GONE);
                                                                myViewHolder.status.setText(Html.fromHtml("<font color='#4CAF50'>...</font><font color='white'> Cancelled just now </font> <font color='#FFC107'>...</font>"));

                                                            }

                                                        }
                                                    });

                                            AlertDialog alertDialog2 = builder2.create();
                                            alertDialog2.show();
                                        }
                                    }.execute();
                                }
                            });
                    // No only closes the confirmation; nothing is sent.
                    builder1.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
                else if(!isconnected)
                {
                    // Built fresh for each offline tap, with the tapped view's context.
                    builder3=new AlertDialog.Builder(view.getContext());
                    builder3.setMessage("Check Your Internet Connection!!");
                    builder3.setCancelable(false);
                    builder3.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert1=builder3.create();
                    alert1.show();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size of the caller's list, which is read directly rather than copied.
        return statuslist.size();
    }

    /**
     * Looks up the row's views once per inflated layout so that binding only sets text,
     * backgrounds and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView reason, leave_type, leave_request_id, from_date, to_date, image, days, created_on, status;
        Button cancel;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            this.reason = itemView.findViewById(R.id.reason);


            this.leave_type = itemView.findViewById(R.id.leave_type);
            this.status = itemView.findViewById(R.id.status);

            this.from_date = itemView.findViewById(R.id.from_date);
            this.leave_request_id = itemView.findViewById(R.id.leave_request_id);
            this.created_on = itemView.findViewById(R.id.created_on);
            this.to_date = itemView.findViewById(R.id.to_date);
            this.days = itemView.findViewById(R.id.days);
            cancel= itemView.findViewById(R.id.cancel);
        }
    }


}
