/*
 * Immutable holder of a flag URL and a file URL; it overrides neither equals nor hashCode, so
 * instances compare by identity.
 */
package com.evsanix.pqmagiclib.Models;

public class PQ_MAGIC_ListsModels {
    private final String flagUrl;
    private final String fileUrl;


    public PQ_MAGIC_ListsModels(String flagUrl, String fileUrl) {
        this.flagUrl = flagUrl;
        this.fileUrl = fileUrl;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

}
