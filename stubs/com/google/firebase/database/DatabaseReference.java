// Stand-in for the Firebase Realtime Database's DatabaseReference: a path into the local JSON document.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference("");
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // Delivers one snapshot and keeps no listener here, unlike Firebase, which calls
        // onDataChange again after every change under the path.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
                if (file == null) {
                    listener.onCancelled(new DatabaseError("system property " + FirebaseDatabase.FILE_PROPERTY + " is not set"));
                    return;
                }
                DataSnapshot snapshot;
                try {
                    String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                    snapshot = new DataSnapshot(new JSONObject(text));
                } catch (IOException e) {
                    listener.onCancelled(new DatabaseError("cannot read " + file + ": " + e));
                    return;
                } catch (JSONException e) {
                    listener.onCancelled(new DatabaseError("malformed JSON in " + file + ": " + e.getMessage()));
                    return;
                }
                listener.onDataChange(path.isEmpty() ? snapshot : snapshot.child(path));
            }
        });
        return listener;
    }
}
