package com.daldaro.livefeature.common.util;

import com.daldaro.livefeature.modules.live.entity.BaseResponseObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson-based conversions between JSON text and the live feature's objects.
 */
public class JsonParser {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Decodes a JSON array into a list of the given class; a null or empty text gives an empty list.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (!TextHelper.isMeaningful(json)) {
            return list;
        }
        JsonArray array = new com.google.gson.JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }

    /**
     * Decodes the response envelope (responseStatus, responseCode, responseMessage, responseData).
     */
    public static BaseResponseObject parseBaseResponse(String json) {
        return gson.fromJson(json, BaseResponseObject.class);
    }
}
