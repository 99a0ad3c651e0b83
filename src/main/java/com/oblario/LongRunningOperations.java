/*
 * Runs one authenticated HTTP GET in the background and passes the body text and HTTP status code
 * to an ApiResultCallback on the UI thread. Unlike the stream variant, it does not branch on 401
 * or 409: every status goes to the callback. fetchData fills resultcode as a side effect, and
 * onPostExecute reads it. A cancelable progress dialog cancels a linked LongRunningOperations, set
 * with setLongTaskInstance, and then finishes the activity.
 */
package com.oblario;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.util.ApiResultCallback;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class LongRunningOperations extends AsyncTask<String, String, String> {
    Activity con;
    String URL;
    ProgressDialog pdialog;
    String content;
    SharedPreferences pref;
    /**
     * A second instance of this same class, linked so that cancelling this task's dialog also
     * cancels it.
     */
    LongRunningOperations longtask;
    ApiResultCallback apicallback;
    /**
     * Remains 0 unless a response status is read, so "error" normally arrives paired with 0.
     */
    int resultcode=0;
    public LongRunningOperations(Activity con, ApiResultCallback apicallback, String URL) {
        this.con = con;
        this.URL = URL;
        this.apicallback=apicallback;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }
    public LongRunningOperations(Context context, String s) {
        // A non-Activity context leaves con null. This constructor never sets a callback.
        this.con = context instanceof Activity ? (Activity) context : null;
        this.URL = s;
        pref = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }
    public void stopService(){
        longtask.cancel(true);
    }
    public void setLongTaskInstance(LongRunningOperations longtask){
        this.longtask=longtask;
    }

    @Override
    protected void onPreExecute() {
        pdialog = new ProgressDialog(con);
        pdialog.setCanceledOnTouchOutside(false);
        pdialog.setCancelable(true);
        // The listener cancels the linked task with interruption if it is set, and then finishes
        // the activity.
        pdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                System.out.println("Cancel Dialog");
                if (longtask != null){
                    longtask.cancel(true);
                }
                con.finish();
            }
        });
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Log.i("Do in Background Execute", "Called");
        content=fetchData(URL);

        return content;
    }

    @Override
    protected void onPostExecute(String s) {
        Log.i("Post Execute", "Called");
        // The result is either the body or "error"; the caller uses resultcode to interpret it.
        if (apicallback != null)
             apicallback.getResult_Callback(s, resultcode);
        super.onPostExecute(s);
    }

    public String fetchData(String url) {
        String getResponse="";
        int timeoutSocket = 60000;
        int timeoutConnection = 60000;
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpGet get = new HttpGet(url);
        System.out.println("VMEdu " + pref.getString("UserName", ""));
        // Credentials come from the "Login" preferences in the form "VMEdu
        // <UserName>:<SessionId>", with empty defaults.
        get.addHeader("Authorization", "VMEdu " + pref.getString("UserName", "") + ":" + pref.getString("SessionId", ""));
        try {
            HttpResponse responseGet = client.execute(get);
            HttpEntity resEntityGet = responseGet.getEntity();
            getResponse=EntityUtils.toString(resEntityGet);
            // The status is read only after the body has been converted to text.
            resultcode = responseGet.getStatusLine().getStatusCode();
            Log.i("Response=", getResponse + "Response aa");
            Log.i("Response=", resultcode + "Response aa");
        }

        catch (Exception e){
            // Any exception inside the request or body read turns the result into "error".
            getResponse="error";
        }

        return getResponse;
    }
}
