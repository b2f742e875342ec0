/*
 * Wraps Gson to turn JSON text into single objects or lists of a given class, and objects back
 * into JSON. Parse exceptions are caught and come back as null results.
 */
package com.brabevel.countdownday.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class ArrayGson {

    public <T> T fromJson(String json, Class<T> tClass) {
        try {
            Gson gson = new Gson();
            T res = gson.fromJson(json, tClass);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson(Object obj) {
        Gson gson = new Gson();
        String res = gson.toJson(obj);
        return res;
    }

    public <T> ArrayList<T> fromJsonList(String json, Class<T> target) {
        try {
            ArrayList<T> res = new ArrayList<>();
            JsonParser parser = new JsonParser();
            // Input that is not a JSON array throws here, and the method returns null. "[]" yields
            // an empty list, and "[{...},{...}]" yields a list of two.
            JsonArray Jarray = parser.parse(json).getAsJsonArray();
            for (JsonElement obj : Jarray) {
                res.add(new Gson().fromJson(obj, target));
            }
            return res;
        } catch (Exception e) {
            return null;
        }
    }
}
