/*
 * Runs one authenticated HTTP GET in the background and delivers the response as an in-memory
 * InputStream, together with the HTTP status code, for a stream-based parser. fetchData stores
 * both the stream and the status in fields, and onPostExecute reads them on the UI thread. A 409
 * or 401 status sends the user to ActivityLogin instead of calling back. The progress dialog's
 * cancel listener cancels a linked LongRunningOperationTask, set through setLongTaskInstance, and
 * then finishes the owning activity.
 */
package com.oblario;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.util.ApiCallBack_InputStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class LongRunningOperationTask_Gson extends AsyncTask<String, InputStream, InputStream> {
    Activity con;
    String URL;
    ProgressDialog pdialog;
    String content;
    SharedPreferences pref;
    /**
     * Written by fetchData and read by onPostExecute, so the callback receives this field rather
     * than the parameter, which holds the same reference.
     */
    InputStream input;
    /**
     * The task that stopService and the dialog's cancel listener cancel. It must be set with
     * setLongTaskInstance first.
     */
    LongRunningOperationTask longtask;
    ApiCallBack_InputStream apicallback;
    LongRunningTask_Login logintask;
    /**
     * Stays 0 when the request fails before a status is read, so the callback then gets code 0.
     */
    int resultcode=0;
    public LongRunningOperationTask_Gson(Activity con, ApiCallBack_InputStream apicallback, String URL) {
        this.con = con;
        this.URL = URL;
        this.apicallback=apicallback;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }
    /**
     * The context is cast to Activity, so passing a non-Activity context throws
     * ClassCastException. No callback is set here.
     */
    public LongRunningOperationTask_Gson(Context context, String s) {
        this.con=(Activity) context;
        this.URL=s;
        pref = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }
    public void stopService(){
        longtask.cancel(true);
    }
    public void setLongTaskInstance(LongRunningOperationTask longtask){
        this.longtask=longtask;
    }
    @Override
    protected void onPreExecute() {
        pdialog = new ProgressDialog(con);
        pdialog.setCanceledOnTouchOutside(false);
        pdialog.setCancelable(true);
        // On cancel, the linked task is interrupted if present, and the activity is closed either
        // way.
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
    protected InputStream doInBackground(String... params) {
        Log.i("Do in Background Execute", "Called");
        input=fetchData(URL);

        return input;
    }

    @Override
    protected void onPostExecute(InputStream s) {
        Log.i("Post Execute LongRunning OperationTask", "Called" + s);
        // A 409 opens the login screen with its dialog flag, clearing activities above it. The
        // callback is not invoked in this case.
        if(resultcode==409) {
            Intent intent = new Intent(con, ActivityLogin.class);
            intent.putExtra("ShowDialog_inbegining", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            con.startActivity(intent);
        }
        else if(resultcode==401) {
            System.out.println("Trying Login Call");
            Intent intent=new Intent(con,ActivityLogin.class);
            intent.putExtra("ShowDialog_inbegining",true);
            con.startActivity(intent);
            con.finish();
        }

        else if (apicallback != null)
            apicallback.getResult_Callback(input,resultcode);
        super.onPostExecute(s);
    }

    public InputStream fetchData(String url) {
        int timeoutSocket = 60000;
        int timeoutConnection = 60000;
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpGet get = new HttpGet(url);
        System.out.println("Authorization=VMEdu " + pref.getString("UserName", ""));
        get.addHeader("Authorization", "VMEdu " + pref.getString("UserName", "") + ":" + pref.getString("SessionId", ""));
        try {
            HttpResponse responseGet = client.execute(get);
            HttpEntity resEntityGet = responseGet.getEntity();
            // The whole body is buffered as bytes, so the stream returned later does not depend on
            // the connection. The String made from it, using the platform default charset, is only
            // logged.
            byte[] data=EntityUtils.toByteArray(resEntityGet);
            String response=new String(data);
            Log.i("Response=", response + "Response aa");
            input=new ByteArrayInputStream(data);
            // The status is read after the body, so an exception while reading the body leaves
            // resultcode at 0.
            resultcode = responseGet.getStatusLine().getStatusCode();
            Log.i("Response=", resultcode + "Response aa");
        }

        catch (Exception e){
            System.out.println(e.getMessage()+"Error");
        }

        // If an exception happens before input is first assigned, this returns null and the
        // callback gets null with code 0.
        return input;
    }
}
