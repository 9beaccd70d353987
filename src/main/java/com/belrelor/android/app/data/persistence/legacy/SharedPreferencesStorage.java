/*
 * Persists values in SharedPreferences by storing each one as a Gson JSON string under its key and
 * parsing it back with the requested class on read.
 */
package com.belrelor.android.app.data.persistence.legacy;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.KeyValueStore;

/**
 * An implementation of the {@link KeyValueStore} which uses a
 * {@link SharedPreferences} for storage.
 */
@Deprecated
public class SharedPreferencesStorage implements KeyValueStore {

    private SharedPreferences preferences;
    private Gson gson;

    public SharedPreferencesStorage(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    //<editor-fold desc="KeyValueStore Implementation">

    @Override
    public void clearKey(String key) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the removal is visible to the next read.
        this.preferences.edit().remove(key).apply();
    }

    @Override
    public boolean containsKey(String key) {
        // A stored empty string counts as absent here and in getObject, which then returns the
        // default.
        String value = preferences.getString(key, null);
        return (value != null) && (value.length() > 0);
    }

    @Override
    public Object getObject(String key, Class type, Object defaultValue) {
        String json = preferences.getString(key, null);

        if (json == null || json.length() <= 0) {
            return defaultValue;
        }
        Object storedObject = gson.fromJson(json, type);

        // Arrays are returned as lists
        if ((storedObject != null) && storedObject.getClass().isArray()) {
            // For example, a type of String[].class with stored ["a","b"] returns an ArrayList
            // holding "a" and "b" in the same order.
            Object[] studentsArray = (Object[]) storedObject;
            List<Object> studentsList = new ArrayList<>();
            Collections.addAll(studentsList, studentsArray);
            storedObject = studentsList;
        }
        return storedObject;
    }

    @Override
    public void saveObject(String key, Object object) {
        preferences.edit().putString(key, gson.toJson(object)).apply();
    }

    //</editor-fold>
}
