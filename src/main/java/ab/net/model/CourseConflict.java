package ab.net.model;

import java.io.Serializable;

/**
 * One clashing class time inside a sign-up check; all three values are strings with no setters.
 */
public class CourseConflict implements Serializable{
    /**
     * conflict_time	冲突时间	String
     conflict_couse_name	冲突课程名称	String
     conflict_date	冲突日期	String
     */
    private String conflict_time;
    private String conflict_couse_name;
    private String conflict_date;

    //Getter Methods

    public String getConflict_time() {
        return conflict_time;
    }

    public String getConflict_couse_name() {
        return conflict_couse_name;
    }

    public String getConflict_date() {
        return conflict_date;
    }

}
