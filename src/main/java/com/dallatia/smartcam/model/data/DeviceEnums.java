/*
 * Groups the enums for device abilities, stream types, connection modes, push services, alarms,
 * device kinds, result codes and action names. Most of them carry a number or a string in a
 * public, non-final field that their private constructor sets. AlarmType, DeviceType and
 * ResultCode turn a raw integer back into a constant with fromCode, a linear scan of values() that
 * stops at the first match and otherwise returns a fixed default. StreamType and ConnectionType
 * carry no code of their own.
 */
package com.dallatia.smartcam.model.data;

public final class DeviceEnums {

    /**
     * A single constant, so groupId is one shared, writable value for the whole process; it starts
     * at 0 and every reader sees the last write.
     */
    public enum IpcGroup {
        IPCGroup;

        public int groupId = 0;
    }

    /**
     * 能力集类型
     */
    public enum AbilityType {
        /** 主码流 */
        ABILITY_TYPE_MAINSTREAM(0),
        /** 子码流 */
        ABILITY_TYPE_SUBSTREAM(1),
        /** 抓图 */
        ABILITY_TYPE_SNAPSTREAM(2),
        /** 远程OSD */
        ABILITY_TYPE_OSD(3),
        /** 远程颜色参数(饱和度,亮度等)*/
        ABILITY_TYPE_COLOR(4),
        /** 远程时间配置*/
        ABILITY_TYPE_TIME(5),
        /** 远程遮盖区配置*/
        ABILITY_TYPE_COVER(6),
        /** 远程移动侦测*/
        ABILITY_TYPE_MOTIONSET(7),
        /** 远程移动侦测区域*/
        ABILITY_TYPE_MOTIONAREA(8),
        /** IO报警*/
        ABILITY_TYPE_IO(9),
        /** 云台*/
        ABILITY_TYPE_PTZ(10),
        /** 远程图像(对比度,亮度等)*/
        ABILITY_TYPE_IMAGE(11),
        ABILITY_TYPE_TIIPC(12),
        /** 不支持主码流参数配置*/
        ABILITY_TYPE_NOSUPMAINSTREAMPARAM(13),
        /** 不支持子码流参数配置*/
        ABILITY_TYPE_NOSUPSUBSTREAMPARAM(14),
        /** 不支持手机码流参数配置*/
        ABILITY_TYPE_NOSUPMOBILESTREAMPARAM(15),
        /** 智能网络摄像机*/
        ABILITY_TYPE_INTELLIGENT(16),
        ABILITY_TYPE_IMAGE_IRIS(17),
        /** H265 */
        ABILITY_TYPE_H265(18),
        /** 鱼眼 */
        ABILITY_TYPE_FISH_EYE(19),
        ABILITY_TYPE_BINOCULARS(20),
        /** OSD透明度 */
        ABILITY_TYPE_OSDTRANSPARENCY(21),
        /** 走廊视角旋转 */
        ABILITY_TYPE_CORRIDOR_ANGLEROTATION(22),
        /** PIR红外移动侦测 */
        ABILITY_TYPE_PIR(23),
        /** 智能型移动侦测 */
        ABILITY_TYPE_SMART_MOTIION(24),
        /** 支持无线 */
        ABILITY_TYPE_SUPPROT_WIREFREE(25),
        /** 显示白光 */
        ABILITY_TYPE_WHITE_LIGHT(26),
        /** 可使用喇叭 */
        ABILITY_TYPE_LOUD_SPEAKER(27),
        /** 半双工对讲 */
        ABILITY_TYPE_TALK_HALF(28),
        /** 全双工对讲 */
        ABILITY_TYPE_TALK_FULL(29),
        /** 事件流 */
        ABILITY_TYPE_EVENTSTREAM(30),
        /** 声音检测 */
        ABILITY_TYPE_SOUNDDETECTION(31);


        /**
         * Codes run from 0 to 31 in declaration order, so each abilityCode equals the constant's
         * ordinal, and inserting a constant mid-list would break that match. The field is
         * package-private and the enum has no reverse lookup.
         */
        int abilityCode;

        private AbilityType(int code) {
            this.abilityCode = code;
        }
    }

    /** 码流类型 */
    public enum StreamType {
        /** 主码流*/
        MainStream,
        /** 子码流 */
        SubStream,
        /** 手机码流 */
        MobileStream // = 2
    }

    /**
     * ChannelViewModel.updateTitle tags P2P, RELAY and LAN as [P2P], [RLY] and [LAN], and gives
     * CONNECTION_NORMAL no tag.
     */
    public enum ConnectionType {
        /** 普通连接方式 */
        CONNECTION_NORMAL,
        /** P2P打洞连接 */
        CONNECTION_P2P,
        /** P2P转发连接 */
        CONNECTION_RELAY,
        /** LAN连接 */
        CONNECTION_LAN
    }

    /** 推送类型 */
    public enum PushType {
        /** 百度推送 */
        BaiDuPush(1),
        /** GCM推送 */
        GCMPush(3),
        DallaTiaPush(5),
        /** TUTK 推送*/
        TutkPush(6);

        /**
         * The codes are 1, 3, 5 and 6, so pushCode differs from the ordinal and cannot serve as an
         * index; this enum has no fromCode.
         */
        private PushType(int code) {
            this.pushCode = code;
        }

        public int pushCode;
    }

    // 报警类型
    public enum AlarmType {
        /** 普通报警 */
        INTF_IO_ALARM_E(0x00),
        /** 移动侦测报警 */
        INTF_MOTION_ALARM_E(0x01),
        /** 视频丢失报警 */
        INTF_VIDEOLOSS_ALARM_E(0x05),
        /** 设备状态报警 */
        INTF_DEVSTATUS_REPORT_E(0x08),
        /** 磁盘状态报警 */
        INTF_HDDSTATUS_ALARM_E(0x0d),
        /** 视频遮盖报警 */
        INTF_VIDEO_HIDE_ALARM_E(0x12),
        /** 智能报警 */
        INTF_INTELLECT_ALARM_E(0x1f),
        /** 声音报警 */
        INTF_SOUND_ALARM_E(0x20),
        /** 红外报警 */
        INTF_ALARM_TYPE_PIR_E(35),
        /** 低电量报警 */
        INTF_LOWBATTERY_ALARM_E(0x26),
        /** 存储出错 */
        INTF_STORAGEERROR_ALARM_E(0x27),
        /** 存储满 */
        INTF_STORAGEFULL_ALARM_E(0x28),
        /** 存储未格式化 */
        INTF_STORAGEUNFORMATTED_ALARM_E(0x29),
        /** 存储空 */
        INTF_STORAGENULL_ALARM_E(0x2a),
        /** 存储只读 */
        INTF_STORAGEREADONLY_ALARM_E(0x2b),
        /** 存储达到限额 */
        INTF_STORAGELIMIT_ALARM_E(44),
        /** 人脸抓拍告警 */
        INTF_FACE_ALARM_E(53),
        /** 人车侦测告警 */
        INTF_HUMANVEHICLE_ALARM_E(54);

        /**
         * Unknown codes fall back to INTF_IO_ALARM_E, whose own code is 0, so fromCode(0) and
         * fromCode(99) both return it. Example: fromCode(0x26) scans on to
         * INTF_LOWBATTERY_ALARM_E. The codes mix hex and decimal literals; 35 equals 0x23 and 44
         * equals 0x2c.
         */
        public static AlarmType fromCode(int code) {
            AlarmType result = INTF_IO_ALARM_E;
            AlarmType[] types = values();
            int count = types.length;

            for(int index = 0; index < count; ++index) {
                AlarmType e = types[index];
                if (e.alarmCode == code) {
                    result = e;
                    break;
                }
            }

            return result;
        }

        private AlarmType(int code) {
            this.alarmCode = code;
        }

        /**
         * Public and not final, so assigning it changes what fromCode matches for every caller.
         */
        public int alarmCode;
    }

    // 设备类型
    public enum DeviceType {
        /** DVR */
        DVR(0),
        /** MVR */
        MVR(1),
        /** INTELLIGENT */
        INTEL(2),
        /** NVR */
        NVR(3),
        /** IPC */
        IPC(4),
        /** MDVR */
        MDVR(6)
                ;

        /**
         * No constant has code 5, so fromCode(5) returns DVR just as fromCode(0) does; MDVR is
         * matched only by 6.
         */
        public static DeviceType fromCode(int code) {
            DeviceType result = DVR;
            DeviceType[] types = values();
            int count = types.length;

            for(int index = 0; index < count; ++index) {
                DeviceType e = types[index];
                if (e.typeCode == code) {
                    result = e;
                    break;
                }
            }

            return result;
        }

        private DeviceType(int code) {
            this.typeCode = code;
        }

        public int typeCode;
    }

    /**
     * 结果码
     */
    public enum ResultCode {
        /** 不支持 */
        rs_not_support(-19),
        /** 无权限 */
        rs_no_permission(-18),
        rs_not_defined(-17),
        rs_unknown_mp4_file(-16),
        rs_hk_mp4_file(-15),
        /** 参数错误 */
        rs_param_error(-14),
        rs_need_login_first(-13),
        rs_parse_ptz_param_error(-12),
        rs_param_page_not_found(-11),
        rs_need_input_password(-10),
        /** 文件访问失败 */
        rs_file_access_error(-9),
        /** 文件未找到 */
        rs_file_not_found(-8),
        /** 录像未找到 */
        rs_record_not_found(-7),
        rs_buffer_too_small(-6),
        /** session未找到失败 */
        rs_session_not_found(-5),
        rs_device_not_found(-4),
        /** JSON内容转化失败 */
        rs_parse_json_error(-3),
        /** 未知错误 */
        rs_unknown_error(-2),
        /** 调用接口失败 */
        rs_fail(-1),
        /** 成功 */
        rs_success(0)
                ;

        /**
         * The codes span -19 to 0 with no gaps; anything outside that range, such as 1 or -20,
         * maps to rs_success, the same result a real 0 gives.
         */
        public static ResultCode fromCode(int code) {
            ResultCode result = rs_success;
            ResultCode[] codes = values();
            int count = codes.length;

            for(int index = 0; index < count; ++index) {
                ResultCode e = codes[index];
                if (e.resultCode == code) {
                    result = e;
                    break;
                }
            }

            return result;
        }

        private ResultCode(int code) {
            this.resultCode = code;
        }

        public int resultCode;
    }

    public enum ActionType {

        // 开启视频流请求
        StartPreview("ACTION_START_PREVIEW"),
        /**
         * 处理推送 (旧版本)
         */
        @Deprecated
        ProcessDevicePush("ACTION\uff3fPROCESS_DEVICE_PUSH"),
        StartProcessDevicePush("ACTION_START_PROCESS_DEVICE_PUSH"),
        EndProcessDevicePush("ACTION_END_PROCESS_DEVICE_PUSH"),
        /**
         * 处理报警视频推送
         */
        ProcessPlayAlarmVideo("ACTION_PROCESS_PLAY_ALARM_VIDEO"),
        /** 处理后台报警视频 */
        ProcessPlayBackgroudAlarmVideo("ACTION_PROCESS_PLAY_BACKGROUD_ALARM_VIDEO"),
        ProcessServerListVideo("ACTION_PROCESS_SERVERLIST_VIDEO"),
        /** 退出应用*/
        ObserveExitApp("ACTION_EXIT_APP"),
        /** 应用在前台*/
        ObserveForeground("ACTION_GET_FOREGROUND"),
        /** 应用在后台*/
        ObserveBackground("ACTION_GET_BACKGROUND"),
        // 推送打开成功
        OpenPushSuccess("ACTION_OPEN_PUSH_SUCCESS"),
        // 推送打开失败
        OpenPushFail("ACTION_OPEN_PUSH_FAIL"),
        // 推送关闭成功
        ClosePushSuccess("ACTION_CLOSE_PUSH_SUCCESS"),
        /**
         * 推送关闭失败
         */
        ClosePushFail("ACTION_CLOSE_PUSH_FAIL"),
        /* 删除设备 */
        HomeEditDevice("ACTION_REMOVE_DEVICE"),
        /** 添加设备 */
        HomeAddDevice("ACTION_ADD_DEVICE"),
        /** 设置设备 */
        HomeSetDevice("ACTION_SET_DEVICE"),
        /** 进入首页 */
        EnterHome("ACTION_ENTER_HOME"),
        /** 播放报警视频 */
        PlayAlarmVedio("ACTION_PLAY_ALARM_VEDIO"),
        /** 处理注销关闭通知 */
        @Deprecated
        ProcessLogoutCloseDevicePush("ACTION\uff3fPROCESS_LOGOUT_CLOSE_DEVICE_PUSH"),
        /** 处理登录关闭报警通知 */
        @Deprecated
        ProcessLoginCloseDevicePush("ACTION\uff3fPROCESS_LOGIN_CLOSE_DEVICE_PUSH"),
        /** 处理用户删除关闭报警通知 */
        ProcessDeleteUserCloseDevicePush("ACTION\uff3fPROCESS_DELETE_USER_CLOSE_DEVICE_PUSH"),
        /** 处理刷新设备列表关闭报警通知 */
        ProcessSyncDeviceCloseDevicePush("ACTION\uff3fSYNC_DEVICE_CLOSE_DEVICE_PUSH"),
        /** 设备连接后打开推送通知 */
        ProcessDeviceConnectedOpenDevicePush("ACTION\uff3fDEVICE_CONNECTED_OPEN_DEVICE_PUSH"),

        /** 开始设备预览*/
        StartDevicePreview("ACTION_START_DEVICE_PREVIEW"),
        /** 开始通道预览*/
        StartChannelPreview("ACTION_START_CHANNEL_PREVIEW"),
        /** 启动事件界面*/
        IntentToEvents("ACTION_INTENT_EVENTS");

        /**
         * Holds the string each constant stands for; this enum has no lookup from a string back to
         * its constant.
         */
        public String actionName;

        private ActionType(String value) {
            this.actionName = value;
        }
    }

}
