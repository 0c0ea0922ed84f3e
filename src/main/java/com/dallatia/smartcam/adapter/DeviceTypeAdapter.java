/*
 * Shows two device-type choices in one list: each item is read as a MultiItemEntity, type 1 gets
 * the NVR label and image, and type 2 gets the IPC ones, both in the same row layout. Only these
 * two types are given a layout, and convert sets nothing for any other type.
 */
package com.dallatia.smartcam.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.smartcam.R;

import java.util.List;

public class DeviceTypeAdapter extends BaseMultiItemQuickAdapter {
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
        switch (((MultiItemEntity) o).getItemType()) {
            case 1:
                baseViewHolder.setText(R.id.tv, R.string.IDS_DEVICE_TYPE_NVR);
                baseViewHolder.setImageResource(R.id.iv_img,R.drawable.adddevice_nvr_image);
                break;
            case 2:
                baseViewHolder.setText(R.id.tv, R.string.IDS_DEVICE_TYPE_IPC);
                baseViewHolder.setImageResource(R.id.iv_img,R.drawable.adddevice_ipc_image);
                break;
        }
    }

    public DeviceTypeAdapter(List data) {
        super(data);
        addItemType(1,R.layout.device_type_item_view);
        addItemType(2,R.layout.device_type_item_view);
    }
}
