/*
 * Immutable pair of a flag string and a folder name with value semantics. equals and hashCode both
 * use the two fields, and Objects.equals and Objects.hash accept null, so equal pairs (null fields
 * included) match in hash-based collections.
 */
package com.evsanix.pqmagiclib.Models;

import java.util.Objects;

public class PQ_MAGIC_FoldersModels {
    private final String flag;
    private final String folderName;

    public PQ_MAGIC_FoldersModels(String flag, String folderName) {
        this.flag = flag;
        this.folderName = folderName;
    }

    public String getFlag() {
        return flag;
    }

    public String getFolderName() {
        return folderName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PQ_MAGIC_FoldersModels that = (PQ_MAGIC_FoldersModels) obj;
        return Objects.equals(flag, that.flag) && Objects.equals(folderName, that.folderName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(flag, folderName);
    }

    @Override
    public String toString() {
        // The label here differs from the class name, so anything reading toString output sees
        // "ServerFolderModel".
        return "ServerFolderModel{" +
                "flag='" + flag + '\'' +
                ", folderName='" + folderName + '\'' +
                '}';
    }
}
