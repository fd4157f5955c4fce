/*
 * Plain holder for one straight-line route: the latitude, longitude and name of a start point and
 * of an end point, each set and read through its own getter and setter with no checks or
 * conversion.
 */
package com.zenbeno.lvka.util.routeplan;

/**
 * @fileName : RoutePlanModel
 * @Description : 直线数据
 */

public class RoutePlanModel {
    /**
     * 起点纬度
     */
    private Double sLat;
    /**
     * 起点经度
     */
    private Double slng;
    /**
     * 起点名称
     */
    private String sName;

    /**
     * 终点纬度
     */
    private Double dLat;
    /**
     * 终点经度
     */
    private Double dLng;
    /**
     * 终点名称
     */
    private String dName;


    /**
     * Coordinates are boxed Double, so each getter returns null until its setter has run;
     * auto-unboxing that result into a double throws NullPointerException.
     */
    public Double getsLat() {
        return sLat;
    }

    public void setsLat(Double sLat) {
        this.sLat = sLat;
    }

    public Double getSlng() {
        return slng;
    }

    public void setSlng(Double slng) {
        this.slng = slng;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public Double getdLat() {
        return dLat;
    }

    public void setdLat(Double dLat) {
        this.dLat = dLat;
    }

    public Double getdLng() {
        return dLng;
    }

    public void setdLng(Double dLng) {
        this.dLng = dLng;
    }

    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }
}
