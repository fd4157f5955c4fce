// Stand-in for Rong IMKit's RongIMClientWrapper (io.rong.imkit), not the real library: keeps the connection
// status listener and tells it of the stand-in connection's changes.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIMClientWrapper {

    private static RongIMClient.ConnectionStatusListener statusListener;

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    static void notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }
}
