/*
 * Static helpers that show yes/no AlertDialogs for retrying network calls, plus a connectivity
 * check. retryPostCall re-sends a POST through a new LongRunningOperationPost on yes.
 * display_GeneralDialog re-sends a GET through VolleyUtils on yes; on no it opens the past tickets
 * screen, requests storage permission or reports an empty result to the callback. Each dialog is
 * shown at once on the context passed in, so that context must be one that can host a dialog.
 */
package com.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.ActivityCompat;

import com.oblario.ActivitySupportCentrePastTickets;
import com.oblario.ActivitySupportCentrePastTicketsDetails;
import com.oblario.ActivitySupportCentreRaiseTicket;
import com.oblario.LongRunningOperationPost;

import java.util.List;

import org.apache.http.NameValuePair;

public class Alert {

    static LongRunningTaskLogin longRunningTaskLogin;
    List<NameValuePair> nameValuePairs;

    /**
     * Holds only the most recent retry task; each yes press replaces it.
     */
    static LongRunningOperationPost longRunningOperationPost;

    public static void retryPostCall(final Context con, final ApiResultCallback callback, final String url,
                                     final List<NameValuePair> nameValuePairs, String message, String label_yes, String label_No) {

        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage(message);
        builder.setPositiveButton(label_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The same url, parameters and callback are reused, so the retry reports to
                // whoever issued the first call.
                longRunningOperationPost = new LongRunningOperationPost(con, callback, url, nameValuePairs);
                longRunningOperationPost.execute();
            }
        });
        builder.setNegativeButton(label_No, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        builder.show();


    }

    public static void retryLoginPostCall(Context context, ApiResultCallback callback, String url,
                                     List<NameValuePair> nameValuePairs, String message, String label_yes, String label_No) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(label_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(label_No, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        builder.show();
    }

    /**
     * Takes an Activity because the no branch may start an activity or request a permission from
     * it.
     */
    public static void display_GeneralDialog(final Activity con, final ApiResultCallback callback, final String url, final String msg, String label_yes, String label_No) {

        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage(msg);

        builder.setPositiveButton(label_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                new VolleyUtils(con);
                // The retry is a GET to the same url, passing callback along.
                VolleyUtils.GET_METHOD(con, callback, url);
            }
        });


        builder.setNegativeButton(label_No, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // The no-network message skips both screen-specific branches. For example, in the
                // raise-ticket screen with "No network connection" the callback gets ("", 0),
                // while any other message opens past tickets with FromScreen set to PastTickets.
                if ((con instanceof ActivitySupportCentreRaiseTicket) && (!msg.equalsIgnoreCase("No network connection"))) {
                    Intent i = new Intent(con, ActivitySupportCentrePastTickets.class);
                    i.putExtra("FromScreen", "PastTickets");
                    con.startActivity(i);
                }
                else if ((con instanceof ActivitySupportCentrePastTicketsDetails) && (!msg.equalsIgnoreCase("No network connection"))) {
                    // The answer arrives in the activity's onRequestPermissionsResult with request
                    // code 112.
                    ActivityCompat.requestPermissions(con,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            112);
                } else
                    callback.getResult_Callback("",0);

            }
        });

        builder.show();

    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, and also when one exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
