/*
 * Holds a channel's display name and a selection flag that starts false and is set by the
 * selecting adapter.
 */
package com.dallatia.smartcam.ui.remotesetting.adapter;

public final class ChannelItem {
    String name;
    boolean selected;

    private ChannelItem(String name) {
        this.name = name;
        selected = false;
    }

    // The second argument is ignored.
    public ChannelItem(String name, byte marker) {
        this(name);
    }
}
