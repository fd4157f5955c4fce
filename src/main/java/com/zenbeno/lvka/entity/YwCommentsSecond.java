package com.zenbeno.lvka.entity;

import com.zenbeno.lvka.entity.poi.PoiSignCommentsSecond;

/**
 * 一级评论下的回复：secondDiscussUserid 回复了 secondPrediscussUserid（与签到评论的回复同形）。
 */
public class YwCommentsSecond extends PoiSignCommentsSecond {
}
