/*
 * Stand-in for the Dropbox SDK's AccessTokenPair: an OAuth 1 token key and secret.
 */
package com.dropbox.client2.session;

public class AccessTokenPair {
    public final String key;
    public final String secret;

    public AccessTokenPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
