/*
 * Models a live-room response: a Code, IsSuccess and Message envelope around a DataBean that
 * gathers room, chat group and channel identifiers, anchor details, a live record id, signing
 * strings and an online count. DataBean also nests two sub-results, each with its own code,
 * codeDesc and message: ChannelJsonBean, whose ChannelInfoBean holds one upstream address and a
 * list of downstream entries with HLS, RTMP and FLV URLs per rate type, and TaskVodJsonBean with a
 * numeric task id. All classes are plain storage; nothing checks codes or ties the nested results
 * to the outer ones.
 */
package VelsaVel.ZebraLive;

import java.util.List;

/**
 * 直播间实例对象
 */
public class OpenLiveBean {
    /**
     * Code : 1
     * IsSuccess : true
     * Message : null
     * Data : {"AnchorProfit":"...","AnchorUserName":"...","ChannelId":"...","ChatGroupId":"...","RoomId":"..."}
     */

    private int Code;
    /**
     * Null until setData is called; test before reading room or channel details.
     */
    private DataBean Data;
    private boolean IsSuccess;
    private String Message;

    public int getCode() {
        return Code;
    }

    /**
     * Stores its argument in Code; the parameter name CodeDesc has no link to the nested codeDesc
     * fields.
     */
    public void setCode(int CodeDesc) {
        this.Code = CodeDesc;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Same is-getter pattern as the other response classes, giving the doubled prefix.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Room and anchor details plus two nested sub-results; every field is set independently, so
     * any may be missing.
     */
    public static class DataBean {
        /**
         * Nested sub-result with its own code; null until set, and its code is separate from the
         * outer Code.
         */
        private TaskVodJsonBean TaskVodJson;
        /**
         * Kept as text, so any sum or comparison needs parsing first.
         */
        private String AnchorProfit;
        //主播头像
        private String AnchorHeadPortrait;
        private String AnchorUserName;
        private String ChannelId;
        /**
         * Nested object that carries its own channel_id alongside the ChannelId string above;
         * nothing here keeps the two equal.
         */
        private ChannelJsonBean ChannelJson;
        private String ChatGroupId;
        private String RoomId;
        private String LiveRecordId;
        private String Identifier;
        /**
         * Held as received text; the bean neither checks nor changes it.
         */
        private String AnchorSig;
        private String PasswordIdentifier;
        /**
         * An int that reads 0 until set, so "never set" and "zero online" look the same.
         */
        private  int OnLine;

        public String getRoomId() {
            return RoomId;
        }

        public void setRoomId(String roomId) {
            // Assigns without "this." because the parameter's lowercase name differs from the
            // field's.
            RoomId = roomId;
        }

        public String getLiveRecordId() {
            return LiveRecordId;
        }

        public void setLiveRecordId(String liveRecordId) {
            LiveRecordId = liveRecordId;
        }

        public String getIdentifier() {
            return Identifier;
        }

        public void setIdentifier(String identifier) {
            Identifier = identifier;
        }

        public String getAnchorSig() {
            return AnchorSig;
        }

        public void setAnchorSig(String anchorSig) {
            AnchorSig = anchorSig;
        }

        public String getPasswordIdentifier() {
            return PasswordIdentifier;
        }

        public void setPasswordIdentifier(String passwordIdentifier) {
            PasswordIdentifier = passwordIdentifier;
        }

        public String getAnchorHeadPortrait() {
            return AnchorHeadPortrait;
        }

        public void setAnchorHeadPortrait(String anchorHeadPortrait) {
            AnchorHeadPortrait = anchorHeadPortrait;
        }

        public String getAnchorProfit() {
            return AnchorProfit;
        }

        public void setAnchorProfit(String AnchorProfit) {
            this.AnchorProfit = AnchorProfit;
        }

        public String getAnchorUserName() {
            return AnchorUserName;
        }

        public void setAnchorUserName(String AnchorUserName) {
            this.AnchorUserName = AnchorUserName;
        }

        public String getChannelId() {
            return ChannelId;
        }

        public void setChannelId(String ChannelId) {
            this.ChannelId = ChannelId;
        }

        public ChannelJsonBean getChannelJson() {
            return ChannelJson;
        }

        public void setChannelJson(ChannelJsonBean ChannelJson) {
            this.ChannelJson = ChannelJson;
        }

        public String getChatGroupId() {
            return ChatGroupId;
        }

        public void setChatGroupId(String ChatGroupId) {
            this.ChatGroupId = ChatGroupId;
        }

        public int getOnLine() {
            return OnLine;
        }

        public void setOnLine(int OnLine) {
            this.OnLine = OnLine;
        }

        public TaskVodJsonBean getTaskVodJson() {
            return TaskVodJson;
        }

        public void setTaskVodJson(TaskVodJsonBean taskVodJson) {
            TaskVodJson = taskVodJson;
        }

        /**
         * A sub-result with its own code, codeDesc and message, separate from the outer envelope;
         * the sample shows code 1 with codeDesc "success".
         */
        public static class ChannelJsonBean {
            /**
             * channelInfo : {"downstream_address":[...],"upstream_address":"...","protocol":12}
             * channel_id : 频道id
             * code : 1
             * codeDesc : success
             * message : 频道重叠
             */

            private ChannelInfoBean channelInfo;
            /**
             * Snake-case name matching the sample key; the getter is getChannel_id, keeping the
             * underscore.
             */
            private String channel_id;
            /**
             * Independent of the outer Code; the two can disagree and nothing here reconciles
             * them.
             */
            private int code;
            private String codeDesc;
            private String message;

            /**
             * Null until set; test before reading the addresses.
             */
            public ChannelInfoBean getChannelInfo() {
                return channelInfo;
            }

            public void setChannelInfo(ChannelInfoBean channelInfo) {
                this.channelInfo = channelInfo;
            }

            public String getChannel_id() {
                return channel_id;
            }

            public void setChannel_id(String channel_id) {
                this.channel_id = channel_id;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getCodeDesc() {
                return codeDesc;
            }

            public void setCodeDesc(String codeDesc) {
                this.codeDesc = codeDesc;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            /**
             * One channel's addresses: a protocol number (12 in the sample), a single upstream
             * address and a list of downstream entries.
             */
            public static class ChannelInfoBean {
                /**
                 * downstream_address : 拉流地址列表
                 * upstream_address : 推流地址
                 * protocol : 12
                 */

                private int protocol;
                /**
                 * A single push address, stored as text with no format check.
                 */
                private String upstream_address;
                /**
                 * One entry per rate type; null until set, so test before iterating.
                 */
                private List<DownstreamAddressBean> downstream_address;

                public int getProtocol() {
                    return protocol;
                }

                public void setProtocol(int protocol) {
                    this.protocol = protocol;
                }

                public String getUpstream_address() {
                    return upstream_address;
                }

                public void setUpstream_address(String upstream_address) {
                    this.upstream_address = upstream_address;
                }

                public List<DownstreamAddressBean> getDownstream_address() {
                    return downstream_address;
                }

                public void setDownstream_address(List<DownstreamAddressBean> downstream_address) {
                    this.downstream_address = downstream_address;
                }

                /**
                 * One downstream variant: a rate_type code (0 in the sample) plus three pull URLs
                 * for HLS, RTMP and FLV. All three may be set on one entry, and the caller picks
                 * which to use.
                 */
                public static class DownstreamAddressBean {
                    /**
                     * hls_downstream_address : HLS 拉流地址
                     * rate_type : 0
                     * rtmp_downstream_address : RTMP 拉流地址
                     * flv_downstream_address : FLV 拉流地址
                     */

                    private String hls_downstream_address;
                    /**
                     * An int code; nothing here keeps the codes unique across the list.
                     */
                    private int rate_type;
                    private String rtmp_downstream_address;
                    private String flv_downstream_address;

                    public String getFlv_downstream_address() {
                        return flv_downstream_address;
                    }

                    public void setFlv_downstream_address(String flv_downstream_address) {
                        this.flv_downstream_address = flv_downstream_address;
                    }

                    public String getHls_downstream_address() {
                        return hls_downstream_address;
                    }

                    public void setHls_downstream_address(String hls_downstream_address) {
                        this.hls_downstream_address = hls_downstream_address;
                    }

                    public int getRate_type() {
                        return rate_type;
                    }

                    public void setRate_type(int rate_type) {
                        this.rate_type = rate_type;
                    }

                    public String getRtmp_downstream_address() {
                        return rtmp_downstream_address;
                    }

                    public void setRtmp_downstream_address(String rtmp_downstream_address) {
                        this.rtmp_downstream_address = rtmp_downstream_address;
                    }
                }
            }
        }

        /**
         * A sub-result reporting its own code, codeDesc, message and task id, separate from the
         * outer response.
         */
        public static class TaskVodJsonBean {
            /**
             * code : 0
             * codeDesc : success
             * message : success
             * task_id : 20101125
             */

            private int code;
            private String codeDesc;
            private String message;
            /**
             * An int: the sample 20101125 fits, but an id above 2,147,483,647 would not.
             */
            private int task_id;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getCodeDesc() {
                return codeDesc;
            }

            public void setCodeDesc(String codeDesc) {
                this.codeDesc = codeDesc;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public int getTask_id() {
                return task_id;
            }

            public void setTask_id(int task_id) {
                this.task_id = task_id;
            }
        }
    }
}
