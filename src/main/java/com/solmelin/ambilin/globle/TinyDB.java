package com.solmelin.ambilin.globle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solmelin.ambilin.modelclass.SetScheduleModel;

import java.util.ArrayList;

/**
 * Keeps lists of objects as JSON text in the app's default SharedPreferences, apart from the
 * file Prefs uses, so clearing the settings at registration or logout leaves the schedules.
 */
public class TinyDB {
    private SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * Returns the list stored under key, each element read as mClass; an empty list when nothing
     * is stored.
     */
    public <T> ArrayList<T> getScheduleList(String key, Class<T> mClass) {
        Gson gson = new Gson();
        ArrayList<T> objects = new ArrayList<>();
        // A missing key reads as "[]", so callers get an empty list, never null. A stored value
        // that is not a JSON array throws here instead.
        JsonArray jsonArray = JsonParser.parseString(preferences.getString(key, "[]")).getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            // Each element is read with mClass on its own, so no generic type token is needed for
            // the list.
            objects.add(gson.fromJson(jsonElement, mClass));
        }
        return objects;
    }

    /**
     * Replaces the list stored under key, written before the call returns.
     */
    public void SetScheduleList(String key, ArrayList<SetScheduleModel> objArray) {
        // commit() writes before returning. The whole list is rewritten, so callers must pass the
        // full list, not only the changes.
        preferences.edit().putString(key, new Gson().toJson(objArray)).commit();
    }
}
