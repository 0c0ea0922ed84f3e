/*
 * Holds the bindable state of one entry in the event selection list: selection, text, icons and
 * the record segment it stands for. setText stores a new text only when it differs from the
 * current one, then notifies the registered ThumbnailCallback, which EventSelAdapter uses to
 * reload the thumbnail from that text.
 */
package com.dallatia.smartcam.ui.remoteplayback.entity;

import androidx.databinding.ObservableField;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.ui.remoteplayback.widget.PlaybackVideoViewModel;

public class RemoteEventItemViewMode extends BaseAbstractExpandleItem {
    public final ObservableField<Boolean> selected = new ObservableField<>(false);
    public final ObservableField<String> text = new ObservableField<>("");
    public final ObservableField<Integer> icon = new ObservableField<>();
    public final ObservableField<Integer> blackIcon = new ObservableField<>();
    public final ObservableField<Integer> landIcon = new ObservableField<>();

    public String title;
    public String subtitle;
    public PlaybackVideoViewModel.RecordSegment recordInfo;
    public boolean thumbnailFailed;
    /**
     * Set by EventSelAdapter on each bind and replaced rather than added to, so only the latest
     * binding reacts.
     */
    public ThumbnailCallback textChangeListener;

    public final void onItemClick() {
        // callback is inherited and may be unset, in which case a click does nothing.
        if (callback !=null) {
            callback.onSelected(this);
        }
    }

    @Override
    public int getItemType() {
        return R.layout.eventsel_rv_item_event;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public final void setText(String text) {
        String oldText = this.text.get();
        // Start thumbnail task only when text changed.
        if (oldText.equals(text)) {
            return;
        }
        this.text.set(text);
        if (textChangeListener != null) {
            this.text.get();
            textChangeListener.onTextChanged();
        }
    }
}
