/*
 * Receives the whole schedule as nested integer lists after each edit.
 */
package com.dallatia.smartcam.widget.schedulesview;

import java.util.List;

public interface DataChangeListener {
    void checkDataChanged(List<List<Integer>> data);
}
