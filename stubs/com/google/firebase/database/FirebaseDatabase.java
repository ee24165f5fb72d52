// Stand-in for the Firebase Realtime Database: serves the database content from a local JSON document.
//
// The document is named by the system property "firebase.database.file" (a path to a JSON file whose
// top-level object is the database root; an example is stubs/firebase.json). Each value listener reads
// it once and is called on the main thread: onDataChange with the snapshot at its path, or onCancelled
// when the property is not set or the document cannot be read or parsed.
package com.google.firebase.database;

public class FirebaseDatabase {
    static final String FILE_PROPERTY = "firebase.database.file";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
