/*
 * Models the live home page response: an IsSuccess, Code and Message envelope around a DataBean
 * with three parts, a list of advertisement entries, a VodList section and a LiveList section,
 * each section a titled list of room rows. All classes are plain get/set storage with no parsing
 * or validation, and nested lists and objects stay null until set. VodModelBean and LiveModelBean
 * share many field names but differ in types: Sort is an int in one and a String in the other, and
 * RtmpList is an untyped Object in one and a typed list in the other, so code moving values
 * between them must convert.
 */
package VelsaVel.ZebraLive;

import java.util.List;

/**
 * 直播首页，获取数据bean对象
 */
public class LiveHomePageBean {
    /**
     * IsSuccess : false
     * Code : 1
     * Message : null
     * Data : {"AdvertisementList":[...],"VodList":{...},"LiveList":{...}}
     */

    private boolean IsSuccess;
    private int Code;
    private String Message;
    /**
     * Null until setData is called; test IsSuccess or Data before reading the sections.
     */
    private DataBean Data;

    /**
     * The is-getter convention applied to a field already named IsSuccess produces the doubled
     * prefix.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * The three home-page sections; each field is set independently, so any of them may be null
     * while the others hold data.
     */
    public static class DataBean {
        /**
         * AdvertisementList : [{"ImageSrc":"1","JumpSrc":"1"}]
         * VodList : {"CodeTitle":"账号","VodModel":[...]}
         * LiveList : {"CodeTitle":"...","LiveModel":[...]}
         */

        private VodListBean VodList;
        /**
         * Same outer shape as VodList (a title plus rows) but its rows are LiveModelBean, whose
         * field types differ from VodModelBean.
         */
        private LiveListBean LiveList;
        /**
         * Banner entries in stored order; the sample entry holds "1" for both ImageSrc and
         * JumpSrc. Null until set, so test before iterating.
         */
        private List<AdvertisementListBean> AdvertisementList;

        public VodListBean getVodList() {
            return VodList;
        }

        public void setVodList(VodListBean VodList) {
            this.VodList = VodList;
        }

        public LiveListBean getLiveList() {
            return LiveList;
        }

        public void setLiveList(LiveListBean LiveList) {
            this.LiveList = LiveList;
        }

        public List<AdvertisementListBean> getAdvertisementList() {
            return AdvertisementList;
        }

        public void setAdvertisementList(List<AdvertisementListBean> AdvertisementList) {
            this.AdvertisementList = AdvertisementList;
        }

        /**
         * One section: a heading string in CodeTitle plus the rows shown under it.
         */
        public static class VodListBean {
            /**
             * CodeTitle : 账号
             * VodModel : [...]
             */

            private String CodeTitle;
            /**
             * Null until set; an empty section and a missing one look different (empty list versus
             * null).
             */
            private List<VodModelBean> VodModel;

            public String getCodeTitle() {
                return CodeTitle;
            }

            public void setCodeTitle(String CodeTitle) {
                this.CodeTitle = CodeTitle;
            }

            public List<VodModelBean> getVodModel() {
                return VodModel;
            }

            public void setVodModel(List<VodModelBean> VodModel) {
                this.VodModel = VodModel;
            }

            /**
             * One VodList row: room, channel, group and member identifiers, stream credentials,
             * status codes and a sort key. Numeric-looking values such as RoomId "1" and GroupId
             * "1" are kept as strings, while LiveStatus, LineNumber, Sort and IsMainLive are ints.
             */
            public static class VodModelBean {
                /**
                 * EncryptionChannelId :
                 * AudienceMemberId :
                 * Grass : 2
                 * MemberImage :
                 * FileId :
                 * ChannelName :
                 * Sig :
                 * Identifier :
                 * PassWordIdentifier :
                 * Shot : 1
                 * LiveStatus : 1
                 * LineNumber : 1
                 * Anchor :
                 * RoomId : 1
                 * ChannelId :
                 * MemberId :
                 * GroupId : 1
                 * Sort : 1000
                 * IsMainLive : 1
                 * AnchorHeadPortrait : 1
                 * RtmpList : null
                 */

                private String EncryptionChannelId;
                /**
                 * Text, with no format rule applied here.
                 */
                private String AudienceMemberId;
                /**
                 * A String even though the sample value is 2, so parse before adding or comparing
                 * counts.
                 */
                private String Grass;
                private String MemberImage;
                private String FileId;
                private String ChannelName;
                /**
                 * Kept exactly as received; the bean neither checks nor changes it.
                 */
                private String Sig;
                private String Identifier;
                private String PassWordIdentifier;
                /**
                 * A String, "1" in the sample, so tests must compare text, not the number 1.
                 */
                private String Shot;
                /**
                 * An int code, 1 in this sample and 3 in the LiveModelBean sample; the codes'
                 * meanings are not defined in this class.
                 */
                private int LiveStatus;
                private int LineNumber;
                private String Anchor;
                /**
                 * A String although the sample is 1, so lookups keyed by number must convert
                 * first.
                 */
                private String RoomId;
                private String ChannelId;
                private String MemberId;
                private String GroupId;
                /**
                 * An int here (1000 in the sample), so rows sort numerically without parsing,
                 * unlike LiveModelBean, where Sort is a String.
                 */
                private int Sort;
                /**
                 * Being an int, it reads 0 until set, which cannot be told apart from a value of 0
                 * that was actually set.
                 */
                private int IsMainLive;
                private String AnchorHeadPortrait;
                /**
                 * Declared as Object, null in the sample; whatever is stored stays untyped, so
                 * readers must check its runtime type and cast.
                 */
                private Object RtmpList;

                public String getFileId() {
                    return FileId;
                }

                public void setFileId(String fileId) {
                    // Works without "this." because the lowercase parameter name differs in case
                    // from the capitalised field.
                    FileId = fileId;
                }

                public String getChannelName() {
                    return ChannelName;
                }

                public void setChannelName(String channelName) {
                    ChannelName = channelName;
                }

                public String getSig() {
                    return Sig;
                }

                public void setSig(String sig) {
                    Sig = sig;
                }

                public String getIdentifier() {
                    return Identifier;
                }

                public void setIdentifier(String identifier) {
                    Identifier = identifier;
                }

                public String getPassWordIdentifier() {
                    return PassWordIdentifier;
                }

                public void setPassWordIdentifier(String passWordIdentifier) {
                    PassWordIdentifier = passWordIdentifier;
                }

                public String getMemberImage() {
                    return MemberImage;
                }

                public void setMemberImage(String memberImage) {
                    MemberImage = memberImage;
                }

                public String getGrass() {
                    return Grass;
                }

                public void setGrass(String grass) {
                    Grass = grass;
                }

                public String getAudienceMemberId() {
                    return AudienceMemberId;
                }

                public void setAudienceMemberId(String audienceMemberId) {
                    AudienceMemberId = audienceMemberId;
                }

                public String getEncryptionChannelId() {
                    return EncryptionChannelId;
                }

                public void setEncryptionChannelId(String encryptionChannelId) {
                    EncryptionChannelId = encryptionChannelId;
                }

                public String getShot() {
                    return Shot;
                }

                public void setShot(String Shot) {
                    this.Shot = Shot;
                }

                public int getLiveStatus() {
                    return LiveStatus;
                }

                public void setLiveStatus(int LiveStatus) {
                    this.LiveStatus = LiveStatus;
                }

                public int getLineNumber() {
                    return LineNumber;
                }

                public void setLineNumber(int LineNumber) {
                    this.LineNumber = LineNumber;
                }

                public String getAnchor() {
                    return Anchor;
                }

                public void setAnchor(String Anchor) {
                    this.Anchor = Anchor;
                }

                public String getRoomId() {
                    return RoomId;
                }

                public void setRoomId(String RoomId) {
                    this.RoomId = RoomId;
                }

                public String getChannelId() {
                    return ChannelId;
                }

                public void setChannelId(String ChannelId) {
                    this.ChannelId = ChannelId;
                }

                public String getMemberId() {
                    return MemberId;
                }

                public void setMemberId(String MemberId) {
                    this.MemberId = MemberId;
                }

                public String getGroupId() {
                    return GroupId;
                }

                public void setGroupId(String GroupId) {
                    this.GroupId = GroupId;
                }

                public int getSort() {
                    return Sort;
                }

                public void setSort(int Sort) {
                    this.Sort = Sort;
                }

                public int getIsMainLive() {
                    return IsMainLive;
                }

                public void setIsMainLive(int IsMainLive) {
                    this.IsMainLive = IsMainLive;
                }

                public String getAnchorHeadPortrait() {
                    return AnchorHeadPortrait;
                }

                public void setAnchorHeadPortrait(String AnchorHeadPortrait) {
                    this.AnchorHeadPortrait = AnchorHeadPortrait;
                }

                public Object getRtmpList() {
                    return RtmpList;
                }

                public void setRtmpList(Object RtmpList) {
                    this.RtmpList = RtmpList;
                }
            }
        }

        /**
         * Same shape as VodListBean: a heading plus a list of rows, here of LiveModelBean.
         */
        public static class LiveListBean {
            /**
             * CodeTitle :
             * LiveModel : [...]
             */

            private String CodeTitle;
            /**
             * Null until set, so test before iterating.
             */
            private List<LiveModelBean> LiveModel;

            public String getCodeTitle() {
                return CodeTitle;
            }

            public void setCodeTitle(String CodeTitle) {
                this.CodeTitle = CodeTitle;
            }

            public List<LiveModelBean> getLiveModel() {
                return LiveModel;
            }

            public void setLiveModel(List<LiveModelBean> LiveModel) {
                this.LiveModel = LiveModel;
            }

            /**
             * One LiveList row: status, line number, room, channel, group and member identifiers,
             * a sort key, a main-live flag, the anchor's head portrait, a screenshot marker and a
             * list of playback streams.
             */
            public static class LiveModelBean {
                /**
                 * LiveStatus : 3
                 * LineNumber : 0
                 * Anchor :
                 * RoomId :
                 * ChannelId :
                 * MemberId :
                 * GroupId :
                 * Sort : 9999
                 * IsMainLive : null
                 * RtmpList : null
                 * Shot : 是否有截图
                 */

                private int LiveStatus;
                /**
                 * 0 in the sample, which is also the value an int holds when never set.
                 */
                private int LineNumber;
                private String Anchor;
                private String RoomId;
                private String ChannelId;
                private String MemberId;
                private String GroupId;
                /**
                 * A String here ("9999" in the sample), so string order would put "9999" after
                 * "10000"; parse before sorting rows by it.
                 */
                private String Sort;
                /**
                 * An int, so the sample's null has no direct form here; an unset field reads 0.
                 */
                private int IsMainLive;
                //云主播头像
                private String AnchorHeadPortrait;
                /**
                 * Typed list, one RtmpListBean per stream; null until set, and possibly empty.
                 */
                private List<RtmpListBean> RtmpList;
                //是否有截图
                private String Shot;


                public String getShot() {
                    return Shot;
                }

                public void setShot(String shot) {
                    Shot = shot;
                }

                public int getLiveStatus() {
                    return LiveStatus;
                }

                public void setLiveStatus(int LiveStatus) {
                    this.LiveStatus = LiveStatus;
                }

                public int getLineNumber() {
                    return LineNumber;
                }

                public void setLineNumber(int LineNumber) {
                    this.LineNumber = LineNumber;
                }

                public String getAnchor() {
                    return Anchor;
                }

                public void setAnchor(String Anchor) {
                    this.Anchor = Anchor;
                }

                public String getRoomId() {
                    return RoomId;
                }

                public void setRoomId(String RoomId) {
                    this.RoomId = RoomId;
                }

                public String getChannelId() {
                    return ChannelId;
                }

                public void setChannelId(String ChannelId) {
                    this.ChannelId = ChannelId;
                }

                public String getMemberId() {
                    return MemberId;
                }

                public void setMemberId(String MemberId) {
                    this.MemberId = MemberId;
                }

                public String getGroupId() {
                    return GroupId;
                }

                public void setGroupId(String GroupId) {
                    this.GroupId = GroupId;
                }

                public String getSort() {
                    return Sort;
                }

                public void setSort(String Sort) {
                    this.Sort = Sort;
                }

                public int getIsMainLive() {
                    return IsMainLive;
                }

                public void setIsMainLive(int IsMainLive) {
                    this.IsMainLive = IsMainLive;
                }

                public String getAnchorHeadPortrait() {
                    return AnchorHeadPortrait;
                }

                public void setAnchorHeadPortrait(String AnchorHeadPortrait) {
                    this.AnchorHeadPortrait = AnchorHeadPortrait;
                }

                public List<RtmpListBean> getRtmpList() {
                    return RtmpList;
                }

                public void setRtmpList(List<RtmpListBean> RtmpList) {
                    this.RtmpList = RtmpList;
                }

                /**
                 * One playback stream: an int rate type plus the URL to pull from; nothing here
                 * keeps rate types unique within the list.
                 */
                public static class RtmpListBean {
                    /**
                     * RateType: 1
                     * StreamUrl: 拉流地址
                     */

                    private int RateType;
                    /**
                     * The pull address as text; no URL format check is done.
                     */
                    private String StreamUrl;

                    /**
                     * The sample value is 1; rate type codes are not interpreted in this class.
                     */
                    public int getRateType() {
                        return RateType;
                    }

                    public void setRateType(int rateType) {
                        RateType = rateType;
                    }

                    public String getStreamUrl() {
                        return StreamUrl;
                    }

                    public void setStreamUrl(String streamUrl) {
                        StreamUrl = streamUrl;
                    }
                }
            }
        }

        /**
         * The fields have no access modifier, so other classes in this package can read or write
         * them directly, bypassing the getters and setters.
         */
        public static class AdvertisementListBean {
            //跳转
            String JumpSrc;
            //图片下载
            String ImageSrc;

            /**
             * Target string, "1" in the sample; returned as stored.
             */
            public String getJumpSrc() {
                return JumpSrc;
            }

            public void setJumpSrc(String jumpSrc) {
                JumpSrc = jumpSrc;
            }

            /**
             * Image source string, "1" in the sample; returned as stored.
             */
            public String getImageSrc() {
                return ImageSrc;
            }

            public void setImageSrc(String imageSrc) {
                ImageSrc = imageSrc;
            }
        }
    }
}
