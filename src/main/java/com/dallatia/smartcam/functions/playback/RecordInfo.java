package com.dallatia.smartcam.functions.playback;

/**
 * One record found by a day search; the device sends the same fields as a thumbnail's detail
 * info, so its thumbnail is found in the cache under the record itself.
 */
public class RecordInfo extends DetailInfoBean {
}
