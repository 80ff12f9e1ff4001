/*
 * Lists stored mid-day meal records in a RecyclerView, one row per MDMDataSetterGetter, and lets
 * the user send an unsynced record to the server. Binding reads the teacher id from TeacherDB and
 * styles the sync button from the record's synced flag. It then fills the KG-5 panel, the 6-8
 * panel, both or neither, according to the record's two class codes. A click checks connectivity
 * and starts a SyncWithServer task that posts the record as form fields. On a "Success" status the
 * task marks the record synced in MdmDb and in the list, then rebinds every row.
 */
package com.JalriMex.JalriMex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MdmRecordAdapter extends RecyclerView.Adapter<MdmRecordAdapter.myViewHolder> {

    /**
     * Dialogs and toasts are built from this context, so it needs to be an activity context; the
     * DB helpers and drawables come from it too.
     */
    Context context;

    /**
     * Rows are indexed by adapter position; the sync task writes the synced flag back into these
     * same elements.
     */
    List<MDMDataSetterGetter> list;

    /**
     * Set in onCreateViewHolder, so both helpers are null until the first holder exists; onBind
     * and the task use them only after that.
     */
    TeacherDB teacherDB;
    /**
     * Refreshed on every bind and sent as muid; it stays null if getAllData3 returns no rows. It
     * is shared by all rows, so a click sends the value from the most recent bind.
     */
    String TID = null;
    MdmDb mdmDb;

    /**
     * Keeps the caller's list object itself, so changes the caller makes show here once the
     * adapter is notified.
     */
    public MdmRecordAdapter(Context context, List<MDMDataSetterGetter> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mdm_record_list_item, viewGroup, false);
        // Both helpers are recreated for each new holder and replace the shared fields; onBind
        // depends on teacherDB being set here first.
        mdmDb = new MdmDb(context);
        teacherDB = new TeacherDB(context);
        return new myViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final myViewHolder myViewHolder, final int i) {

        // Only the first row's column 3 is taken as the teacher id. The cursor is closed right
        // away, so a bind never leaves it open.
        Cursor res = teacherDB.getAllData3();
        if (res.moveToNext()) {
            TID = res.getString(3);
        }
        res.close();

        // A recycled row starts with both class panels hidden, as the layout has them.
        myViewHolder.layoutClass.setVisibility(View.GONE);
        myViewHolder.layoutClass1.setVisibility(View.GONE);
        // Synced records (flag 1) show a tick in place of the text button.
        if (list.get(i).getIsSynced()==1){
            // Disabled, not unclickable: the click listeners set below would make it clickable again.
            myViewHolder.sync.setEnabled(false);
            myViewHolder.sync.setText("");
            // Swaps in a fresh 40x40 pixel box. It is then fetched back and set again so the
            // margins and right gravity take effect.
            myViewHolder.sync.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myViewHolder.sync.getLayoutParams();
            layoutParams.setMargins(0, 13, 20, 0);
            layoutParams.gravity = Gravity.RIGHT;
            myViewHolder.sync.setLayoutParams(layoutParams);
            // setBackground exists only from Jelly Bean (API 16) on; older versions need
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                myViewHolder.sync.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.checked));
            } else {
                myViewHolder.sync.setBackground(ContextCompat.getDrawable(context, R.drawable.checked));
            }
        } else {
            // A recycled holder may still carry the synced look, so the text, size and background
            // are restored from the values the holder saved at creation.
            myViewHolder.sync.setEnabled(true);
            myViewHolder.sync.setText("Sync");
            myViewHolder.sync.setLayoutParams(myViewHolder.syncParams);
            myViewHolder.sync.setBackground(myViewHolder.syncBackground);
        }

        //both class options
        if (list.get(i).getClasS() == 1 && list.get(i).getClass1() == 2) {
            myViewHolder.layoutClass.setVisibility(View.VISIBLE);
            myViewHolder.layoutClass1.setVisibility(View.VISIBLE);
            myViewHolder.mdmYesNo.setText(Html.fromHtml("<b>आज  MDM चला :</b> हाँ"));
            myViewHolder.dateMdmRecord.setText(list.get(i).getDate());
            String txtRemark = "<b>Remark: </b>" + list.get(i).getRemark();
            myViewHolder.remarkMdmRecord.setText(Html.fromHtml(txtRemark));
            myViewHolder.kaschaC.setText(Html.fromHtml("<b>कक्षा: </b> KG-5"));
            myViewHolder.kaschaC1.setText(Html.fromHtml("<b>कक्षा: </b> 6-8"));
            String txtChawalKarcha = "<b>चावल खर्च : </b>" + list.get(i).getChaval_karcha() + " Kg";
            myViewHolder.chawalC.setText(Html.fromHtml(txtChawalKarcha));
            String txtChawalKarcha1 = "<b>चावल खर्च : </b>" + list.get(i).getChaval_karcha1() + " Kg";
            myViewHolder.chawalC1.setText(Html.fromHtml(txtChawalKarcha1));
            String txtMidMealRs = "<b>मध्यान भोजन का खर्च : </b> Rs. " + list.get(i).getMadyahnbhojan_karcha();
            myViewHolder.midDayRsC.setText(Html.fromHtml(txtMidMealRs));
            String txtMidMealRs1 = "<b>मध्यान भोजन का खर्च : </b> Rs. " + list.get(i).getMadyahnbhojan_karcha1();
            myViewHolder.midDayRsC1.setText(Html.fromHtml(txtMidMealRs1));
            String txtExtraMealRs = "<b>अतरिक्त पोषाहार का खर्च  : </b> Rs. " + list.get(i).getAthirikth_poshahar();
            myViewHolder.extraRsC.setText(Html.fromHtml(txtExtraMealRs));
            String txtExtraMealRs1 = "<b>अतरिक्त पोषाहार का खर्च  : </b> Rs. " + list.get(i).getAthirikth_poshahar1();
            myViewHolder.extraRsC1.setText(Html.fromHtml(txtExtraMealRs1));
            String txtPresentStudent = "<b>उपस्थित छात्र : </b>" + list.get(i).getPresent_count();
            myViewHolder.presentStudentC.setText(Html.fromHtml(txtPresentStudent));
            String txtPresentStudent1 = "<b>उपस्थित छात्र : </b>" + list.get(i).getPresent_count1();
            myViewHolder.presentStudentC1.setText(Html.fromHtml(txtPresentStudent1));

            //on sync button click
            myViewHolder.sync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectivityReceiver.isConnected()) {
                        // Each figure is sent as "KG-5 value,6-8 value"; for example, rice 2.5 and
                        // 3.0 become "2.5,3.0", with class type "1,2". The argument order must
                        // match the indices doInBackground reads: flag, teacher id, rice, meal
                        // cost, extra cost, present count, class type, date, remark, menu, image.
                        new SyncWithServer(myViewHolder.sync, i).execute("1", TID, list.get(i).getChaval_karcha() + "," + list.get(i).getChaval_karcha1(), list.get(i).getMadyahnbhojan_karcha() + "," + list.get(i).getMadyahnbhojan_karcha1(), list.get(i).getAthirikth_poshahar() + "," + list.get(i).getAthirikth_poshahar1(),
                                list.get(i).getPresent_count() + "," + list.get(i).getPresent_count1(), "1,2", list.get(i).getDate(), list.get(i).getRemark(), String.valueOf(list.get(i).getMenu()), list.get(i).getImage());
                    } else {
                        // The OK handler does nothing. Because the dialog is not cancelable, OK is
                        // the only way to close it.
                        new AlertDialog.Builder(context).setTitle("No Internet Connection").setMessage("Please check your internet connection").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(false).show();
                    }
                }
            });

        } else //only for class KG-5
            if (list.get(i).getClasS() == 1 && list.get(i).getClass1() == 0) {
                // Only the KG-5 panel is shown; the 6-8 panel stays hidden from the reset at the
                // top of the bind.
                myViewHolder.layoutClass.setVisibility(View.VISIBLE);
                myViewHolder.mdmYesNo.setText(Html.fromHtml("<b>आज  MDM चला :</b> हाँ"));
                myViewHolder.dateMdmRecord.setText(list.get(i).getDate());
                String txtRemark = "<b>Remark: </b>" + list.get(i).getRemark();
                myViewHolder.remarkMdmRecord.setText(Html.fromHtml(txtRemark));
                myViewHolder.kaschaC.setText(Html.fromHtml("<b>कक्षा: </b> KG-5"));
                String txtChawalKarcha = "<b>चावल खर्च : </b>" + list.get(i).getChaval_karcha() + " Kg";
                myViewHolder.chawalC.setText(Html.fromHtml(txtChawalKarcha));
                String txtMidMealRs = "<b>मध्यान भोजन का खर्च : </b> Rs. " + list.get(i).getMadyahnbhojan_karcha();
                myViewHolder.midDayRsC.setText(Html.fromHtml(txtMidMealRs));
                String txtExtraMealRs = "<b>अतरिक्त पोषाहार का खर्च  : </b> Rs. " + list.get(i).getAthirikth_poshahar();
                myViewHolder.extraRsC.setText(Html.fromHtml(txtExtraMealRs));
                String txtPresentStudent = "<b>उपस्थित छात्र : </b>" + list.get(i).getPresent_count();
                myViewHolder.presentStudentC.setText(Html.fromHtml(txtPresentStudent));
                //on sync button click for kg-5
                myViewHolder.sync.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ConnectivityReceiver.isConnected()) {
                            // Sends the single-class values as plain strings with class type "1".
                            new SyncWithServer(myViewHolder.sync, i).execute("1", TID, String.valueOf(list.get(i).getChaval_karcha()),
                                    String.valueOf(list.get(i).getMadyahnbhojan_karcha()), String.valueOf(list.get(i).getAthirikth_poshahar()), String.valueOf(list.get(i).getPresent_count()), "1",
                                    list.get(i).getDate(), list.get(i).getRemark(), String.valueOf(list.get(i).getMenu()), list.get(i).getImage());
                        } else {
                            new AlertDialog.Builder(context).setTitle("No Internet Connection").setMessage("Please check your internet connection").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setCancelable(false).show();
                        }


                    }
                });
            } else //only for class 6-8
                if (list.get(i).getClasS() == 0 && list.get(i).getClass1() == 2) {
                    // Only the 6-8 panel is shown; the KG-5 panel stays hidden from the reset.
                    myViewHolder.layoutClass1.setVisibility(View.VISIBLE);
                    myViewHolder.mdmYesNo.setText(Html.fromHtml("<b>आज  MDM चला :</b> हाँ"));
                    myViewHolder.dateMdmRecord.setText(list.get(i).getDate());
                    String txtRemark = "<b>Remark: </b>" + list.get(i).getRemark();
                    myViewHolder.remarkMdmRecord.setText(Html.fromHtml(txtRemark));
                    myViewHolder.kaschaC1.setText(Html.fromHtml("<b>कक्षा: </b> 6-8"));
                    String txtChawalKarcha1 = "<b>चावल खर्च : </b>" + list.get(i).getChaval_karcha1() + " Kg";
                    myViewHolder.chawalC1.setText(Html.fromHtml(txtChawalKarcha1));
                    String txtMidMealRs1 = "<b>मध्यान भोजन का खर्च : </b> Rs. " + list.get(i).getMadyahnbhojan_karcha1();
                    myViewHolder.midDayRsC1.setText(Html.fromHtml(txtMidMealRs1));
                    String txtExtraMealRs1 = "<b>अतरिक्त पोषाहार का खर्च  : </b> Rs. " + list.get(i).getAthirikth_poshahar1();
                    myViewHolder.extraRsC1.setText(Html.fromHtml(txtExtraMealRs1));
                    String txtPresentStudent1 = "<b>उपस्थित छात्र : </b>" + list.get(i).getPresent_count1();
                    myViewHolder.presentStudentC1.setText(Html.fromHtml(txtPresentStudent1));

                    myViewHolder.sync.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ConnectivityReceiver.isConnected()) {
                                // Same layout as the KG-5 send, but with the 6-8 values and class
                                // type "2".
                                new SyncWithServer(myViewHolder.sync, i).execute("1", TID, String.valueOf(list.get(i).getChaval_karcha1()), String.valueOf(list.get(i).getMadyahnbhojan_karcha1()),
                                        String.valueOf(list.get(i).getAthirikth_poshahar1()), String.valueOf(list.get(i).getPresent_count1()), "2", list.get(i).getDate(), list.get(i).getRemark(), String.valueOf(list.get(i).getMenu()), list.get(i).getImage());
                            } else {

                                new AlertDialog.Builder(context).setTitle("No Internet Connection").setMessage("Please check your internet connection").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setCancelable(false).show();
                            }
                        }
                    });

                    //if no class available and mdm cancelled
                } else if (list.get(i).getClasS() == 3 && list.get(i).getClass1() == 3) {
                    // No class panel is shown, only the yes/no line, the date and the remark.
                    myViewHolder.mdmYesNo.setText(Html.fromHtml("<b>आज  MDM चला :</b> नहीं"));
                    myViewHolder.dateMdmRecord.setText(list.get(i).getDate());
                    String txtRemark = "<b>Remark: </b>" + list.get(i).getRemark();
                    myViewHolder.remarkMdmRecord.setText(Html.fromHtml(txtRemark));

                    //on sync button click for cancelled
                    myViewHolder.sync.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ConnectivityReceiver.isConnected()) {
                                // Flag "0" marks a day without MDM. Figures, class, menu and image
                                // are sent empty, and only teacher id, date and remark carry data.
                                new SyncWithServer(myViewHolder.sync, i).execute("0", TID, "", "", "", "", "", list.get(i).getDate(), list.get(i).getRemark(), "", "");
                            } else {
                                new AlertDialog.Builder(context).setTitle("No Internet Connection").setMessage("Please check your internet connection").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setCancelable(false).show();
                            }

                        }
                    });
                }

    }

    /**
     * Looks up each row view once. The sync button's original params and background are kept so
     * onBind can restore them after the synced look has been applied.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        //class KG-5
        LinearLayout layoutClass;
        TextView kaschaC;
        TextView chawalC;
        TextView midDayRsC;
        TextView extraRsC;
        TextView presentStudentC;
        //class 6-8
        LinearLayout layoutClass1;
        TextView kaschaC1;
        TextView chawalC1;
        TextView midDayRsC1;
        TextView extraRsC1;
        TextView presentStudentC1;


        TextView mdmYesNo;
        TextView remarkMdmRecord;
        TextView dateMdmRecord;
        Button sync;
        /**
         * Captured before any bind changes the button, so these hold the layout's own values.
         */
        ViewGroup.LayoutParams syncParams;
        Drawable syncBackground;

        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            //for class KG-5
            layoutClass = itemView.findViewById(R.id.layout_class);
            kaschaC = itemView.findViewById(R.id.c1ass_type_mdm_record);
            chawalC = itemView.findViewById(R.id.chabal_kharcha_mdm_record);
            midDayRsC = itemView.findViewById(R.id.midday_meal_kharcha_mdm_record);
            extraRsC = itemView.findViewById(R.id.extra_meal_price_mdm_record);
            presentStudentC = itemView.findViewById(R.id.present_student_mdm_record);
            //for class 6-8
            layoutClass1 = itemView.findViewById(R.id.layout_class1);
            kaschaC1 = itemView.findViewById(R.id.c1ass_type1_mdm_record);
            chawalC1 = itemView.findViewById(R.id.chabal_kharcha1_mdm_record);
            midDayRsC1 = itemView.findViewById(R.id.midday_meal_kharcha1_mdm_record);
            extraRsC1 = itemView.findViewById(R.id.extra_meal_price1_mdm_record);
            presentStudentC1 = itemView.findViewById(R.id.present_student1_mdm_record);

            mdmYesNo = itemView.findViewById(R.id.mdm_yes_no);
            remarkMdmRecord = itemView.findViewById(R.id.remark_mdm_record);
            dateMdmRecord = itemView.findViewById(R.id.date_mdm_record);
            sync = itemView.findViewById(R.id.sync_mdm_record);
            syncParams = sync.getLayoutParams();
            syncBackground = sync.getBackground();
        }
    }

    /**
     * A new task is created per click because an AsyncTask instance can execute only once. It
     * holds the clicked button and position so onPostExecute can restyle that button and update
     * that list element.
     */
    class SyncWithServer extends AsyncTask<String, Integer, String> {
        /**
         * Created along with the task, on the UI thread, from the adapter's context.
         */
        ProgressDialog dialog = new ProgressDialog(context);
        /**
         * Filled from the server reply; each stays null if the request or parsing fails before it
         * is assigned.
         */
        String message;
        String status;
        Button syncAsync = null;
        int i = -1;

        public SyncWithServer(Button syncAsync, int i) {
            this.syncAsync = syncAsync;
            this.i = i;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Sending data to server");
            dialog.show();
            // Non-cancelable, so the dialog stays up until onPostExecute cancels it.
            dialog.setCancelable(false);
        }


        @Override
        protected String doInBackground(String... details) {
            // details must hold at least eleven strings, in the order the click handlers pass
            // them. Fewer throws ArrayIndexOutOfBoundsException before any request is made.
            String buttonflag = details[0];
            String muid = details[1];
            String rice = details[2];
            String amount = details[3];
            String examount = details[4];
            String t_stu = details[5];
            String class_type = details[6];
            // Keeps the text up to two characters past the last '-'. For "yyyy-MM-dd HH:mm:ss" the
            // last '-' is at index 7, so substring(0, 10) gives "yyyy-MM-dd", while m_time keeps
            // the whole string. With no '-' only the first two characters remain. This runs
            // outside the try, so a null or too short date ends the task with an exception.
            String m_date = details[7].substring(0, details[7].lastIndexOf("-") + 3);
            Log.e("date", m_date);
            String m_time = details[7];
            String remark = details[8];
            String mmenu = details[9];
            String image = details[10];


            HttpClient httpClient = new DefaultHttpClient();
            try {
                // The pairs below go as a URL-encoded form body on this POST.
                HttpPost httpPost = new HttpPost("https://mdm-server.example/MDM_Monitor_ajax/");
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();

                pairs.add(new BasicNameValuePair("buttonflag", buttonflag));
                pairs.add(new BasicNameValuePair("muid", muid));
                pairs.add(new BasicNameValuePair("rice", rice));
                pairs.add(new BasicNameValuePair("amount", amount));
                pairs.add(new BasicNameValuePair("examount", examount));
                pairs.add(new BasicNameValuePair("t_stu", t_stu));
                pairs.add(new BasicNameValuePair("class_type", class_type));
                pairs.add(new BasicNameValuePair("class_type", class_type));
                pairs.add(new BasicNameValuePair("m_date", m_date));
                pairs.add(new BasicNameValuePair("m_time", m_time));
                pairs.add(new BasicNameValuePair("remark", remark));
                pairs.add(new BasicNameValuePair("mmenu", mmenu));
                pairs.add(new BasicNameValuePair("image", image));


                httpPost.setEntity(new UrlEncodedFormEntity(pairs));

                HttpResponse httpResponse = httpClient.execute(httpPost);

                HttpEntity httpEntity = httpResponse.getEntity();
                String responseBody = EntityUtils.toString(httpEntity);
                // The reply must be a JSON object with string keys "message" and "status". A
                // missing key or a non-JSON body throws JSONException, which is caught below.
                JSONObject jsonObject = new JSONObject(responseBody);
                message = jsonObject.getString("message");
                status = jsonObject.getString("status");
                // Only logs here; the outcome reaches the UI through the returned status.
                if (message.equals("Failed") && status.equals("Fail")) {
                    Log.e("failed ", " failed to send data to server");
                } else {
                    Log.e("PAssed ", " sent data to server");
                }

                Log.d("Http Response:", httpResponse.toString());
            } catch (Exception ee) {
                ee.printStackTrace();
            } finally {
                // Releases the client's connections whether the request succeeded or failed.
                httpClient.getConnectionManager().shutdown();
            }
            return status;
        }

        @Override
        protected void onPostExecute(final String s) {
            super.onPostExecute(s);
            // s is the returned status; null means no usable reply arrived.
            dialog.cancel();
            if (s != null) {
                // Title and text come straight from the server's status and message.
                new AlertDialog.Builder(context).setTitle(status).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false).show();
                if (s.equals("Fail")) {
                    Toast.makeText(context, "Failed, Please try again.", Toast.LENGTH_SHORT).show();
                } else if (s.equals("Success")) {
                    //update sync flag in local db
                    mdmDb.updateIsSync(list.get(i).getMdmid());
                    list.get(i).setIsSynced(1);
                    syncAsync.setText("");
                    syncAsync.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) syncAsync.getLayoutParams();
                    layoutParams.setMargins(0, 13, 20, 0);
                    syncAsync.setLayoutParams(layoutParams);
                    layoutParams.gravity = Gravity.RIGHT;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        syncAsync.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.checked));
                    } else {
                        syncAsync.setBackground(ContextCompat.getDrawable(context, R.drawable.checked));
                    }
                    // Rebinding all rows lets onBind apply the full synced look, including
                    // disabling this button; the styling just above shows on the clicked button at
                    // once.
                    notifyDataSetChanged();

                }
            } else {
                Toast.makeText(context, "Error while sending data...", Toast.LENGTH_SHORT).show();
            }
        }


    }

}
