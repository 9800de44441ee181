/*
 * Realm record tying one courseware to a download, holding the download id and the directory and
 * type of the downloaded file; its getters and setters are plain field access.
 */
package com.telrevex.k12.realm.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CoursewareDownload extends RealmObject {

    /**
     * As the primary key, courseware_id is unique in the table, so each courseware has at most one
     * download record.
     */
    @PrimaryKey
    private int courseware_id;
    private long download_id;
    private String file_dir;
    private String file_type;

    public int getCourseware_id() {
        return courseware_id;
    }

    public void setCourseware_id(int courseware_id) {
        this.courseware_id = courseware_id;
    }

    public long getDownload_id() {
        return download_id;
    }

    public void setDownload_id(long download_id) {
        this.download_id = download_id;
    }

    public String getFile_dir() {
        return file_dir;
    }

    public void setFile_dir(String file_dir) {
        this.file_dir = file_dir;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }
}
