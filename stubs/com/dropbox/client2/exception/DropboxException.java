/*
 * Stand-in for the Dropbox SDK's DropboxException: a failed Dropbox call.
 */
package com.dropbox.client2.exception;

public class DropboxException extends Exception {
    public DropboxException(String message) {
        super(message);
    }
}
