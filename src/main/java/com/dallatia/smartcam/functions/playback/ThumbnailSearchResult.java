/*
 * Gson bean for one thumbnail callback message. SerializedName maps the space-containing keys
 * "callback type", "file name" and "detail info" onto fields, and the getters and setters only
 * read and write them.
 */
package com.dallatia.smartcam.functions.playback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Bean that contains Thumbnail Result.
 */
public class ThumbnailSearchResult {

  @SerializedName("callback type")
  private String callbackType;


  @SerializedName("file name")
  private String fileName;
  /**
   * If the message has no "detail info" key, Gson leaves this list null, so callers must check for
   * null before iterating.
   */
  @SerializedName("detail info")
  private List<DetailInfoBean> detailInfoBeanList;

  public List<DetailInfoBean> getDetailInfoBeanList() {
    return detailInfoBeanList;
  }

  public void setDetailInfoBeanList(List<DetailInfoBean> detailInfoBeanList) {
    this.detailInfoBeanList = detailInfoBeanList;
  }

  public String getCallbackType() {
    return callbackType;
  }

  public void setCallbackType(String callbackType) {
    this.callbackType = callbackType;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  @Override
  public String toString() {
    // Builds a log-friendly text of all three fields, printing the list through its own toString.
    return "ThumbnailSearchResult{" +
            "callbackType='" + callbackType + '\'' +
            ", fileName='" + fileName + '\'' +
            ", detailInfoBeanList=" + detailInfoBeanList +
            '}';
  }
}
