/*
 * Read-only record of one balance-history row; every field is a String, and all but id start as
 * empty strings.
 */
package ab.net.model;

import java.io.Serializable;

/**
 * 余额明细listView 节点数据
 * 
 * 
 */
public class BalanceDetailListNode implements Serializable {

    /**
     * Unlike the other fields, id has no initializer, so getId returns null until it is filled.
     */
    private String id; // ID
    private String note = "";// 备注
    private String balance = "";// 余额
    private String amount = "";// 金额
    private String created_at = "";// 时间

    public String getNote() {
        return note;
    }

    public String getBalance() {
        return balance;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

}
