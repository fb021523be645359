/*
 * Stand-in for the Dropbox SDK's ProgressListener: told how many bytes of a transfer are done.
 */
package com.dropbox.client2;

public interface ProgressListener {
    void onProgress(long bytes, long total);
}
