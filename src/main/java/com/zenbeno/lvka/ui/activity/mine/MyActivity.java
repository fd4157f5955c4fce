/*
 * Reuses the personal info page for the signed-in user by writing Constants.userId into USER_KEY
 * before super.onCreate runs.
 */
package com.zenbeno.lvka.ui.activity.mine;

import android.os.Bundle;

import com.zenbeno.lvka.util.Constants;

/**
 * 我的主页：与PersonalInfoActivity相同，userid为自己
 */
public class MyActivity extends PersonalInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(USER_KEY, Constants.userId);
        super.onCreate(savedInstanceState);
    }
}
