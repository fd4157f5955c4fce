// Stand-in for AMap search's PoiSearch (com.amap.api.services.poisearch), not the real library: searches the
// small place list in stubs/amap/places.json (relative to the working directory) instead of AMap's service.
// A place matches when its title or address contains the keyword and it lies in the query's city (any city
// when the query has none). Pages count from 0. The listener gets the page on the main thread with code 0,
// or code 21 (an IO error) when the place list can't be read.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public class PoiSearch {

    static final String PLACES_FILE = "stubs/amap/places.json";
    private static final int ERROR_IO = 21;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {

        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /**
         * The category is kept but never used in matching, unlike AMap, which narrows the search
         * by POI type.
         */
        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // In this stub the whole search, including the file read, runs on the main thread inside
        // this posted task, while AMap searches in the background and only reports on the main
        // thread.
        main.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = 0;
                try {
                    result = search();
                } catch (Exception e) {
                    code = ERROR_IO;
                }
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    private PoiResult search() throws Exception {
        String text = new String(Files.readAllBytes(new File(PLACES_FILE).toPath()), StandardCharsets.UTF_8);
        JSONArray places = new JSONArray(text);
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
        String city = query.getCity() == null ? "" : query.getCity().trim();
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            String title = p.getString("title");
            String snippet = p.optString("snippet");
            String cityName = p.getString("cityName");
            boolean keywordMatches = title.contains(keyword) || snippet.contains(keyword);
            boolean cityMatches = city.isEmpty() || cityName.contains(city) || city.contains(cityName);
            if (keywordMatches && cityMatches) {
                PoiItem item = new PoiItem(
                        new LatLonPoint(p.getDouble("lat"), p.getDouble("lng")), title, snippet);
                item.setCityName(cityName);
                found.add(item);
            }
        }
        int size = Math.max(1, query.getPageSize());
        int from = Math.max(0, query.getPageNum()) * size;
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        return new PoiResult(query, page);
    }
}
