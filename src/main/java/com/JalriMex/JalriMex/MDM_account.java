/*
 * Shows a teacher's mid-day-meal account: the fund balance for two class groups and four tables of
 * daily spending and of received rice, cooking fund and extra nutrition fund. When the fragment is
 * flagged visible at view creation, onCreateView reads a user id from the local TeacherDB. It then
 * starts GetDataFromServer, which fetches JSON off the UI thread and parses it into four lists and
 * an HTML balance string. onPostExecute sizes the scroll views and hands each list to its table
 * builder. The rates button fills a dialog from two rows of the local rate list. A swipe refresh
 * clears every table and the balance before running a fresh task, because the builders only
 * append. isVisible, set by setUserVisibleHint, must already be 1 when onCreateView runs, or none
 * of the listeners or loading are set up.
 */
package com.JalriMex.JalriMex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose view fields are shared by onCreateView, the inner task and the four table
 * builders, so the task can only fill views that onCreateView has already looked up.
 */
public class MDM_account extends Fragment{

    /**
     * Each table is filled by exactly one builder method, which adds a header row and then one row
     * per item on top of whatever is already there.
     */
    TableLayout tableEveryDayExpanse,tableReceivedRicePrice,tableMidDay,tableExtraMeal;
    TextView currentBal;
    Button mdmRates;
    SwipeRefreshLayout refreshLayout;


    /**
     * 1 after the last setUserVisibleHint call reported the fragment visible, otherwise 0; it is
     * read only in onCreateView, so becoming visible after the view exists does not trigger a load
     * here.
     */
    int isVisible = 0;

    /**
     * Paired with the tables by onPostExecute: scrollView with the daily expense list, scrollView1
     * with received grain, scrollView2 with mid-day money and scrollView3 with extra nutrition
     * money.
     */
    NestedScrollView scrollView,scrollView1,scrollView2,scrollView3;

    /**
     * Inflates the layout and finds the views every state needs, then does the rest only when
     * isVisible is 1; the inflated view is returned either way.
     */
    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.mdm_account,container,false);

        Log.e("OnCreate","OnCreate");

         mdmRates = view.findViewById(R.id.mdm_rates);
         currentBal = view.findViewById(R.id.current_balance);
         refreshLayout = view.findViewById(R.id.refreshLayout);

        scrollView = view.findViewById(R.id.scrollView);
        scrollView1 = view.findViewById(R.id.scrollView1);
        scrollView2 = view.findViewById(R.id.scrollView2);
        scrollView3 = view.findViewById(R.id.scrollView3);

        // With isVisible at 0 the rates button gets no listener, the table fields are not looked
        // up, no data is requested and swipe refresh has no listener.
        if(isVisible == 1) {
            mdmRates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The inflater comes from the hosting Activity, so the cast requires the
                    // fragment's context to be an Activity.
                    LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.dialogdisplay,null);

                    TextView classOneRice = dialogView.findViewById(R.id.cl_1_rice);
                    TextView classOneMidDay = dialogView.findViewById(R.id.cl_1_midday);
                    TextView classOneExtra = dialogView.findViewById(R.id.cl_1_extra);

                    TextView classTwoRice = dialogView.findViewById(R.id.cl_2_rice);
                    TextView classTwoMidDay = dialogView.findViewById(R.id.cl_2_midday);
                    TextView classTwoExtra = dialogView.findViewById(R.id.cl_2_extra);

                    // The rate list is read as two rows, one per class group: column 0 is the
                    // class type, 1 the mid-day money, 2 the rice in grams and 3 the extra money.
                    TeacherDB teacherDB = new TeacherDB(getContext());
                    Cursor cursor = teacherDB.getratelistData();
                    cursor.moveToNext();

                    // Class type 1 fills the first group's views and any other value fills the
                    // second group's. For rows ordered (2, …) then (1, …), the first row fills the
                    // class-two views and the second fills the class-one views.
                    if (cursor.getInt(0) == 1) {
                        classOneRice.setText(cursor.getString(2) + " gm/छात्र");
                        classOneMidDay.setText("Rs. " + cursor.getString(1) + " /छात्र");
                        classOneExtra.setText("Rs. " + cursor.getString(3) + " /छात्र");
                    } else {
                        classTwoRice.setText(cursor.getString(2) + " gm/छात्र");
                        classTwoMidDay.setText("Rs. " + cursor.getString(1) + " /छात्र");
                        classTwoExtra.setText("Rs. " + cursor.getString(3) + " /छात्र");
                    }
                    // The second row goes through the same test, so the dialog comes out the same
                    // whichever order the two rows arrive in; if both rows share a type, the later
                    // one overwrites the earlier.
                    cursor.moveToNext();
                    if (cursor.getInt(0) == 1) {
                        classOneRice.setText(cursor.getString(2) + " gm/छात्र");
                        classOneMidDay.setText("Rs. " + cursor.getString(1) + " /छात्र");
                        classOneExtra.setText("Rs. " + cursor.getString(3) + " /छात्र");
                    } else {
                        classTwoRice.setText(cursor.getString(2) + " gm/छात्र");
                        classTwoMidDay.setText("Rs. " + cursor.getString(1) + " /छात्र");
                        classTwoExtra.setText("Rs. " + cursor.getString(3) + " /छात्र");
                    }
                    // Every value has already been copied into the dialog's text views, so the
                    // cursor and helper can be closed before the dialog is shown.
                    cursor.close();
                    teacherDB.close();
                    // The dialog can't be dismissed by back or an outside tap; the Close button's
                    // empty handler relies on AlertDialog dismissing itself on a button press.
                    new android.app.AlertDialog.Builder(getContext())
                            .setTitle("MDM Rates")
                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setView(dialogView)
                            .setCancelable(false)
                            .show();
                }
            });

            // The tables are looked up only inside this block, so GetDataFromServer and the
            // refresh listener both depend on it having run.
            tableEveryDayExpanse = view.findViewById(R.id.table_every_day_expanse);
            tableReceivedRicePrice = view.findViewById(R.id.table_received_grain_price);
            tableMidDay = view.findViewById(R.id.table_mid_day_money);
            tableExtraMeal = view.findViewById(R.id.table_extra_money);


            Log.e("Async", "async");
            // The first row of getAllData3 supplies the user id from column 3; an empty result
            // leaves the id null.
            TeacherDB teacherDB = new TeacherDB(getContext());
            final Cursor cursor = teacherDB.getAllData3();
            // The user id is read once, so the refresh below needs neither the cursor nor the helper.
            final String userId = cursor.moveToNext() ? cursor.getString(3) : null;
            cursor.close();
            teacherDB.close();

            // Without a user id nothing is requested and only a toast is shown.
            if(userId != null) {
                // Connectivity is checked before starting the task, so an offline device gets a
                // blocking dialog instead of a failed request.
                if (ConnectivityReceiver.isConnected()) {
                    new GetDataFromServer().execute(userId);
                } else {
                    new android.app.AlertDialog.Builder(getContext())
                            .setTitle("No Internet Connection")
                            .setMessage("Please check your internet connection")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }else{
                Toast.makeText(getContext(), "Cant find User Credential to show data", Toast.LENGTH_SHORT).show();
            }

            // Each refresh re-reads no local data; it reuses the userId captured when the view was
            // created.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is stopped at once; the task's own progress dialog shows
                    // the load instead.
                    refreshLayout.setRefreshing(false);
                    if (userId == null) {
                        Toast.makeText(getContext(), "Cant find User Credential to show data", Toast.LENGTH_SHORT).show();
                    } else if (ConnectivityReceiver.isConnected()) {
                        // All four tables and the balance must be cleared first because the
                        // builders append a header and rows; without this a refresh would show
                        // each table twice.
                        tableEveryDayExpanse.removeAllViews();
                        tableExtraMeal.removeAllViews();
                        tableMidDay.removeAllViews();
                        tableReceivedRicePrice.removeAllViews();
                        currentBal.setText("");
                        new GetDataFromServer().execute(userId);
                    } else{
                        new android.app.AlertDialog.Builder(getContext())
                                .setTitle("No Internet Connection")
                                .setMessage("Please check your internet connection")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                }
            });
        }



        return view;
    }

    /**
     * Takes the user id as its single parameter and returns "disha" on success or null on failure.
     * The four lists and the balance string are filled in doInBackground and read in
     * onPostExecute, which AsyncTask runs on the UI thread after the background work ends. An
     * AsyncTask runs only once, so each load creates a new instance.
     */
    public class GetDataFromServer extends AsyncTask<String,Integer,String>{

        /**
         * Stays empty unless the two fund_available entries carry class types 1 and 2 in one order
         * or the other, in which case the balance view gets empty text.
         */
        String currentBalStr = "";

        /**
         * Rows for the daily expense table; list1, list2 and list3 feed the received grain,
         * mid-day money and extra money tables respectively.
         */
        ArrayList<ExpanseItems> list = new ArrayList<>();
        ArrayList<ExtraMeal> list3 = new ArrayList<>();
        ArrayList<MidDay> list2 = new ArrayList<>();
        ArrayList<ReceivedMoney> list1 = new ArrayList<>();

       /**
        * Built from getContext() when the task object is created, so the task must be constructed
        * while the fragment is attached.
        */
       ProgressDialog dialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Fetching Data from server...");
            dialog.setCancelable(false);
            dialog.show();
        }

        /**
         * Sends a GET with the user id appended to the query string, reads the whole body as text
         * and parses it. A protocol, I/O or JSON error is printed and null is returned, and
         * onPostExecute then ignores any partly filled lists.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet get = new HttpGet("http://mdm-api.example/MDMDetails/?uid="+strings[0]);
                HttpResponse response = httpClient.execute(get);
                String result = EntityUtils.toString(response.getEntity());

                JSONObject j = new JSONObject(result);

                // All five arrays are required; if any key is missing, getJSONArray throws
                // JSONException and the whole result becomes null.
                JSONArray jEtra = j.getJSONArray("extra_fund");
                JSONArray jMidday = j.getJSONArray("amount");
                JSONArray jRecRate= j.getJSONArray("grain_amount");
                JSONArray jEveryDay = j.getJSONArray("mdm_fund_spent");
                JSONArray jFundAvailable = j.getJSONArray("fund_available");

                // fund_available must hold at least two entries, and only the first two are read;
                // fewer entries throw JSONException.
                JSONObject jObj = jFundAvailable.getJSONObject(0);
                JSONObject jObj2 = jFundAvailable.getJSONObject(1);

                // The text always lists class type 1 (KG - 5) first and type 2 (6 - 8) second. For
                // [{class_type:2,…},{class_type:1,…}] the else-if branch runs and takes jObj2 for
                // the first block.
                if(jObj.getInt("class_type") == 1 && jObj2.getInt("class_type") == 2) {

                    currentBalStr = "<b>कक्षा : </b>KG - 5 <br><b>चावल की उपलब्धता  : </b>"
                            +jObj.getString("rice")
                            +" Kg. <br><b>मध्याहन भोजन राशि की उपलब्धता : </b>Rs. "
                            +jObj.getString("amount")
                            +"<br><b>अतिरिक्त पोषाहार राशि की उपलब्धता </b> Rs. "
                            + jObj.getString("extra_amount_available")
                            + "<br><br><b>कक्षा : </b>6 - 8" +
                            "<br><b>चावल की उपलब्धता  : </b>"
                            + jObj2.getString("rice")
                            + " Kg. <br><b>मध्याहन भोजन राशि की उपलब्धता : </b>Rs. "
                            + jObj2.getString("amount")
                            + "<br><b>अतिरिक्त पोषाहार राशि की उपलब्धता </b> Rs. "
                            + jObj2.getString("extra_amount_available")
                            +"<br>";
                }
                else if(jObj.getInt("class_type") == 2 && jObj2.getInt("class_type") == 1){
                    currentBalStr = "<b>कक्षा : </b>KG - 5 <br><b>चावल की उपलब्धता  : </b>"
                            +jObj2.getString("rice")
                            +" Kg. <br><b>मध्याहन भोजन राशि की उपलब्धता : </b>Rs. "
                            +jObj2.getString("amount")
                            +"<br><b>अतिरिक्त पोषाहार राशि की उपलब्धता </b> Rs. "
                            + jObj2.getString("extra_amount_available")
                            + "<br><br><b>कक्षा : </b>6 - 8" +
                            "<br><b>चावल की उपलब्धता  : </b>"
                            + jObj.getString("rice")
                            + " Kg. <br><b>मध्याहन भोजन राशि की उपलब्धता : </b>Rs. "
                            + jObj.getString("amount")
                            + "<br><b>अतिरिक्त पोषाहार राशि की उपलब्धता </b> Rs. "
                            + jObj.getString("extra_amount_available")
                            +"<br>";

                }
                //get Every Day Expanse Items
                for (int i = 0; i < jEveryDay.length(); i++) {
                    // getString returns numeric JSON values as text too, so every field is stored
                    // as a string ready for setText.
                    JSONObject jsonObject = jEveryDay.getJSONObject(i);

                    // Argument order is date, class type, students, rice, amount and extra fund,
                    // which matches the columns that EveryDayExpanseTable reads back through the
                    // getters.
                    list.add(new ExpanseItems(jsonObject.getString("date"),
                            jsonObject.getString("class_type"),
                            jsonObject.getString("student"),
                            jsonObject.getString("rice"),
                            jsonObject.getString("amount"),
                            jsonObject.getString("extra_fund")));
                }
                //get Received Rice Price Items

                for (int i = 0; i < jRecRate.length(); i++) {
                    JSONObject jsonObject = jRecRate.getJSONObject(i);
                    // The received-date key is used exactly as the server spells it; changing the
                    // spelling here would break parsing with a JSONException.
                    list1.add(new ReceivedMoney(jsonObject.getString("class_type"),
                    jsonObject.getString("grain_amount"),
                    jsonObject.getString("recieved_date")));
                }
        //get Received MidDayMeal Items

                for (int i = 0; i < jMidday.length(); i++) {
                    JSONObject jsonObject = jMidday.getJSONObject(i);
                    list2.add(new MidDay(
                        jsonObject.getString("class_type"),
                        jsonObject.getString("amount"),
                        jsonObject.getString("recieved_date")));
                     }
           //get Received Extra Items
                 for (int i = 0; i < jEtra.length(); i++) {
                    JSONObject jsonObject = jEtra.getJSONObject(i);

                    list3.add(new ExtraMeal(
                            jsonObject.getString("class_type"),
                            jsonObject.getString("extra_fund"),
                            jsonObject.getString("recieved_date")));
                 }

                Log.e("errr","   : "+jEveryDay.length());
                // This literal is the success marker compared in onPostExecute; the two must stay
                // identical or a successful load draws nothing.
                return "disha";
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }


        /**
         * Runs on the UI thread: it draws the four tables and the balance on success, or shows a
         * toast when doInBackground returned null.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Left before the reply came: the fragment's views and context are gone.
            if (getContext() == null) {
                return;
            }
            // The progress dialog is closed before the tables are built, whether the fetch
            // succeeded or not.
            dialog.cancel();
            if(s != null) {
                if (s.equals("disha")) {

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                    // A list of six or more rows caps its scroll view at a fixed 500 pixels so the
                    // table scrolls inside it; a shorter list keeps the layout's height. For
                    // example, 5 rows leave the height unchanged and 6 rows apply the cap.
                    if(list.size() >= 6){
                        params.height = 500;
                        scrollView.setLayoutParams(params);
                    }

                    EveryDayExpanseTable(list);


                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) scrollView1.getLayoutParams();
                    if(list1.size() >= 6){
                        params1.height = 500;
                        scrollView1.setLayoutParams(params1);
                    }

                    ReceivedGrainPrice(list1);

                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) scrollView2.getLayoutParams();
                    if(list2.size() >= 6){
                        params2.height = 500;
                        scrollView2.setLayoutParams(params2);
                    }

                    ReceivedMidDayMeal(list2);

                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) scrollView3.getLayoutParams();
                    if(list3.size() >= 6){
                        params3.height = 500;
                        scrollView3.setLayoutParams(params3);
                    }

                    ReceivedExtraMeal(list3);


                    // Html.fromHtml turns the bold tags and line breaks into styled text; an empty
                    // currentBalStr gives empty text.
                    currentBal.setText(Html.fromHtml(currentBalStr));
                }
            }
            else
                Toast.makeText(getContext(), "Error while fetching data from server...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Records whether the fragment is shown to the user, for example by a pager adapter; the flag
     * only matters to a later onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isVisible=1;
        }else{
            isVisible = 0;
        }
    }

    /**
     * Appends a seven-column header and then one row per item, numbering rows from 1 and striping
     * them by index. Each cell gets a 1-pixel right margin, leaving a gap between neighbouring
     * cells. Calling it twice without clearing the table duplicates everything.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void EveryDayExpanseTable(final ArrayList<ExpanseItems> items)
    {


        TableRow tableRow = new TableRow(getContext());

        // The column array sets both the header and the number of cells per row, so adding a
        // column also needs a matching setText line below.
        String[] col = {"SI.No", "Date", "Class", "Students Present", "Rice Consumed", "Cooking Fund Debit", "Nutrition Fund Debit"};

        TextView[] textView = new TextView[col.length];
        for (int i = 0; i < col.length; i++) {
            textView[i] = new TextView(getContext());

            textView[i].setText(col[i]);
            textView[i].setGravity(Gravity.CENTER_HORIZONTAL);
            textView[i].setBackgroundColor(Color.parseColor("#ffffff"));

            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
            params.rightMargin = 1;
            textView[i].setLayoutParams(params);
            textView[i].setPadding(20, 10, 20, 10);

            tableRow.addView(textView[i]);
        }
        Log.e("fun","function");

        tableEveryDayExpanse.addView(tableRow);

        final TableRow[] tableRows = new TableRow[items.size()];

        for (int i = 0; i < items.size(); i++) {
            tableRows[i] = new TableRow(getContext());

            TextView[] textView1 = new TextView[col.length];

            for (int j = 0; j < col.length; j++) {
                textView1[j] = new TextView(getContext());
                textView1[j].setPadding(20, 10, 20, 10);
                textView1[j].setGravity(Gravity.CENTER_HORIZONTAL);
            }

            // The serial number is the 1-based position in the list, not a value from the server.
            textView1[0].setText((i+1)+"");
            textView1[1].setText(items.get(i).getDateStr());
            textView1[2].setText(items.get(i).getClassStr());
            textView1[3].setText(items.get(i).getStuPresent());
            textView1[4].setText(items.get(i).getRiceConsumed());
            textView1[5].setText(items.get(i).getCookingFundDebit());
            textView1[6].setText(items.get(i).getNutritionFundDebit());

            for (int j = 0; j < col.length; j++) {

                // Even indexes are gray and odd ones white: item 0 is gray, item 1 white, item 2
                // gray.
                if (i % 2 == 0) {
                    textView1[j].setBackgroundColor(Color.parseColor("#cccccc"));
                } else {
                    textView1[j].setBackgroundColor(Color.parseColor("#ffffff"));
                }

                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                params.rightMargin = 1;
                textView1[j].setLayoutParams(params);
                tableRows[i].addView(textView1[j]);
            }
            tableRows[i].setTop(7);
            tableRows[i].setBottom(7);

            tableEveryDayExpanse.addView(tableRows[i]);
        }
    }

    /**
     * Builds the received grain table with the same header, numbering and striping as the daily
     * expense table, over four columns: serial, class, rice amount and receiving date.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void ReceivedGrainPrice(final ArrayList<ReceivedMoney> items)
    {
        TableRow tableRow = new TableRow(getContext());

        String[] col = {"SI.No","Class","Rice Amount","Receiving Date"};

        TextView[] textView = new TextView[col.length];
        for (int i = 0;i<col.length;i++){
            textView[i] = new TextView(getContext());

            textView[i].setText(col[i]);
            textView[i].setBackgroundColor(Color.parseColor("#ffffff"));
            textView[i].setGravity(Gravity.CENTER_HORIZONTAL);
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
            params.rightMargin = 1;
            textView[i].setLayoutParams(params);
            textView[i].setPadding(20,10,20,10);
            tableRow.addView(textView[i]);
        }
        tableReceivedRicePrice.addView(tableRow);

        final TableRow[] tableRows = new TableRow[items.size()];

        for(int i = 0;i<items.size();i++){
            tableRows[i] = new TableRow(getContext());

            TextView[] textView1 = new TextView[col.length + 3];

            for(int j = 0;j<col.length;j++){
                textView1[j] = new TextView(getContext());
                textView1[j].setPadding(20,10,20,10);
                textView1[j].setGravity(Gravity.CENTER_HORIZONTAL);
            }

            // Only the first four cells get text and are added to the row, matching the four
            // header columns.
            textView1[0].setText((i+1)+"");
            textView1[1].setText(items.get(i).getClassStr());
            textView1[2].setText(items.get(i).getRiceAmt());
            textView1[3].setText(items.get(i).getReceivingDate());

            for(int j  = 0;j<col.length;j++){
                if(i%2==0) {
                    textView1[j].setBackgroundColor(Color.parseColor("#cccccc"));
                }
                else{
                    textView1[j].setBackgroundColor(Color.parseColor("#ffffff"));
                }

                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                params.rightMargin = 1;
                textView1[j].setLayoutParams(params);
                tableRows[i].addView(textView1[j]);
            }
            tableRows[i].setTop(5);
            tableRows[i].setBottom(5);
            tableReceivedRicePrice.addView(tableRows[i]);
        }


    }

    /**
     * Builds the received mid-day money table with four columns: serial, class, cooking fund and
     * receiving date, numbered from 1 and striped gray on even indexes.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void  ReceivedMidDayMeal(final ArrayList<MidDay> items)
    {

        TableRow tableRow = new TableRow(getContext());

        String[] col = {"SI.No","Class","Cooking Fund","Receiving Date"};

        TextView[] textView = new TextView[col.length];
        for (int i = 0;i<col.length;i++){
            textView[i] = new TextView(getContext());

            textView[i].setText(col[i]);
            textView[i].setBackgroundColor(Color.parseColor("#ffffff"));
            textView[i].setGravity(Gravity.CENTER_HORIZONTAL);

            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
            params.rightMargin = 1;
            textView[i].setLayoutParams(params);
            textView[i].setGravity(Gravity.CENTER_HORIZONTAL);
            textView[i].setPadding(20,10,20,10);
            tableRow.addView(textView[i]);
        }
        tableMidDay.addView(tableRow);

        final TableRow[] tableRows = new TableRow[items.size()];

        for(int i = 0;i<items.size();i++){
            tableRows[i] = new TableRow(getContext());

            TextView[] textView1 = new TextView[col.length + 3];

            for(int j = 0;j<col.length;j++){
                textView1[j] = new TextView(getContext());
                textView1[j].setPadding(20,10,20,10);
                textView1[j].setGravity(Gravity.CENTER_HORIZONTAL);
            }

            // Cell order must match the header columns, since both are filled purely by position.
            textView1[0].setText((i+1)+"");
            textView1[1].setText(items.get(i).getClassStr());
            textView1[2].setText(items.get(i).getCookingFund());
            textView1[3].setText(items.get(i).getReceivingDate());

            for(int j  = 0;j<col.length;j++){
                if(i%2==0) {
                    textView1[j].setBackgroundColor(Color.parseColor("#cccccc"));
                }
                else{
                    textView1[j].setBackgroundColor(Color.parseColor("#ffffff"));
                }

                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                params.rightMargin = 1;
                textView1[j].setLayoutParams(params);
                tableRows[i].addView(textView1[j]);
            }
            tableRows[i].setTop(5);
            tableRows[i].setBottom(5);
            tableMidDay.addView(tableRows[i]);
        }
    }

    /**
     * Builds the extra nutrition money table with four columns: serial, class, nutrition fund and
     * receiving date. It differs from the other builders only in giving the header row explicit
     * layout params.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void ReceivedExtraMeal(final ArrayList<ExtraMeal> items)
    {

        TableRow tableRow = new TableRow(getContext());
        // The header row takes the parent's width, wraps its content's height and carries a weight
        // of 1.0.
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT,1.0F);
        tableRow.setLayoutParams(tableRowParams);
        String[] col = {"SI.No","Class","Nutrition Fund","Receiving Date"};

        TextView[] textView = new TextView[col.length];
        for (int i = 0;i<col.length;i++){
            textView[i] = new TextView(getContext());

            textView[i].setText(col[i]);
            textView[i].setBackgroundColor(Color.parseColor("#ffffff"));
            textView[i].setGravity(Gravity.CENTER_HORIZONTAL);

            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
            params.rightMargin = 1;
            textView[i].setLayoutParams(params);
            textView[i].setGravity(Gravity.CENTER_HORIZONTAL);
            textView[i].setPadding(20,10,20,10);
            tableRow.addView(textView[i]);
        }
        tableExtraMeal.addView(tableRow);

        final TableRow[] tableRows = new TableRow[items.size()];

        for(int i = 0;i<items.size();i++){
            tableRows[i] = new TableRow(getContext());

            TextView[] textView1 = new TextView[col.length + 3];

            for(int j = 0;j<col.length;j++){
                textView1[j] = new TextView(getContext());
                textView1[j].setPadding(20,10,20,10);
                textView1[j].setGravity(Gravity.CENTER_HORIZONTAL);
            }

            // As in the other tables, the serial number is the item's list position plus one.
            textView1[0].setText((i+1)+"");
            textView1[1].setText(items.get(i).getClassStr());
            textView1[2].setText(items.get(i).getNutritionFund());
            textView1[3].setText(items.get(i).getReceivingDate());

            for(int j  = 0;j<col.length;j++){
                // Item 0 is gray, item 1 white, item 2 gray, matching the striping in the other
                // tables.
                if(i%2==0) {
                    textView1[j].setBackgroundColor(Color.parseColor("#cccccc"));
                }
                else{
                    textView1[j].setBackgroundColor(Color.parseColor("#ffffff"));
                }

                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                params.rightMargin = 1;
                textView1[j].setLayoutParams(params);
                tableRows[i].addView(textView1[j]);
            }
            tableRows[i].setTop(5);
            tableRows[i].setBottom(5);
            tableExtraMeal.addView(tableRows[i]);
        }
    }


}
