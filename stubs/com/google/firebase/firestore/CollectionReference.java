// Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore, not served here): get() reads the
// collection's documents from the replacement server (http://firebase.example/firestore/<collection>).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import replacement.FirebaseBackend;

public class CollectionReference {

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Task<QuerySnapshot> get() {
        return FirebaseBackend.call(() -> {
            Map<String, Object> reply = (Map<String, Object>) FirebaseBackend.getJson("/firestore/" + path);
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            for (Object data : (List<Object>) reply.get("documents")) {
                documents.add(new QueryDocumentSnapshot((Map<String, Object>) data));
            }
            return new QuerySnapshot(documents);
        });
    }
}
