/*
 * Holds email-related settings (server, port, sender, three receivers, several int switches) as
 * one flat object that Gson maps to and from JSON field by field. Where no @SerializedName is
 * given, the JSON key is the field name exactly as spelled, capitals included, so renaming a field
 * changes the wire format. The int values are stored as given, with no range checks in this class.
 */
package com.dallatia.smartcam.ui.remotesetting.model;

import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.SkipValidation;

import java.util.List;

public class EmailGsonBean {
    private int EmailSwitch;
    private int Port;
    /**
     * The receivers arrive as indexed keys RecvEmail_0 to RecvEmail_2 and are held in three
     * separate fields rather than a list, so each index has its own getter and setter.
     */
    @SerializedName(value = "RecvEmail_0")
    @SkipValidation
    private String recvEmailOne;
    @SerializedName(value = "RecvEmail_1")
    @SkipValidation
    private String recvEmailTwo;
    @SerializedName(value = "RecvEmail_2")
    @SkipValidation
    private String recvEmailThree;
    @SkipValidation
    private String SMTP;
    private int SSLSwitch;
    @SkipValidation
    private String SendEmail;
    @SkipValidation
    private String SendEmailPW;
    private int StreamType;
    /**
     * Lower-case intervaltime and username are keys as spelled, unlike the capitalized fields
     * around them.
     */
    private int intervaltime;
    @SkipValidation
    private String username;
    /**
     * Held as a list of integers, not a string; Gson keeps the element order of the JSON array.
     */
    @SkipValidation
    private List<Integer> EnReceivePasswd;

    public int getEmailSwitch() {
        return EmailSwitch;
    }

    public void setEmailSwitch(int emailSwitch) {
        EmailSwitch = emailSwitch;
    }

    public int getPort() {
        return Port;
    }

    public void setPort(int port) {
        Port = port;
    }

    public void setRecvEmailOne(String recvEmailOne) {
        this.recvEmailOne = recvEmailOne;
    }

    public String getRecvEmailOne() {
        return recvEmailOne;
    }

    public void setRecvEmailTwo(String recvEmailTwo) {
        this.recvEmailTwo = recvEmailTwo;
    }

    public String getRecvEmailTwo() {
        return recvEmailTwo;
    }

    public void setRecvEmailThree(String recvEmailThree) {
        this.recvEmailThree = recvEmailThree;
    }

    public String getRecvEmailThree() {
        return recvEmailThree;
    }

    public String getSMTP() {
        return SMTP;
    }

    public void setSMTP(String SMTP) {
        this.SMTP = SMTP;
    }

    public int getSSLSwitch() {
        return SSLSwitch;
    }

    public void setSSLSwitch(int SSLSwitch) {
        this.SSLSwitch = SSLSwitch;
    }

    public String getSendEmail() {
        return SendEmail;
    }

    public void setSendEmail(String sendEmail) {
        SendEmail = sendEmail;
    }

    public String getSendEmailPW() {
        return SendEmailPW;
    }

    public void setSendEmailPW(String sendEmailPW) {
        SendEmailPW = sendEmailPW;
    }

    public int getStreamType() {
        return StreamType;
    }

    public void setStreamType(int streamType) {
        StreamType = streamType;
    }

    public int getIntervaltime() {
        return intervaltime;
    }

    public void setIntervaltime(int intervaltime) {
        this.intervaltime = intervaltime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<Integer> getEnReceivePasswd() {
        return EnReceivePasswd;
    }

    public void setEnReceivePasswd(List<Integer> enReceivePasswd) {
        EnReceivePasswd = enReceivePasswd;
    }

    /**
     * Lists every field in declaration order; a null string shows as 'null' inside the quotes,
     * e.g. recvEmailTwo='null'.
     */
    @Override
    public String toString() {
        return "EmailGsonBean{" +
                "EmailSwitch=" + EmailSwitch +
                ", Port=" + Port +
                ", recvEmailOne='" + recvEmailOne + '\'' +
                ", recvEmailTwo='" + recvEmailTwo + '\'' +
                ", recvEmailThree='" + recvEmailThree + '\'' +
                ", SMTP='" + SMTP + '\'' +
                ", SSLSwitch=" + SSLSwitch +
                ", SendEmail='" + SendEmail + '\'' +
                ", SendEmailPW='" + SendEmailPW + '\'' +
                ", StreamType=" + StreamType +
                ", intervaltime=" + intervaltime +
                ", username='" + username + '\'' +
                ", EnReceivePasswd=" + EnReceivePasswd +
                '}';
    }
}
