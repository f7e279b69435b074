/*
 * Wraps Gson for serializing and parsing, creating a new Gson on every call. parseList needs the
 * text to be a top-level JSON array: it converts each element to classT and lets parse errors
 * propagate. parseMap returns null on malformed JSON instead of throwing.
 */
package com.garberen.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    @SuppressWarnings("unchecked")
    public static String toJson(Map map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public static <T> List parseList(String json, Class<T> classT) {
        List list = new ArrayList();
        JsonParser parser = new JsonParser();
        JsonArray array = parser.parse(json).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement elem : array) {
            list.add(gson.fromJson(elem, classT));
        }
        return list;
    }

    public static <T> Map<String, T> parseMap(String json) {
        try {
            // Gson fills a raw Map, so the values are Gson's default types, for example Double for
            // every number, and T is unchecked.
            return new Gson().fromJson( json, Map.class );
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;

    }

}
