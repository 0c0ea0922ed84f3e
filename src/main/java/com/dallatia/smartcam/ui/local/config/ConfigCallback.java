/*
 * Lets LocalConfigFragment report a picked row to its host.
 */
package com.dallatia.smartcam.ui.local.config;

import com.dallatia.smartcam.model.data.SelectItem;

public interface ConfigCallback {
    void onItemSelected(SelectItem item);
    void onIndexSelected(int index);
}
