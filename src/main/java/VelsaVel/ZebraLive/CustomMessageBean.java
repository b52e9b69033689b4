/*
 * Carries one custom message's fields as plain get/set properties with no logic: a numeric type,
 * sender id, nickname, header image, a present image and a description.
 */
package VelsaVel.ZebraLive;

/**
 * 获取自定义消息的对象封装接收
 */
public class CustomMessageBean {
    private int MsgType;//1加入/退出信息
    private String PresentImage;
    private String UserId;
    /**
     * The only field here whose name starts with a lowercase letter, so its key spelling differs
     * from the other fields.
     */
    private String userHeaderImage;
    private String UserNickName;
    /**
     * Free text; no length or content rule is applied here.
     */
    private String Desc;

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public String getPresentImage() {
        return PresentImage;
    }

    public void setPresentImage(String presentImage) {
        PresentImage = presentImage;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserHeaderImage() {
        return userHeaderImage;
    }

    public void setUserHeaderImage(String userHeaderImage) {
        this.userHeaderImage = userHeaderImage;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String userNickName) {
        UserNickName = userNickName;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }
}
