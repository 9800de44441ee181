/*
 * Read-only row for an order list, with course, price, payment and student fields; getCourse_logo
 * is the one getter that alters its value, by prefixing NetworkManager.mediaHost to the stored
 * path.
 */
package ab.net.model;

import ab.net.NetworkManager;

import java.io.Serializable;

public class OrderListNode implements Serializable{

	private String id;
	private String order_no;
	private String course_id;
	private String course_name;
	private String course_logo;
	private String price;
	private String trade_no;
	private String created_at;
	private String student_name;
	/**
	 * The only non-String field, so it reads 0 rather than null when absent.
	 */
	private int status;
	
	
	
	public String getCourse_id() {
		return course_id;
	}
	public String getCourse_logo() {
		return NetworkManager.mediaHost + course_logo;
	}
	public String getCourse_name() {
		return course_name;
	}
	public String getCreated_at() {
		return created_at;
	}
	public String getId() {
		return id;
	}
	public String getOrder_no() {
		return order_no;
	}
	public String getPrice() {
		return price;
	}
	public int getStatus() {
		return status;
	}
	public String getStudent_name() {
		return student_name;
	}
	public String getTrade_no() {
		return trade_no;
	}
	
}
