/*
 * Signs the user in and caches what the server returns. The button checks the two fields and the
 * network before starting SignIn. SignIn posts the user name and password as a form off the main
 * thread and parses the reply as a JSON object. Back on the main thread, a reply whose status is
 * "Success" goes through store into TeacherDB. Its role is then saved to preferences for
 * Splash_Screen to read on later launches, and that role's dashboard replaces this screen. Every
 * other outcome ends in a dialog.
 */
package com.JalriMex.JalriMex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in. The server's reply is stored through TeacherDB's own insert methods, "userlogin" is
 * saved as the user's role, and the dashboard of that role opens.
 */
public class LoginActivity extends AppCompatActivity {

    EditText userName, password;
    /**
     * Built together with the activity, before onCreate; it first touches the database in store.
     */
    private TeacherDB td = new TeacherDB(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userName = findViewById(R.id.user_name);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name is trimmed, but the password is checked and sent exactly as typed,
                // so spaces in a password count as characters.
                if (userName.getText().toString().trim().length() == 0 || password.getText().toString().length() == 0) {
                    show("Empty field(s)", "Enter your user id and password");
                } else if (!ConnectivityReceiver.isConnected()) {
                    show("No Internet Connection", "Please check your internet connection");
                } else {
                    new SignIn().execute(userName.getText().toString().trim(), password.getText().toString());
                }
            }
        });
    }

    private void show(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", null).show();
    }

    /**
     * Stores the signed-in user, the school and its lists, each row through TeacherDB.
     */
    private void store(JSONObject reply) throws JSONException {
        // The order is fixed: user, user details and school, then the teachers, rates, menu,
        // helpline and time slot arrays. A missing key throws part way, which leaves the rows
        // stored before it in place, and the caller reports a reading error.
        JSONObject user = reply.getJSONObject("user");
        td.insert(user.getString("role"), user.getString("level"), user.getString("name"), user.getString("user_id"));
        JSONObject u = reply.getJSONObject("user_details");
        td.user_details(u.getString("designation"), u.getString("dob"), u.getString("noa"), u.getString("appointed_for"),
                u.getString("panchayat_name"), u.getString("email"), u.getString("contact"), u.getString("j_date"),
                u.getString("cluster"), u.getString("village_ward_name"), u.getString("school_name"), u.getString("degree"),
                u.getString("adharid"), u.getString("name"), u.getString("qualification"), u.getString("job_status"),
                u.getString("block"), u.getString("gender"));
        JSONObject s = reply.getJSONObject("school");
        td.school_details(s.getString("school_dise_code"), s.getString("school_name"), s.getString("school_type_name"),
                s.getString("cluster_name"), s.getString("school_category_name"), s.getString("schoolid"), s.getString("block_name"));
        JSONArray a = reply.getJSONArray("teachers");
        for (int i = 0; i < a.length(); i++) {
            JSONObject t = a.getJSONObject(i);
            td.insert2(t.getString("designation"), t.getString("user_id"), t.getString("school_id"), t.getString("name"),
                    t.getString("contact"), t.getString("gender"));
        }
        a = reply.getJSONArray("rates");
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.getJSONObject(i);
            td.ratelist(r.getString("class_type"), r.getString("fund_deduction"), r.getString("rice_deduction"), r.getString("extra_f_deduction"));
        }
        a = reply.getJSONArray("menu");
        for (int i = 0; i < a.length(); i++) {
            td.menu(a.getJSONObject(i).getString("menu_id"), a.getJSONObject(i).getString("menu_name"));
        }
        a = reply.getJSONArray("helpline");
        for (int i = 0; i < a.length(); i++) {
            td.insertHelpLineNumbers(a.getJSONObject(i).getString("mobile_no"), a.getJSONObject(i).getString("block_name"));
        }
        a = reply.getJSONArray("time_slots");
        for (int i = 0; i < a.length(); i++) {
            JSONObject t = a.getJSONObject(i);
            td.time_limit(t.getString("from_time"), t.getString("to_time"), t.getString("time_limit_id"));
        }
    }

    class SignIn extends AsyncTask<String, Integer, JSONObject> {
        /**
         * Created with the task on the main thread, so it can be shown in onPreExecute and
         * cancelled in onPostExecute.
         */
        ProgressDialog dialog = new ProgressDialog(LoginActivity.this);

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Signing in...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("http://api.example/login/");
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);
            pairs.add(new BasicNameValuePair("user_name", args[0]));
            pairs.add(new BasicNameValuePair("password", args[1]));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(pairs));
                // Any failure, from the network to a reply that is not a JSON object, lands in the
                // catch and yields null.
                return new JSONObject(EntityUtils.toString(httpClient.execute(httpPost).getEntity()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject reply) {
            // The dialog goes first so that every branch below, including the error dialogs, shows
            // without it.
            dialog.cancel();
            try {
                if (reply == null) {
                    show("Error", "Error while sending data. Please try again");
                } else if (!reply.getString("status").equals("Success")) {
                    show(reply.getString("status"), reply.getString("message"));
                } else {
                    store(reply);
                    String role = reply.getJSONObject("user").getString("role");
                    // The role is saved only after store returns, so a reading error in store
                    // saves no role for this sign-in.
                    Splash_Screen.savePreferences("userlogin", role);
                    startActivity(new Intent(LoginActivity.this, Splash_Screen.dashboard(role)));
                    // finish drops the sign-in screen from the back stack, so Back from the
                    // dashboard does not return here.
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // This also covers JSONExceptions thrown by store, after which some rows may
                // already be in TeacherDB.
                show("Error", "Error while reading the server's reply");
            }
        }
    }
}
