// Stand-in for the SimpleRatingBar library (com.iarcuschin.simpleratingbar), not the real library:
// a plain row of stars that keeps a rating, an indicator mode and a change listener.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenbeno.lvka.R;

/**
 * Unlike the library's view, this stub has no setters for star count, step size, star size or
 * colours, so these come only from XML attributes.
 */
public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private int numberOfStars = 5;
    private float rating;
    private float stepSize = 1f;
    private boolean isIndicator;
    private float starSize;
    private float starsSeparation;
    private int fillColor = 0xFFFFB300;
    private int borderColor = 0xFFFFB300;
    private int backgroundColor = 0x00000000;
    private OnRatingBarChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    /**
     * This stub has no Context-only constructor, so it can't be created from code alone the way
     * the library's view can.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 16 * density;
        starsSeparation = 4 * density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleRatingBar);
        numberOfStars = a.getInt(R.styleable.SimpleRatingBar_srb_numberOfStars, numberOfStars);
        stepSize = a.getFloat(R.styleable.SimpleRatingBar_srb_stepSize, stepSize);
        rating = a.getFloat(R.styleable.SimpleRatingBar_srb_rating, 0f);
        isIndicator = a.getBoolean(R.styleable.SimpleRatingBar_srb_isIndicator, false);
        starSize = a.getDimension(R.styleable.SimpleRatingBar_srb_starSize, starSize);
        starsSeparation = a.getDimension(R.styleable.SimpleRatingBar_srb_starsSeparation, starsSeparation);
        fillColor = a.getColor(R.styleable.SimpleRatingBar_srb_fillColor, fillColor);
        borderColor = a.getColor(R.styleable.SimpleRatingBar_srb_borderColor, borderColor);
        backgroundColor = a.getColor(R.styleable.SimpleRatingBar_srb_starBackgroundColor, backgroundColor);
        a.recycle();
        rating = clamp(rating);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = clamp(rating);
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, this.rating, false);
        }
    }

    public void setIndicator(boolean indicator) {
        isIndicator = indicator;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(0f, Math.min(numberOfStars, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (numberOfStars * starSize + (numberOfStars - 1) * starsSeparation) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < numberOfStars; i++) {
            float left = getPaddingLeft() + i * (starSize + starsSeparation);
            starPath(left, getPaddingTop());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawPath(star, paint);
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + starSize * filled, getPaddingTop() + starSize);
                paint.setColor(fillColor);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawPath(star, paint);
        }
    }

    private void starPath(float left, float top) {
        star.reset();
        float r = starSize / 2, cx = left + r, cy = top + r;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float radius = p % 2 == 0 ? r : r * 0.45f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    /** A touch (when not an indicator) sets the rating from where the finger is, in steps of stepSize. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                float raw = x / (starSize + starsSeparation);
                float stepped = (float) Math.ceil(raw / stepSize) * stepSize;
                rating = clamp(stepped);
                invalidate();
                if (listener != null) {
                    listener.onRatingChanged(this, rating, true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
        }
        return false;
    }
}
