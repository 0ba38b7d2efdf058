// Stand-in for com.google.firebase.storage.ListResult (Firebase Storage, not served here): the files of a folder.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import java.util.List;

public class ListResult {

    private final List<StorageReference> items;

    ListResult(List<StorageReference> items) {
        this.items = items;
    }

    @NonNull
    public List<StorageReference> getItems() {
        return items;
    }
}
