/*
 * Logs a user in on a background thread by posting credentials as a form to a URL, then turns the
 * HTTP status code into a callback result. onPreExecute shows a progress dialog. doInBackground
 * keeps the response body in the field page and the status in resultcode, and returns the code as
 * text. onPostExecute picks a message from that code and, on 200, saves the body's fields to the
 * "Login" preferences before reporting success. On 409 it shows a duplicate-session dialog whose
 * callback starts a new task with the same credentials.
 */
package com.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.oblario.R;
import com.oblario.UILApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LongRunningTaskLogin extends AsyncTask<String, String, String> {
    Context con;
    CallbackInterface apicallback;
    String URL;
    List<NameValuePair> nameValuePairs;
    String Password;
    UILApplication application;
    ProgressDialog pdialog;
    String content;
    int DeviceTypeID = 2;
    LongRunningTaskLogin logintask;
    /**
     * Stays 0 when the request fails or the response has no entity, so the returned text is "0"
     * and falls through to the no-network branch.
     */
    int resultcode = 0;
    /**
     * Raw response body, read later by parseJsonData; set to "error" when the request throws.
     */
    String page = "";
    SharedPreferences pref;
    private boolean forceloginflag;
    String UserName;

    public LongRunningTaskLogin(Context con, CallbackInterface apicallback, String URL) {
        this.con = con;
        this.URL = URL;
        this.apicallback = apicallback;

        // Missing entries give empty strings. After a successful login parseJsonData has replaced
        // the stored password with PasswordHash.hash of it, so this constructor sends that stored
        // value.
        UserName = con.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserName", "");
        Password = con.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Password", "");
        application = UILApplication.getInstance();
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    public LongRunningTaskLogin(Context con, CallbackInterface apicallback, String URL, String username, String password) {
        this.con = con;
        this.URL = URL;
        this.apicallback = apicallback;
        UserName = username;
        Password = password;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public LongRunningTaskLogin(Context con, CallbackInterface apicallback, String URL, String username, String password, Boolean ForceLogin) {
        this.con = con;
        this.URL = URL;
        this.apicallback = apicallback;

        UserName = username;
        Password = password;
        forceloginflag = ForceLogin;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    @Override
    protected void onPreExecute() {
        pdialog = new ProgressDialog(con);
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
        pdialog.setCancelable(false);
        pdialog.setIndeterminate(false);
        pdialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // Runs on a worker thread and also fills page and resultcode as side effects.
        content = fetchDataFromNetwork(URL);
        return content;
    }

    @Override
    protected void onPostExecute(String result) {
        // result is the status code as decimal text, so these are substring tests; for example 409
        // shows the duplicate-session dialog with apicallback_inner, which retries the login.
        if (result.contains("409")) {
            UILApplication.display_Dialog_DuplicateSession(con, apicallback_inner);
        } else if (result.contains("401")) {

            apicallback.getResult(false, false, "Invalid username/password");
        } else if (result.contains("200")) {
            // Parsing comes first so the saved fields are in the preferences when the caller hears
            // of success.
            parseJsonData(page);
            apicallback.getResult(true, true, "Successfully Logged in");
        } else if (result.contains("50")) {
            apicallback.getResult(false, false, "Error occurred");
        } else {
            apicallback.getResult(false, false, con.getResources().getString(R.string.alert_nonetwork));
        }
        pdialog.dismiss();
        super.onPostExecute(result);
    }

    public String fetchDataFromNetwork(String url1) {

        try {
            HttpParams httpParameters = new BasicHttpParams();
            // Both limits are 60000 ms, one minute each for connecting and for reading.
            int timeoutSocket = 60000;
            int timeoutConnection = 60000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            HttpClient httpClient = new DefaultHttpClient(httpParameters);

            List<NameValuePair> nameValuePairs = new ArrayList<>(2);

            nameValuePairs.add(new BasicNameValuePair("Username", UserName));
            nameValuePairs.add(new BasicNameValuePair("Password", Password));

            // Sent as the literal "true" whatever forceloginflag holds.
            nameValuePairs.add(new BasicNameValuePair("ForceLogin", "true"));
            nameValuePairs.add(new BasicNameValuePair("DeviceTypeID", "2"));

            HttpPost httppost = new HttpPost(url1);
            try {
                // Add your data
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                //Execute HTTP Post Request
                HttpResponse response = httpClient.execute(httppost);
                if (response.getEntity() != null) {
                    page = EntityUtils.toString(response.getEntity());
                    // The status is only recorded when the response has an entity; otherwise
                    // resultcode keeps its earlier value.
                    resultcode = response.getStatusLine().getStatusCode();
                }
            } catch (Exception e) {
                page = "error";
                e.printStackTrace();
            }
        } catch (Exception e234) {
            page = "error";
        }

        // Concatenation turns the int into text, e.g. 401 becomes "401".
        return "" + resultcode;
    }

    public void parseJsonData(String page) {
        JSONObject jsonObject;
        try {
            // Non-JSON input or any missing key throws before apply is reached, so none of the
            // puts are saved.
            jsonObject = new JSONObject(page);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("FirstName", jsonObject.getString("FirstName")); // Storing string
            // The server's Email value is saved under the "UserName" key.
            editor.putString("UserName", jsonObject.getString("Email")); // Storing
            // string
            editor.putString("Password", PasswordHash.hash(Password)); // Storing its hash
            editor.putString("LastName", jsonObject.getString("LastName"));   // Storing string
            editor.putString("SessionId", jsonObject.getString("SessionId")); // Storing string
            editor.putBoolean("ChangePassword", jsonObject.getBoolean("ChangePassword"));
            editor.putInt("UserId", jsonObject.getInt("CustId")); // Storing integer
            editor.putString("BrandingType", jsonObject.getString("BrandingType"));

            // The key is spelled "ServerlUrl" both in the JSON and in the preferences, and readers
            // must use that spelling.
            editor.putString("ServerlUrl", jsonObject.getString("ServerlUrl"));
            editor.putString("ClientUrl", jsonObject.getString("ClientUrl"));
            editor.putString("AndroidAppVersion", jsonObject.getString("AndroidAppVersion"));
            // Provider type and id are reset to 0 on every successful login.
            editor.putInt("ProviderType", 0);
            editor.putInt("ProviderId", 0);

            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To display new version available alert
     */
    public void callAlert() {
        // OK opens the store page through a market URI; Cancel reports the same success result as
        // the 200 branch.
        AlertDialog.Builder builder = new AlertDialog.Builder(con);

        builder.setMessage("A newer version is available. Please update.");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.vmedu")));
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                apicallback.getResult(true, true, "Successfully Logged in");
            }
        });
        builder.show();
    }

    // Retries the login with a forced login after a duplicate session prompt
    CallbackInterface apicallback_inner = new CallbackInterface() {

        @Override
        public void getResult(boolean status, boolean isError, String result) {
            // The flag is set on this task only; the new task is built with the five-argument
            // constructor, so its own flag stays false.
            forceloginflag = true;
            // The retry reports to the original apicallback, so the caller receives the result of
            // the second attempt; the status, isError and result arguments here are ignored.
            logintask = new LongRunningTaskLogin(con, apicallback, con.getResources().getString(R.string.App_Server) + con.getResources().getString(R.string.Login_Url), UserName, Password);
            logintask.execute();

        }
    };
}
