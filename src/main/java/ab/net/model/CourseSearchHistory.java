/*
 * Mutable id and keyword row for local search history; id stays 0 until setId is called.
 */
package ab.net.model;

/**
 * 课程搜索历史（本地数据库表，id 自增主键）
 */
public class CourseSearchHistory {

    private int id;
    private String name;//	搜索关键字

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
