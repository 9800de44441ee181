/*
 * Holds user account data: a result flag and message, account fields, token data and a list of
 * bonus entries. Most setters return this for chaining, but access_token, expires_in, nickname,
 * openid and headimgurl use void setters, so a chain must stop before them. user_money has a
 * getter only.
 */
package ab.net.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 登陆请求到的数据
 */
public class UserDataNode implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization does not derive the id from the class shape; saved
	 * instances stay readable after compatible field changes, and changing this value makes them
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String res = "";// 用于标记请求结果
	private String msg = "";// 请求结果的描述信息

	private String uid = "";// 用户ID
	private String username = "";// 用户名
	private String password = "";// 用户密码
	private String groupid = "";// 用户所属组ID
	private String email = "";// 用户邮箱
	private String phonenum = "";// 手机号码
	private String salt = "";// 盐

	private String access_token = "";// 授权票证
	/**
	 * A primitive long that starts at 0, so an unset lifetime cannot be told from one of zero
	 * seconds; it is a duration, not an absolute time.
	 */
	private long expires_in = 0;// 有效时间（单位：秒）
	private String nickname = "";// 昵称
	private String openid = "";// 用户身份id
	/**
	 * The balance is text with no setter, so it keeps the empty default unless filled from outside
	 * these methods; parse it before arithmetic.
	 */
	private String user_money = "";// 用户余额
	private String headimgurl = "";// 头像
    
    /**
     * Null by default, unlike the String fields, so callers of getBonus must check before
     * iterating.
     */
    private ArrayList<BonusNode> bonus = null; //优惠券

	public ArrayList<BonusNode> getBonus() {
		return bonus;
	}

	public UserDataNode setBonus(ArrayList<BonusNode> bonus) {
		this.bonus = bonus;
		return this;
	}

	public String getUid() {
		return uid;
	}

	public UserDataNode setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public String getGroupid() {
		return groupid;
	}

	public UserDataNode setGroupid(String groupid) {
		this.groupid = groupid;
		return this;
	}

	public String getUsername() {
		return username;
	}

	public UserDataNode setUsername(String username) {
		this.username = username;
		return this;
	}

	public String getPassword() {
		return password;
	}

	public UserDataNode setPassword(String password) {
		this.password = password;
		return this;
	}

	public String getEmail() {
		return email;
	}

	public UserDataNode setEmail(String email) {
		this.email = email;
		return this;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public UserDataNode setPhonenum(String phonenum) {
		this.phonenum = phonenum;
		return this;
	}

	public String getSalt() {
		return salt;
	}

	public UserDataNode setSalt(String salt) {
		this.salt = salt;
		return this;
	}

	public String getRes() {
		return res;
	}

	public UserDataNode setRes(String res) {
		this.res = res;
		return this;
	}

	public String getMsg() {
		return msg;
	}

	public UserDataNode setMsg(String msg) {
		this.msg = msg;
		return this;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public long getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getUser_money() {
		return user_money;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

}
