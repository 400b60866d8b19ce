/*
 * An immutable pair in which getStatus tells which meaning getMessage carries, so check it before
 * using the message as a file path.
 */
package com.nornerix.microbanking.utility.manager.fileDownloadManger;

/**
 * Outcome of a download: on success the message is the saved file's absolute path, otherwise
 * the text to show the user.
 */
public class DownloadStatus {

    private final String message;
    private final boolean status;

    public DownloadStatus(String message, boolean status) {
        this.message = message;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public boolean getStatus() {
        return status;
    }
}
