/*
 * Holds one channel's status as read from JSON by Gson, with each field bound to its JSON key
 * through @SerializedName. It has no logic of its own. JsonChannelInfo reads the ability masks,
 * the device type halves and the wireless type from it, and writes some fields back through the
 * setters.
 */
package com.dallatia.smartcam.model.data;

import com.google.gson.annotations.SerializedName;

public class JsonChannelStatus {

    @SerializedName("ChannelNum")
    private int ChannelNum;
    /**
     * Capability bit mask, kept as a long so that bits above 31 survive parsing; JsonChannelInfo
     * tests single bits of it.
     */
    @SerializedName("Abilities")
    private long Abilities;
    /**
     * Second capability mask, read by JsonChannelInfo at the fixed bit positions 6, 15 and 18.
     */
    @SerializedName("AbilitiesEx")
    private long AbilitiesEx;
    /**
     * Upper part of the device type; JsonChannelInfo narrows both this and DevTypeL to int when
     * reading them.
     */
    @SerializedName("DevTypeH")
    private long DevTypeH;
    @SerializedName("DevTypeL")
    private long DevTypeL;
    @SerializedName("ProtocolType")
    private long ProtocolType;
    @SerializedName("CurChnName")
    private String CurChnName;
    @SerializedName("CurRecType")
    private int CurRecType;
    @SerializedName("RecState")
    private int RecState;
    @SerializedName("HddState")
    private int HddState;
    /**
     * Changed after parsing through JsonChannelInfo.updateVLossState, so it may differ from the
     * value first received.
     */
    @SerializedName("VLossState")
    private int VLossState;
    @SerializedName("MDState")
    private int MDState;
    @SerializedName("IOState")
    private int IOState;
    @SerializedName("MDSchedule")
    private int MDSchedule;
    @SerializedName("AlarmSchedule")
    private int AlarmSchedule;
    @SerializedName("IPCDevTypeFlag")
    private int IPCDevTypeFlag;
    /**
     * Overwritten in place by JsonChannelInfo.updateCurChnState in the same way.
     */
    @SerializedName("CurChnState")
    private int CurChnState;
    @SerializedName("chnMode")
    private int chnMode;
    /**
     * Read through JsonChannelInfo.getChannelNameEx and kept apart from CurChnName; it stays null
     * when the key is absent from the JSON.
     */
    @SerializedName("chnName_EX")
    private String chnName_EX;
    /**
     * JsonChannelInfo compares this value with 2 to decide whether long power supply is supported.
     */
    @SerializedName("u8WirelessIpcType")
    private int u8WirelessIpcType;

    public long getAbilities() {
        return Abilities;
    }

    /**
     * Replaces the whole mask, so a caller changing one capability must pass every other bit as
     * well.
     */
    public void setAbilities(long abilities) {
        Abilities = abilities;
    }

    public long getAbilitiesEx() {
        return AbilitiesEx;
    }

    /**
     * Replaces the extended mask as a whole, in the same way as setAbilities.
     */
    public void setAbilitiesEx(long abilitiesex) {
        AbilitiesEx = abilitiesex;
    }

    public int getAlarmSchedule() {
        return AlarmSchedule;
    }

    public void setAlarmSchedule(int AlarmSchedule) {
        this.AlarmSchedule = AlarmSchedule;
    }

    public int getChannelNum() {
        return ChannelNum;
    }

    public void setChannelNum(int ChannelNum) {
        this.ChannelNum = ChannelNum;
    }

    public String getCurChnName() {
        return CurChnName;
    }

    public void setCurChnName(String CurChnName) {
        this.CurChnName = CurChnName;
    }

    public int getCurChnState() {
        return CurChnState;
    }

    public void setCurChnState(int CurChnState) {
        this.CurChnState = CurChnState;
    }

    public int getCurRecType() {
        return CurRecType;
    }

    public void setCurRecType(int CurRecType) {
        this.CurRecType = CurRecType;
    }

    public long getDevTypeH() {
        return DevTypeH;
    }

    public void setDevTypeH(long DevTypeH) {
        this.DevTypeH = DevTypeH;
    }

    public long getDevTypeL() {
        return DevTypeL;
    }

    public void setDevTypeL(long DevTypeL) {
        this.DevTypeL = DevTypeL;
    }

    public int getHddState() {
        return HddState;
    }

    public void setHddState(int HddState) {
        this.HddState = HddState;
    }

    public int getIOState() {
        return IOState;
    }

    public void setIOState(int IOState) {
        this.IOState = IOState;
    }

    public int getIPCDevTypeFlag() {
        return IPCDevTypeFlag;
    }

    public void setIPCDevTypeFlag(int IPCDevTypeFlag) {
        this.IPCDevTypeFlag = IPCDevTypeFlag;
    }

    public int getMDSchedule() {
        return MDSchedule;
    }

    public void setMDSchedule(int MDSchedule) {
        this.MDSchedule = MDSchedule;
    }

    public int getMDState() {
        return MDState;
    }

    public void setMDState(int MDState) {
        this.MDState = MDState;
    }

    public long getProtocolType() {
        return ProtocolType;
    }

    public void setProtocolType(long ProtocolType) {
        this.ProtocolType = ProtocolType;
    }

    public int getRecState() {
        return RecState;
    }

    public void setRecState(int RecState) {
        this.RecState = RecState;
    }

    public int getVLossState() {
        return VLossState;
    }

    public void setVLossState(int VLossState) {
        this.VLossState = VLossState;
    }

    public int getChnMode() {
        return chnMode;
    }

    public void setChnMode(int chnMode) {
        this.chnMode = chnMode;
    }

    public String getChnName_EX() {
        return chnName_EX;
    }

    public void setChnName_EX(String chnName_EX) {
        this.chnName_EX = chnName_EX;
    }

    public int getU8WirelessIpcType() {
        return u8WirelessIpcType;
    }

    public void setU8WirelessIpcType(int u8WirelessIpcType) {
        this.u8WirelessIpcType = u8WirelessIpcType;
    }
}
