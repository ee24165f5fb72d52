// Stand-in for the Firebase Realtime Database's DataSnapshot: a value of the local JSON document (null where nothing is stored).
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String path) {
        Object child = value;
        for (String key : path.split("/")) {
            child = child instanceof JSONObject ? ((JSONObject) child).opt(key) : null;
        }
        return new DataSnapshot(child);
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        // Only Integer is converted here, and other types are cast as org.json stored them,
        // whereas Firebase converts numbers to the type asked for.
        if (valueType == Integer.class) {
            return valueType.cast(((Number) value).intValue());
        }
        return valueType.cast(value);
    }
}
