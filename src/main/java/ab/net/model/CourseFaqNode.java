/*
 * One question and answer from a course detail page; faq_id is stored but has no getter, so
 * callers can read only the text.
 */
package ab.net.model;

import java.io.Serializable;

/**
 * 课程类-课程详情页-问题解答
 */
public class CourseFaqNode implements Serializable {

    private String faq_id;//	问题id
    private String question;//	问题
    private String answer;//	回答

    //Getter Methods


    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

}
