package com.zenbeno.lvka.ui.activity.Routeplanning;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zenbeno.lvka.entity.index.PoiSignAddress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 一键优化路线: the shortest order of the stops by straight-line legs. The first stop stays the
 * start; the route ends wherever is shortest. At most 8 stops, so every order is tried.
 */
public class CalculateSmartRoute {
    private List<PoiSignAddress> models;
    private List<PoiSignAddress> models_hou = new ArrayList<>();
    private float sumDistance;
    private float[] sendSub;
    private float[][] legs;

    public CalculateSmartRoute(List<PoiSignAddress> models) {
        this.models = new ArrayList<>(models);
    }

    public void routeYouHuaLuXian() {
        int n = models.size();
        legs = new float[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                legs[i][j] = AMapUtils.calculateLineDistance(new LatLng(models.get(i).getLat(), models.get(i).getLng()),
                        new LatLng(models.get(j).getLat(), models.get(j).getLng()));
            }
        }
        int[] order = new int[n];
        for (int i = 0; i < n; i++) {
            order[i] = i;
        }
        int[] best = order.clone();
        sumDistance = length(order);
        while (nextOrder(order)) {
            float length = length(order);
            if (length < sumDistance) {
                sumDistance = length;
                best = order.clone();
            }
        }
        models_hou.clear();
        sendSub = new float[n];
        for (int k = 0; k < n; k++) {
            models_hou.add(models.get(best[k]));
            sendSub[k] = k == 0 ? 0 : legs[best[k - 1]][best[k]];
        }
    }

    private float length(int[] order) {
        float length = 0;
        for (int k = 1; k < order.length; k++) {
            length += legs[order[k - 1]][order[k]];
        }
        return length;
    }

    /** The next permutation of order[1..], in lexicographic order; false after the last. */
    private static boolean nextOrder(int[] order) {
        int i = order.length - 2;
        while (i >= 1 && order[i] >= order[i + 1]) {
            i--;
        }
        if (i < 1) {
            return false;
        }
        int j = order.length - 1;
        while (order[j] <= order[i]) {
            j--;
        }
        int t = order[i];
        order[i] = order[j];
        order[j] = t;
        for (int a = i + 1, b = order.length - 1; a < b; a++, b--) {
            t = order[a];
            order[a] = order[b];
            order[b] = t;
        }
        return true;
    }

    /** The stops in the optimised order. */
    public Collection<PoiSignAddress> get_models_hou_Array() {
        return models_hou;
    }

    /** The optimised total, in metres. */
    public float get_sumDistance() {
        return sumDistance;
    }

    /** The optimised legs: [k] runs from stop k-1 to stop k, [0] is 0. */
    public float[] get_sendSub() {
        return sendSub;
    }
}
