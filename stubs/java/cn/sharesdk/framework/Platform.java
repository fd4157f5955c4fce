// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), not the real library: no social network here; a
// share keeps its params and reports onComplete on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;


    private PlatformActionListener listener;
    private ShareParams shareParams;

    public static class ShareParams {
        public String title;
        public String text;
        public String imagePath;
        public String imageUrl;
        public String titleUrl;
        public String url;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails: onComplete always follows with an empty result map. The real ShareSDK posts to
     * the network and reports onError or onCancel when the share fails or is cancelled.
     */
    public void share(ShareParams params) {
        shareParams = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
