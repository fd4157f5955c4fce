/*
 * Draws a bar with rounded ends whose filled width is progress out of 100 of the view's width. Its
 * colour can be set and starts gray. Both setters store the value and call invalidate, so onDraw
 * repaints with it.
 */
package com.zenbeno.lvka.ui.activity.cpWorkShop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 体力值进度条: 从左边画出 progress/MAX 的宽度
 */
public class CpProgressView extends View {

    public static final int COLOR_YELLOW = Color.parseColor("#ffd600");
    public static final int COLOR_GRAY = Color.parseColor("#d8d7d7");
    private static final int MAX = 100;

    private int IMG_COLOR = COLOR_GRAY;
    private int progress = MAX;
    private Paint paint;
    private RectF rect;

    public CpProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
    }

    public void setIMG_COLOR(int color) {
        IMG_COLOR = color;
        invalidate();
    }

    public void setProgress(Integer power) {
        // Null becomes 0 and values above 100 are capped, so 150 draws the full width.
        progress = power == null ? 0 : Math.min(power, MAX);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(IMG_COLOR);
        // Using half the height as the corner radius gives fully round ends.
        float radius = getHeight() / 2f;
        // For example, with a width of 200 and progress 40, the bar spans 0 to 80 pixels.
        rect.set(0, 0, getWidth() * progress / (float) MAX, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
