package ab.net.response;

import ab.net.model.UserDataNode;

public class UserDataRes extends BaseRes {

    /**
     * Null until set, or when the server sends no result.
     */
    private UserDataNode result;

    public UserDataNode getResult() {
        return result;
    }
}
