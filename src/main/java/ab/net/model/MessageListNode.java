/*
 * Read-only message with title, body text and creation time, all strings; unlike FaqListNode it is
 * not Serializable.
 */
package ab.net.model;

/**
 * 消息中心的消息
 */
public class MessageListNode {

    private String title;//	标题
    private String text;//	内容
    private String created_at;//	时间

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCreated_at() {
        return created_at;
    }
}
