/*
 * Response wrapping a list of institution nodes. The result starts null, and setResult returns
 * this for chaining.
 */
package ab.net.response;

import ab.net.model.InstitutionNode;

import java.util.ArrayList;

public class GetInstitutionListRes extends BaseRes {

    private ArrayList<InstitutionNode> result = null;
    public ArrayList<InstitutionNode> getResult() {
        return result;
    }
    public GetInstitutionListRes setResult(ArrayList<InstitutionNode> result) {
        this.result = result;
        return this;
    }
}
