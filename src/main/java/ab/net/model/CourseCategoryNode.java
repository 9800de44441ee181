/*
 * Read-only id and name pair describing a course category.
 */
package ab.net.model;

/**
 * 课程分类
 */
public class CourseCategoryNode {

    private int id;//	分类id
    private String name;//	分类名称

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
