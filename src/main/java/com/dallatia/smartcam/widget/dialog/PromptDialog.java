/*
 * Shows a one-message dialog from R.layout.dialog_prompt with an OK button. The constructor
 * inflates the layout, hides the message view for empty text, sizes the window by device and
 * orientation, and wires OK. On a click, OK calls okListener, if set, with R.id.btn_ok as the
 * which value, then dismisses the dialog.
 */
package com.dallatia.smartcam.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.smartcam.R;

public final class PromptDialog extends Dialog {

	public PromptDialog(@NonNull Context context, CharSequence message) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
		TextView txtMsg = (TextView) view.findViewById(R.id.txt_msg);
		if (!TextUtils.isEmpty(message)) {
			txtMsg.setVisibility(View.VISIBLE);
			txtMsg.setText(message);
		} else {
			txtMsg.setVisibility(View.GONE);
		}
		//dialog content
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Width is 0.5 of ScreenUtils.getScreenWidth() when DeviceUtils.isTablet() or
		// ScreenUtils.isLandscape() holds, otherwise 0.85. For 1000 that gives 500 or 850.
		if (DeviceUtils.isTablet() || ScreenUtils.isLandscape()) {
			setDialogWidth((int) (ScreenUtils.getScreenWidth() * 0.5f));
		} else {
			setDialogWidth((int) (ScreenUtils.getScreenWidth() * 0.85f));
		}
		// The null check lets the dialog be built from a layout without btn_ok; it then has no
		// button wired.
		Button button = view.findViewById(R.id.btn_ok);
		if (button != null) {
			button.setSelected(true);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// okListener is read at click time, so it can be assigned after construction.
					if (okListener != null) {
						okListener.onClick(PromptDialog.this, R.id.btn_ok);
					}
					PromptDialog.this.dismiss();
				}
			});
		}
	}

	/**
	 * Does nothing when getWindow() returns null; otherwise only the width in the window
	 * attributes changes.
	 */
	private void setDialogWidth(int width) {
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = width;
			window.setAttributes(layoutParams);
		}
	}

	/**
	 * Optional; any value set before the user taps OK is called before the dismissal.
	 */
	public DialogInterface.OnClickListener okListener;

}
