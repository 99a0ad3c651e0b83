/*
 * Runs one authenticated HTTP GET on a background thread and hands the response body, as text, to
 * an ApiResultCallback1 on the UI thread. A constructor stores the context, URL and optional
 * callback and opens the "Login" preferences, which supply the credentials for the Authorization
 * header. onPreExecute shows a progress dialog. doInBackground calls fetchData with the stored URL
 * and ignores the execute arguments. onPostExecute dismisses the dialog and forwards the result
 * only when a callback was given.
 */
package com.oblario;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.util.ApiResultCallback1;

import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class LongRunningOperationTask1 extends AsyncTask<String, String, String> {
    Context con;
    String URL;
    ProgressDialog pdialog;
    String content;
    SharedPreferences pref;
    ApiResultCallback1 apicallback;

    public LongRunningOperationTask1(Context con, ApiResultCallback1 apicallback, String URL) {
        this.con = con;
        this.URL = URL;
        this.apicallback=apicallback;
        // The preferences are only read when the request is built, so a session saved after
        // construction is still used.
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }
    /**
     * This constructor leaves apicallback null, so the result is only logged and the dialog
     * closed.
     */
    public LongRunningOperationTask1(Context context, String s) {
        this.con=context;
        this.URL=s;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }
    @Override
    protected void onPreExecute() {
        // The dialog is created here on the UI thread and dismissed in onPostExecute, which
        // depends on onPreExecute having run first.
        pdialog = new ProgressDialog(con);
        pdialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Log.i("Do in Background Execute", "Called");
        // The URL always comes from the constructor; anything passed to execute is ignored.
        content=fetchData(URL);
        return content;
    }

    @Override
    protected void onPostExecute(String s) {
        Log.i("Post Execute", "Called");
        pdialog.dismiss();
        // The null check covers tasks built with the two-argument constructor.
        if (apicallback != null) {
            apicallback.getResult_Callback1(s);
        }
        super.onPostExecute(s);
    }

    /**
     * Uses 10-second timeouts and an explicit JSON Accept header. It returns an empty string on
     * any exception, not the "error" that fetchData returns. doInBackground does not call it.
     */
    public String fetchDataFromNetwork(String url){
        try{
            Log.i("Internet is working","Yeah");
            HttpParams httpParams=new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams,10000);
            HttpClient client=new DefaultHttpClient(httpParams);
            client.getParams().setParameter("http.useragent","android");
            HttpGet get= new HttpGet();
            get.setHeader("Accept","application/json; charset=utf-8");
            URI uri=new URI(url);
            get.setURI(uri);
            // The header has the form "VMEdu <UserName>:<SessionId>". If neither key is stored it
            // becomes "VMEdu :".
            get.addHeader("Authorization", "VMEdu " + pref.getString("UserName", "") + ":" + pref.getString("SessionId", ""));
            HttpResponse response=client.execute(get);
            HttpEntity entity=response.getEntity();
            String resultString = EntityUtils.toString(entity);
            Log.i("Internet is working but result string=", resultString + "aa");
            return resultString;
        }
        catch (Exception e){
            Log.i("Exception",e.getMessage()+"aa");
        }
        return "";
    }
    /**
     * Uses 60-second connect and read timeouts. It returns the body, or "error" if an exception is
     * thrown inside the try block.
     */
    public String fetchData(String url){
        String getResponse="";
        int timeoutSocket = 60000;
        int timeoutConnection = 60000;
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpGet get=new HttpGet(url);
        try {
            get.addHeader("Authorization", "VMEdu " + pref.getString("UserName", "") + ":" + pref.getString("SessionId", ""));
            HttpResponse responseGet = client.execute(get);
            HttpEntity resEntityGet = responseGet.getEntity();
            // The body is read whatever the status code, so a non-2xx response body is returned to
            // the caller as if it were data.
            getResponse=EntityUtils.toString(resEntityGet);
            Log.i("Response=", responseGet.getEntity() + "Response aa");
            Log.i("Response=", responseGet.getStatusLine().getStatusCode() + "Response aa");
        }
        catch (Exception e){
            // Callers can only tell a failure from a response by this literal text.
            getResponse="error";
        }
        return getResponse;
    }
}
