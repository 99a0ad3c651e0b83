/*
 * One shared connected flag is written by both onReceive and addListener, and notifyState reads it
 * to choose between networkAvailable and networkUnavailable. The flag starts null, so the first
 * broadcast always reports and later ones report only on a change. The list is a plain ArrayList
 * with no locking, and a listener stays in it until removeListener is called.
 */
package com.oblario;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners whether the device is online: a listener hears the current state just after
 * it is added, and then every change that a CONNECTIVITY_ACTION broadcast brings. A broadcast that
 * repeats the state already reported (such as the sticky one delivered on registration) is not
 * passed on again.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final List<NetworkStateReceiverListener> listeners = new ArrayList<NetworkStateReceiverListener>();
    /**
     * Last state reported; null until one is known.
     */
    private Boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = isConnected(context);
        // The Boolean is unboxed for the comparison, which is why the null check must come first.
        if (connected != null && connected == now) {
            return;
        }
        connected = now;
        // Iterating a copy lets a listener call addListener or removeListener from its callback
        // without a ConcurrentModificationException.
        for (NetworkStateReceiverListener listener : new ArrayList<NetworkStateReceiverListener>(listeners)) {
            notifyState(listener);
        }
    }

    /**
     * The current state reaches the listener from the main thread's queue, as the sticky broadcast
     * does on a device: after the caller's onCreate, whose later lines the listener may use.
     */
    public void addListener(final NetworkStateReceiverListener listener) {
        listeners.add(listener);
        UILApplication application = UILApplication.getInstance();
        if (application != null) {
            // Refreshing the flag here lets the posted callback report the state as of the add,
            // even before any broadcast has arrived. With no application instance, the last known
            // value is used, and if that is null nothing is reported.
            connected = isConnected(application);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Drops the callback if the listener was removed before the post ran.
                if (listeners.contains(listener)) {
                    notifyState(listener);
                }
            }
        });
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(NetworkStateReceiverListener listener) {
        if (connected == null || listener == null) {
            return;
        }
        if (connected) {
            listener.networkAvailable();
        } else {
            listener.networkUnavailable();
        }
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no ConnectivityManager and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
