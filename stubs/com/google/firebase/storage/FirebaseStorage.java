// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage, which no registry here serves): the
// bucket is a folder of the replacement server (http://firebase.example/storage/, see replacement.FirebaseBackend).
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    @NonNull
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    @NonNull
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
