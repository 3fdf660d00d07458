/*
 * Mutable holder for one attachment's file path, transfer mode and delete flag. Values are only
 * stored and returned, and toString renders all three on one line for logging.
 */
package com.torretix.products.gateway.util;

/**
 * This is the bean object for Attachment
 * This bean follows JavaBeans(TM) specification.
 */


public class Attachment {
    private String filePath;
    private FileType fileTransferMode;
    /**
     * Defaults to false and filePath and fileTransferMode default to null until their setters run.
     */
    private boolean toBeDeleted;

    public Attachment() {
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFileTransferMode(FileType fileTransferMode) {
        this.fileTransferMode = fileTransferMode;
    }

    public FileType getFileTransferMode() {
        return this.fileTransferMode;
    }

    public void setToBeDeleted(boolean toBeDeleted) {
        this.toBeDeleted = toBeDeleted;
    }

    public boolean getToBeDeleted() {
        return this.toBeDeleted;
    }

    /**
     * An unset field prints as "null", and a set mode prints as its name, e.g.
     * "Attachment[FilePath:a.txt FileType:ascii ToBeDeleted:true]".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Attachment[").append("FilePath:").append(this.filePath).
                append(" FileType:").
                append(this.fileTransferMode).append(" ToBeDeleted:").
                append(this.toBeDeleted).append("]");
        return sb.toString();
    }
}
