/*
 * A title-only screen whose heading is supplied through getTitleText.
 */
package com.zenbeno.lvka.ui.activity.meet;

import com.zenbeno.lvka.ui.activity.TitleOnlyActivity;

/**
 * 遇见
 */
public class MeetLocationAct extends TitleOnlyActivity {

	@Override
	protected String getTitleText() {
		return "遇见";
	}
}
