// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore, which no registry here serves):
// collections are read from the replacement server (see replacement.FirebaseBackend).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    @NonNull
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
