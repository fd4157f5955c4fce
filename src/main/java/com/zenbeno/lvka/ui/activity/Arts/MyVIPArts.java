package com.zenbeno.lvka.ui.activity.Arts;

/**
 * 会员的艺术品页面，与MyArts相同
 */
public class MyVIPArts extends MyArts {
}
