/*
 * Response holding institution home nodes in a package-private result list that starts null.
 */
package ab.net.response;

import ab.net.model.InstitutionHomeNode;

import java.util.ArrayList;

public class InstitutionHomeRes extends BaseRes {
	ArrayList<InstitutionHomeNode> result;
	
	public ArrayList<InstitutionHomeNode> getResult() {
		return result;
	}

	public void setResult(ArrayList<InstitutionHomeNode> result) {
		this.result = result;
	}


}
