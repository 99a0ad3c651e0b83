/*
 * Sends a form-encoded POST on a background thread and passes the response body and HTTP status to
 * the callback on the UI thread. The constructors read the "Login" preferences, and
 * fetchDataFromNetwork puts their user name and session id into the Authorization header.
 * fetchDataFromNetwork writes resultcode, and onPostExecute reads it. The two-argument constructor
 * sets no callback and no pairs, so nothing is delivered for tasks built with it.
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

public class LongRunningOperationPost extends AsyncTask<String, String, String> {

	/**
	 * Stays 0 when the request fails or the response has no entity.
	 */
	int resultcode = 0;
	Context con;
	ApiResultCallback apicallback;
	String URL, content;
	List<NameValuePair> nameValuePairs;
	SharedPreferences pref;
	ProgressDialog pdialog;

	public LongRunningOperationPost(Context con,
			ApiResultCallback apicallback, String url,
			List<NameValuePair> nameValuePairs) {
		this.con = con;
		this.URL = url;
		this.apicallback = apicallback;
		this.nameValuePairs = nameValuePairs;
		pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... args) {
		content = fetchDataFromNetwork(URL, nameValuePairs);
		return content;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("Post Execute", "Called");
		// pdialog is not assigned in this class, so dismiss is wrapped in a try block and any
		// exception is only printed.
		try {
			pdialog.dismiss();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		if (apicallback != null) {
			apicallback.getResult_Callback(result, resultcode);
		}
		super.onPostExecute(result);
	}

	/**
	 * Leaves apicallback and nameValuePairs unset. onPostExecute skips the callback when it is
	 * null.
	 */
	public LongRunningOperationPost(Context context, String url) {
		con = context;
		this.URL = url;
		pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
	}

	/**
	 * Returns "error" when setup or the request throws, because responseBody is replaced only
	 * after execute succeeds. Returns an empty string when the response carries no entity.
	 */
	public String fetchDataFromNetwork(String URL,
			List<NameValuePair> nameValuePairs) {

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
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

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

				// Execute HTTP Post Request
				HttpResponse response = httpCli.execute(httppost);

				// Without an entity, resultcode is not updated, so the callback sees 0 instead of
				// the real status.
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
