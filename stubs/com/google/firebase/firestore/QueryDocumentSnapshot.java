// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot (Cloud Firestore, not served here): one
// document's fields.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.Map;

public class QueryDocumentSnapshot {

    private final Map<String, Object> data;

    QueryDocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    @NonNull
    public Map<String, Object> getData() {
        return data;
    }
}
