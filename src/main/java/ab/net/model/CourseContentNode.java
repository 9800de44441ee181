/*
 * Holds the current course filter: an index and a display label for the institution choice and for
 * the sort order, starting at index 0 with labels 全部 and 最新发布.
 */
package ab.net.model;

import java.io.Serializable;

/**
 * 课程筛查
 */
public class CourseContentNode implements Serializable {
    private int institution_index = 0;
    private String institution_name = "全部";

    /**
     * Each index and its label are set separately and nothing here keeps them in step, so a caller
     * changing order_index should also call setOrder_by_name, and likewise for the institution
     * pair.
     */
    private int order_index = 0;
    private String order_by_name = "最新发布";

    public int getInstitution_index() {
        return institution_index;
    }

    public void setInstitution_index(int institution_index) {
        this.institution_index = institution_index;
    }

    public int getOrder_index() {
        return order_index;
    }

    public void setOrder_index(int order_index) {
        this.order_index = order_index;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public String getOrder_by_name() {
        return order_by_name;
    }

    public void setOrder_by_name(String order_by_name) {
        this.order_by_name = order_by_name;
    }
}
