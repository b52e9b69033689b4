/*
 * Holds a numeric Code and a DataBean of four identifier strings (channel, chat group, room and
 * anchor member id) as plain get/set properties with no checks.
 */
package VelsaVel.ZebraLive;

/**
 * 直播间置顶ponit对象
 */
public class LiveTopPagerBean {


    /**
     * Code : 1
     * Data : {"ChannelId":"...","GroupId":"...","RoomId":"...","anchorMemberId":"..."}
     */

    private int Code;
    /**
     * Null until set. This response has no IsSuccess field, unlike the others in this package, so
     * success can only be judged from Code.
     */
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Four identifiers that together locate one room; each is stored independently and nothing
     * checks that they belong together.
     */
    public static class DataBean {
        /**
         * ChannelId : 频道id
         * GroupId : 聊天群组id
         * RoomId : 房间id
         * anchorMemberId : 主播用户id
         */

        private String ChannelId;
        private String GroupId;
        private String RoomId;
        /**
         * The only field here starting lowercase, matching the lowercase key in the sample; its
         * getter and setter are still named with a capital A.
         */
        private String anchorMemberId;

        public String getChannelId() {
            return ChannelId;
        }

        public void setChannelId(String ChannelId) {
            this.ChannelId = ChannelId;
        }

        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String GroupId) {
            this.GroupId = GroupId;
        }

        public String getRoomId() {
            return RoomId;
        }

        public void setRoomId(String RoomId) {
            this.RoomId = RoomId;
        }

        public String getAnchorMemberId() {
            return anchorMemberId;
        }

        public void setAnchorMemberId(String anchorMemberId) {
            this.anchorMemberId = anchorMemberId;
        }
    }
}
