/*
 * Mutable pair of course_order_no and course_order_name, both null until set; the setters store
 * whatever they are given, null included, with no check.
 */
package ab.net.model;

import java.io.Serializable;

public class CourseOrderNode implements Serializable {

    private String course_order_no;
    private String course_order_name;

    public String getCourse_order_no() {
        return course_order_no;
    }

    public void setCourse_order_no(String course_order_no) {
        this.course_order_no = course_order_no;
    }

    public String getCourse_order_name() {
        return course_order_name;
    }

    public void setCourse_order_name(String course_order_name) {
        this.course_order_name = course_order_name;
    }
}
