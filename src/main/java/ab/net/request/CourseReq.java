/*
 * Mutable, serializable bag of course-query parameters, including filters, ordering and paging.
 * Each field has a plain getter and setter with no checks, and every value, paging included, is
 * held as a String. The object is filled in by the caller before use.
 */
package ab.net.request;

import java.io.Serializable;

public class CourseReq implements Serializable {
    private String institution_no;
    /**
     * Only the two paging fields start as empty strings. Every other field starts null, so a
     * caller reading an unset value gets "" for pg and pageSize but null for the rest.
     */
    private String pg = "";
    private String pageSize = "";
    private String category_id;
    private String course_name;
    private String order;
    private String order_no;
    private String recommended;

    public String getInstitution_no() {
        return institution_no;
    }

    public void setInstitution_no(String institution_no) {
        this.institution_no = institution_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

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

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

}
