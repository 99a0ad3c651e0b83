/*
 * Sends a broadcast with BROADCAST_ACTION every five seconds for as long as no active network
 * connection exists. Each start of the service runs onStart, which begins the loop when offline
 * and cancels it when a connection is found. The Intent is built once in onCreate and reused, and
 * the loop runs on the main-thread Handler.
 */
package com.oblario;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

public class MyService_Video  extends Service {
    Intent intent;

    private final Handler handler = new Handler();

    /**
     * Any receiver has to register for this exact action string to get the broadcast.
     */
    public static final String BROADCAST_ACTION = "com.oblario.Activity_VideoPlayer_Subtitles";
    int counter = 0;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        intent = new Intent(BROADCAST_ACTION);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sendUpdatesToUI);
        super.onDestroy();
    }


    @Override
    public void onStart(Intent intent, int startid) {
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }

        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected() ) {

            System.out.println("No Network in service >>>>>>>>>>>>>>>>. ");
            // Removing earlier callbacks first ensures that starting again while offline keeps a
            // single loop.
            handler.removeCallbacks(sendUpdatesToUI);
            handler.postDelayed(sendUpdatesToUI, 5000);

        }else {

            System.out.println("Service Connected >>>>>>>>>>>>>>>>. ");
            // Calling onDestroy directly cancels a loop already posted but does not stop the
            // service.
            onDestroy();
        }

    }

    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            DisplayLoggingInfo();
            // The runnable reposts itself, so broadcasts continue until onDestroy removes it.
            handler.postDelayed(this, 5000);// 5 seconds
        }
    };

    private void DisplayLoggingInfo() {

        sendBroadcast(intent);
    }

    public static boolean isRunning() {
        // Returns true in every case and does not reflect whether the service exists.
        return true;
    }
}
