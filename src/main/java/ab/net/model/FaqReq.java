/*
 * Holds pg and pageSize as strings that start empty; numbers must be turned into text by the
 * caller, e.g. setPageSize(String.valueOf(20)).
 */
package ab.net.model;

import java.io.Serializable;

/**
 * 课程类-在线答疑-一般的提问，回答
 * 
 */
public class FaqReq implements Serializable {

	private String pg = "";
	private String pageSize = "";

	public String getPg() {
		return pg;
	}

	public void setPg(String pg) {
		this.pg = pg;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

}
