/*
 * Sends a POST whose body is a caller-supplied string, marked as UTF-8 JSON, and passes the body
 * and HTTP status to the callback on the UI thread. Depending on the constructor, a progress
 * dialog is shown while the request runs. fetchDataFromNetwork writes resultcode, and
 * onPostExecute forwards it. The Authorization header is built from the user name and session id
 * in the "Login" preferences.
 */
package com.oblario;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.util.ApiResultCallback;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class LongRunningOperationPost1 extends AsyncTask<String, String, String> {

    /**
     * Stays 0 when the request fails or the response has no entity.
     */
    int resultcode = 0;
    Context con;
    ApiResultCallback apicallback;
    String URL, content;
    String nameValuePairs;
    SharedPreferences pref;
    ProgressDialog pdialog;
    /**
     * May be null, false or true. Only TRUE shows the dialog and later dismisses it.
     */
    Boolean progressdialog;

    /**
     * progressdialog stays null with this constructor, so no progress dialog is shown.
     */
    public LongRunningOperationPost1(Context con,
                                     ApiResultCallback apicallback, String url,
                                     String nameValuePairs) {
        this.con = con;
        this.URL = url;
        this.apicallback = apicallback;
        this.nameValuePairs = nameValuePairs;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    public LongRunningOperationPost1(Context con,
                                     ApiResultCallback apicallback, String url,
                                     String nameValuePairs, Boolean progressdialog) {
        this.con = con;
        this.URL = url;
        this.apicallback = apicallback;
        this.nameValuePairs = nameValuePairs;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
        this.progressdialog = progressdialog;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is always created but shown only for TRUE. onPostExecute uses the same test,
        // so dismiss always pairs with show.
        pdialog = new ProgressDialog(con);
        if (Boolean.TRUE.equals(progressdialog)) {
            pdialog.show();
        }

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {
        Log.i("Do in Background Execute", "Called");
        content = fetchDataFromNetwork(URL, nameValuePairs);
        return content;
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("Post Execute", "Called");
        // Boolean.TRUE.equals tolerates a null flag, which the first constructor leaves in place.
        if (Boolean.TRUE.equals(progressdialog)) {
            pdialog.dismiss();
        }

        if (apicallback != null) {
            apicallback.getResult_Callback(result, resultcode);
        }
        super.onPostExecute(result);
    }

    /**
     * Unlike the other constructors, this one does not read the preferences and sets no callback
     * or body.
     */
    public LongRunningOperationPost1(Context context, String url) {
        con = context;
        this.URL = url;
    }

    public String fetchDataFromNetwork(String URL,
                                       String nameValuePairs) {

        // Stays "error" when anything throws before or during execute. It becomes an empty string
        // when the response has no entity.
        String responseBody = "error";
        try {
            String content = "";

            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams
                    .setConnectionTimeout(httpParameters, 60000);
            HttpConnectionParams.setSoTimeout(httpParameters, 60000);
            HttpClient httpCli = new DefaultHttpClient(httpParameters);

            HttpPost httppost = new HttpPost(URL);

            try {
                // Add your data
                httppost.setEntity(new StringEntity(nameValuePairs, "UTF-8"));
                /*
                 * Sets the authorization header for the request VMEdu is the
                 * authentication scheme supported by this module UserName is
                 * the email or username obtained from login credentials
                 * SessionId is the unique key obtained from server
                 */
                httppost.addHeader("Authorization", "VMEdu"
                        + " "
                        + pref.getString("UserName", "")
                        + ":"
                        + pref.getString("SessionId", ""));

                // setHeader replaces any earlier Content-Type on the request, so the server is
                // told the body is JSON.
                httppost.setHeader("Content-Type", "application/json; charset=utf-8");
                // Execute HTTP Post Request
                HttpResponse response = httpCli.execute(httppost);

                if (response.getEntity() != null) {
                    content = EntityUtils.toString(response.getEntity());
                    // The status is recorded only when an entity exists. Otherwise the callback
                    // receives 0.
                    resultcode = response.getStatusLine().getStatusCode();
                    Log.i("Response=", content + "Response aa");
                }
                responseBody = content;
            } catch (Exception e) {
                e.printStackTrace();

            }

        } catch (Exception e) {
            Log.i("Exception", e.getMessage() + "aa");
        }

        return responseBody;
    }
}
