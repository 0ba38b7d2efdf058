// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage, not served here): a path in the
// bucket; listAll and getFile read http://firebase.example/storage/<path> from the replacement server.
// getFile returns a plain Task of FileDownloadTask.TaskSnapshot (the SDK's FileDownloadTask is such a Task).
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import replacement.FirebaseBackend;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    @NonNull
    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Task<ListResult> listAll() {
        return FirebaseBackend.call(() -> {
            List<StorageReference> items = new ArrayList<>();
            Map<String, Object> reply = (Map<String, Object>) FirebaseBackend.getJson("/storage/" + path + "/");
            for (Object name : (List<Object>) reply.get("items")) {
                items.add(child((String) name));
            }
            return new ListResult(items);
        });
    }

    @NonNull
    public Task<FileDownloadTask.TaskSnapshot> getFile(@NonNull File destinationFile) {
        return FirebaseBackend.call(() -> {
            byte[] bytes = FirebaseBackend.get("/storage/" + path);
            try (FileOutputStream out = new FileOutputStream(destinationFile)) {
                out.write(bytes);
            }
            return new FileDownloadTask.TaskSnapshot();
        });
    }
}
