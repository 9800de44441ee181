/*
 * Read-only result of a sign-up check. has_registered and no_vacancy are strings, not booleans, so
 * callers compare text. time_conflict lists each clashing class and reads null when absent.
 */
package ab.net.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SignUpCheck implements Serializable {

    private String has_registered;//	是否已注册
    private String no_vacancy;//	是否空位不足
    private ArrayList<CourseConflict> time_conflict;//	所有上课时间冲突

    //Getter Methods

    public String getHas_registered() {
        return has_registered;
    }

    public String getNo_vacancy() {
        return no_vacancy;
    }

    public ArrayList<CourseConflict> getTime_conflict() {
        return time_conflict;
    }
}
