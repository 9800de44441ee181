/*
 * One timetable entry that links a lesson to its date, times, room, student, teacher and camera
 * id. All fields are read-only except weekDayName, which is the only one with a setter and so the
 * only one a caller can change.
 */
package ab.net.model;

import java.io.Serializable;

/**
 * 课表Node
 */
public class LessonListNode implements Serializable {

	/**
	 * Ids are ints and read 0 when absent, while camera_id is a String and reads null; dates and
	 * times are strings and need parsing before comparison.
	 */
	private int lesson_id;// 课程id
	private String course_name;// 课程名称
	private String lesson_date;// 上课日期
	private String start_time;// 开始时间
	private String end_time;// 结束时间
	private String classroom;// 教室名称
	private String student_name;// 学生名称
	private int student_id;// 学生ID
	private String teacher_name;// 老师名称
	private int teacher_id;// 老师ID
	private String camera_id;// 监控设备ID
	private int small_lesson_id;// 小课id
	private int weekDayName;

	public int getLesson_id() {
		return lesson_id;
	}

	public int getWeekDayName() {
		return weekDayName;
	}

	public void setWeekDayName(int weekDayName) {
		this.weekDayName = weekDayName;
	}

	public String getCourse_name() {
		return course_name;
	}

	public String getLesson_date() {
		return lesson_date;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getClassroom() {
		return classroom;
	}

	public String getStudent_name() {
		return student_name;
	}

	public int getStudent_id() {
		return student_id;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public int getTeacher_id() {
		return teacher_id;
	}

	public String getCamera_id() {
		return camera_id;
	}

	public int getSmall_lesson_id() {
		return small_lesson_id;
	}

}
