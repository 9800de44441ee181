/*
 * Mutable set of user account fields. It extends BaseRes rather than BaseReq, so it inherits
 * whatever BaseRes declares. Every field starts as an empty string, so getters never return null
 * unless a setter was passed null. The first five setters return this for chaining, while the last
 * three return void.
 */
package ab.net.request;

import ab.net.response.BaseRes;

public class UserExcuteDataReq extends BaseRes {
    private String username = "";
    private String phonenum = "";
    private String password = "";
    private String email = "";
    private String code = "";
    private String openid="";
    private String nickname="";
    private String headimgurl="";

    public String getCode() {
        return code;
    }

    public UserExcuteDataReq setCode(String code) {
        this.code = code;
        return this;
    }


    public String getUsername() {
        return username;
    }

    public UserExcuteDataReq setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public UserExcuteDataReq setPhonenum(String phonenum) {
        this.phonenum = phonenum;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public UserExcuteDataReq setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public UserExcuteDataReq setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * Returns void, unlike the setters above, so it cannot sit inside a chain and must be called
     * as its own statement, as must setNickname and setHeadimgurl.
     */
    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
