// Stand-in for afinal's FinalBitmap (net.tsz.afinal), not the real library: the code only creates one.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context;
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context.getApplicationContext());
    }
}
