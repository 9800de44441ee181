package ab.net.model;

import java.io.Serializable;

/**
 * 3G摄像机媒体参数
 */
public class CameraInfo implements Serializable{
    /**
     * expires_in	结果	long	有效时间（单位：秒）
     */
    private long expires_in;
    /**
     * serial_number	结果	String	媒体服务器序列号
     */
    private String serial_number;

    //Getter Methods

    public long getExpires_in() {
        // Validity in seconds, read as 0 when absent because the field is a primitive long.
        return expires_in;
    }

    public String getSerial_number() {
        return serial_number;
    }

}
