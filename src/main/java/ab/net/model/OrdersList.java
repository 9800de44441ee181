/*
 * Mutable order summary with plain void setters. Ids and the amount are numeric, so unset values
 * read 0 or 0.0 rather than empty, while the text fields start as empty strings.
 */
package ab.net.model;

import java.io.Serializable;

public class OrdersList implements Serializable {

	/**
	 * orderId, orderType, contractId and uid are ints whose default is 0, so an unset id cannot be
	 * told from one set to 0.
	 */
	private int orderId = 0;
	private int orderType = 0;
	private String orderNo = "";
	private int contractId = 0;
	/**
	 * Start and end dates are strings, with no check on their order or format.
	 */
	private String orderSdate = "";
	private String orderEdate = "";
	/**
	 * A double, so decimal sums are not exact: 0.1 + 0.2 gives 0.30000000000000004. Round when
	 * formatting and avoid comparing with ==.
	 */
	private double leaSum = 0;
	/**
	 * priceText is kept apart from leaSum; setLeaSum does not update it, so a caller changing one
	 * must change the other.
	 */
	private String priceText = "";
	private int uid = 0;
	private String orderStateName = "";
	private String payTypeName = "";
	private String payTime = "";

	public String getPriceText() {
		return priceText;
	}

	public void setPriceText(String priceText) {
		this.priceText = priceText;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getContractId() {
		return contractId;
	}

	public void setContractId(int contractId) {
		this.contractId = contractId;
	}

	public String getOrderSdate() {
		return orderSdate;
	}

	public void setOrderSdate(String orderSdate) {
		this.orderSdate = orderSdate;
	}

	public String getOrderEdate() {
		return orderEdate;
	}

	public void setOrderEdate(String orderEdate) {
		this.orderEdate = orderEdate;
	}

	public double getLeaSum() {
		return leaSum;
	}

	public void setLeaSum(double leaSum) {
		this.leaSum = leaSum;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getOrderStateName() {
		return orderStateName;
	}

	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

}
