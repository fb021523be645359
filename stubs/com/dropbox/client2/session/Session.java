/*
 * Stand-in for the Dropbox SDK's Session: a sign-in that may be linked, and its access types.
 */
package com.dropbox.client2.session;

public abstract class Session {
    public enum AccessType { DROPBOX, APP_FOLDER }

    public abstract boolean isLinked();
}
