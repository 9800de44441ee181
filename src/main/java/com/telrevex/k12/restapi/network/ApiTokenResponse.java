/*
 * Holds a reply from the OAuth token endpoint: either an error and its description, or an access
 * token with its creation time, lifetime and refresh token.
 */
package com.telrevex.k12.restapi.network;

public class ApiTokenResponse {

    public String error;
    public String error_description;
    public String access_token;
    public long created_at;
    public long expires_in;
    public String refresh_token;

    @Override
    public String toString() {
        return "error:" + error + "," +
                "error_description:" + error_description + "," +
                "access_token:" + access_token + "," +
                "created_at:" + created_at + "," +
                "expires_in:" + expires_in + "," +
                "refresh_token:" + refresh_token;
    }
}
