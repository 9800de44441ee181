/*
 * Holds an ad's image and detail paths; both getters put NetworkManager.mediaHost in front, so an
 * unset path yields the host alone.
 */
package ab.net.model;

import ab.net.NetworkManager;

import java.io.Serializable;

/**
 * 首页广告图
 * 
 * 
 */
public class AdsNode implements Serializable {

    private String image_url = "";
    private String detail_url = "";

    public String getImage_url() {
        return NetworkManager.mediaHost + image_url;
    }

    public String getDetail_url() {
        return NetworkManager.mediaHost + detail_url;
    }

}
