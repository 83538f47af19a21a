/*
 * Converts objects to JSON, and JSON arrays back into sets, through one shared Gson instance.
 */
package net.ralrador.social.media.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class JsonUtils {

    private static Gson gson = new GsonBuilder().create();

    public static <T> String toJson(T t){
        return gson.toJson(t);
    }

    /**
     * The input must be a JSON array, otherwise getAsJsonArray throws. Elements that decode to
     * equal objects collapse into one entry, so the set can hold fewer items than the array.
     */
    public static <T> Set<T> toSet(String json,Class<T> tClass){
        Set<T> list = new HashSet<>();
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(json);
        Iterator<JsonElement> iterator = element.getAsJsonArray().iterator();
        while (iterator.hasNext()){
            list.add(gson.fromJson(iterator.next(),tClass));
        }
        return list;

    }

}
