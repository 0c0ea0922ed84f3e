/*
 * Defines the read and write contract for one device's event-detection and deterrence settings,
 * addressed per channel. setChannel picks the channel that every getter and setter targets.
 * Setters stage edits, isChanged reports whether the staged values differ from the last baseline,
 * and save pushes them. Each value getter has range getters beside it, so a UI can bound a slider,
 * for example a sensitivity between 0 and getMotionSensitivityRange(). getData exposes the
 * underlying settings object as type T.
 */
package com.dallatia.smartcam.ui.remotesetting;

public interface EventParamAccessor<T> {

    /**
     * Sets the channel index that all later getters and setters use.
     */
    void setChannel(int channelIndex);

    /**
     * 保存修改
     */
    void save();

    /**
     * 设置的参数被修改过
     */
    boolean isChanged();

    /**
     * 是否开启人形检测
     */
    @Deprecated
    boolean isHumanDetection();

    /**
     * 是否开启移动侦测
     */
    boolean isMotionDetection();
    /**
     * 获取移动侦测灵敏度
     */
    int getMotionSensitivity();
    /**
     * 移动侦测是否联动
     */
    boolean isMotionDetectionLink();

    /**
     * 声音侦测开关
     */
    boolean isAudioDetection();
    /**
     * 获取声音侦测灵敏度
     */
    int getAudioSensitivity();
    /**
     * 声音侦测是否联动报警
     */
    boolean isAudioDetectionLinkAlarm();

    /**
     * 警告威慑开关
     */
    boolean isWarningDeterrenceSwitch();
    /**
     * 获取灯光开关
     */
    boolean isLightSwitch();
    /**
     * 获取灯光灵敏度
     */
    int getLightSensitivity();
    /**
     * 获取灯光等级
     */
    int getLightLevel();
    /**
     * 获取灯光等级范围
     */
    int getLightLevelRange();
    /**
     * 获取灯光时长
     */
    int getLightDuration();
    /**
     * 获取警笛时长
     */
    int getSirenDuration();
    /**
     * 获取警笛等级
     */
    int getSirenLevel();
    /**
     * 获取警笛等级范围
     */
    int getSirenRange();
    /**
     * 获取全彩图像开关
     */
    boolean isLightColorImageSwitch();
    /**
     * 获取灯光威慑模式
     */
    int getLightDeterrenceMode();

    /**
     * 警笛开关
     */
    boolean isSirenSwitch();

    /**
     * 获取移动侦测灵敏度范围
     */
    int getMotionSensitivityRange();
    /**
     * 获取声音侦测灵敏度范围
     */
    int getAudioSensitivityRange();
    /**
     * 获取灯光灵敏度范围
     */
    int getLightSensitivityRange();

    /**
     * 获取灯光时长范围最大值
     */
    int getLightDurationMaxRange();
    /**
     * 获取灯光时长范围最小值
     */
    int getLightDurationMinRange();
    /**
     * 获取声音报警时长范围最大值
     */
    int getSirenDurationMaxRange();
    /**
     * 获取声音报警时长范围最小值
     */
    int getSirenDurationMinRange();




    /**
     * Boolean setters take on/off and int setters take the raw value. Making the change permanent
     * is the separate save() step.
     */
    void setMotionDetection(boolean enable);
    void setMotionSensitivity(int value);
    void setMotionDetectionLink(boolean enable);
    void setAudioDetection(boolean audioDetection);
    void setAudioSensitivity(int value);
    void setAudioDetectionLinkAlarm(boolean enable);
    void setWarningDeterrenceSwitch(boolean enable);
    void setLightSwitch(boolean enable);
    void setLightSensitivity(int value);
    void setLightLevel(int lightLevel);
    void setLightDuration(int value);
    void setSirenDuration(int value);
    void setLightColorImageSwitch(boolean enable);
    void setLightDeterrenceMode(int value);
    void setSirenSwitch(boolean enable);
    void setSirenLevel(int value);

    /**
     * Returns the settings object that the accessors read and write, typed by the implementation.
     */
    T getData();
}
