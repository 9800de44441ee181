package com.telrevex.k12.restapi.data;

/**
 * 用户信息, the data of /api/users and /api/users/signup. username is the login phone number.
 */
public class UserInfo {

    private int id;
    private String username;
    private String avatar;
    /**
     * 余额, a decimal string such as "12.50", shown as returned
     */
    private String balance;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        return balance;
    }
}
