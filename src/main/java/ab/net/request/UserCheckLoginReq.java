/*
 * Login request carrying a phone number and password, both defaulting to "". Each setter returns
 * this, so calls can be chained.
 */
package ab.net.request;

public class UserCheckLoginReq extends BaseReq {

    private String phonenum = "";
    private String password = "";

    public String getPhonenum() {
        return phonenum;
    }

    public UserCheckLoginReq setPhonenum(String phonenum) {
        this.phonenum = phonenum;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public UserCheckLoginReq setPassword(String password) {
        this.password = password;
        return this;
    }
}
