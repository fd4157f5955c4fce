/*
 * Draws a list of bitmaps over the views below it and lets the user select, drag and delete them.
 * Stickers are drawn in the order they were added, so later ones cover earlier ones. current is
 * the selected sticker: it gets a white border and a red dot on its top-right corner, and a tap on
 * that dot removes it. setLooked(true) hides the border and dot and returns every touch unhandled,
 * so touches reach the views below.
 */
package com.zenbeno.lvka.wigdet.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸层：盖在手帐上面，贴纸可拖动，选中的贴纸显示边框和右上角的删除按钮；锁定后不能操作也不画边框
 */
public class StickerView extends View {

	private List<Sticker> stickers = new ArrayList<Sticker>();
	private Sticker current;// 选中的贴纸
	/**
	 * When true, onTouchEvent returns false at once and onDraw draws only the bitmaps.
	 */
	private boolean looked = false;// 是否锁定
	private Paint borderPaint;
	private Paint deletePaint;
	/**
	 * Twelve dp in pixels, for example 24 at density 2. It is the dot's radius and also half the
	 * side of the square that counts as a hit on the dot.
	 */
	private float deleteRadius;
	private float lastX;
	private float lastY;

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		deletePaint.setColor(Color.RED);
		deleteRadius = 12 * getResources().getDisplayMetrics().density;
	}

	/**
	 * 锁定(预览、发布截图前)或解锁贴纸
	 */
	public void setLooked(boolean looked) {
		this.looked = looked;
		invalidate();
	}

	/**
	 * 添加贴纸，水平居中，中心在 y 处，并选中它
	 */
	public void addSticker(Bitmap bitmap, int y) {
		// Centres the sticker horizontally and vertically on y. Example: width 1080, bitmap
		// 200x100, y 500 gives the rect (440, 450, 640, 550). Before layout getWidth() is 0, so
		// left comes out negative.
		float left = (getWidth() - bitmap.getWidth()) / 2f;
		float top = y - bitmap.getHeight() / 2f;
		Sticker sticker = new Sticker(bitmap, new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight()));
		stickers.add(sticker);
		current = sticker;
		invalidate();
	}

	@Override
	public void clearFocus() {
		super.clearFocus();
		current = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Sticker sticker : stickers) {
			canvas.drawBitmap(sticker.bitmap, null, sticker.rect, null);
		}
		if (!looked && current != null) {
			canvas.drawRect(current.rect, borderPaint);
			canvas.drawCircle(current.rect.right, current.rect.top, deleteRadius, deletePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (looked) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 点中删除按钮：删除选中的贴纸
			if (current != null && Math.abs(x - current.rect.right) <= deleteRadius
					&& Math.abs(y - current.rect.top) <= deleteRadius) {
				stickers.remove(current);
				current = null;
				invalidate();
				return true;
			}
			// 点中贴纸：选中最上面的一张；没点中则交给下面的手帐
			current = null;
			// The search runs from the end because the last sticker in the list is drawn on top.
			for (int i = stickers.size() - 1; i >= 0; i--) {
				if (stickers.get(i).rect.contains(x, y)) {
					current = stickers.get(i);
					break;
				}
			}
			invalidate();
			lastX = x;
			lastY = y;
			// Returning false on a miss means this view receives no further events of that
			// gesture, so the views below handle it.
			return current != null;
		case MotionEvent.ACTION_MOVE:
			if (current != null) {
				// Moves the sticker by the change since the previous event, not since the press,
				// so lastX and lastY must be updated on every move.
				current.rect.offset(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
				invalidate();
			}
			break;
		}
		return true;
	}

	private static class Sticker {
		Bitmap bitmap;
		RectF rect;

		Sticker(Bitmap bitmap, RectF rect) {
			this.bitmap = bitmap;
			this.rect = rect;
		}
	}
}
