/*
 * Record for one institution in which id and name can be set and the rest can only be read. Its
 * logo and image getters turn stored paths into full addresses by prefixing
 * NetworkManager.mediaHost.
 */
package ab.net.model;

import ab.net.NetworkManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 机构信息
 * 
 * 
 */
public class InstitutionNode implements Serializable {

	private String id;// 机构ID
	private String name; // 机构名
	private String logo; // 机构logo URL
	private ArrayList<String> images; // 图片集合（用于滚动展示）
	private String introduction; // 机构简介
	private String phone; // 机构电话

	private ArrayList<Teacher> recommend_teachers;// 推荐老师

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return NetworkManager.mediaHost + logo;
	}

	public ArrayList<String> getImages() {
		// Builds a new list on each call, so changing the result leaves images untouched; e.g.
		// images ["a.jpg"] gives [mediaHost + "a.jpg"]. images must be non-null first, or the
		// for-each throws NullPointerException.
		ArrayList<String> imageList = new ArrayList<String>();
		for (String image_url : images) {
			imageList.add(NetworkManager.mediaHost + image_url);
		}
		return imageList;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getPhone() {
		return phone;
	}

	public ArrayList<Teacher> getRecommend_teachers() {
		return recommend_teachers;
	}

}
