/*
 * Builds a full turn from 0 to 360 degrees pivoting at half the view's own width and height, at
 * constant speed, lasting the given milliseconds.
 */
package com.zenbeno.lvka.util.photo;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtils {

	/**
	 * 绕自身中心旋转一周的动画
	 */
	public static RotateAnimation getRotateAnimationByCenter(int durationMillis) {
		RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(durationMillis);
		rotate.setInterpolator(new LinearInterpolator());
		return rotate;
	}
}
