/*
 * Fills each Wi-Fi list row from a WifiBean: the network name, a dot for the network in use (used
 * equal to 1), a lock for networks that are not open, and a three-step signal icon picked from the
 * RSSI.
 */
package com.dallatia.smartcam.ui.remotesetting.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.remotesetting.model.WifiListResultGsonBean;
import com.dallatia.smartcam.util.DeviceSettingUtils;

public class WifiManagerRvAdapter extends BaseQuickAdapter {
    public WifiManagerRvAdapter() {
        super(R.layout.remotesetting_wifi_item);
    }

    /**
     * The adapter is raw, so items arrive as Object and each must be a WifiBean or the cast throws
     * ClassCastException.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, Object o) {
        WifiListResultGsonBean.DataBean.WifiBean item = (WifiListResultGsonBean.DataBean.WifiBean) o;

        helper.setText(R.id.tv_network_name, item.getSsid());
        helper.setVisible(R.id.point_select, item.getUsed() == 1);
        helper.setVisible(R.id.iv_lock, !DeviceSettingUtils.isOpenNetwork(item.getSecurity()));

        int rssi = item.getRssi();
        int d;

        // RSSI -50 or above gives three bars, -70 to -51 two, below -70 one; for example -65 shows
        // two bars.
        if (rssi >= -50) {
            d = R.drawable.setting_wifi_ic_wifi3_sm;
        } else if (rssi >= -70) {
            d = R.drawable.setting_wifi_ic_wifi2_sm;
        } else {
            d = R.drawable.setting_wifi_ic_wifi1_sm;
        }
        helper.setImageResource(R.id.iv_wifi,d);
    }

}
