// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database, not served here): why a read
// was cancelled.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    @NonNull
    public static DatabaseError fromException(@NonNull Throwable e) {
        return new DatabaseError(String.valueOf(e));
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
