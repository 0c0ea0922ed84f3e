/*
 * Abstract data-binding base that holds one bindable PlaybackController and reserves two
 * observable slots in ViewDataBinding; a subclass supplies the setter and the view updates.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.filelist.PlaybackController;

public abstract class FileItemBinding2 extends ViewDataBinding {

    @Bindable
    protected PlaybackController mFileItem;

    protected FileItemBinding2(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root, 2);
    }

    public abstract void setFileItem(@Nullable PlaybackController FileItem);

}
