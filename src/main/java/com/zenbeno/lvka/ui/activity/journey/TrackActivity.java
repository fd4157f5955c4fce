package com.zenbeno.lvka.ui.activity.journey;

import com.zenbeno.lvka.ui.activity.users.UserSignListAct;

/**
 * 用户的足迹地图（extra "userid"），与UserSignListAct相同
 */
public class TrackActivity extends UserSignListAct {
}
