package com.dallatia.smartcam.model.event;

/**
 * A device cover file written (type 1) or deleted (type 2) in the covers directory, posted by
 * HomeFragment's cover watcher.
 */
public final class CoverFileEvent {

    public final int type;
    public final String path;

    public CoverFileEvent(int type, String path) {
        this.type = type;
        this.path = path;
    }
}
