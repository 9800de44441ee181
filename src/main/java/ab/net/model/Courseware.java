/*
 * Read-only courseware record with id, name, upload time and file path; it is Serializable, so it
 * can be put in an Intent or Bundle.
 */
package ab.net.model;

import java.io.Serializable;

/**
 * 课件
 */
public class Courseware implements Serializable {

    private int id;//	课件id
    private String name;//	课件名称
    private String created_at;//	上传时间
    private String file_path;//	文件地址

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getFile_path() {
        return file_path;
    }
}
