// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, which no registry here
// serves): the database is read from the replacement server (see replacement.FirebaseBackend).
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    @NonNull
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
