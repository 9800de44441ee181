package ab.net.model;

import java.io.Serializable;

/**
 * 网课学员信息
 */
public class Student implements Serializable {
    /**
     * id	学员id
     name	学员姓名
     contact	学员联系方式
     */
    private String id;
    /**
     * id has no getter, so only name and contact can be read.
     */
    private String name;
    private String contact;

    //Getter Methods

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

}
