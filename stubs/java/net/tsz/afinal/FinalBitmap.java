// Stand-in for afinal's FinalBitmap (net.tsz.afinal), not the real library: image loading is handed on to Glide.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class FinalBitmap {

    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context;
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context.getApplicationContext());
    }

    public void display(ImageView imageView, String uri) {
        Glide.with(context).load(uri).into(imageView);
    }
}
