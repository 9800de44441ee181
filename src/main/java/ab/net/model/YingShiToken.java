/*
 * Serializable holder exposing one access token, which defaults to null.
 */
package ab.net.model;

import java.io.Serializable;

/**
 * 萤石token类
 */
public class YingShiToken implements Serializable {
    private String accessToken;

    public String  getAccessToken() {
        return accessToken;
    }
}
