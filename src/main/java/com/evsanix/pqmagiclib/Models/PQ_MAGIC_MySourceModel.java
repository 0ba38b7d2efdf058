package com.evsanix.pqmagiclib.Models;

import java.util.Objects;

/**
 * One downloaded server file: the storage folder it came from, that folder's flag and the file
 * name. Equality uses all three fields, so a list does not take the same file twice.
 */
public class PQ_MAGIC_MySourceModel {
    private final String serverFolder;
    private final String flag;
    private final String fileName;

    public PQ_MAGIC_MySourceModel(String serverFolder, String flag, String fileName) {
        this.serverFolder = serverFolder;
        this.flag = flag;
        this.fileName = fileName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PQ_MAGIC_MySourceModel that = (PQ_MAGIC_MySourceModel) obj;
        return Objects.equals(serverFolder, that.serverFolder) && Objects.equals(flag, that.flag)
                && Objects.equals(fileName, that.fileName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serverFolder, flag, fileName);
    }
}
