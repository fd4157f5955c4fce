// Stand-in for Rong IMKit's RongIM (io.rong.imkit), not the real library: there is no chat server; connecting
// succeeds at once, and starting a chat starts the kit's conversation intent
// (rong://<package>/conversation/<type>?targetId=...&title=...) as the kit does.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static final RongIMClientWrapper CLIENT = new RongIMClientWrapper();
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    private UserInfo currentUserInfo;

    private RongIM() {
    }

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Connects with the token: onSuccess (the token standing for the user id) on the main thread, then CONNECTED. */
    public static RongIMClient connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
                RongIMClientWrapper.notifyStatus(ConnectionStatus.CONNECTED);
            }
        });
        return RongIMClient.getInstance();
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public RongIMClientWrapper getRongIMClient() {
        return CLIENT;
    }

    public void disconnect() {
        RongIMClientWrapper.notifyStatus(ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        RongIMClientWrapper.notifyStatus(ConnectionStatus.DISCONNECTED);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, "private", targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, "group", targetGroupId, title);
    }

    private void startConversation(Context context, String type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type)
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
