/*
 * Read-only teacher profile whose fields keep their defaults unless filled from outside these
 * methods; getPhoto is the only getter that changes its value.
 */
package ab.net.model;

import ab.net.NetworkManager;

import java.io.Serializable;

/**
 * 老师信息
 *
 */
public class Teacher implements Serializable {

    /**
     * id	老师id
     name	老师姓名
     photo	老师头像
     summary	老师概述（标签）
     concept	教学理念
     experience	教学经历
     subject	教学科目
     */
    private String id;
    private String name;
    /**
     * Stored as a path; getPhoto returns NetworkManager.mediaHost followed by it, so a null photo
     * ends in the text "null" through string concatenation.
     */
    private String photo;
    private String summary;
    private String concept;
    private String experience;
    private String subject;

    //Getter Methods

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return NetworkManager.mediaHost + photo;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getConcept() {
        return concept;
    }

    public String getExperience() {
        return experience;
    }

    public String getSubject() {
        return subject;
    }

}
