package com.lordator.actor.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class JsonUtils {

    /**
     * Null when the text is not valid JSON for the type.
     */
    public static <T> T fromJsonGeneric(String json, TypeReference<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
