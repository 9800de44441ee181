/*
 * Response carrying a list of balance detail nodes in result, which stays null until setResult is
 * called.
 */
package ab.net.response;

import ab.net.model.BalanceDetailListNode;

import java.util.ArrayList;

public class BalanceDetailListRes extends BaseRes {


    private ArrayList<BalanceDetailListNode> result;

    public ArrayList<BalanceDetailListNode> getResult() {
        return result;
    }

    public void setResult(ArrayList<BalanceDetailListNode> result) {
        this.result = result;
    }
}
