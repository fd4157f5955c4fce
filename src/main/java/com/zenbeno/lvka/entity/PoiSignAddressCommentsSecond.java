package com.zenbeno.lvka.entity;

import com.zenbeno.lvka.entity.poi.PoiSignCommentsSecond;

/**
 * 地点评论下的回复：回复者（secondDiscussUserid）回复被回复者（与签到评论的回复同形）。
 */
public class PoiSignAddressCommentsSecond extends PoiSignCommentsSecond {
}
