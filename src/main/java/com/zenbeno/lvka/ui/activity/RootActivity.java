package com.zenbeno.lvka.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Root of every screen: a support FragmentActivity, so screens can hold support fragments.
 */
public class RootActivity extends FragmentActivity {
}
