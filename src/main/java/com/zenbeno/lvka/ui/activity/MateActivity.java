/*
 * Supplies only the title text to TitleOnlyActivity and overrides nothing else.
 */
package com.zenbeno.lvka.ui.activity;

/**
 * 结伴
 */
public class MateActivity extends TitleOnlyActivity {

	@Override
	protected String getTitleText() {
		return "结伴";
	}
}
