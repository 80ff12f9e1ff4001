/*
 * Shows leave requests as cards and lets the viewer approve or reject a pending one over HTTP.
 * onCreateViewHolder inflates a card, creates the shared result dialog builder and reads the user
 * id from the local TeacherDB. onBindViewHolder fills each card from the LeaveList at its position
 * and wires the Approve and Reject buttons. Each button checks connectivity, asks for
 * confirmation, then posts user_id and the request id from an AsyncTask. The reply's status and
 * message go into adapter fields, are shown in a dialog, and a "Success" status hides that card's
 * buttons once the dialog is dismissed.
 */
package com.JalriMex.JalriMex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

/**
 * Binds LeaveList items to MyViewHolder cards. The adapter keeps the caller's list by reference,
 * so item count and bound data follow whatever that list holds at bind time.
 */
public class LeaveRequestAdapter extends RecyclerView.Adapter<LeaveRequestAdapter.MyViewHolder> {

    Context context;
    /**
     * The empty list here is replaced by the constructor argument, so it only matters if the
     * constructor is bypassed.
     */
    List<LeaveList> leaveLists = new ArrayList<>();

    /**
     * builder1 is rebuilt on each Approve or Reject click for the confirmation dialog. builder2 is
     * created in onCreateViewHolder and reused for every result dialog. builder3 is rebuilt for
     * the no-connection notice.
     */
    AlertDialog.Builder builder1;
    AlertDialog.Builder builder2;
    AlertDialog.Builder builder3;

    /**
     * Shared by all rows. The background task writes status and message, and onPostExecute and the
     * result dialog's ok listener read them.
     */
    String message,status;
    /**
     * Keeps the last HTTP response; in this file it is read only for the debug log line.
     */
    HttpResponse response;

    private TeacherDB td;
    Cursor cursor;
    /**
     * Taken from column 3 of the first TeacherDB row and sent as user_id with every approve or
     * reject post.
     */
    int userid;

    public LeaveRequestAdapter(Context context,List<LeaveList> leaveLists) {
        this.context=context;
        this.leaveLists=leaveLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // passing parent still lets the layout params resolve.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem1,parent,false);
        // Each new view holder replaces builder2, so result dialogs use the context of the most
        // recently inflated card.
        builder2 = new AlertDialog.Builder(itemView.getContext());

        td=new TeacherDB(itemView.getContext());

        // Only the first row of getAllData3 is read.
        cursor = td.getAllData3();
        cursor.moveToFirst();

        // The cursor and database are closed right after the read, so no handle stays open per
        // view holder; the id is re-read each time a holder is created.
        userid = cursor.getInt(3);
        cursor.close();
        td.close();

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Stays empty for a status other than 1, 2 or 3, leaving the status badge blank. In that
        // case the background and button visibility are not touched, so a recycled holder keeps
        // the previous binding's values.
        String statusText = "";

        // Status 1 is pending. The action buttons appear only when authstatus is "1" and are
        // hidden for "0"; any other value leaves the visibility from the previous binding.
        if(leaveLists.get(position).getStatus() == 1) {
            holder.leave_status.setBackgroundResource(R.drawable.ecclipse2);
            if(leaveLists.get(position).getAuthstatus().equals("1")){
                holder.buttonLayout.setVisibility(View.VISIBLE);
            }else if(leaveLists.get(position).getAuthstatus().equals("0")){
                holder.buttonLayout.setVisibility(View.GONE);
            }
            // Html.fromHtml turns the font tags into coloured spans: amber dots around a white
            // label here, green for approved, red for rejected.
            statusText = "<font color='#FFC107'>...</font><font color='white'> Pending </font><font color='#FFC107'>...</font>";
        }
        else if(leaveLists.get(position).getStatus() == 2) {
            holder.buttonLayout.setVisibility(View.GONE);
            holder.leave_status.setBackgroundResource(R.drawable.ecclipse);
            statusText = "<font color='#4CAF50'>...</font><font color='white'> Approved </font> <font color='#4CAF50'>...</font>";
        }
        else if(leaveLists.get(position).getStatus() == 3){
            holder.buttonLayout.setVisibility(View.GONE);
            holder.leave_status.setBackgroundResource(R.drawable.ecclipse1);
            statusText = "<font color='#F44336'>...</font><font color='white'> Reject </font><font color='#F44336'>...</font>";
        }

        // The request id and days are numbers and are concatenated as is. Every text field is
        // passed through TextUtils.htmlEncode, so characters such as < or & in server data show
        // literally instead of being parsed as markup by Html.fromHtml.
        holder.leave_request_id.setText(Html.fromHtml("<b>Leave request id :  </b>" + leaveLists.get(position).getLeave_request_id()));
        holder.use_name.setText(Html.fromHtml("<b>Name  :  </b>" + TextUtils.htmlEncode(leaveLists.get(position).getName())));
        holder.leave_status.setText(Html.fromHtml(statusText));

        holder.from_date.setText(Html.fromHtml("<b>Start Date  :  </b>" + TextUtils.htmlEncode(leaveLists.get(position).getStart_date())));
        holder.apply_leaverequestedon.setText(Html.fromHtml("<b>Apply_leave Requestedon  :  </b>" + TextUtils.htmlEncode(leaveLists.get(position).getApplied_on())));
        holder.leave_type_name.setText(Html.fromHtml("<b>Leave name  :  </b>" + TextUtils.htmlEncode(leaveLists.get(position).getLeave_name())));
        holder.days.setText(Html.fromHtml("<b>Days  :  </b>" + leaveLists.get(position).getDays()));
        holder.reason.setText(Html.fromHtml("<b>Reason  :  </b>" + TextUtils.htmlEncode(leaveLists.get(position).getReason())));
        holder.to_date.setText(Html.fromHtml("<b>End date  :  </b>" + TextUtils.htmlEncode(leaveLists.get(position).getEnd_date())));
        holder.block.setText(Html.fromHtml("<b>Block  :  </b>" + TextUtils.htmlEncode(leaveLists.get(position).getBlock())));
        holder.cluster.setText(Html.fromHtml("<b>Cluster :  </b>" + TextUtils.htmlEncode(leaveLists.get(position).getCluster())));
        holder.school.setText(Html.fromHtml("<b>School  :  </b>" + TextUtils.htmlEncode(leaveLists.get(position).getSchool())));

        // A new listener is set on every bind, replacing the one from the holder's previous
        // position, so the captured holder and position always match the current card.
        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked before any dialog is shown. Without a connection only
                // the notice in the else branch appears and nothing is posted.
                Boolean isConn = ConnectivityReceiver.isConnected();
                if(isConn){
                builder1 = new AlertDialog.Builder(view.getContext());
                builder1.setTitle("Do you want to approve leave?");
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The post runs in doInBackground off the UI thread; the result
                                // dialog is built in onPostExecute on the UI thread.
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        HttpClient httpClient = new DefaultHttpClient();

                                        HttpPost httpPost = new HttpPost("https://api.leaveportal.example/leave_approved/");

                                        // The capacity of 2 matches the two form fields added
                                        // below.
                                        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

                                        nameValuePair.add(new BasicNameValuePair("user_id",String.valueOf(userid)));
                                        // position is the value captured when this card was bound,
                                        // so the request id sent is the one shown on the card.
                                        nameValuePair.add(new BasicNameValuePair("levAid", String.valueOf(leaveLists.get(position).getLeave_request_id())));

                                        try {

                                            // The pairs are form-url-encoded into the body. If the
                                            // encoding is unsupported, the stack trace is printed
                                            // and the post is sent without a body.
                                            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
                                        }

                                        catch (UnsupportedEncodingException e)
                                        {
                                            e.printStackTrace();
                                        }

                                        // The defaults are reset before each attempt, so a network
                                        // or parse failure reports "Error" instead of the previous
                                        // request's result.
                                        status = "Error";
                                        message = "Error while sending data";
                                        try {
                                            response = httpClient.execute(httpPost);

                                            String jsonString = EntityUtils.toString(response.getEntity());

                                            JSONObject jsonObj = new JSONObject(jsonString);
                                            // message is read before status. A reply that has
                                            // "message" but no "status" therefore shows the
                                            // server's message under the title "Error", because
                                            // getString throws before status is overwritten.
                                            message = jsonObj.getString("message");
                                            status = jsonObj.getString("status");

                                            Log.d("Http Response:", response.toString());
                                        }
                                        catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                        }
                                        catch (IOException e) {
                                            e.printStackTrace();
                                        }catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Runs whether or not the request succeeded, releasing the
                                        // client's connections.
                                        httpClient.getConnectionManager().shutdown();
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void result) {
                                        // The same builder2 is reused, so title, message and the
                                        // ok listener are replaced on each result.
                                        builder2.setTitle(status);
                                        builder2.setMessage(message);
                                        builder2.setPositiveButton(
                                                "ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();

                                                        // Only the exact string "Success" counts as done;
                                                        // putting the literal first keeps the check from
                                                        // calling equals on status.
                                                        if("Success".equals(status)) {
                                                            // The buttons are hidden only after the user taps
                                                            // ok, and only for this holder; the LeaveList status
                                                            // itself is not changed, so a later rebind uses the
                                                            // original status again.
                                                            holder.buttonLayout.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                        builder2.create().show();
                                    }
                                }.execute();
                            }
                        });

                // No just closes the confirmation; nothing is sent.
                builder1.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();

                alert11.show();

                }else if(!isConn){
                    builder3 = new AlertDialog.Builder(view.getContext());
                    builder3.setMessage("Check Your Internet Connection!!");
                    builder3.setCancelable(false);

                    builder3.setPositiveButton(
                            "ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = builder3.create();

                    alert11.show();
                }
            }
        });

        // Mirrors the Approve flow with the same form fields, defaults, parsing and Success check;
        // only the title and the endpoint path differ.
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Boolean isConn = ConnectivityReceiver.isConnected();
                if(isConn){

                builder1 = new AlertDialog.Builder(view.getContext());
                builder1.setTitle("Do you want to reject leave?");
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        HttpClient httpClient = new DefaultHttpClient();

                                        // Reject posts to the cancellation path instead of the
                                        // approval path.
                                        HttpPost httpPost = new HttpPost("https://api.leaveportal.example/leave_cancelled/");

                                        List<NameValuePair> nameValuePair1 = new ArrayList<NameValuePair>(2);

                                        nameValuePair1.add(new BasicNameValuePair("user_id",String.valueOf(userid)));
                                        nameValuePair1.add(new BasicNameValuePair("levAid", String.valueOf(leaveLists.get(position).getLeave_request_id())));

                                        try {

                                            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair1));
                                        }

                                        catch (UnsupportedEncodingException e)
                                        {
                                            e.printStackTrace();
                                        }

                                        status = "Error";
                                        message = "Error while sending data";
                                        try {
                                            response = httpClient.execute(httpPost);

                                            String jsonString = EntityUtils.toString(response.getEntity());

                                            JSONObject jsonObj = new JSONObject(jsonString);
                                            message = jsonObj.getString("message");
                                            status = jsonObj.getString("status");

                                            Log.d("Http Response:", response.toString());
                                        }
                                        catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                        }
                                        catch (IOException e) {
                                            e.printStackTrace();
                                        }catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        httpClient.getConnectionManager().shutdown();
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void result) {
                                        builder2.setTitle(status);
                                        builder2.setMessage(message);
                                        builder2.setPositiveButton(
                                                "ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();

                                                        // As in the approve flow, a "Success" status hides
                                                        // the buttons only after the dialog is dismissed.
                                                        if("Success".equals(status)) {
                                                            holder.buttonLayout.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                        builder2.create().show();
                                    }
                                }.execute();
                            }
                        });

                builder1.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();

                alert11.show();

                }else if(!isConn){
                    builder3 = new AlertDialog.Builder(view.getContext());
                    builder3.setMessage("Check Your Internet Connection!!");
                    builder3.setCancelable(false);

                    builder3.setPositiveButton(
                            "ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = builder3.create();

                    alert11.show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it is 0 for an empty list and the
        // RecyclerView shows no cards.
        return leaveLists.size();
    }

    /**
     * Looks up the card's views once per holder, so binding only sets text and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView leave_request_id;
        TextView use_name;
        TextView leave_status;
        TextView image_file;
        TextView from_date;
        TextView apply_leaverequestedon;
        TextView leave_type_name;
        TextView days;
        TextView reason;
        TextView to_date;
        TextView block;
        TextView cluster;
        TextView school;

        Button approve;
        Button reject;

        LinearLayout buttonLayout;

        /**
         * Some fields map to differently named ids: to_date to end_date, from_date to start_date,
         * and leave_type_name to leavetype_name.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            approve = itemView.findViewById(R.id.approve);
            reject = itemView.findViewById(R.id.reject);

            leave_status = itemView.findViewById(R.id.leave_status);

            // buttonLayout wraps Approve and Reject, so hiding it removes both buttons together.
            buttonLayout=itemView.findViewById(R.id.button_layout);

            apply_leaverequestedon= itemView.findViewById(R.id.apply_leaverequestedon);
            block= itemView.findViewById(R.id.block);
            to_date= itemView.findViewById(R.id.end_date);
            leave_type_name= itemView.findViewById(R.id.leavetype_name);
            cluster= itemView.findViewById(R.id.cluster);
            leave_request_id= itemView.findViewById(R.id.leave_request_id);
            school= itemView.findViewById(R.id.school);
            use_name= itemView.findViewById(R.id.use_name);
            reason= itemView.findViewById(R.id.reason);
            from_date= itemView.findViewById(R.id.start_date);
            days= itemView.findViewById(R.id.days);

        }
    }
}
