/*
 * Password-recovery request carrying phone number, password and verification code. No field starts
 * as null, so AbMathUtil.objToHash on this object yields all three keys, plus any non-null
 * inherited fields, unless a setter stores null.
 */
package ab.net.request;

/**
 * 找回密码请求。All fields default to "" until a setter is called; setters return this for chaining.
 */
public class UserLostPasswordReq extends BaseReq {
    private String phonenum = "";
    private String password = "";
    private String code = "";

    public String getPhonenum() {
        return phonenum;
    }

    public UserLostPasswordReq setPhonenum(String phonenum) {
        this.phonenum = phonenum;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public UserLostPasswordReq setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getCode() {
        return code;
    }

    public UserLostPasswordReq setCode(String code) {
        this.code = code;
        return this;
    }
}
