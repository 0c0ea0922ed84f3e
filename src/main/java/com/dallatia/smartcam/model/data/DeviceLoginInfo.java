/*
 * Holds a device's login response, parsed from JSON by setLoginRsp, and answers questions about
 * it: the device type, plain field values, feature support and per-user channel permissions.
 * Feature checks shift one capability word right by a fixed position and test the lowest bit. The
 * word is ControlBit, ControlBit2, PageControl, PageControl2 or an entry of the ControlBitArray
 * list. Permission checks first test a per-user enable value, then a channel bitmap; channels 0 to
 * 31 sit in one word and higher channels in an extension list. The methods that test for null
 * return false before setLoginRsp runs, while getDeviceType, the plain getters and
 * isSupportFTPUpdate read the response directly.
 */
package com.dallatia.smartcam.model.data;

import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.common.log.Logger;

import java.util.List;

public class DeviceLoginInfo {
    private static final String TAG = "DeviceLoginInfo";
    /**
     * Null until setLoginRsp runs; every method except isInited reads its answer from this object.
     */
    private JsonDeviceLoginRsp mDeviceLoginRsp;

    public boolean isInited() {
        return null != mDeviceLoginRsp;
    }

    /**
     * Each call replaces any earlier parsed response.
     */
    public void setLoginRsp(String rsp) {
        mDeviceLoginRsp = GsonUtils.fromJson(rsp, JsonDeviceLoginRsp.class);
    }

    public JsonDeviceLoginRsp getDeviceLoginRsp() {
        return mDeviceLoginRsp;
    }

    public DeviceEnums.DeviceType getDeviceType() {
        // Requires a parsed response, so isInited() should be true before this is called.
        final int hightType = (int) mDeviceLoginRsp.getHighType();
        // The device type code is bits 8 to 11 of the high type: 0x0305 gives (0x0305 >> 8) & 0x0f
        // = 3.
        final int devType = (hightType >> 8) & 0x0f;

        Logger.info(TAG, "device hightType: %d devType: %d", hightType, devType);

        return DeviceEnums.DeviceType.fromCode(devType);
    }

    public int getPushType() {
        return mDeviceLoginRsp.getPushType();
    }

    public String getDeviceName() {
        return mDeviceLoginRsp.getDeviceName();
    }

    public String getMacAddr() {
        return mDeviceLoginRsp.getMacAddr();
    }

    public String getP2pId() {
        return mDeviceLoginRsp.getP2pId();
    }

    public int getChannelNum() {
        return mDeviceLoginRsp.getChannelNum();
    }

    public int getAnalogChNum() {
        return mDeviceLoginRsp.getAnalogChNum();
    }

    public int getDualtalkShowTag() {
        return mDeviceLoginRsp.getDualtalkShowTag();
    }

    public int getTalkMode() {
        return mDeviceLoginRsp.getTalkMode();
    }

    public int getAudioNum() {
        return mDeviceLoginRsp.getAudioNum();
    }

    /**
     * Only the exact value 1 counts as support; 0 or any other value reads as unsupported.
     */
    public boolean isSupportFTPUpdate() {
        return mDeviceLoginRsp.getRemoteFtpUpgradeSupport() == 1;
    }

    /**
     * 设备谷歌智能家居功能支持判断
     *
     * @return true:支持 false:不支持
     */
    public boolean isSupportGoogleHome() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportGoogleHome, mDeviceLoginRsp is NULL");
            return false;
        }
        long sGoogleHomeMask = 0x01;

        // Tests bit 3 of ControlBit; masking with 1 leaves 0 or 1, so == 1 here means the same as
        // != 0.
        return (sGoogleHomeMask & (mDeviceLoginRsp.getControlBit() >> 3)) == 1;
    }

    /**
     * 设备无线功能支持判断
     *
     * @return true:支持 false:不支持
     */
    public boolean isWirelessDevice() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isWirelessDevice, mDeviceLoginRsp is NULL");
            return false;
        }
        long sWirelessDeviceMask = 0x01;

        // Tests bit 3 of ControlBit2, a different word from the Google Home check above.
        return 0 != (sWirelessDeviceMask & (mDeviceLoginRsp.getControlBit2() >> 3));
    }

    public boolean isSupportIntellect() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportIntellect, mDeviceLoginRsp is NULL");
            return false;
        }
        long sIntelligentAnalysisMask1 = 0x01;
        long sIntelligentAnalysisMask2 = 0x01;
        long pageControl = mDeviceLoginRsp.getPageControl();
        // Both bit 3 and bit 5 of PageControl must be set: 0x28 gives true, while 0x08 gives
        // false.
        return (sIntelligentAnalysisMask1 & (pageControl >> 3)) == 1 && (sIntelligentAnalysisMask2 & (pageControl >> 5)) == 1;
    }

    public boolean isSupportDoubleStreamRecord() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportDoubleStreamRecord, mDeviceLoginRsp is NULL");
            return false;
        }

        // Bit11 sub_record:sub_stream record is supported
        long sDoubleStreamRecordPageControlMask = 0x01;

        return (sDoubleStreamRecordPageControlMask & (mDeviceLoginRsp.getPageControl() >> 11)) == 1;
    }

    /**
     * 设备缩略图功能支持判断
     *
     * @return true:支持 false:不支持
     */
    public boolean isSupportThumbnail() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportThumbnail, mDeviceLoginRsp is NULL");
            return false;
        }
        long sThumbnailMask = 0x01;

        // Tests bit 4 of PageControl2.
        return (sThumbnailMask & (mDeviceLoginRsp.getPageControl2() >> 4)) == 1;
    }

    /**
     * 设备Pir动检功能支持判断
     *
     * @return true:支持 false:不支持
     */
    public boolean isSupportPirMotion() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportPirMotion, mDeviceLoginRsp is NULL");
            return false;
        }
        long sPirMotionMask = 0x01;

        // Tests bit 5 of PageControl2.
        return (sPirMotionMask & (mDeviceLoginRsp.getPageControl2() >> 5)) == 1;
    }


    /**
     * 重新定义 手机端码流类型 功能支持判断
     * true:设备关闭 接收外部命令 调节 手机码流数据
     *
     * @return true:支持 false:不支持
     */
    public boolean isSupportMobileStream() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportMobileStream, mDeviceLoginRsp is NULL");
            return false;
        }
        long sNewStreamMask = 0x01;

        // The test is inverted: support is reported when bit 6 of PageControl2 is clear, so 0x40
        // gives false and 0 gives true.
        return 0 == (sNewStreamMask & (mDeviceLoginRsp.getPageControl2() >> 6));
    }

    /**
     * 邮箱方式支持判断
     *
     * @return true:新邮箱 false:老邮箱
     */
    public boolean isUseNewEmail() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isUseNewEmail, mDeviceLoginRsp is NULL");
            return false;
        }
        long sMask = 0x01;

        // Tests bit 9 of PageControl2; with no response the method falls back to false, the old
        // mode.
        return (sMask & (mDeviceLoginRsp.getPageControl2() >> 9)) == 1;
    }


    public boolean isSupportFloodLight() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportFloodLight, mDeviceLoginRsp is NULL");
            return false;
        }
        long sIntelligentAnalysisMask = 0x01;

        // Tests bit 27 of PageControl2, although the mask keeps its intelligent-analysis name.
        return (sIntelligentAnalysisMask & (mDeviceLoginRsp.getPageControl2() >> 27)) == 1;
    }

    public boolean isSupportSpeaker() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportSpeaker, mDeviceLoginRsp is NULL");
            return false;
        }
        long sMask = 0x01;
        // Tests bit 28 of PageControl2.
        return (sMask & (mDeviceLoginRsp.getPageControl2() >> 28)) == 1;
    }

    public boolean isSupportFaceParameter() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportFaceParameter, mDeviceLoginRsp is NULL");
            return false;
        }
        long sMask = 0x01;
        // Tests bit 7 of word 0 of ControlBitArray; the list must be present with at least one
        // entry, or get(0) throws.
        return (sMask & (mDeviceLoginRsp.getControlBitArray().get(0) >> 7)) != 0;
    }

    public boolean isSupportPushJsonParameter() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportPushJsonParameter, mDeviceLoginRsp is NULL");
            return false;
        }
        long sMask = 0x01;
        // Tests bit 13 of word 0 of ControlBitArray.
        return (sMask & (mDeviceLoginRsp.getControlBitArray().get(0) >> 13)) != 0;
    }

    public boolean isSupportFaceObjectsSearch() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportFaceObjectsSearch, mDeviceLoginRsp is NULL");
            return false;
        }
        long sMask = 0x01 << 0;
        // Tests bit 0 of word 1; both zero shifts leave the mask at 1 and the word unchanged.
        return (sMask & (mDeviceLoginRsp.getControlBitArray().get(1) >> 0)) != 0;
    }

    public boolean isSupportCloudActive() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportCloudActive, mDeviceLoginRsp is NULL");
            return false;
        }

        boolean flag;
        long sWifiMask = 0x01;
        // Tests bit 1 of word 1 of ControlBitArray.
        flag = (sWifiMask & (mDeviceLoginRsp.getControlBitArray().get(1) >> 1)) != 0;
        return flag;
    }

    public boolean isLiteWirelessDevice() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isLiteWirelessDevice, mDeviceLoginRsp is NULL");
            return false;
        }

        long sLiteWifiMask = 0x01;
        // Tests bit 11 of word 1 of ControlBitArray.
        long flag = sLiteWifiMask & (mDeviceLoginRsp.getControlBitArray().get(1) >> 11);
        return flag != 0;
    }

    public boolean isSupportGoogleSmartHome() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportGoogleSmartHome, mDeviceLoginRsp is NULL");
            return false;
        }

        long sWifiMask = 0x01;
        // Tests bit 24 of word 1 of ControlBitArray; the Amazon check below reads bit 25 of the
        // same word.
        return (sWifiMask & (mDeviceLoginRsp.getControlBitArray().get(1) >> 24)) != 0;
    }

    public boolean isSupportAmazonSmartHome() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportAmazonSmartHome, mDeviceLoginRsp is NULL");
            return false;
        }

        long sWifiMask = 0x01;
        return (sWifiMask & (mDeviceLoginRsp.getControlBitArray().get(1) >> 25)) != 0;
    }

    public boolean isSupportPtz() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportPtz, mDeviceLoginRsp is NULL");
            return false;
        }


        long sPTzMask = 0x01;
        // Word 2 of ControlBitArray holds PTZ at bit 18, PTZ privacy mode at bit 19 and alarm
        // settings at bit 20, so the list needs at least three entries.
        return (sPTzMask & (mDeviceLoginRsp.getControlBitArray().get(2) >> 18)) != 0;
    }

    public boolean isSupportPtzPrivacyMode() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportPtzPrivacyMode, mDeviceLoginRsp is NULL");
            return false;
        }

        long sPtzPrivacyModeMask = 0x01;

        return (sPtzPrivacyModeMask & (mDeviceLoginRsp.getControlBitArray().get(2) >> 19)) != 0;
    }

    public boolean isSupportAlarmSet() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportAlarmSet, mDeviceLoginRsp is NULL");
            return false;
        }
        long sAlarmSetMask = 0x01;

        return (sAlarmSetMask & (mDeviceLoginRsp.getControlBitArray().get(2) >> 20)) != 0;
    }

    public boolean isSupportCustomAlarm() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportCustomAlarm, mDeviceLoginRsp is NULL");
            return false;
        }

        long sCustomAlarmMask = 0x01 << 0;
        // Tests bit 0 of word 4; isCustomAlarmLongLink reads bit 23 of the same word, so either
        // check needs at least five list entries.
        return (sCustomAlarmMask & (mDeviceLoginRsp.getControlBitArray().get(4) >> 0)) != 0;
    }

    public boolean isCustomAlarmLongLink() {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "isSupportCustomAlarm, mDeviceLoginRsp is NULL");
            return false;
        }

        long sCustomAlarmMask = 0x01;
        return (sCustomAlarmMask & (mDeviceLoginRsp.getControlBitArray().get(4) >> 23)) != 0;
    }

    public boolean hasPermission(int bitPos) {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "hasPermission, mDeviceLoginRsp is NULL");
            return false;
        }
        // bitPos picks one right from UserSetRight: rights 0b101 with bitPos 2 give true, and with
        // bitPos 1 give false.
        return ((mDeviceLoginRsp.getUserSetRight() >> bitPos) & 1L) == 1;
    }

    public boolean hasPreviewPermission(int bitPos) {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "hasPreviewPermission, mDeviceLoginRsp is NULL");
            return false;
        }
        // A zero UserPreview denies every channel before any bitmap is read.
        if (mDeviceLoginRsp.getUserPreview() == 0) {
            return false;
        }
        // Channels 0 to 31 come straight from the PreviewChannel word.
        if (bitPos < 32) {
            return ((mDeviceLoginRsp.getPreviewChannel() >> bitPos) & 1L) == 1;
        }
        List<Long> previewChExList = mDeviceLoginRsp.getPreviewChannel_EX();
        if (previewChExList == null) {
            return false;
        }
        // Channels from 32 up map to 32-bit words of the extension list. bitPos 40 gives index (40
        // - 32) / 32 = 0 and bit 40 % 32 = 8, and bitPos 70 gives index 1 and bit 6. The list
        // needs an entry at that index.
        int index = (bitPos - 32) / 32;
        int bit = bitPos % 32;
        return ((previewChExList.get(index) >> bit) & 1L) == 1;
    }

    public boolean hasPlayBackPermission(int bitPos) {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "hasPlayBackPermission, mDeviceLoginRsp is NULL");
            return false;
        }
        // Follows the same layout as hasPreviewPermission, gated by UserPlayBack and reading
        // PlayBackChannel.
        if (mDeviceLoginRsp.getUserPlayBack() == 0) {
            return false;
        }
        if (bitPos < 32) {
            return ((mDeviceLoginRsp.getPlayBackChannel() >> bitPos) & 1L) == 1;
        }

        List<Long> playBackChannel_ExList = mDeviceLoginRsp.getPlayBackChannel_EX();
        if (playBackChannel_ExList == null) {
            return false;
        }
        // The extension index and bit are derived as in hasPreviewPermission.
        int index = (bitPos - 32) / 32;
        int bit = bitPos % 32;
        return ((playBackChannel_ExList.get(index) >> bit) & 1L) == 1;
    }

    public boolean hasPtzControlPermission(int bitPos) {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "hasPtzControlPermission, mDeviceLoginRsp is NULL");
            return false;
        }
        // Follows the same layout as hasPreviewPermission, gated by UserPtzControl and reading
        // PtzControlChannel.
        if (mDeviceLoginRsp.getUserPtzControl() == 0) {
            return false;
        }
        if (bitPos < 32) {
            return ((mDeviceLoginRsp.getPtzControlChannel() >> bitPos) & 1L) == 1;
        }
        List<Long> ptzControlChannel_ExList = mDeviceLoginRsp.getPtzControlChannel_Ex();
        if (ptzControlChannel_ExList == null) {
            return false;
        }
        // Channels from 32 up read the PTZ extension list, for example bitPos 64 gives index 1 and
        // bit 0.
        int index = (bitPos - 32) / 32;
        int bit = bitPos % 32;
        return ((ptzControlChannel_ExList.get(index) >> bit) & 1L) == 1;
    }

    public boolean hasBackupPermission(int bitPos) {
        if (mDeviceLoginRsp == null) {
            Logger.debug(TAG, "hasBackupPermission, mDeviceLoginRsp is NULL");
            return false;
        }
        // Follows the same layout as hasPreviewPermission, gated by UserBackup and reading
        // BackupChannel.
        if (mDeviceLoginRsp.getUserBackup() == 0) {
            return false;
        }
        if (bitPos < 32) {
            return ((mDeviceLoginRsp.getBackupChannel() >> bitPos) & 1L) == 1;
        }
        List<Long> backupChannel_ExList = mDeviceLoginRsp.getBackupChannel_EX();
        if (backupChannel_ExList == null) {
            return false;
        }
        // Channels from 32 up read the backup extension list, with the same index and bit
        // arithmetic.
        int index = (bitPos - 32) / 32;
        int bit = bitPos % 32;
        return ((backupChannel_ExList.get(index) >> bit) & 1L) == 1;
    }

    public boolean isSupportPIR() {
        // Tests bit 12 of PageControl2 through the shared helper, which also handles a missing
        // response.
        return supportPageControl2(12);
    }

    /**
     * PageControl2定义
     *
     * @param bitPos 字段对应的位
     * @return true:支持 false:不支持
     */
    private boolean supportPageControl2(int bitPos) {
        if (null == mDeviceLoginRsp) {
            Logger.debug(TAG, "supportPageControl2, mDeviceLoginRsp is NULL");
            return false;
        }
        // Shifts PageControl2 right by bitPos and keeps the lowest bit: bitPos 12 with
        // PageControl2 0x1000 gives true.
        return ((mDeviceLoginRsp.getPageControl2() >> bitPos) & 1L) == 1;
    }
}
