/*
 * Logs a user in on a background thread and reports the outcome through a CallbackInterface.
 * onPreExecute shows a blocking progress dialog. doInBackground posts the credentials as a form
 * and returns the HTTP status code as text, while the response body is kept in the page field.
 * onPostExecute branches on that code on the UI thread. On 200 it writes the parsed body to the
 * "Login" preferences, then compares the server's required app version with the installed one and
 * either reports success or shows an update prompt; on 409 it offers to start a second task with
 * the static force-login flag set.
 */
package com.oblario;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.util.CallbackInterface;
import com.util.PasswordHash;
import com.util.Version;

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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LongRunningTask_Login extends AsyncTask<String, String, String> {
    Context con;
    String URL;
    ProgressDialog pdialog;
    String content;
    LongRunningTask_Login logintask;
    SharedPreferences pref;
    String UserName;
    String Password;
    UILApplication application;
    int DeviceTypeID = 2;
    List<NameValuePair> nameValuePairs;
    int resultcode = 0;
    String page = "";
    CallbackInterface apicallback;
    String versionName;
    /**
     * Static, so one value is shared by every instance and sent as the ForceLogin form field. Only
     * the six-argument constructor and apicallback_inner assign it, so once set to true it stays
     * true for later tasks in the process.
     */
    static boolean forceloginflag;

    /**
     * Credentials come from the "Login" preferences. The stored Password is the value
     * parseJsonData wrote there, which is PasswordHash.hash of the password used at the last
     * successful login.
     */
    public LongRunningTask_Login(Context con, CallbackInterface apicallback, String url) {
        this.con = con;
        this.URL = url;
        this.apicallback = apicallback;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
        UserName = pref.getString("UserName", "");
        Password = pref.getString("Password", "");
        application = UILApplication.getInstance();
    }

    /**
     * Leaves forceloginflag as it is, so the value from any earlier assignment is sent.
     */
    public LongRunningTask_Login(Context con, CallbackInterface apicallback, String url, String userName, String password) {
        this.con = con;
        this.URL = url;
        this.apicallback = apicallback;
        this.UserName = userName;
        this.Password = password;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }
    public LongRunningTask_Login(Context con, CallbackInterface apicallback, String url, String userName, String password, Boolean forcelogin) {
        this.con = con;
        this.URL = url;
        this.apicallback = apicallback;
        this.UserName = userName;
        this.Password = password;
        forceloginflag=forcelogin;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    @Override
    protected void onPreExecute() {
        pdialog = new ProgressDialog(con);
        // The dialog cannot be cancelled, so it blocks input until onPostExecute dismisses it on
        // every branch.
        pdialog.setCancelable(false);
        pdialog.setIndeterminate(false);
        pdialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        content = fetchDataFromNetwork(URL);
        return content;
    }

    @Override
    protected void onPostExecute(String s) {
        // The code is matched as a substring, so the order of the checks matters. For example,
        // "409" takes the duplicate-session branch before "401" is tested, and "503" fails both
        // "40x" checks and "200" before matching "50".
        if (s.contains("409")) {
            UILApplication.display_Dialog_DuplicateSession(con,apicallback_inner);
        } else if (s.contains("401")){
            apicallback.getResult(false,false,"Invalid username/password");
        } else if (s.contains("200")) {
            // After parsing, AndroidAppVersion is read back from preferences. If parsing failed,
            // nothing was committed, so this is the previously stored version, or "" if none was
            // ever stored.
            parseJsonData(page);
            String versionTobeUpdated = con.getSharedPreferences("Login",Context.MODE_PRIVATE).getString("AndroidAppVersion","");
            try {
                PackageInfo packageInfo = con.getPackageManager().getPackageInfo(con.getPackageName(),0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Success is reported only when the required version ranks at or below the installed
            // versionName. A required version above the installed one leads to the update prompt
            // instead.
            if((new Version(versionTobeUpdated)).compareTo(new Version(versionName)) <=0) {
                apicallback.getResult(true, true, "Successfully Logged in");
            }else{
               callAlert();
            }
        }
        else if (s.contains("50")){
            apicallback.getResult(false,false,"Error occurred");
        }
        else{
            // A result of "0" ends here. That is the case when the request threw or the response
            // had no entity, because resultcode was never assigned.
            apicallback.getResult(false,false,con.getResources().getString(R.string.alert_nonetwork));
        }
        Log.i("Post Execute", "Called");
        pdialog.dismiss();

        super.onPostExecute(s);
    }

    /**
     * Used as the duplicate-session dialog's callback. It ignores its arguments, sets the shared
     * flag to true and runs a fresh task with the same credentials and outer callback, so the
     * outer callback receives the final result from the new task.
     */
    CallbackInterface apicallback_inner=new CallbackInterface() {
        @Override
        public void getResult(boolean CallSeviceAgain, boolean b, String s) {
            forceloginflag=true;
            // The five-argument constructor does not touch forceloginflag, so the true set just
            // above is what the new request sends.
            logintask=new LongRunningTask_Login(con,apicallback,con.getResources().getString(R.string.App_Server)+con.getResources().getString(R.string.Login_Url),UserName,Password);
            logintask.execute();
        }
    };

    // Returns the HTTP status code as text; the response body is kept in page.
    public String fetchDataFromNetwork(String url) {
        try {
            HttpParams httpParams = new BasicHttpParams();
            // Both the connect and the socket read time out after 60000 ms. A timeout throws and
            // leaves resultcode at 0.
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);

            HttpClient client = new DefaultHttpClient(httpParams);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            System.out.println("UserName=" + UserName + "Force Login flag="+forceloginflag);
            nameValuePairs.add(new BasicNameValuePair("Username",UserName));
            nameValuePairs.add(new BasicNameValuePair("Password",Password));
            // String concatenation renders the boolean as "true" or "false".
            nameValuePairs.add(new BasicNameValuePair("ForceLogin",""+forceloginflag));
            nameValuePairs.add(new BasicNameValuePair("DeviceTypeID","2"));
            HttpPost post = new HttpPost(url);
            try {
                UrlEncodedFormEntity form = new UrlEncodedFormEntity(nameValuePairs);
                post.setEntity(form);
                // The header uses the stored UserName and SessionId. Before the first successful
                // login both are "", so the header is sent as "VMEdu :".
                post.addHeader("Authorization", "VMEdu " + pref.getString("UserName", "") + ":" + pref.getString("SessionId", ""));
                HttpResponse responseGet = client.execute(post);
                // resultcode and page are assigned only when the response has an entity. Otherwise
                // the method returns "0" and page keeps its previous value.
                if (responseGet.getEntity() != null) {
                    HttpEntity resEntityGet = responseGet.getEntity();
                    page = EntityUtils.toString(resEntityGet);
                    resultcode = responseGet.getStatusLine().getStatusCode();
                    Log.i("Response=", resultcode + "Response aa");
                }
            } catch (Exception e) {
                page = "error";
                e.printStackTrace();
            }
        } catch (Exception e) {
            page = "error";
            Log.i("Exception", e.getMessage() + "aa");
        }
        return resultcode+"";
    }


    public void parseJsonData(String result) {
        try {
            // Any missing key or wrong type throws before commit. The exception is caught, so none
            // of the puts are saved and onPostExecute carries on.
            JSONObject obj = new JSONObject(result);
            Log.i("Name=", obj.getString("FirstName"));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("FirstName", obj.getString("FirstName"));
            editor.putString("UserName", obj.getString("Email"));
            // Saves the hash rather than the password the user entered. The first constructor
            // later reads this value back as Password.
            editor.putString("Password", PasswordHash.hash(Password));
            editor.putString("LastName", obj.getString("LastName"));
            editor.putString("SessionId",obj.getString("SessionId"));
            editor.putBoolean("ChangePassword",obj.getBoolean("ChangePassword"));
            editor.putInt("UserId",obj.getInt("CustId"));
            editor.putString("BrandingType",obj.getString("BrandingType"));
            editor.putString("ServerlUrl",obj.getString("ServerlUrl"));
            editor.putString("ClientUrl",obj.getString("ClientUrl"));
            editor.putString("AndroidAppVersion",obj.getString("AndroidAppVersion"));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK only opens the market details page for this package and does not call apicallback. Cancel
     * dismisses the dialog and reports a successful login.
     */
    public void callAlert(){
        AlertDialog.Builder alertbuilder=new AlertDialog.Builder(con);
        alertbuilder.setMessage("A newer version is available. Please update.");
        alertbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.oblario")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        alertbuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                apicallback.getResult(true,true,"Successfully Logged in");
            }
        });
        alertbuilder.show();
    }
}
