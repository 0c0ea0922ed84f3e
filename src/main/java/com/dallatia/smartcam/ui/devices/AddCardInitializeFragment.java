/*
 * Shows the initialization step of card-device setup. On activity creation it sends its title to
 * the host and starts the frame animation in the image, and its next button asks the host to
 * advance. The host must implement DeviceSetupCallback; the view bindings are released in
 * onDestroyView and the animation is stopped on detach.
 */
package com.dallatia.smartcam.ui.devices;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.dallatia.smartcam.R;

public class AddCardInitializeFragment extends Fragment {

    @BindView(R.id.imageView2)
    ImageView mImageView;

    /**
     * Kept so onDetach can stop the same animation started in onActivityCreated.
     */
    private AnimationDrawable animation;

    private DeviceSetupCallback listener;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that doesn't implement DeviceSetupCallback fails at attach.
        if (context instanceof DeviceSetupCallback) {
            listener = (DeviceSetupCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_card_initialize, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != listener) {
            listener.showMessage(getString(R.string.IDS_DEVICE_ADD_TITLE_INITIALIZE));
        }
        // The image's drawable must be an AnimationDrawable or this cast throws; a null drawable
        // just skips starting.
        animation = (AnimationDrawable) mImageView.getDrawable();
        if (animation != null) {
            animation.start();
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextStep(View v) {
        if (null != listener) {
            listener.showFragment(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the Unbinder after use keeps a repeated onDestroyView from unbinding twice,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only runs if onActivityCreated captured an animation.
        if (animation != null) {
            animation.stop();
        }
    }
}
