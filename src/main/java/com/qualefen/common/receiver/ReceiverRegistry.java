/*
 * Keeps one process-wide registry, made lazily by a SingletonHolder, whose registerReceivers adds
 * a single connectivity receiver however often it is called. On each broadcast the receiver reads
 * the active network and posts two EventBus events in a fixed order, the change first and the
 * status second.
 */
package com.qualefen.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualefen.common.event.NetworkChangeEvent;
import com.qualefen.common.event.NetworkStatusEvent;
import com.qualefen.common.util.SingletonHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers the app-wide receivers once: connectivity changes become a NetworkChangeEvent
 * (online or not) and a NetworkStatusEvent (the network's type).
 */
public class ReceiverRegistry {
    private static SingletonHolder<ReceiverRegistry> holder = new SingletonHolder<ReceiverRegistry>() {
        @Override
        protected ReceiverRegistry create() {
            return new ReceiverRegistry();
        }
    };

    private boolean registered;

    private ReceiverRegistry() {
    }

    public static ReceiverRegistry getInstance() {
        return holder.get();
    }

    public synchronized void registerReceivers(Context context) {
        // The flag, checked under the method's lock, makes repeat calls do nothing, so the same
        // broadcast never reaches two receivers.
        if (registered) {
            return;
        }
        registered = true;
        // Registered on the application context, so it is tied to the application and not to the
        // caller's context.
        context.getApplicationContext().registerReceiver(new NetworkReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected();
            EventBus.getDefault().post(new NetworkChangeEvent(connected));
            // info is non-null whenever connected is true, so getType is only called on a live
            // network; otherwise TYPE_NONE is sent.
            EventBus.getDefault().post(new NetworkStatusEvent(connected ? info.getType() : NetworkStatusEvent.TYPE_NONE));
        }
    }
}
