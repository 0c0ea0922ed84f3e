package com.dallatia.smartcam.ui.about.subpage;

/**
 * A file of the app's log folder, by its bare name.
 */
final class LogFileItem {
    final String fileName;

    LogFileItem(String fileName) {
        this.fileName = fileName;
    }
}
