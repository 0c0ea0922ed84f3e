package com.dallatia.smartcam.ui.about;

/**
 * A row of the About list: the string resource that names it, which also tells what a tap does,
 * and its title.
 */
public final class AboutItem {
    public final int resourceId;
    public final String title;

    AboutItem(int resourceId, String title) {
        this.resourceId = resourceId;
        this.title = title;
    }
}
