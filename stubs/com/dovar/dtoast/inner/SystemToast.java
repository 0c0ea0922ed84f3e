// Stand-in for DToast (com.dovar:dtoast), which no registry serves here: it hands on to android.widget.Toast.
package com.dovar.dtoast.inner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dovar.dtoast.DToast;

/** An IToast shown as an android.widget.Toast with the default toast layout as its view. */
public final class SystemToast implements IToast {

    private final Toast toast;
    private final View view;

    public SystemToast(Context context) {
        toast = new Toast(context.getApplicationContext());
        view = LayoutInflater.from(context).inflate(com.dallatia.smartcam.R.layout.layout_toast_default, null);
        toast.setView(view);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public IToast setDuration(int duration) {
        toast.setDuration(duration >= DToast.DURATION_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return this;
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }
}
