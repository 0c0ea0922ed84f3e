/*
 * Wraps one channel's parsed JSON status and answers capability questions by testing single bits
 * of its Abilities and AbilitiesEx masks. The status object is attached after construction through
 * setChannelStatus, and isInited is false until then. The update methods and capability checks
 * tolerate a missing status: they skip the write, or return false or an empty list and log. The
 * plain getters read the status directly, so they need isInited to be true first.
 */
package com.dallatia.smartcam.model.data;

import com.dallatia.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class JsonChannelInfo {
    private static final String TAG = "JsonChannelInfo";
    /**
     * Null until setChannelStatus is called; the update methods write into this same object, so
     * every holder of the reference sees the change.
     */
    private  JsonChannelStatus mChannelStatus;

    public void setChannelStatus(JsonChannelStatus channelStatus) {
        mChannelStatus = channelStatus;
    }

    public boolean isInited(){
        return mChannelStatus != null;
    }

    public JsonChannelStatus getChannelStatus(){
        return mChannelStatus;
    }

    /**
     * Like the other plain getters here, this dereferences the status without a null check, so it
     * must only be called once isInited returns true.
     */
    public String getChannelNameEx() {
        return mChannelStatus.getChnName_EX();
    }

    public int getVLossState() {
        return mChannelStatus.getVLossState();
    }

    /**
     * When no status is attached, the new value is dropped rather than stored for later.
     */
    public void updateVLossState(int vLossState) {
        if(mChannelStatus != null) {
            mChannelStatus.setVLossState(vLossState);
        }
    }

    public int getCurChnState() {
        return mChannelStatus.getCurChnState();
    }

    public void updateCurChnState(int curChnState) {
        if(mChannelStatus != null) {
            mChannelStatus.setCurChnState(curChnState);
        }
    }

    /**
     * The cast keeps only the low 32 bits of the long value.
     */
    public int getDevTypeHigh(){
        return (int) mChannelStatus.getDevTypeH();
    }

    public int getDevTypeLow() {
        return (int) mChannelStatus.getDevTypeL();
    }

    public void updateProtocolType(long protocolType) {
        if(mChannelStatus != null) {
            mChannelStatus.setProtocolType(protocolType);
        }
    }

    public void updateAbilities(long abilities) {
        if(mChannelStatus != null) {
            mChannelStatus.setAbilities(abilities);
        }
    }

    public void updateAbilitiesEx(long abilitiesex) {
        if(mChannelStatus != null) {
            mChannelStatus.setAbilitiesEx(abilitiesex);
        }
    }

    public boolean isSupportLongPowerSupply(){
        if (mChannelStatus == null){
            Logger.d(TAG, "isSupportLongPowerSupply, mChannelStatus is NULL");
            return false;
        }
        // True only when the wireless type equals exactly 2; any other value, including 0, gives
        // false.
        return mChannelStatus.getU8WirelessIpcType() == 2;
    }

    /**
     * Bit n of Abilities marks support for the StreamType whose ordinal is n, so reordering that
     * enum changes the result. For example, abilities 0b101 yields the types with ordinals 0 and
     * 2, in enum order.
     */
    public List<DeviceEnums.StreamType> getSupportStreams(){
        List<DeviceEnums.StreamType> list = new ArrayList<>();
        if (mChannelStatus == null){
            Logger.d(TAG, "getSupportStreams, mChannelStatus is NULL");
            return list;
        }
        long abilities = mChannelStatus.getAbilities();
        for (DeviceEnums.StreamType streamType : DeviceEnums.StreamType.values()){
            if (((1 << streamType.ordinal()) & abilities) != 0)
                list.add(streamType);
        }
        return list;
    }

    public boolean isSupportFloodLight() {
        if (mChannelStatus == null){
            Logger.d(TAG, "isSupportFloodLight, mChannelStatus is NULL");
            return false;
        }
        // Shifts the mask right by the ability's abilityCode and tests the lowest bit; for
        // example, abilities 0b1000 with an abilityCode of 3 gives true.
        return ((this.mChannelStatus.getAbilities() >> DeviceEnums.AbilityType.ABILITY_TYPE_WHITE_LIGHT.abilityCode) & 0x01) != 0;
    }


    public boolean isSupportSpeaker() {
        if (mChannelStatus == null){
            Logger.d(TAG, "isSupportSpeaker, mChannelStatus is NULL");
            return false;
        }
        return ((this.mChannelStatus.getAbilities() >> DeviceEnums.AbilityType.ABILITY_TYPE_LOUD_SPEAKER.abilityCode) & 0x01) != 0;
    }

    public boolean isSupportFishEye() {
        if (mChannelStatus == null){
            Logger.d(TAG, "isSupportFishEye, mChannelStatus is NULL");
            return false;
        }
        return ((this.mChannelStatus.getAbilities() >> DeviceEnums.AbilityType.ABILITY_TYPE_FISH_EYE.abilityCode) & 0x01) != 0;
    }

    public boolean isSupportHalfTalk() {
        if (mChannelStatus == null){
            Logger.d(TAG, "isSupportHalfTalk, mChannelStatus is NULL");
            return false;
        }
        return((this.mChannelStatus.getAbilities() >> DeviceEnums.AbilityType.ABILITY_TYPE_TALK_HALF.abilityCode) & 0x01) != 0;
    }

    public boolean isSupportFullTalk() {
        if (mChannelStatus == null){
            Logger.d(TAG, "isSupportFullTalk, mChannelStatus is NULL");
            return false;
        }
        return((this.mChannelStatus.getAbilities() >> DeviceEnums.AbilityType.ABILITY_TYPE_TALK_FULL.abilityCode) & 0x01) != 0;
    }

    public boolean isChannelWireless() {
        if (mChannelStatus == null){
            Logger.d(TAG, "isChannelWireless, mChannelStatus is NULL");
            return false;
        }
        return((this.mChannelStatus.getAbilities() >> DeviceEnums.AbilityType.ABILITY_TYPE_SUPPROT_WIREFREE.abilityCode) & 0x01) != 0;
    }

    public boolean isSupportPirSubscribe(){
        if (mChannelStatus == null){
            Logger.d(TAG, "isSupportPirSubscribe, mChannelStatus is NULL");
            return false;
        }
        // Unlike the other ability checks, the PIR bit position here comes from the enum ordinal,
        // not its abilityCode.
        long abilities = this.mChannelStatus.getAbilities();
        long abilitiesEx = this.mChannelStatus.getAbilitiesEx();
        // PIR bit must be set and bit 6 of the extended abilities must be clear
        return (((abilities >> DeviceEnums.AbilityType.ABILITY_TYPE_PIR.ordinal()) & 0x01) != 0) &&
                (((abilitiesEx >> 6) & 0x01) == 0);
    }

    public boolean isSupportFaceParameter(){
        if (mChannelStatus == null){
            Logger.d(TAG, "isSupportFaceParameter, mChannelStatus is NULL");
            return false;
        }
        // Tests bit 15 of AbilitiesEx; for example, 0x8000 sets it and returns true.
        return (((this.mChannelStatus.getAbilitiesEx() >> 15) & 0x01) != 0);
    }

    public boolean isSupportFaceObjectsSearch() {
        if (mChannelStatus == null){
            Logger.d(TAG, "isSupportFaceObjectsSearch, mChannelStatus is NULL");
            return false;
        }
        // Tests bit 18 of AbilitiesEx, which is the value 0x40000 when set alone.
        return (((this.mChannelStatus.getAbilitiesEx() >> 18) & 0x01) != 0);
    }
}
