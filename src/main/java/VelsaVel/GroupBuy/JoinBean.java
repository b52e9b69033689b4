/*
 * Holds one join entry: config and groupons ids, promoter name and member id, image, join and
 * group counts, a rate and a seconds value, all stored without checks.
 */
package VelsaVel.GroupBuy;

public class JoinBean {

    private String ConfigId;
    private int GroupNumber;
    private String GrouponsId;
    private String ImageSrc;
    /**
     * JoinNumber and GroupNumber default to 0, and the difference between them is not computed
     * here.
     */
    private int JoinNumber;
    private String Promoter;
    private String PromoterMemberId;
    /**
     * Rate is kept as a String, so numeric use requires the caller to parse it.
     */
    private String Rate;
    /**
     * Seconds is a long, wider than the int TimeSecond in GroupProductDetailInfo's DataBean, so
     * assigning it there needs a cast.
     */
    private long Seconds;

    public String getConfigId() { return ConfigId; }
    public void setConfigId(String ConfigId) { this.ConfigId = ConfigId; }

    public int getGroupNumber() { return GroupNumber; }
    public void setGroupNumber(int GroupNumber) { this.GroupNumber = GroupNumber; }

    public String getGrouponsId() { return GrouponsId; }
    public void setGrouponsId(String GrouponsId) { this.GrouponsId = GrouponsId; }

    public String getImageSrc() { return ImageSrc; }
    public void setImageSrc(String ImageSrc) { this.ImageSrc = ImageSrc; }

    public int getJoinNumber() { return JoinNumber; }
    public void setJoinNumber(int JoinNumber) { this.JoinNumber = JoinNumber; }

    public String getPromoter() { return Promoter; }
    public void setPromoter(String Promoter) { this.Promoter = Promoter; }

    public String getPromoterMemberId() {
        return PromoterMemberId;
    }

    public void setPromoterMemberId(String promoterMemberId) {
        PromoterMemberId = promoterMemberId;
    }

    public String getRate() { return Rate; }
    public void setRate(String Rate) { this.Rate = Rate; }

    public long getSeconds() { return Seconds; }
    public void setSeconds(long Seconds) { this.Seconds = Seconds; }
}
