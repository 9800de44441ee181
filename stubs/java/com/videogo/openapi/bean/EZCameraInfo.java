// Stand-in for the EZVIZ SDK's EZCameraInfo (com.videogo.openapi.bean): one camera of a device.
package com.videogo.openapi.bean;

public class EZCameraInfo {

    private String cameraId;
    // 1 when the camera is shared with this account rather than owned by it.
    private int shareStatus;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }
}
