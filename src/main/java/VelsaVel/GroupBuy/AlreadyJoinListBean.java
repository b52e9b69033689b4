/*
 * Carries one entry's operate time, nickname, nickname image URL, member id and commander flag,
 * all stored as given with no parsing or checks.
 */
package VelsaVel.GroupBuy;

public class AlreadyJoinListBean {

    private String OperateTime;
    private String NickName;
    private String NickImgUrl;
    private boolean IsCommander;
    private String MemberId;

    public String getOperateTime() {
        return OperateTime;
    }

    public void setOperateTime(String OperateTime) {
        this.OperateTime = OperateTime;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getNickImgUrl() {
        return NickImgUrl;
    }

    public void setNickImgUrl(String NickImgUrl) {
        this.NickImgUrl = NickImgUrl;
    }

    /**
     * The getter is isCommander but the setter is setIsCommander, so JavaBeans introspection
     * derives two different property names, commander and isCommander, from this pair.
     */
    public boolean isCommander() { return IsCommander; }

    public void setIsCommander(boolean IsCommander) { this.IsCommander = IsCommander; }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) { this.MemberId = MemberId; }
}
