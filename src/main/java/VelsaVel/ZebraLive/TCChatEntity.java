/*
 * Represents one chat line with a sender name, text and a type code, and defines value equality
 * over all three fields. equals and hashCode use the same fields, so entries with equal values
 * count as one in a HashSet or as the same HashMap key.
 */
package VelsaVel.ZebraLive;

public class TCChatEntity {

    /**
     * 发送方（主持人）名字
     */
    private String grpSendName;
    /**
     * 聊天内容
     */
    private String context;

    /**
     * 0什么都不干，1：入场公告信息，2：点亮，3：送爱心表情，4：加入直播间和退出直播间信息，5.输入内容
     */
    private int type;

    /**
     * Reads grpSendName, so the property name (senderName) differs from the field name.
     */
    public String getSenderName() {
        return grpSendName;
    }

    public void setSenderName(String grpSendName) {
        this.grpSendName = grpSendName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses, and a null argument falls through to false.
        if (o instanceof TCChatEntity) {
            TCChatEntity that = (TCChatEntity) o;
            // Null-safe comparison: two null names or two null contexts count as equal, while null
            // against non-null does not.
            return getType() == that.getType() && (grpSendName != null ? grpSendName.equals(that.grpSendName) : that.grpSendName == null) && (getContext() != null ? getContext().equals(that.getContext()) : that.getContext() == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash where null fields add 0; for example, name null, context
        // null and type 2 give 31 * (31 * 0 + 0) + 2 = 2.
        int result = (grpSendName != null ? grpSendName.hashCode() : 0);
        result = 31 * result + (getContext() != null ? getContext().hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }
}
