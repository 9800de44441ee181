/*
 * Holds one result flag as text, so callers compare it with "true" using equals rather than
 * testing a boolean; setSuccess returns this for chaining.
 */
package ab.net.model;

import java.io.Serializable;

public class SMSFindData implements Serializable {	

	private static final long serialVersionUID = 1L;
	private String success = "";
	//success	‘true’或者 ‘false’	结果标识，请求成功true， 请求失败false
	public String getSuccess() {
		return success;
	}
	public SMSFindData setSuccess(String success) {
		this.success = success;
		return this;
	}

}
