/*
 * Base response holding the integer status that subclasses such as UserDataRes share.
 */
package ab.net.response;

import java.io.Serializable;

/**
 * 旧接口返回的公共部分：status 为0表示请求成功
 */
public class BaseRes implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
