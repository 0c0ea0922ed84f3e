/*
 * Serializable record with public title and summary strings and a count that defaults to 0.
 */
package com.dallatia.smartcam.model.record;

import java.io.Serializable;

public final class RecordInfo2 implements Serializable {

    public String title;
    public String summary;
    public int count;

}
