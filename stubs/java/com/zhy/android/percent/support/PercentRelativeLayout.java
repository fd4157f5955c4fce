// Stand-in for percent-support's PercentRelativeLayout (com.zhy.android.percent.support), not the real library:
// a plain RelativeLayout, as the code uses it.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
