package com.zenbeno.lvka.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 转对象 (fastjson).
 */
public class GsonUtils {

    /**
     * Parses JSON text into an instance of cls with fastjson.
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
