// Stand-in for DToast (com.dovar:dtoast), which no registry serves here: it hands on to android.widget.Toast.
package com.dovar.dtoast.inner;

import android.view.View;

/** A toast that can be placed, timed, shown and taken away again. */
public interface IToast {
    View getView();

    IToast setGravity(int gravity, int xOffset, int yOffset);

    IToast setDuration(int duration);

    void show();

    void cancel();
}
