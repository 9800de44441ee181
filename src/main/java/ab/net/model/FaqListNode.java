/*
 * Read-only question and answer record whose id and timestamps are all kept as strings; because it
 * is Serializable, it can be passed whole between screens in an Intent.
 */
package ab.net.model;

import java.io.Serializable;

/**
 * 咨询（问题与解答）
 */
public class FaqListNode implements Serializable {

    private String id;//	问题id
    private String question;//	问题
    private String answer;//	回答
    private String created_at;//	提问时间
    private String updated_at;//	更新时间

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
