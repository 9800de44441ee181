/*
 * Holds the installer download URL that UpdateManager reads when it starts a download.
 */
package ab.net.model;

/**
 * 新版本信息
 */
public class UpdateInterface {

    private String versionAddress;//	安装包下载地址

    public String getVersionAddress() {
        return versionAddress;
    }

    public void setVersionAddress(String versionAddress) {
        this.versionAddress = versionAddress;
    }
}
