// Stand-in for com.google.firebase.storage.FileDownloadTask (Firebase Storage, not served here): only its
// TaskSnapshot, the result of StorageReference.getFile.
package com.google.firebase.storage;

public class FileDownloadTask {

    public static class TaskSnapshot {

        TaskSnapshot() {
        }
    }
}
