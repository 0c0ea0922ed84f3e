/*
 * Consumer that starts native P2P resource setup for each type string it receives. It wraps the
 * type in a P2pInitParam, serializes that to JSON with GsonUtils and passes the string to
 * JniHandler. MainActivity feeds it on an io thread.
 */
package com.dallatia.smartcam.ui;

import io.reactivex.functions.Consumer;

import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.bean.P2pInitParam;

final class P2pInitCallback implements Consumer<Object> {
    final MainActivity mainActivity;

    P2pInitCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void accept(Object o) {
        String type = (String) o;
        P2pInitParam param = new P2pInitParam();
        param.setP2pType(type);
        String arg = GsonUtils.toJson(param);
        Logger.i("MainActivity", "init p2p for type: %s", type);
        JniHandler.rs_init_p2p_resource_manual(arg);
    }
}
