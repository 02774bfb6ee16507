package com.indooratlas.android.sdk;

/**
 * Stand-in for the IndoorAtlas SDK's IALocationRequest, which can't be had here: a request for
 * position updates, with no options.
 */
public class IALocationRequest {

    private IALocationRequest() {
    }

    public static IALocationRequest create() {
        return new IALocationRequest();
    }
}
