/*
 * Carries a clicked row's UserFans and its list position in public fields, with no accessors.
 */
package com.zenbeno.lvka.entity;

/**
 * 列表行点击时带回的数据
 */
public class ItemMessage {
    public UserFans userFans;
    public int position;
}
