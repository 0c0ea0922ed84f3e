/*
 * Builds a PresetName message holding all four preset names: the chosen point's slot gets the new
 * name and the others are copied from the channel. It sends the message through
 * ParamHelper.setParameter, then emits a single Integer for the outcome without completing.
 */
package com.dallatia.smartcam.ui.live.ptz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.bean.PresetNameBean;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

final class PresetRenameSource implements ObservableOnSubscribe<Integer> {
  final PresetController controller;
  final int point;
  final String name;

  PresetRenameSource(PresetController controller, int point, String name) {
    this.controller = controller;
    this.point = point;
    this.name = name;
  }

  @Override
  public final void subscribe(ObservableEmitter<Integer> emitter) {
    DeviceViewModel deviceViewModel = controller.device.device;
    PresetNameBean presetNameBean = new PresetNameBean();
    presetNameBean.setMsgType("PresetName");
    PresetNameBean.DataBean dataBean = new PresetNameBean.DataBean();
    // Point 1 fills preset2, point 2 fills preset3 and point 3 fills preset4; preset1 always keeps
    // homeTitle. Example: point 2 with the name Door sends homeTitle, subtitle, Door, sourceName.
    // Any other point leaves all four slots unset.
    switch (point) {
      case 1:
        dataBean.setPreset1(controller.device.homeTitle.get());
        dataBean.setPreset2(name);
        dataBean.setPreset3(controller.device.statusText.get());
        dataBean.setPreset4(controller.device.sourceName.get());
        break;
      case 2:
        dataBean.setPreset1(controller.device.homeTitle.get());
        dataBean.setPreset2(controller.device.subtitle.get());
        dataBean.setPreset3(name);
        dataBean.setPreset4(controller.device.sourceName.get());
        break;
      case 3:
        dataBean.setPreset1(controller.device.homeTitle.get());
        dataBean.setPreset2(controller.device.subtitle.get());
        dataBean.setPreset3(controller.device.statusText.get());
        dataBean.setPreset4(name);
        break;
      default:
        break;
    }
    presetNameBean.setData(dataBean);
    DeviceEnums.ResultCode resultCode = ParamHelper.setParameter(deviceViewModel, 429, 2000, GsonUtils.toJson(presetNameBean));

    if (DeviceEnums.ResultCode.rs_success.equals(resultCode)) {
      //成功传递'0'
      emitter.onNext(0);
    } else {
      //失败则传递'-1'
      emitter.onNext(-1);
    }
  }
}
