/*
 * Response carrying a list of lesson nodes in result, which is null until set.
 */
package ab.net.response;

import ab.net.model.LessonListNode;

import java.util.ArrayList;

public class MyLessonsRes extends BaseRes {
	
	private ArrayList<LessonListNode> result;
	
	public ArrayList<LessonListNode> getResult() {
		return result;
	}

	public void setResult(ArrayList<LessonListNode> result) {
		this.result = result;
	}

}
