/*
 * Read-only record of one online course with its organization, teachers, latest FAQ and
 * courseware. Only getters are shown, so fields keep their Java defaults (null, or false for
 * starred) unless filled from outside these methods. getLogo is the one getter that changes its
 * value.
 */
package ab.net.model;

import ab.net.NetworkManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 网课课程信息
 */
public class Course implements Serializable {

    private String id;//	课程id
    private String name;//	课程名称
    private String summary;//	课程描述
    private String price;//	价格
    /**
     * Stored as a path; getLogo prefixes NetworkManager.mediaHost, so a null logo becomes the host
     * followed by the text "null" through Java string concatenation.
     */
    private String logo;//	封面图
    private String status;//	课程状态（报名中、开课、结课）
    private String start_date;//	开课时间
    private String end_date;//	结课时间
    private FaqListNode latest_faq;//	最新咨询
    /**
     * Counts, price and dates are kept as strings, so callers must parse them before comparing,
     * sorting or summing.
     */
    private String lesson_count;//	课时数
    private InstitutionNode organization;
    private String schedule;//	课程表
    private String sign_up_deadline;//	报名截止时间
    private ArrayList<Teacher> teachers;
    private String total_number;//	报名人数
    /**
     * A primitive, so it reads false rather than null when absent; its getter is named getStarred,
     * not isStarred.
     */
    private boolean starred;//	该课程是否被收藏
    private ArrayList<Courseware> coursewares;//	课件

    //Getter Methods

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getPrice() {
        return price;
    }

    public String getLogo() {
        return NetworkManager.mediaHost + logo;
    }

    public String getStatus() {
        return status;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public FaqListNode getLatest_faq() {
        return latest_faq;
    }

    public String getLesson_count() {
        return lesson_count;
    }

    public InstitutionNode getOrganization() {
        return organization;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getSign_up_deadline() {
        return sign_up_deadline;
    }

    public ArrayList<Teacher> getTeachers() {
        return teachers;
    }

    public String getTotal_number() {
        return total_number;
    }

    public boolean getStarred() {
        return starred;
    }

    public ArrayList<Courseware> getCoursewares() {
        return coursewares;
    }
}
