// Stand-in for the Firebase Realtime Database's DatabaseError: says why the local document could not be served.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
