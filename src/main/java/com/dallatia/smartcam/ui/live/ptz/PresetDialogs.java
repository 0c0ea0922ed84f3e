/*
 * Builds the PTZ preset dialog: four point buttons (home and presets 1 to 3), a name field, a tips
 * line and optional apply and cancel buttons. Every click goes through onClick into selectPoint. A
 * point button switches the highlight and loads that point's stored name from the bound channel;
 * apply or cancel passes the result to the Listener. bindDevice must run before use, and create
 * decides which buttons show.
 */
package com.dallatia.smartcam.ui.live.ptz;

import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.ChannelViewModel;

public final class PresetDialogs {
  /**
   * The dialog is passed so the implementer can dismiss it; point is 0 for home and 1 to 3 for the
   * presets.
   */
  public interface Listener {
    void onApply(Dialog dialog, int point, String name);

    void onCancel(Dialog dialog);
  }

  public static final class Builder extends Dialog2.RsDialogListener<Builder> implements View.OnClickListener {
    public Listener listener;
    /**
     * When true, onClick dismisses the dialog before handling any button, point buttons included.
     */
    public boolean autoDismiss = true;
    /** Dialog2 already draws on a transparent, untitled window, the look this style asks for. */
    public int themeResId;
    private EditText nameEdit;
    private Button positiveButton;
    private Button negativeButton;
    private TextView tipsView;
    private TextView titleView;
    private ImageButton point1Button;
    private ImageButton point2Button;
    private ImageButton point3Button;
    private ImageButton point4Button;
    private boolean negativeShown;
    private boolean positiveShown;
    private String presetName;

    /**
     * Names for points 1 to 3 must be 1 to 12 characters. The same limit caps typing through
     * a LengthFilter, and the apply check uses a literal 12, so all three must change together.
     */
    private int maxNameLength = 12;

    /**
     * 0 is home and 1 to 3 are the presets; it starts at home, and bindDevice selects home again.
     */
    private int selectedPoint = 0;
    private ChannelViewModel device;

    public Builder(FragmentActivity activity) {
      super(activity);
      setContentView(R.layout.dialog_ptz);

      titleView = (TextView) findViewById(R.id.txt_title);
      negativeButton = (Button) findViewById(R.id.btn_neg);
      negativeButton.setOnClickListener(this);
      // Both action buttons start hidden, and only create makes them visible.
      negativeButton.setVisibility(View.GONE);

      positiveButton = (Button) findViewById(R.id.btn_pos);
      positiveButton.setOnClickListener(this);
      positiveButton.setVisibility(View.GONE);
      point1Button = (ImageButton) findViewById(R.id.ib_ptz_point1);
      point1Button.setOnClickListener(this);

      point2Button = (ImageButton) findViewById(R.id.ib_ptz_point2);
      point2Button.setOnClickListener(this);

      point3Button = (ImageButton) findViewById(R.id.ib_ptz_point3);
      point3Button.setOnClickListener(this);

      point4Button = (ImageButton) findViewById(R.id.ib_ptz_point4);
      point4Button.setOnClickListener(this);

      nameEdit = (EditText) findViewById(R.id.et_point_name);
      tipsView = (TextView) findViewById(R.id.txt_tips);

      // The width is a fraction of the screen width: 0.5 on a tablet or in landscape, otherwise
      // 0.85. For example, 1080 gives 540 or 918.
      if (DeviceUtils.isTablet() || ScreenUtils.isLandscape()) {
        setWidth((int) (ScreenUtils.getScreenWidth() * 0.5));
      } else {
        setWidth((int) (ScreenUtils.getScreenWidth() * 0.85));
      }

      setGravity(Dialog2.Gravity.CENTER);

      // Re-checks after every edit. For presets 1 to 3, an empty name or one longer than
      // maxNameLength disables apply. Example: with point 2 selected, clearing the text disables
      // apply, and typing one character enables it again.
      nameEdit.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          if (selectedPoint == 0) {
            positiveButton.setEnabled(true); //Home不需要校验输入内容
          } else {
            int len = s.toString().length();
            if (len > maxNameLength || len == 0) {
              positiveButton.setEnabled(false);
            } else {
              positiveButton.setEnabled(true);
            }
          }
        }
      });

      nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNameLength)});
    }

    public Builder withNegative() {
      CharSequence text = getText(R.string.IDS_DIALOG_BTN_CANCEL);

      negativeShown = true;
      negativeButton.setText(text);

      return this;
    }

    public Builder withPositive() {
      CharSequence text = getText(R.string.IDS_DIALOG_BTN_APPLY);

      positiveShown = true;
      positiveButton.setText(text);

      return this;
    }

    /**
     * Must run before create or any click: it stores the channel and selects home, which fills the
     * name field from homeTitle.
     */
    public Builder bindDevice(ChannelViewModel device) {
      this.device = device;
      selectPoint(R.id.ib_ptz_point1);
      return this;
    }

    @Override
    public Dialog2 create() {
      if ("".equals(titleView.getText().toString())) {
        titleView.setVisibility(View.GONE);
      }
      //如果都为空 则只显示确定按钮
      if (!positiveShown && !negativeShown) positiveButton.setVisibility(View.VISIBLE);
      //都不为空 则显示两个按钮
      if (positiveShown && negativeShown) {
        positiveButton.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
      }
      // The four checks cover every combination of the two flags, so at least one button is
      // visible after create.
      if (positiveShown && !negativeShown) positiveButton.setVisibility(View.VISIBLE);
      if (!positiveShown && negativeShown) negativeButton.setVisibility(View.VISIBLE);
      return super.create();
    }

    @Override
    public void onClick(View v) {
      // The dialog is dismissed before the listener check, so with autoDismiss on it closes even
      // without a listener. Without a listener, point buttons do not switch either, because
      // selectPoint is skipped.
      if (autoDismiss) dismiss();
      if (listener == null) return;
      selectPoint(v.getId());
    }

    private void selectPoint(int pointId) {
      // Each point case highlights its own button, resets the other three, records the point and
      // loads the channel's name for it: homeTitle, subtitle, statusText or sourceName for points
      // 0 to 3. Home also hides the field and the tips line.
      switch (pointId) {
        case R.id.ib_ptz_point1:
          point1Button.setImageResource(R.drawable.ptz_preset_ic_home_selected);
          point2Button.setImageResource(R.drawable.ptz_preset_ic_1_normal);
          point3Button.setImageResource(R.drawable.ptz_preset_ic_2_normal);
          point4Button.setImageResource(R.drawable.ptz_preset_ic_3_normal);
          // selectedPoint is set before setText in every case, so the text watcher judges the new
          // text against the new point.
          selectedPoint = 0;
          nameEdit.setVisibility(View.INVISIBLE);
          nameEdit.setText(device.homeTitle.get());
          tipsView.setVisibility(View.INVISIBLE);
          break;
        case R.id.ib_ptz_point2:
          point1Button.setImageResource(R.drawable.ptz_preset_ic_home_normal);
          point2Button.setImageResource(R.drawable.ptz_preset_ic_1_selected);
          point3Button.setImageResource(R.drawable.ptz_preset_ic_2_normal);
          point4Button.setImageResource(R.drawable.ptz_preset_ic_3_normal);
          selectedPoint = 1;
          nameEdit.setVisibility(View.VISIBLE);
          nameEdit.setText(device.subtitle.get());
          tipsView.setVisibility(View.VISIBLE);
          break;
        case R.id.ib_ptz_point3:
          point1Button.setImageResource(R.drawable.ptz_preset_ic_home_normal);
          point2Button.setImageResource(R.drawable.ptz_preset_ic_1_normal);
          point3Button.setImageResource(R.drawable.ptz_preset_ic_2_selected);
          point4Button.setImageResource(R.drawable.ptz_preset_ic_3_normal);
          selectedPoint = 2;
          nameEdit.setVisibility(View.VISIBLE);
          nameEdit.setText(device.statusText.get());
          tipsView.setVisibility(View.VISIBLE);
          break;
        case R.id.ib_ptz_point4:
          point1Button.setImageResource(R.drawable.ptz_preset_ic_home_normal);
          point2Button.setImageResource(R.drawable.ptz_preset_ic_1_normal);
          point3Button.setImageResource(R.drawable.ptz_preset_ic_2_normal);
          point4Button.setImageResource(R.drawable.ptz_preset_ic_3_selected);
          selectedPoint = 3;
          nameEdit.setVisibility(View.VISIBLE);
          nameEdit.setText(device.sourceName.get());
          tipsView.setVisibility(View.VISIBLE);
          break;
        case R.id.btn_pos:
          // For home the hidden field still holds homeTitle, so that is what is passed. Example:
          // with point 3 selected and Gate typed, the listener gets point 3 and the name Gate.
          presetName = nameEdit.getText().toString();
          // Points 1 to 3 are checked again on apply. A name outside 1 to 12 shows the tips text
          // through ToastUtils, and the listener is not called.
          if (selectedPoint != 0 ) {
            if(StringUtils.length(presetName) > 12 || StringUtils.length(presetName) <= 0){
              ToastUtils.showShort(tipsView.getText());
              return;
            }
          }
          listener.onApply(getDialog(), selectedPoint, presetName);
          break;
        case R.id.btn_neg:
          listener.onCancel(getDialog());
          break;
      }
    }
  }
}
