/*
 * A title-only screen whose heading is supplied through getTitleText.
 */
package com.zenbeno.lvka.ui.activity.facescore;

import com.zenbeno.lvka.ui.activity.TitleOnlyActivity;

/**
 * 颜值
 */
public class FaceScoreMainAct extends TitleOnlyActivity {

	@Override
	protected String getTitleText() {
		return "颜值";
	}
}
