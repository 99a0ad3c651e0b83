/*
 * Performs an authenticated GET on a background thread and hands the raw body and HTTP status to
 * the callback on the UI thread. The Authorization header joins the user name and session id from
 * the "Login" preferences. fetchData writes resultcode, and onPostExecute reads it. stopService
 * cancels whichever task instance was registered through setLongTaskInstance.
 */
package com.oblario;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.util.ApiResultCallback;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class LongRunningOperationTask extends AsyncTask<String, String, String> {

    LongRunningOperationTask longtask;
    /**
     * Stays 0 when the request throws.
     */
    int resultcode = 0;
    Activity con;
    ApiResultCallback apicallback;
    String URL, content;
    LongRunningTask_Login logintask;

    SharedPreferences pref;

    ProgressDialog pdialog;

    public LongRunningOperationTask(Activity con, ApiResultCallback apicallback, String url) {
        this.con = con;
        this.URL = url;
        this.apicallback = apicallback;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }
   /**
    * Requires setLongTaskInstance to have been called first, since it cancels the stored
    * reference.
    */
   public void stopService() {

       longtask.cancel(true);

    }

    public void setLongTaskInstance(LongRunningOperationTask LongtaskObj) {
        this.longtask = LongtaskObj;

    }
    /**
     * Builds a cancellable dialog without showing it.
     */
    protected void onPreExecute() {
        pdialog = new ProgressDialog(con);
        pdialog.setCanceledOnTouchOutside(false);
        pdialog.setCancelable(true);

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {
        Log.i("Do in Background Execute", "Called");
        content = fetchData(URL);
        return content;
    }

    @Override
    protected void onPostExecute(String result) {
        // 409 and 401 call the callback without a null check, so a callback is required whenever
        // those statuses can occur. Every branch passes the same arguments.
        if (resultcode == 409) {
            apicallback.getResult_Callback(result, resultcode);
        } else if (resultcode == 401) {
            apicallback.getResult_Callback(result, resultcode);
        } else if (apicallback != null) {
            apicallback.getResult_Callback(result, resultcode);
        }
        super.onPostExecute(result);
    }

    /**
     * Uses 60-second connect and read timeouts. Any exception returns "error" and leaves
     * resultcode unchanged. The URL and the header's user name part are printed to standard
     * output.
     */
    public String fetchData(String url) {

        System.out.println("URL >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + url );

        String content = "";

        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
        HttpConnectionParams.setSoTimeout(httpParameters, 60000);
        HttpClient httpCli = new DefaultHttpClient(httpParameters);
        HttpUriRequest httpGetReq = new HttpGet(url);

        System.out.println("Authorization=" + "VMEdu"
                + " "
                + pref.getString("UserName", ""));

        // Setting the Authorization header
        httpGetReq.addHeader("Authorization", "VMEdu"
                + " "
                + pref.getString("UserName", "") + ":"
                + pref.getString("SessionId", ""));

        try {
            HttpResponse response = httpCli.execute(httpGetReq);

            // The body is read before the status, so a failure while reading it leaves resultcode
            // at its previous value.
            content = EntityUtils.toString(response.getEntity());
            resultcode = response.getStatusLine().getStatusCode();
            Log.i("Response= >>>>>>>>>>>>>>>>>>>>>>>>>>>>>. ", content);
            Log.i("Response=>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>", "" + resultcode);

        } catch (Exception e) {
            content = "error";

        }

        return content;

    }

}
