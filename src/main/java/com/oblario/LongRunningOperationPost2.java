/*
 * Sends a POST, form-encoded when pairs are given and with no body otherwise, and passes the body
 * and HTTP status to the callback on the UI thread. The Authorization header carries the user id,
 * the fixed ":2:" and the session id from the "Login" preferences. A progress dialog is shown and
 * dismissed around the request when the flag is true. fetchDataFromNetwork writes resultcode, and
 * onPostExecute reads it.
 */
package com.oblario;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.util.ApiResultCallback;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class LongRunningOperationPost2 extends AsyncTask<String, String, String> {

    int resultcode = 0;
    Context con;
    ApiResultCallback apicallback;
    String URL, content;
    List<NameValuePair> nameValuePairs;
    SharedPreferences pref;
    ProgressDialog pdialog;
    /**
     * Unboxed directly in onPreExecute and onPostExecute, so it must not be null. The two-argument
     * constructor sets it to false.
     */
    Boolean progressdialog;

    /**
     * Leaves nameValuePairs null, so the POST is sent with no entity.
     */
    public LongRunningOperationPost2(Context con,
                                     ApiResultCallback apicallback, String url,
                                     Boolean progressdialog) {
        this.con = con;
        this.URL = url;
        this.apicallback = apicallback;
        this.progressdialog = progressdialog;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    public LongRunningOperationPost2(Context con,
                                     ApiResultCallback apicallback, String url,
                                     List<NameValuePair> nameValuePairs, Boolean progressdialog) {
        this.con = con;
        this.URL = url;
        this.apicallback = apicallback;
        this.nameValuePairs = nameValuePairs;
        this.progressdialog = progressdialog;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    @Override
    protected void onPreExecute() {
        pdialog = new ProgressDialog(con);
        // The same flag gates dismiss in onPostExecute, keeping show and dismiss paired.
        if (progressdialog) {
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


        if (progressdialog) {
            pdialog.dismiss();
        }
        // Tasks from the two-argument constructor have no callback, so their result is dropped.
        if (apicallback != null) {
            apicallback.getResult_Callback(result, resultcode);
        }
        super.onPostExecute(result);
    }

    /**
     * This constructor shows no progress dialog.
     */
    public LongRunningOperationPost2(Context context, String url) {
        con = context;
        this.URL = url;
        this.progressdialog = false;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    public String fetchDataFromNetwork(String URL,
                                       List<NameValuePair> nameValuePairs) {

        // Stays "error" when anything throws before execute completes. It becomes an empty string
        // when the response has no entity, in which case resultcode stays 0.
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
                if (nameValuePairs != null) {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                }

                /*
                 * Sets the authorization header for the request VMEduAuth is the
                 * authentication scheme supported by this module, followed by
                 * the user id, the version and the session id
                 */
                httppost.addHeader("Authorization", "VMEduAuth"
                        + " "
                        + pref.getInt("UserId", 0)
                        + ":2:"
                        + pref.getString("SessionId", ""));

                // Execute HTTP Post Request
                HttpResponse response = httpCli.execute(httppost);

                if (response.getEntity() != null) {
                    content = EntityUtils.toString(response.getEntity());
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
