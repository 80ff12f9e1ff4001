/*
 * Shows a form for recording a received fund: a fund-type spinner, a class spinner enabled once a
 * fund type is picked, an amount field and a date field filled by a picker that rejects days after
 * today. Inputs are wired only if the fragment was marked visible before its view was built. On
 * submit, the fund id picks the endpoint, the fields are checked, and a fresh sendFundToServer
 * task posts them with the submitter id read from TeacherDB. The task shows the reply's status and
 * message, and dismissing that dialog resets the spinners and clears both fields.
 */
package com.JalriMex.JalriMex;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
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
 * Serves as the selection listener for both spinners; onItemSelected tells them apart by view id.
 */
public class FundsEntry extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    Spinner fundtype,classtype;
    private TeacherDB td;
    EditText amount,date;
    Button addamount;
    Calendar nCuurentDate;
    int day, month, year;
    AlertDialog.Builder builder1,builder2;
    /**
     * Parallel lists: position i in each label list pairs with position i in its id list, so a
     * spinner position maps straight to an id, with id 0 as the placeholder row.
     */
    List<String> fund_list = new ArrayList<String>();
    List<Integer> fund_id_list = new ArrayList<Integer>();
    List<String> class_list = new ArrayList<String>();
    List<Integer> classid_list = new ArrayList<Integer>();
    String fund_name = "fund";
    String class_name = "class";
    /**
     * fund_id and class_id stay 0 until a real row is chosen, and submission treats 0 as nothing
     * chosen; d, m and y hold today's day, 1-based month and year for the date check.
     */
    int fund_id,class_id,submit_by=0,d=0,m=0,y=0;
    /**
     * Set by setUserVisibleHint and read only in onCreateView, so the form is wired only if the
     * hint was true before the view was created.
     */
    int isVisible=0;
    /**
     * Written by the background task with the last HTTP response it received.
     */
    HttpResponse response;
    sendFundToServer  sendFundTask;
    HttpPost httpPost;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fundsentry, container, false);
        // Relaxes the current (UI) thread's StrictMode policy to permit everything, so disk and
        // network calls on it are not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        td = new TeacherDB(getContext());
        fundtype  = rootView.findViewById(R.id.spinner);
        classtype = rootView.findViewById(R.id.spinner2);
        amount = rootView.findViewById(R.id.amount);
        date = rootView.findViewById(R.id.date);
        addamount  = rootView.findViewById(R.id.addamount);
        // The table is expected to hold at least one row; the int in column index 3 of the first
        // row is what gets sent as user_id.
        Cursor cursor=td.getAllData3();
        cursor.moveToFirst();
        submit_by = cursor.getInt(3);
        cursor.close();
        // When the fragment was not marked visible, the view is returned with no adapters or
        // listeners, so the spinners stay empty and the button does nothing.
        if(isVisible==1) {
            // These seed the date picker with today; Calendar.MONTH is 0-based, which is what
            // DatePickerDialog expects.
            nCuurentDate = Calendar.getInstance();
            day = nCuurentDate.get(Calendar.DAY_OF_MONTH);
            month = nCuurentDate.get(Calendar.MONTH);
            year = nCuurentDate.get(Calendar.YEAR);
            // Stops the field from taking focus, so the user enters the date through the picker
            // below.
            date.setFocusable(false);
            builder1 = new AlertDialog.Builder(getContext());
            builder2 = new AlertDialog.Builder(getContext());

            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Today's date is re-read on each click and split from its yyyy-MM-dd text:
                    // characters 0-4 give the year, 5-7 the month and the text after the last dash
                    // the day, so m is 1-based.
                    String d1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    d = Integer.parseInt(d1.substring(d1.lastIndexOf("-")+1));
                    m = Integer.parseInt(d1.substring(5,7));
                    y = Integer.parseInt(d1.substring(0,4));
                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                            getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year1, int monthofyear, int dayofmonth) {
                            // A chosen date is accepted only if it is not after today; picker
                            // months are 0-based, hence the +1 before comparing with m. Example:
                            // with today as day 10 of month 5 in year y, picking month index 4,
                            // day 12 gives 5 == m and 12 > 10, so the alert shows.
                            if(year1==y) {
                                if (monthofyear + 1 > m) {
                                    new AlertDialog.Builder(getContext())
                                            .setTitle("Incorrect date selected")
                                            .setMessage("You can only select date peior to today").setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                }
                                            }).show();
                                } else if (monthofyear + 1 < m) {
                                    // Written as year-month-day without zero padding, e.g. month
                                    // 3, day 7 becomes year-3-7; this text is sent unchanged as
                                    // rec_date.
                                    date.setText(year1 + "-" + (monthofyear + 1) + "-" + dayofmonth);
                                } else if (monthofyear + 1 == m) {
                                    if (dayofmonth <= d) {
                                        date.setText(year1 + "-" + (monthofyear + 1) + "-" + dayofmonth);
                                    } else {
                                        new AlertDialog.Builder(getContext())
                                                .setTitle("Incorrect date selected")
                                                .setMessage("You can only select date Prior to today").setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {

                                                    }
                                                }).show();
                                    }
                                }
                            } else {
                                // A year other than the current one is accepted only if it is
                                // earlier.
                                if(year1<y) {
                                    date.setText(year1 + "-" + (monthofyear + 1) + "-" + dayofmonth);
                                }
                                else {
                                    new AlertDialog.Builder(getContext())
                                            .setTitle("Incorrect date selected")
                                            .setMessage("You can only select date prior to today").setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                }
                                            }).show();
                                }

                            }
                        }
                    }, year, month, day);
                    datePickerDialog.show();
                }
            });
            // Fills the fund spinner and disables the class spinner until a fund type is chosen.
            refresh();
            classid_list.clear();
            class_list.clear();
            classid_list.add(0);
            classid_list.add(1);
            classid_list.add(2);
            class_list.add("Select class type");
            class_list.add("kg -5");
            class_list.add("6-8");
            // Re-enables the class spinner that refresh just disabled, so both spinners are usable
            // from the start.
            classtype.setEnabled(true);
            ArrayAdapter dataAdapters = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, class_list.toArray());
            dataAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            classtype.setAdapter(dataAdapters);
            int sp_index = classtype.getSelectedItemPosition();
            classtype.setSelection(sp_index, false);
            // Selecting index 0 without animation leaves the placeholder showing before the
            // listener is attached.
            classtype.setSelection(0, false);
            classtype.setOnItemSelectedListener(this);

            addamount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read once per click; the fund-type branch below runs whether or not the
                    // device is online.
                    Boolean val = ConnectivityReceiver.isConnected();
                    // Each click builds a new task, because an AsyncTask instance can be executed
                    // only once.
                    if (fund_id == 1) {
                        /*add mid-day meal amount*/
                        httpPost = new HttpPost("http://fundsapi.example/add_amount/");
                        sendFundTask = new sendFundToServer(httpPost);
                    }
                    else if(fund_id==2)
                    {
                    /*add extra nutrition fund*/
                        httpPost = new HttpPost("http://fundsapi.example/add_extra_fund/");
                        sendFundTask = new sendFundToServer(httpPost);
                    }
                    else if(fund_id==3)
                    {
                    /*add rice received (RiceEntry)*/
                        httpPost = new HttpPost("http://fundsapi.example/add_rice/");
                        sendFundTask = new sendFundToServer(httpPost);
                    }
                    else if(fund_id==0)
                    {
                        builder2.setMessage("Please select fund type");
                        builder2.setCancelable(false);
                        builder2.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog dialog=builder2.create();
                        dialog.show();
                    }
                    // When offline with fund id 0, both the fund-type alert above and the
                    // no-connection alert below are shown.
                    if (val && fund_id != 0) {
                        // Checks run in the order date, class, amount, so only the first missing
                        // field is reported; whitespace-only text counts as empty, but amount and
                        // date are sent untrimmed.
                        if (date.getText().toString().trim().length() != 0 && amount.getText().toString().trim().length() != 0 && class_id != 0) {
                            // Argument order must match doInBackground: user id, amount, class id,
                            // date.
                            sendFundTask.execute(String.valueOf(submit_by), amount.getText().toString(), String.valueOf(class_id), date.getText().toString());
                        } else if (date.getText().toString().trim().length() == 0) {
                            new AlertDialog.Builder(getContext()).setCancelable(false)
                                    .setTitle("Empty field(s)")
                                    .setMessage("Enter the date first to submit")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.cancel();
                                        }
                                    })
                                    .show();
                        } else if (class_id == 0) {
                            builder2.setMessage("Please select class type");
                            builder2.setCancelable(false);
                            builder2.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog dialog=builder2.create();
                            dialog.show();
                        } else if (amount.getText().toString().trim().length() == 0) {
                            new AlertDialog.Builder(getContext()).setCancelable(false)
                                    .setTitle("Empty field(s)")
                                    .setMessage("Enter the amount first to submit")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.cancel();
                                        }
                                    })
                                    .show();
                        }

                    } else if(val==false){
                        // builder1 is shared with the success dialog; each use sets its title,
                        // message and button again, and setPositiveButton replaces the earlier
                        // button.
                        builder1.setTitle("No Internet Connection");
                        builder1.setMessage("Please check your internet connection");
                        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog dialog=builder1.create();
                        dialog.show();
                    }

                }
            });




        }

        return rootView;
    }

    /**
     * Empty; the button and the date field use their own listeners.
     */
    @Override
    public void onClick(View v) {

    }
    @Override
    public void onStop() {
        super.onStop();
        // Closes the helper created in onCreateView; a later onCreateView creates a new one.
        td.close();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {    // only at fragment screen are you in the foreground
            isVisible=1;
        } else {
            isVisible=0;
        }
    }
    /**
     * Rebuilds the fund spinner with a placeholder and two fund types (ids 0, 1, 2) and disables
     * the class spinner until a fund selection re-enables it; also called after a successful send
     * to reset the form.
     */
    void refresh(){
        classtype.setEnabled(false);
        fund_id_list.clear();
        fund_list.clear();
        fund_id_list.add(0);
        fund_id_list.add(1);
        fund_id_list.add(2);
        fund_list.add("Select fund type");
        fund_list.add("मध्याह्न भोजन की राशि");
        fund_list.add("अतिरिक्त पोषाहार की राशि");
        ArrayAdapter dataAdapters = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, fund_list.toArray());
        dataAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fundtype.setAdapter(dataAdapters);
        int sp_index = fundtype.getSelectedItemPosition();
        fundtype.setSelection(sp_index,false);
        fundtype.setSelection(0,false);
        fundtype.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // For the fund spinner, a pick enables the class spinner and rebuilds its list, which puts
        // it back on the placeholder; for the class spinner, the position maps to class_id through
        // classid_list, e.g. position 2 gives id 2, labelled "6-8".
        if(adapterView.getId() == R.id.spinner)
        {
            fund_name = adapterView.getItemAtPosition(i).toString();
            if(!classtype.isEnabled())
            {
                classtype.setEnabled(true);
            }
            insert_into_class_list(i);
        }

        else if(adapterView.getId() == R.id.spinner2)
        {
            class_name = adapterView.getItemAtPosition(i).toString();
            class_id = classid_list.get(i);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * Stores the fund id for the chosen position, then reloads the class list with a new adapter;
     * class_id is not reset here and changes only when the class spinner reports a selection.
     */
    private void insert_into_class_list(int index)
    {

        fund_id = fund_id_list.get(index);
        classid_list.clear();
        class_list.clear();
        classid_list.add(0);
        classid_list.add(1);
        classid_list.add(2);
        class_list.add("Select class type");
        class_list.add("kg -5");
        class_list.add("6-8");

        ArrayAdapter dataAdapters = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, class_list.toArray());
        dataAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classtype.setAdapter(dataAdapters);
        int sp_index = classtype.getSelectedItemPosition();
        classtype.setSelection(sp_index,false);
        classtype.setSelection(0,false);
        classtype.setOnItemSelectedListener(this);
    }
    /**
     * Sends one form submission per instance, using its own HttpClient that is shut down after the
     * request; message and status are set in doInBackground and read in onPostExecute, which runs
     * afterwards on the UI thread.
     */
    class sendFundToServer extends AsyncTask<String,Integer,String>{

        String message;
        String status;
        HttpClient httpClient = new DefaultHttpClient();

        HttpPost httpPost;
        /**
         * Built with the fragment's context when the task is constructed, so the fragment must be
         * attached at that point.
         */
        ProgressDialog dialog = new ProgressDialog(getContext());
        public sendFundToServer(HttpPost httpPost)
        {
            this.httpPost = httpPost;
        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the form cannot be used until the reply arrives.
            dialog.setCancelable(false);
            dialog.setMessage("Sending data to server...");
            dialog.show();
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            dialog.cancel();

            // res is "satya" only when the request finished and the JSON reply held both status
            // and message; null covers every caught failure.
            if(res!=null)
            {

                // The task does not inspect status, so any parsed reply takes this branch and the
                // server's status and message are shown as they are.
                if(res.equals("satya"))
                {
                    builder1.setTitle(status);
                    builder1.setMessage(message);
                    builder1.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Resets the fund spinner to its placeholder and disables the class
                            // spinner, ready for the next entry.
                            refresh();
                            amount.setText("");
                            date.setText("");
                        }
                    });
                    AlertDialog dialog=builder1.create();
                    dialog.show();
                }
            } else {
                new AlertDialog.Builder(getContext()).setCancelable(false)
                        .setTitle("Error")
                        .setMessage("Error while sending data. Please try again")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();

                            }
                        }).show();
            }


        }

        /**
         * Form field names are fixed here, and each value's position in strings follows the
         * execute call on the submit button.
         */
        @Override
        protected String doInBackground(String... strings) {
            List<NameValuePair> parameter = new ArrayList<NameValuePair>(4);
            parameter.add(new BasicNameValuePair("user_id",strings[0]));
            parameter.add(new BasicNameValuePair("rec_amount",strings[1]));
            parameter.add(new BasicNameValuePair("cl_type",strings[2]));
            parameter.add(new BasicNameValuePair("rec_date",strings[3]));


            try {
                // If encoding fails, the exception is only logged and the post goes ahead.
                httpPost.setEntity(new UrlEncodedFormEntity(parameter));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                // Runs off the UI thread; the response is also stored in the fragment's response
                // field.
                response  = httpClient.execute(httpPost);
                //Create json entity that is converting json string from server to entity type we want
                HttpEntity entity2 = response.getEntity();
                String JSON_STRING = EntityUtils.toString(entity2);
                // getString throws JSONException when a key is missing, which ends in a null
                // result and the error dialog.
                JSONObject jsonObject = new JSONObject(JSON_STRING);
                message = jsonObject.getString("message");
                status = jsonObject.getString("status");
                Log.d("Http Response:", response.toString());

                return "satya";
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Runs before either return, so the client's connections are released on success
                // and on failure, and this client cannot be used again afterwards.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }
    }
}
