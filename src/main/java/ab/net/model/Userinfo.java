/*
 * Serializable read-only record of an account's profile, holding every value as a String. It
 * declares getters only, with no setters or constructor, so nothing in the class assigns these
 * fields after their initial values. Java deserialization can still populate them, and each getter
 * simply returns its field.
 */
package ab.net.model;

import java.io.Serializable;

public class Userinfo implements Serializable{
    /**
     * Fixed stream version id. If it is changed, instances serialized under the old id fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null for any value
     * never filled in. Callers checking for absence should therefore test for empty text, not
     * null.
     */
    private String job_no = "";
    private String acc_password = "";
    private String name_full="";
    private String company_name="";
    private String department_name="";
    private String job_name = "";
    private String obj_mobile = "";
    private String acc_remarks = "";
    private String acc_content = "";
    private String photo = "";
    private String acc_login_ip = "";
    private String role_name = "";
    private String last_login_date = "";
    private String acc_name = "";
    private String department_no = "";//部门编号

    /**
     * 部门编号
     * @return
     */
    public String getDepartment_no(){
        return department_no;
    }
    /**
     * 工号
     * @return
     */
    public String getJob_no(){
        return job_no;
    }
    public String getAcc_password() {
        return acc_password;
    }

    public String getName_full() {
        return name_full;
    }
    /**
     * 公司名称
     * @return
     */
    public String getCompany_name() {
        return company_name;
    }
    /**
     * 部门名称
     * @return
     */
    public String getDepartment_name() {
        return department_name;
    }

    public String getJob_name() {
        return job_name;
    }
    /**
     * 用户手机号
     * @return
     */
    public String getObj_mobile(){
        return obj_mobile;
    }

    public String getAcc_remarks() {
        return acc_remarks;
    }
    /**
     * 用户签名
     * @return
     */
    public String getAcc_content() {
        return acc_content;
    }
    /**
     * 用户头像地址
     * @return
     */
    public String getPhoto() {
        return photo;
    }
    public String getAcc_login_ip() {
        return acc_login_ip;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getLast_login_date() {
        return last_login_date;
    }
    public String getAcc_name() {
        return acc_name;
    }
}
