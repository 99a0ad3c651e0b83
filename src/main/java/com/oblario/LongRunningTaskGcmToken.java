/*
 * Obtains a GCM registration token on a background thread through InstanceID and stores a
 * non-empty token in the "Login" preferences under "gcmtoken". It then always notifies the
 * callback with an empty string and code 0. Callers must read the preferences to learn whether a
 * token was saved.
 */
package com.oblario;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.iid.InstanceID;
import com.util.ApiResultCallback;

import java.io.IOException;

public class LongRunningTaskGcmToken extends AsyncTask<Void,Void,Void> {

    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    String SHARD_PREF = "Login";
    String GCM_TOKEN = "gcmtoken";

    String token;
    Context context;
    ApiResultCallback apiResultCallback;

    public LongRunningTaskGcmToken(Context context, ApiResultCallback apiResultCallback){
        this.context = context;
        this.apiResultCallback=apiResultCallback;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // This runs whether or not the token was obtained, so the arguments carry no outcome.
        apiResultCallback.getResult_Callback("",0);
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        InstanceID instanceID = InstanceID.getInstance(context);

        try {
            token = instanceID.getToken(SENDER_ID, "GCM", null);
            // A null or empty token is not written, so any earlier stored token is kept.
            if(token != null && !token.isEmpty()){
                SharedPreferences pref = context.getSharedPreferences(SHARD_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(GCM_TOKEN,token);
                // apply writes asynchronously, so the value may not be on disk yet when the
                // callback fires.
                editor.apply();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
