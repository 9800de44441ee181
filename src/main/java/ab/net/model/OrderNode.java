/*
 * Mutable order record whose setters all return this, so fields can be set in one chain, e.g. new
 * OrderNode().setOrderId(id).setState(s). Every String field starts as the empty string, so
 * getters return null only if null was passed to a setter. The nested House holds property details
 * in the same style, and houseInfo stays null until setHouseInfo is called.
 */
package ab.net.model;

import java.io.Serializable;

public class OrderNode implements Serializable {

	/**
	 * orderId and uid are strings here, while OrdersList keeps them as ints; a non-numeric value
	 * fits here but would need parsing there.
	 */
	private String orderId = "";
	private String uid = "";
	private String orderStateName = "";
	private String paymentNo = "";
	private String state = "";
	private String contractId = "";
	private String payTypeName = "";
	private String payTime = "";
	private String orderNo = "";
	/**
	 * leaSum is kept as text here, whereas OrdersList stores the same-named value as a double;
	 * convert it when moving data between the two.
	 */
	private String leaSum = "";
	private String payType = "";
	private String createTime = "";
	private String orderTypeName = "";
	/**
	 * priceText is a separate string from leaSum, and no code here keeps the two consistent.
	 */
	private String priceText = "";
	/**
	 * Start and end dates are plain strings, so their order is not checked: setOrderEdate accepts
	 * an end earlier than the start.
	 */
	private String orderEdate = "";
	private String orderSdate = "";
	/**
	 * orderType and orderTypeName, like state and orderStateName and payType and payTypeName, are
	 * stored side by side and set independently; a caller changing one should update its partner.
	 */
	private String orderType = "";

	/**
	 * Null until setHouseInfo is called, so callers of getHouseInfo must check for null.
	 */
	private House houseInfo = null;

	public String getOrderId() {
		return orderId;
	}

	/**
	 * Chained setters store the reference they are given; passing null replaces the empty default
	 * with null.
	 */
	public OrderNode setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public String getOrderType() {
		return orderType;
	}

	public OrderNode setOrderType(String orderType) {
		this.orderType = orderType;
		return this;
	}

	public House getHouseInfo() {
		return houseInfo;
	}

	/**
	 * Stores the same House object, not a copy, so later changes to that House show through
	 * getHouseInfo.
	 */
	public OrderNode setHouseInfo(House houseInfo) {
		this.houseInfo = houseInfo;
		return this;
	}

	public String getUid() {
		return uid;
	}

	public OrderNode setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public String getOrderStateName() {
		return orderStateName;
	}

	public OrderNode setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
		return this;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public OrderNode setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
		return this;
	}

	public String getState() {
		return state;
	}

	public OrderNode setState(String state) {
		this.state = state;
		return this;
	}

	public String getContractId() {
		return contractId;
	}

	public OrderNode setContractId(String contractId) {
		this.contractId = contractId;
		return this;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public OrderNode setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
		return this;
	}

	public String getPayTime() {
		return payTime;
	}

	public OrderNode setPayTime(String payTime) {
		this.payTime = payTime;
		return this;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public OrderNode setOrderNo(String orderNo) {
		this.orderNo = orderNo;
		return this;
	}

	public String getLeaSum() {
		return leaSum;
	}

	public OrderNode setLeaSum(String leaSum) {
		this.leaSum = leaSum;
		return this;
	}

	public String getPayType() {
		return payType;
	}

	public OrderNode setPayType(String payType) {
		this.payType = payType;
		return this;
	}

	public String getCreateTime() {
		return createTime;
	}

	public OrderNode setCreateTime(String createTime) {
		this.createTime = createTime;
		return this;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public OrderNode setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
		return this;
	}

	public String getPriceText() {
		return priceText;
	}

	public OrderNode setPriceText(String priceText) {
		this.priceText = priceText;
		return this;
	}

	public String getOrderEdate() {
		return orderEdate;
	}

	public OrderNode setOrderEdate(String orderEdate) {
		this.orderEdate = orderEdate;
		return this;
	}

	public String getOrderSdate() {
		return orderSdate;
	}

	public OrderNode setOrderSdate(String orderSdate) {
		this.orderSdate = orderSdate;
		return this;
	}

	/**
	 * An inner, not static, class, so each House is tied to an enclosing OrderNode and is created
	 * as order.new House(); its setters also return this for chaining.
	 */
	public class House {
		/**
		 * All fields start empty; the room, hall, kitchen, toilet and balcony counts and the area
		 * are strings, so callers must parse them before arithmetic.
		 */
		private String buildingName = "";
		private String kitchenNum = "";
		private String contractNo = "";
		private String toiletNum = "";
		private String houseTablet = "";
		private String balconyNum = "";
		private String houseZone = "";
		/**
		 * houseCity, houseZone and houseUrban are separate strings, with no check that they belong
		 * together.
		 */
		private String houseCity = "";
		private String domainAddress = "";
		private String houseUrban = "";
		private String domainName = "";
		private String hallNum = "";
		private String unitName = "";
		private String roomNum = "";
		private String houseArea = "";

		public String getBuildingName() {
			return buildingName;
		}

		public House setBuildingName(String buildingName) {
			this.buildingName = buildingName;
			return this;
		}

		public String getKitchenNum() {
			return kitchenNum;
		}

		public House setKitchenNum(String kitchenNum) {
			this.kitchenNum = kitchenNum;
			return this;
		}

		public String getContractNo() {
			return contractNo;
		}

		public House setContractNo(String contractNo) {
			this.contractNo = contractNo;
			return this;
		}

		public String getToiletNum() {
			return toiletNum;
		}

		public House setToiletNum(String toiletNum) {
			this.toiletNum = toiletNum;
			return this;
		}

		public String getHouseTablet() {
			return houseTablet;
		}

		public House setHouseTablet(String houseTablet) {
			this.houseTablet = houseTablet;
			return this;
		}

		public String getBalconyNum() {
			return balconyNum;
		}

		public House setBalconyNum(String balconyNum) {
			this.balconyNum = balconyNum;
			return this;
		}

		public String getHouseCity() {
			return houseCity;
		}

		public House setHouseCity(String houseCity) {
			this.houseCity = houseCity;
			return this;
		}

		public String getHouseZone() {
			return houseZone;
		}

		public House setHouseZone(String houseZone) {
			this.houseZone = houseZone;
			return this;
		}

		public String getDomainAddress() {
			return domainAddress;
		}

		public House setDomainAddress(String domainAddress) {
			this.domainAddress = domainAddress;
			return this;
		}

		public String getHouseUrban() {
			return houseUrban;
		}

		public House setHouseUrban(String houseUrban) {
			this.houseUrban = houseUrban;
			return this;
		}

		public String getDomainName() {
			return domainName;
		}

		public House setDomainName(String domainName) {
			this.domainName = domainName;
			return this;
		}

		public String getHallNum() {
			return hallNum;
		}

		public House setHallNum(String hallNum) {
			this.hallNum = hallNum;
			return this;
		}

		public String getUnitName() {
			return unitName;
		}

		public House setUnitName(String unitName) {
			this.unitName = unitName;
			return this;
		}

		public String getRoomNum() {
			return roomNum;
		}

		public House setRoomNum(String roomNum) {
			this.roomNum = roomNum;
			return this;
		}

		public String getHouseArea() {
			return houseArea;
		}

		public House setHouseArea(String houseArea) {
			this.houseArea = houseArea;
			return this;
		}
	}
}
