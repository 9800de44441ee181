// Stand-in for the EZVIZ open SDK (com.videogo.openapi.EZOpenSDK): reaches a stand-in classroom camera that is always online.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;

public class EZOpenSDK {

    private static EZOpenSDK instance;

    private String accessToken;

    private EZOpenSDK() {
    }

    /** Call once, from Application.onCreate, before getInstance. */
    public static boolean initLib(Application application, String appKey, String loadLibraryAbsPath) {
        instance = new EZOpenSDK();
        return true;
    }

    /** Null until initLib has run. */
    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The camera of the device with this serial; the device's one camera has the serial as its id.
     * As the SDK does, it answers only once an access token is set (10002: no or bad token).
     */
    public EZCameraInfo getCameraInfo(String deviceSerial) throws BaseException {
        if (TextUtils.isEmpty(accessToken)) {
            throw new BaseException("accessToken is null", 10002);
        }
        if (TextUtils.isEmpty(deviceSerial)) {
            throw new BaseException("invalid device serial", 400002);
        }
        EZCameraInfo cameraInfo = new EZCameraInfo();
        cameraInfo.setCameraId(deviceSerial);
        return cameraInfo;
    }

    public EZPlayer createPlayer(Context context, String cameraId) {
        return new EZPlayer();
    }
}
