/*
 * Serializable, mutable parameters for a paged teacher-list query, with plain get/set pairs.
 * Course and institution numbers start null.
 */
package ab.net.request;

import java.io.Serializable;

public class TeacherListReq implements Serializable {
    private String course_no;
    private String institution_no;
    /**
     * Paging values are Strings that default to "", not a page number, so an unset page reaches
     * readers as empty text.
     */
    private String pg = "";
    private String pageSize = "";

    public String getCourse_no() {
        return course_no;
    }
    public void setCourse_no(String course_no) {
        this.course_no = course_no;
    }

    public String getInstitution_no() {
        return institution_no;
    }

    public void setInstitution_no(String institution_no) {
        this.institution_no = institution_no;
    }

    public String getPg() {
        return pg;
    }
    public void setPg(String pg) {
        this.pg = pg;
    }
    public String getPageSize(){
        return pageSize;
    }
    public void setPageSize(String pageSize){
        this.pageSize = pageSize;
    }
}
