// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served here): the
// root reference; a value listener gets the database as the replacement server holds it
// (http://firebase.example/database), on the main thread, or onCancelled when it cannot be read.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import replacement.FirebaseBackend;

public class DatabaseReference {

    DatabaseReference() {
    }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        FirebaseBackend.call(() -> FirebaseBackend.getJson("/database"))
                .addOnSuccessListener(value -> listener.onDataChange(new DataSnapshot(null, value)))
                .addOnFailureListener(e -> listener.onCancelled(DatabaseError.fromException(e)));
        return listener;
    }
}
