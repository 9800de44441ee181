/*
 * Password-change request holding a numeric uid and string credential fields that default to "".
 * Most setters return this for chaining.
 */
package ab.net.request;

public class UserUpdatePasswordReq extends BaseReq {

    /**
     * An int that is 0 until setUid is called.
     */
    private int uid;
    private String newpwd= "";
    private String salt= "";
    private String username= "";
    private String oldpwd= "";

    public String getOldpwd() {
        return oldpwd;
    }

    public UserUpdatePasswordReq setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
        return this;
    }


    public int getUid() {
        return uid;
    }

    public UserUpdatePasswordReq setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public String getNewpwd() {
        return newpwd;
    }

    /**
     * The only setter here returning void, so it must be called as a separate statement rather
     * than in a chain.
     */
    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public String getSalt() {
        return salt;
    }

    public UserUpdatePasswordReq setSalt(String salt) {
        this.salt = salt;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public UserUpdatePasswordReq setUsername(String username) {
        this.username = username;
        return this;
    }


}
