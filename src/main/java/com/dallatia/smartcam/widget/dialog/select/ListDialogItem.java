package com.dallatia.smartcam.widget.dialog.select;

/**
 * One row of a SelectListDialog: the text shown and the value it stands for.
 */
public final class ListDialogItem {

    public final int value;
    public final String text;

    public ListDialogItem(int value, String text) {
        this.value = value;
        this.text = text;
    }
}
