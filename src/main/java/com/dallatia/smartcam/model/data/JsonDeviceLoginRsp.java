/*
 * Maps one JSON object onto a flat set of private fields through Gson, with each field taking the
 * value of the key named in its @SerializedName annotation. The annotation string is the contract
 * with the incoming JSON; the Java field name is not. Gson writes the fields directly by
 * reflection, so the getters and setters play no part in parsing and serve only the code that
 * reads or edits the result afterward. Every accessor reads or writes exactly one field with no
 * check or conversion. A key missing from the input leaves numeric fields at zero and String, List
 * and nested-object fields null, so a zero here cannot be told apart from an absent key.
 */
package com.dallatia.smartcam.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The class declares no constructor, so Gson creates instances with the implicit no-argument one.
 * If only a constructor with arguments were added, Gson would fall back to allocating instances
 * without running constructors or field initializers. Instances are mutable and share no state
 * with each other. When Gson writes an instance back out with default settings, null fields are
 * omitted and zero-valued numeric fields are written as 0.
 */
public class JsonDeviceLoginRsp {
    /**
     * Fields typed long accept any whole JSON number up to 9223372036854775807. For example,
     * 3000000000 exceeds int's maximum of 2147483647, so it parses into this field, but the same
     * value would make Gson throw a JsonSyntaxException for an int field such as ChannelNum.
     */
    @SerializedName("HighType")      private long HighType;
    @SerializedName("LowType")       private long LowType;
    @SerializedName("DevVer")        private String DevVer;
    @SerializedName("DeviceName")    private String DeviceName;
    /**
     * Each annotation value must be distinct within the class. Gson refuses to build an adapter
     * when two fields declare the same serialized name, so copying a line such as this one without
     * changing its key breaks every parse of this type, not just the one field.
     */
    @SerializedName("DeviceName2")   private String DeviceName2;
    @SerializedName("MacAddr")       private String MacAddr;
    @SerializedName("DeviceID")     private long DeviceID;
    @SerializedName("UserSetRight")     private long UserSetRight;
    @SerializedName("PreviewChannel")   private long PreviewChannel;
    /**
     * Gson fills a List-typed field with a new ArrayList holding one Long per array element. A
     * JSON null element is kept as a null Long, which throws NullPointerException if a caller
     * unboxes it to long. An absent key leaves the whole list null rather than empty.
     */
    @SerializedName("PreviewChannel_EX")  private List<Long> PreviewChannel_EX;
    @SerializedName("PlayBackChannel")  private long PlayBackChannel;
    @SerializedName("PlayBackChannel_EX") private List<Long> PlayBackChannel_EX;
    @SerializedName("BackupChannel")    private long BackupChannel;
    @SerializedName("BackupChannel_EX") private List<Long> BackupChannel_EX;
    @SerializedName("PtzControlChannel") private long PtzControlChannel;
    /**
     * This key ends in "_Ex" while the three sibling channel lists above end in "_EX". Key
     * matching is exact and case-sensitive, so input spelled "PtzControlChannel_EX" would leave
     * this field null.
     */
    @SerializedName("PtzControlChannel_Ex") private List<Long> PtzControlChannel_Ex;
    /**
     * Fields typed int accept only whole numbers within int range. A value such as 2.0 is read as
     * 2, while 2.5 or 3000000000 makes Gson throw, and the whole object fails to parse rather than
     * just this field.
     */
    @SerializedName("UserPreview")   private int UserPreview;
    @SerializedName("UserPlayBack")  private int UserPlayBack;
    @SerializedName("UserBackup")    private int UserBackup;
    @SerializedName("UserPtzControl")  private int UserPtzControl;
    @SerializedName("UserKey")    private long UserKey;
    @SerializedName("TotalFPS")    private int TotalFPS;
    @SerializedName("ChannelNum")   private int ChannelNum;
    @SerializedName("VideoFormat")   private int VideoFormat;
    @SerializedName("AlarmInNum")     private int AlarmInNum;
    @SerializedName("AlarmOutNum")  private int AlarmOutNum ;
    @SerializedName("SerialNum")     private int SerialNum ;
    @SerializedName("ISAdmin")      private int ISAdmin ;
    @SerializedName("AudioNum")     private int AudioNum ;

    /**
     * The key string here must stay exactly as written, because Gson only matches keys spelled the
     * same way in the JSON. The Java field and accessor names can be renamed freely without
     * affecting parsing.
     */
    @SerializedName("ResolutioFrameFix") private int  ResolutioFrameFix;
    @SerializedName("PreviewOff")  private int PreviewOff;
    @SerializedName("VideoCoverNum") private int VideoCoverNum;
    @SerializedName("SupportSpot")  private int SupportSpot;
    @SerializedName("AIAnalyzeCap")private int AIAnalyzeCap;
    @SerializedName("AIAnalyzeChannels")private int AIAnalyzeChannels;
    /**
     * This list is kept exactly as received, like the single ControlBit and ControlBit2 values.
     * Nothing in this class reads individual bits or relates the list to those two fields.
     */
    @SerializedName("ControlBitArray")private List<Long> ControlBitArray;
    /**
     * Because FishEye declares no fields, Gson only creates an empty instance when this key holds
     * a JSON object and ignores every member inside it. The field stays null when the key is
     * absent or null. Any other JSON value here, such as a number or an array, makes the whole
     * parse fail.
     */
    @SerializedName("FishEye")private FishEye fishEye;
    /**
     * Unlike most keys in this class, this one begins with a lower-case letter. The same applies
     * to c32PasswordFlag, eSATAEnabled, p2pId and a few others, and each must match the incoming
     * JSON letter for letter.
     */
    @SerializedName("autoFocus")private AutoFocus autoFocus;

    @SerializedName("SubStreamMin") private int  SubStreamMin;
    @SerializedName("SubStreamMax")  private int SubStreamMax;
    @SerializedName("ZeroChFlag") private int ZeroChFlag;
    @SerializedName("PlatformSupport") private int PlatformSupport;
    /**
     * The value is held as a raw long and handed out unchanged by getControlBit. Any meaning given
     * to its individual bits belongs to the callers, not to this class.
     */
    @SerializedName("ControlBit")private long ControlBit;
    @SerializedName("ControlBit2")private long ControlBit2;
    @SerializedName("ClientAutoLogoutTime")private long ClientAutoLogoutTime;

    @SerializedName("ChnInfoSize") private int  ChnInfoSize;
    @SerializedName("SubStreamRestrict")  private int SubStreamRestrict;
    @SerializedName("DualtalkShowTag") private int DualtalkShowTag;
    @SerializedName("TalkMode")  private int TalkMode;

    @SerializedName("RouterShowTag") private int RouterShowTag;
    @SerializedName("LANShowTag") private int LANShowTag;
    @SerializedName("PlatFormShowTag")  private long PlatFormShowTag;
    /**
     * Gson's String handling also accepts a JSON number or boolean for this field and stores its
     * text, so 123 arrives as "123". A JSON object or array here makes the parse fail.
     */
    @SerializedName("ProductName")  private String  ProductName;
    @SerializedName("PlatFormSwitch")  private long  PlatFormSwitch;

    @SerializedName("VideoActivateSwitch") private int VideoActivateSwitch;
    @SerializedName("MotionMode")  private int MotionMode;
    @SerializedName("ResolutionMode") private int ResolutionMode;
    @SerializedName("HidePhonePage")  private int HidePhonePage;

    @SerializedName("UpgradeType") private int UpgradeType;
    @SerializedName("ElecLockFlag")  private int ElecLockFlag;
    @SerializedName("TotalFPS_960")  private int TotalFPS_960;

    @SerializedName("WifiStatus") private int WifiStatus;

    @SerializedName("RtspPageEnable") private int RtspPageEnable;
    @SerializedName("FtpPageFlag") private int FtpPageFlag;

    /**
     * The getter and setter for this field capitalise the first letter, as getC32PasswordFlag,
     * while the field and its JSON key keep the lower-case c.
     */
    @SerializedName("c32PasswordFlag") private int c32PasswordFlag;
    @SerializedName("UrmetDevStatusFlag") private int UrmetDevStatusFlag;
    @SerializedName("FileSystemFlag") private int FileSystemFlag;

    @SerializedName("KguardP2pUidFlag") private int KguardP2pUidFlag;
    @SerializedName("EmailFlagSwitch") private int EmailFlagSwitch;
    @SerializedName("EmailScheduleFlag") private int EmailScheduleFlag;

    @SerializedName("PtzHiddenFlag") private int PtzHiddenFlag;
    @SerializedName("c3GFlagSwitch")private int c3GFlagSwitch;
    @SerializedName("c3GFlag")private int c3GFlag;

    @SerializedName("RecordTypeFlag")private int RecordTypeFlag;
    @SerializedName("SystemIDCtrl") private int SystemIDCtrl;

    @SerializedName("FtpPcSendFlag") private int FtpPcSendFlag;
    @SerializedName("CloudStorageFlag") private int CloudStorageFlag;
    @SerializedName("AutoMaintenance") private int AutoMaintenance;
    @SerializedName("CloudSGSerSwitch") private int CloudSGSerSwitch;

    @SerializedName("ShieldColorSetFlag") private int ShieldColorSetFlag;
    @SerializedName("IntelligentAnalysis") private int IntelligentAnalysis;
    @SerializedName("RemoteUpgradeMode") private int RemoteUpgradeMode;
    @SerializedName("CloudeSGType") private int CloudeSGType;
    @SerializedName("CloudeStorageMode") private int CloudeStorageMode;
    @SerializedName("VBRFlag") private int VBRFlag;
    @SerializedName("RemoteFtpUpgradeSupport") private int RemoteFtpUpgradeSupport;
    @SerializedName("MainStreamMutex") private int MainStreamMutex;
    @SerializedName("NewAapterQTParamFlag") private int NewAapterQTParamFlag;
    @SerializedName("PtzSupported") private int PtzSupported;
    @SerializedName("PasswordSwitch") private int PasswordSwitch;

    @SerializedName("NvrFlag") private int NvrFlag;
    @SerializedName("MaintainUserEnabled") private int MaintainUserEnabled;
    @SerializedName("MaxPOENum") private int MaxPOENum;
    @SerializedName("UiType") private int UiType;
    @SerializedName("ChipNum") private int ChipNum;
    @SerializedName("ProtocolType") private long ProtocolType;
    @SerializedName("PageControl") private long PageControl;
    @SerializedName("PreviewNum") private int PreviewNum;
    @SerializedName("AnalogChNum") private int AnalogChNum;
    @SerializedName("GetAlarmChns") private int GetAlarmChns;
    @SerializedName("NewEmailTest") private int NewEmailTest;
    @SerializedName("UserNameFlag") private int UserNameFlag;
    /**
     * The accessors keep the field's lower-case e after get and set, as geteSATAEnabled. Callers
     * must use those exact names.
     */
    @SerializedName("eSATAEnabled") private int eSATAEnabled;
    @SerializedName("RemoteSearchLogFlag") private int RemoteSearchLogFlag;
    @SerializedName("hybirdDVRFlag") private int hybirdDVRFlag;
    @SerializedName("customProtolFlag") private int customProtolFlag;
    @SerializedName("showVersionFlag") private int showVersionFlag;
    @SerializedName("CoaxialFlag") private int CoaxialFlag;
    @SerializedName("DefualtStream") private int DefualtStream;
    @SerializedName("PageControl2") private long PageControl2;
    @SerializedName("HkDomeFlag") private int HkDomeFlag;
    @SerializedName("PirAreaMode") private int PirAreaMode;
    @SerializedName("WizardFlag") private int WizardFlag;
    /**
     * Like the other String fields, this stays null when its key is missing, so callers that need
     * text must check for null first.
     */
    @SerializedName("p2pId") private String p2pId;
    @SerializedName("MaxCloudVideoUploadNum") private int MaxCloudVideoUploadNum;
    @SerializedName("SupportEncAbility") private long SupportEncAbility;

    /**
     * Placing the annotation on its own line has no effect on parsing; it binds to the next field
     * declaration just as the single-line form above does.
     */
    @SerializedName("PushType")
    private int PushType;

    @SerializedName("PushInfoType")
    private long PushInfoType;

    /**
     * This getter and setter pair, like every one that follows, stores and returns values
     * unchecked. A negative or out-of-range number set here stays in the field until something
     * else overwrites it.
     */
    public long getHighType() {
        return HighType;
    }
    public void setHighType(long HighType) {
        this.HighType = HighType;
    }
    public long getLowType() {
        return LowType;
    }
    public void setLowType(long LowType) {
        this.LowType = LowType;
    }

    public String getDevVer() {
        return DevVer;
    }
    public void setDevVer(String DevVer) {
        this.DevVer = DevVer;
    }
    public String getDeviceName() {
        return DeviceName;
    }
    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }
    public String getDeviceName2() {
        return DeviceName2;
    }
    public void setDeviceName2(String DeviceName2) {
        this.DeviceName2 = DeviceName2;
    }
    public String getMacAddr() {
        return MacAddr;
    }
    public void setMacAddr(String MacAddr) {
        this.MacAddr = MacAddr;
    }
    public long getDeviceID() {
        return DeviceID;
    }
    public void setDeviceID(long DeviceID) {
        this.DeviceID = DeviceID;
    }
    public long getUserSetRight() {
        return UserSetRight;
    }
    public void setUserSetRight(long UserSetRight) {
        this.UserSetRight = UserSetRight;
    }
    public long getPreviewChannel() {
        return PreviewChannel;
    }
    public void setPreviewChannel(long PreviewChannel) {
        this.PreviewChannel = PreviewChannel;
    }
    /**
     * The getter returns the stored list itself, not a copy, so items a caller adds or removes
     * change this object's state. The result is null when the key was absent.
     */
    public List<Long> getPreviewChannel_EX() {
        return PreviewChannel_EX;
    }
    /**
     * The setter keeps the caller's list reference, so later changes the caller makes to that list
     * show up in this object as well.
     */
    public void setPreviewChannel_EX(List<Long> previewChannel_EX) {
        this.PreviewChannel_EX = previewChannel_EX;
    }
    public long getPlayBackChannel() {
        return PlayBackChannel;
    }
    public void setPlayBackChannel(long PlayBackChannel) {
        this.PlayBackChannel = PlayBackChannel;
    }
    public List<Long> getPlayBackChannel_EX() {
        return PlayBackChannel_EX;
    }
    public void setPlayBackChannel_EX(List<Long> playBackChannel_EX) {
        this.PlayBackChannel_EX = playBackChannel_EX;
    }
    public long getBackupChannel() {
        return BackupChannel;
    }
    public void setBackupChannel(long BackupChannel) {
        this.BackupChannel = BackupChannel;
    }
    public List<Long> getBackupChannel_EX() {
        return BackupChannel_EX;
    }
    public void setBackupChannel_EX(List<Long> backupChannel_EX) {
        this.BackupChannel_EX = backupChannel_EX;
    }
    public long getPtzControlChannel() {
        return PtzControlChannel;
    }
    public void setPtzControlChannel(long PtzControlChannel) {
        this.PtzControlChannel = PtzControlChannel;
    }
    public List<Long> getPtzControlChannel_Ex() {
        return PtzControlChannel_Ex;
    }
    public void setPtzControlChannel_Ex(List<Long> ptzControlChannel_Ex) {
        this.PtzControlChannel_Ex = ptzControlChannel_Ex;
    }
    public int getUserPreview() {
        return UserPreview;
    }
    public void setUserPreview(int UserPreview) {
        this.UserPreview = UserPreview;
    }
    public int getUserPlayBack() {
        return UserPlayBack;
    }
    public void setUserPlayBack(int UserPlayBack) {
        this.UserPlayBack = UserPlayBack;
    }
    public int getUserBackup() {
        return UserBackup;
    }
    public void setUserBackup(int UserBackup) {
        this.UserBackup = UserBackup;
    }
    public int getUserPtzControl() {
        return UserPtzControl;
    }
    public void setUserPtzControl(int UserPtzControl) {
        this.UserPtzControl = UserPtzControl;
    }
    public long getUserKey() {
        return UserKey;
    }
    public void setUserKey(long UserKey) {
        this.UserKey = UserKey;
    }
    public int getTotalFPS() {
        return TotalFPS;
    }
    public void setTotalFPS(int TotalFPS) {
        this.TotalFPS = TotalFPS;
    }
    public int getChannelNum() {
        return ChannelNum;
    }
    public void setChannelNum(int ChannelNum) {
        this.ChannelNum = ChannelNum;
    }
    public int getVideoFormat() {
        return VideoFormat;
    }
    public void setVideoFormat(int VideoFormat) {
        this.VideoFormat = VideoFormat;
    }
    public int getAlarmInNum() {
        return AlarmInNum;
    }
    public void setAlarmInNum(int AlarmInNum) {
        this.AlarmInNum = AlarmInNum;
    }


    public int getAlarmOutNum() {
        return AlarmOutNum;
    }
    /**
     * The assignment works without this only because the parameter's lower-case name differs from
     * the field's upper-case name. Giving the parameter the field's exact name would make this
     * line assign the parameter to itself and leave the field unchanged.
     */
    public void setAlarmOutNum(int alarmOutNum) {
        AlarmOutNum = alarmOutNum;
    }

    public int getAIAnalyzeCap() {
        return AIAnalyzeCap;
    }
    public void setAIAnalyzeCap(int AIAnalyzeCap) {
        this.AIAnalyzeCap = AIAnalyzeCap;
    }
    public int getAIAnalyzeChannels() {
        return AIAnalyzeChannels;
    }

    public void setAIAnalyzeChannels(int AIAnalyzeChannels) {
        this.AIAnalyzeChannels = AIAnalyzeChannels;
    }

    public int getSerialNum() {
        return SerialNum;
    }
    public void setSerialNum(int serialNum) {
        SerialNum = serialNum;
    }

    public int getISAdmin() {
        return ISAdmin;
    }
    public void setISAdmin(int ISAdmin) {
        this.ISAdmin = ISAdmin;
    }
    public int getAudioNum() {
        return AudioNum;
    }
    public void setAudioNum(int audioNum) {
        AudioNum = audioNum;
    }
    public int getResolutioFrameFix() {
        return ResolutioFrameFix;
    }
    public void setResolutioFrameFix(int resolutioFrameFix) {
        ResolutioFrameFix = resolutioFrameFix;
    }
    public int getPreviewOff() {
        return PreviewOff;
    }
    public void setPreviewOff(int previewOff) {
        PreviewOff = previewOff;
    }
    public int getVideoCoverNum() {
        return VideoCoverNum;
    }
    public void setVideoCoverNum(int videoCoverNum) {
        VideoCoverNum = videoCoverNum;
    }
    public int getSupportSpot() {
        return SupportSpot;
    }
    public void setSupportSpot(int supportSpot) {
        SupportSpot = supportSpot;
    }
    public int getSubStreamMin() {
        return SubStreamMin;
    }
    public void setSubStreamMin(int subStreamMin) {
        SubStreamMin = subStreamMin;
    }
    public int getSubStreamMax() {
        return SubStreamMax;
    }
    public void setSubStreamMax(int subStreamMax) {
        SubStreamMax = subStreamMax;
    }
    public int getPlatformSupport() {
        return PlatformSupport;
    }
    public void setPlatformSupport(int platformSupport) {
        PlatformSupport = platformSupport;
    }
    public int getChnInfoSize() {
        return ChnInfoSize;
    }
    public void setChnInfoSize(int chnInfoSize) {
        ChnInfoSize = chnInfoSize;
    }
    public int getSubStreamRestrict() {
        return SubStreamRestrict;
    }
    public void setSubStreamRestrict(int subStreamRestrict) {
        SubStreamRestrict = subStreamRestrict;
    }
    public int getDualtalkShowTag() {
        return DualtalkShowTag;
    }
    public void setDualtalkShowTag(int dualtalkShowTag) {
        DualtalkShowTag = dualtalkShowTag;
    }
    public int getTalkMode() {
        return TalkMode;
    }
    public void setTalkMode(int talkMode) {
        TalkMode = talkMode;
    }
    public int getRouterShowTag() {
        return RouterShowTag;
    }
    public void setRouterShowTag(int routerShowTag) {
        RouterShowTag = routerShowTag;
    }
    public int getLANShowTag() {
        return LANShowTag;
    }
    /**
     * The parameter lANShowTag differs from the field LANShowTag only in its first letter's case,
     * which is what lets the unqualified assignment reach the field.
     */
    public void setLANShowTag(int lANShowTag) {
        LANShowTag = lANShowTag;
    }
    public long getPlatFormShowTag() {
        return PlatFormShowTag;
    }
    public void setPlatFormShowTag(long platFormShowTag) {
        PlatFormShowTag = platFormShowTag;
    }
    public String getProductName() {
        return ProductName;
    }
    public void setProductName(String productName) {
        ProductName = productName;
    }
    public long getPlatFormSwitch() {
        return PlatFormSwitch;
    }
    public void setPlatFormSwitch(long platFormSwitch) {
        PlatFormSwitch = platFormSwitch;
    }
    public int getVideoActivateSwitch() {
        return VideoActivateSwitch;
    }
    public void setVideoActivateSwitch(int videoActivateSwitch) {
        VideoActivateSwitch = videoActivateSwitch;
    }
    public int getMotionMode() {
        return MotionMode;
    }
    public void setMotionMode(int motionMode) {
        MotionMode = motionMode;
    }
    public int getResolutionMode() {
        return ResolutionMode;
    }
    public void setResolutionMode(int resolutionMode) {
        ResolutionMode = resolutionMode;
    }
    public int getHidePhonePage() {
        return HidePhonePage;
    }
    public void setHidePhonePage(int hidePhonePage) {
        HidePhonePage = hidePhonePage;
    }
    public int getUpgradeType() {
        return UpgradeType;
    }
    public void setUpgradeType(int upgradeType) {
        UpgradeType = upgradeType;
    }
    public int getElecLockFlag() {
        return ElecLockFlag;
    }
    public void setElecLockFlag(int elecLockFlag) {
        ElecLockFlag = elecLockFlag;
    }
    public int getTotalFPS_960() {
        return TotalFPS_960;
    }
    public void setTotalFPS_960(int totalFPS_960) {
        TotalFPS_960 = totalFPS_960;
    }
    public int getWifiStatus() {
        return WifiStatus;
    }
    public void setWifiStatus(int wifiStatus) {
        WifiStatus = wifiStatus;
    }

    public int getRtspPageEnable() {
        return RtspPageEnable;
    }
    public void setRtspPageEnable(int rtspPageEnable) {
        RtspPageEnable = rtspPageEnable;
    }
    public int getFtpPageFlag() {
        return FtpPageFlag;
    }
    public void setFtpPageFlag(int ftpPageFlag) {
        FtpPageFlag = ftpPageFlag;
    }
    public int getC32PasswordFlag() {
        return c32PasswordFlag;
    }
    public void setC32PasswordFlag(int c32PasswordFlag) {
        this.c32PasswordFlag = c32PasswordFlag;
    }
    public int getUrmetDevStatusFlag() {
        return UrmetDevStatusFlag;
    }
    public void setUrmetDevStatusFlag(int urmetDevStatusFlag) {
        UrmetDevStatusFlag = urmetDevStatusFlag;
    }
    public int getFileSystemFlag() {
        return FileSystemFlag;
    }
    public void setFileSystemFlag(int fileSystemFlag) {
        FileSystemFlag = fileSystemFlag;
    }
    public int getKguardP2pUidFlag() {
        return KguardP2pUidFlag;
    }
    public void setKguardP2pUidFlag(int kguardP2pUidFlag) {
        KguardP2pUidFlag = kguardP2pUidFlag;
    }
    public int getEmailFlagSwitch() {
        return EmailFlagSwitch;
    }
    public void setEmailFlagSwitch(int emailFlagSwitch) {
        EmailFlagSwitch = emailFlagSwitch;
    }
    public int getEmailScheduleFlag() {
        return EmailScheduleFlag;
    }
    public void setEmailScheduleFlag(int emailScheduleFlag) {
        EmailScheduleFlag = emailScheduleFlag;
    }
    public int getPtzHiddenFlag() {
        return PtzHiddenFlag;
    }
    public void setPtzHiddenFlag(int ptzHiddenFlag) {
        PtzHiddenFlag = ptzHiddenFlag;
    }
    public int getC3GFlagSwitch() {
        return c3GFlagSwitch;
    }
    public void setC3GFlagSwitch(int c3GFlagSwitch) {
        this.c3GFlagSwitch = c3GFlagSwitch;
    }
    public int getC3GFlag() {
        return c3GFlag;
    }
    /**
     * The parameter c3gFlag and the field c3GFlag differ only in the case of one letter. Renaming
     * the parameter to c3GFlag would shadow the field, so this line would then assign the
     * parameter to itself and the setter would silently stop working.
     */
    public void setC3GFlag(int c3gFlag) {
        c3GFlag = c3gFlag;
    }
    public int getRecordTypeFlag() {
        return RecordTypeFlag;
    }
    public void setRecordTypeFlag(int recordTypeFlag) {
        RecordTypeFlag = recordTypeFlag;
    }
    public int getSystemIDCtrl() {
        return SystemIDCtrl;
    }
    public void setSystemIDCtrl(int systemIDCtrl) {
        SystemIDCtrl = systemIDCtrl;
    }
    public int getFtpPcSendFlag() {
        return FtpPcSendFlag;
    }
    public void setFtpPcSendFlag(int ftpPcSendFlag) {
        FtpPcSendFlag = ftpPcSendFlag;
    }
    public int getCloudStorageFlag() {
        return CloudStorageFlag;
    }
    public void setCloudStorageFlag(int cloudStorageFlag) {
        CloudStorageFlag = cloudStorageFlag;
    }
    public int getAutoMaintenance() {
        return AutoMaintenance;
    }
    public void setAutoMaintenance(int autoMaintenance) {
        AutoMaintenance = autoMaintenance;
    }
    public int getCloudSGSerSwitch() {
        return CloudSGSerSwitch;
    }
    public void setCloudSGSerSwitch(int cloudSGSerSwitch) {
        CloudSGSerSwitch = cloudSGSerSwitch;
    }
    public int getShieldColorSetFlag() {
        return ShieldColorSetFlag;
    }
    public void setShieldColorSetFlag(int shieldColorSetFlag) {
        ShieldColorSetFlag = shieldColorSetFlag;
    }
    public int getIntelligentAnalysis() {
        return IntelligentAnalysis;
    }
    public void setIntelligentAnalysis(int intelligentAnalysis) {
        IntelligentAnalysis = intelligentAnalysis;
    }
    public int getRemoteUpgradeMode() {
        return RemoteUpgradeMode;
    }
    public void setRemoteUpgradeMode(int remoteUpgradeMode) {
        this.RemoteUpgradeMode = remoteUpgradeMode;
    }
    public int getCloudeSGType() {
        return CloudeSGType;
    }
    public void setCloudeSGType(int cloudeSGType) {
        this.CloudeSGType = cloudeSGType;
    }
    public int getCloudeStorageMode() {
        return CloudeStorageMode;
    }
    public void setCloudeStorageMode(int cloudeStorageMode) {
        this.CloudeStorageMode = cloudeStorageMode;
    }
    public int getVBRFlag() {
        return VBRFlag;
    }
    public void setVBRFlag(int vBRFlag) {
        this.VBRFlag = vBRFlag;
    }
    public int getRemoteFtpUpgradeSupport() {
        return RemoteFtpUpgradeSupport;
    }
    public void setRemoteFtpUpgradeSupport(int remoteFtpUpgradeSupport) {
        this.RemoteFtpUpgradeSupport = remoteFtpUpgradeSupport;
    }
    public int getMainStreamMutex() {
        return MainStreamMutex;
    }
    public void setMainStreamMutex(int mainStreamMutex) {
        MainStreamMutex = mainStreamMutex;
    }
    public int getNewAapterQTParamFlag() {
        return NewAapterQTParamFlag;
    }
    public void setNewAapterQTParamFlag(int newAapterQTParamFlag) {
        NewAapterQTParamFlag = newAapterQTParamFlag;
    }
    public int getPtzSupported() {
        return PtzSupported;
    }
    public void setPtzSupported(int ptzSupported) {
        PtzSupported = ptzSupported;
    }
    public int getPasswordSwitch() {
        return PasswordSwitch;
    }
    public void setPasswordSwitch(int passwordSwitch) {
        PasswordSwitch = passwordSwitch;
    }
    public int getNvrFlag() {
        return NvrFlag;
    }
    public void setNvrFlag(int nvrFlag) {
        NvrFlag = nvrFlag;
    }
    public int getMaintainUserEnabled() {
        return MaintainUserEnabled;
    }
    public void setMaintainUserEnabled(int maintainUserEnabled) {
        MaintainUserEnabled = maintainUserEnabled;
    }
    public int getMaxPOENum() {
        return MaxPOENum;
    }
    public void setMaxPOENum(int maxPOENum) {
        MaxPOENum = maxPOENum;
    }
    public int getUiType() {
        return UiType;
    }
    public void setUiType(int uiType) {
        UiType = uiType;
    }
    public int getChipNum() {
        return ChipNum;
    }
    public void setChipNum(int chipNum) {
        ChipNum = chipNum;
    }
    public long getProtocolType() {
        return ProtocolType;
    }
    public void setProtocolType(long protocolType) {
        ProtocolType = protocolType;
    }
    public long getPageControl() {
        return PageControl;
    }
    public void setPageControl(long pageControl) {
        PageControl = pageControl;
    }
    public int getPreviewNum() {
        return PreviewNum;
    }
    public void setPreviewNum(int previewNum) {
        PreviewNum = previewNum;
    }
    public int getAnalogChNum() {
        return AnalogChNum;
    }
    public void setAnalogChNum(int analogChNum) {
        AnalogChNum = analogChNum;
    }
    public int getGetAlarmChns() {
        return GetAlarmChns;
    }
    public void setGetAlarmChns(int getAlarmChns) {
        GetAlarmChns = getAlarmChns;
    }
    public int getNewEmailTest() {
        return NewEmailTest;
    }
    public void setNewEmailTest(int newEmailTest) {
        NewEmailTest = newEmailTest;
    }
    public int getUserNameFlag() {
        return UserNameFlag;
    }
    public void setUserNameFlag(int userNameFlag) {
        UserNameFlag = userNameFlag;
    }
    /**
     * Accessor names here follow the field's spelling rather than usual capitalisation, so tools
     * that derive property names from get and set prefixes may not pair this field with these
     * methods.
     */
    public int geteSATAEnabled() {
        return eSATAEnabled;
    }
    public void seteSATAEnabled(int eSATAEnabled) {
        this.eSATAEnabled = eSATAEnabled;
    }
    public int getRemoteSearchLogFlag() {
        return RemoteSearchLogFlag;
    }
    public void setRemoteSearchLogFlag(int remoteSearchLogFlag) {
        RemoteSearchLogFlag = remoteSearchLogFlag;
    }
    public int getHybirdDVRFlag() {
        return hybirdDVRFlag;
    }
    public void setHybirdDVRFlag(int hybirdDVRFlag) {
        this.hybirdDVRFlag = hybirdDVRFlag;
    }
    public int getCustomProtolFlag() {
        return customProtolFlag;
    }
    public void setCustomProtolFlag(int customProtolFlag) {
        this.customProtolFlag = customProtolFlag;
    }
    public int getShowVersionFlag() {
        return showVersionFlag;
    }
    public void setShowVersionFlag(int showVersionFlag) {
        this.showVersionFlag = showVersionFlag;
    }
    public int getCoaxialFlag() {
        return CoaxialFlag;
    }
    public void setCoaxialFlag(int coaxialFlag) {
        CoaxialFlag = coaxialFlag;
    }
    public int getDefualtStream() {
        return DefualtStream;
    }
    public void setDefualtStream(int defualtStream) {
        DefualtStream = defualtStream;
    }
    public long getPageControl2() {
        return PageControl2;
    }
    public void setPageControl2(long pageControl2) {
        PageControl2 = pageControl2;
    }
    public int getHkDomeFlag() {
        return HkDomeFlag;
    }
    public void setHkDomeFlag(int hkDomeFlag) {
        HkDomeFlag = hkDomeFlag;
    }
    public int getPirAreaMode() {
        return PirAreaMode;
    }
    public void setPirAreaMode(int pirAreaMode) {
        PirAreaMode = pirAreaMode;
    }
    public int getWizardFlag() {
        return WizardFlag;
    }
    public void setWizardFlag(int wizardFlag) {
        WizardFlag = wizardFlag;
    }
    /**
     * The getter returns the live list, which is null when the key was absent. Callers that index
     * into it should check both for null and for its size.
     */
    public List<Long> getControlBitArray() {
        return ControlBitArray;
    }

    public void setControlBitArray(List<Long> controlBitArray) {
        ControlBitArray = controlBitArray;
    }

    /**
     * The returned object carries no data. The only information it gives is whether it is null,
     * which tells callers whether the key was present with an object value.
     */
    public FishEye getFishEye() {
        return fishEye;
    }

    public void setFishEye(FishEye fishEye) {
        this.fishEye = fishEye;
    }

    public AutoFocus getAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(AutoFocus autoFocus) {
        this.autoFocus = autoFocus;
    }

    public int getZeroChFlag() {
        return ZeroChFlag;
    }

    public void setZeroChFlag(int zeroChFlag) {
        ZeroChFlag = zeroChFlag;
    }

    public long getControlBit() {
        return ControlBit;
    }

    public void setControlBit(long controlBit) {
        ControlBit = controlBit;
    }

    public long getControlBit2() {
        return ControlBit2;
    }

    public void setControlBit2(long controlBit2) {
        ControlBit2 = controlBit2;
    }

    public long getClientAutoLogoutTime() {
        return ClientAutoLogoutTime;
    }

    public void setClientAutoLogoutTime(long clientAutoLogoutTime) {
        ClientAutoLogoutTime = clientAutoLogoutTime;
    }

    public int getMaxCloudVideoUploadNum() {
        return MaxCloudVideoUploadNum;
    }

    public void setMaxCloudVideoUploadNum(int maxCloudVideoUploadNum) {
        MaxCloudVideoUploadNum = maxCloudVideoUploadNum;
    }

    public long getSupportEncAbility() {
        return SupportEncAbility;
    }

    public void setSupportEncAbility(long supportEncAbility) {
        SupportEncAbility = supportEncAbility;
    }

    public static final class AutoFocus {
    }

    /**
     * FishEye has the same empty, static shape as AutoFocus, so its nested JSON object is likewise
     * accepted and dropped.
     */
    public static final class FishEye {
    }

    /**
     * The getter returns null when the p2pId key was missing or null in the input.
     */
    public String getP2pId() {
        return p2pId;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }


    /**
     * Returns 0 when the PushType key was absent, the same value an explicit 0 in the JSON would
     * give.
     */
    public int getPushType() {
        return PushType;
    }

    public void setPushType(int pushType) {
        PushType = pushType;
    }

    /**
     * Held as long like PushInfoType's key in the input, so values above int range read back
     * unchanged through this getter.
     */
    public long getPushInfoType() {
        return PushInfoType;
    }

    public void setPushInfoType(long pushInfoType) {
        PushInfoType = pushInfoType;
    }
}
