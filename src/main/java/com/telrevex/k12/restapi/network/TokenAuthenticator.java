/*
 * Answers OkHttp's authentication challenges by returning null, which makes OkHttp give up and
 * hand the 401 reply back unchanged.
 */
package com.telrevex.k12.restapi.network;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        return null;
    }
}
