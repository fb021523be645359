/*
 * Sign-in stand-in for the Dropbox SDK's AndroidAuthSession: no Dropbox account is reached.
 * startOAuth2Authentication links the session at once with a new local token, which
 * authenticationSuccessful, finishAuthentication, getOAuth2AccessToken and isLinked then report.
 */
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import java.util.UUID;

public class AndroidAuthSession extends Session {

    private String oauth2AccessToken;
    private AccessTokenPair accessTokenPair;
    private String pendingToken;

    public AndroidAuthSession(AppKeyPair appKeys) {
    }

    public AndroidAuthSession(AppKeyPair appKeys, String oauth2AccessToken) {
        this.oauth2AccessToken = oauth2AccessToken;
    }

    public AndroidAuthSession(AppKeyPair appKeys, Session.AccessType type, AccessTokenPair accessTokenPair) {
        this.accessTokenPair = accessTokenPair;
    }

    /**
     * Unlike the Dropbox SDK, which sends the user to sign in, this stub ignores the context and
     * makes a random token at once, so authenticationSuccessful is true straight after.
     */
    public void startOAuth2Authentication(Context context) {
        pendingToken = UUID.randomUUID().toString();
    }

    public boolean authenticationSuccessful() {
        return pendingToken != null;
    }

    public void finishAuthentication() {
        if (pendingToken == null) throw new IllegalStateException("No authentication in progress");
        oauth2AccessToken = pendingToken;
        pendingToken = null;
    }

    public String getOAuth2AccessToken() {
        return oauth2AccessToken;
    }

    public AccessTokenPair getAccessTokenPair() {
        return accessTokenPair;
    }

    @Override
    public boolean isLinked() {
        return oauth2AccessToken != null || accessTokenPair != null;
    }
}
