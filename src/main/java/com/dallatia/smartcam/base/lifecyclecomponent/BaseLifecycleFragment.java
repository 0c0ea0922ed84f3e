/*
 * Base fragment whose view model comes from the AndroidViewModelFactory and is stored either in
 * the fragment or, by default, in the host activity. In the default case the fragment and the
 * activity share one instance when they ask for the same class. It observes the view model's
 * events but passes each event on to the host activity's handleEvent.
 */
package com.dallatia.smartcam.base.lifecyclecomponent;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dallatia.smartcam.base.BaseFragment;

public abstract class BaseLifecycleFragment<DB extends ViewDataBinding, VM extends BaseLifecycleViewModel> extends BaseFragment<DB, VM> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.events.observe(this, this::handleEvent);
    }

    protected boolean handleEvent(LifecycleEvent event) {
        if (getActivity() instanceof BaseLifecycleActivity) {
            // When there is no host, or the host is not a BaseLifecycleActivity, the result is
            // false and the event is dropped.
            return ((BaseLifecycleActivity) getActivity()).handleEvent(event);
        }
        return false;
    }

    @Override
    public final VM createViewModel() {
        if (0 == getViewModelScope()) {
            return new ViewModelProvider(this, onItemsChanged()).get(viewModelClass());
        } else if (1 == getViewModelScope()) {
            return new ViewModelProvider(getActivity(), onItemsChanged()).get(viewModelClass());
        } else {
            // Any scope other than 0 or 1 fails here, at the moment the view model is created.
            throw new RuntimeException("not support modelStore " + getViewModelScope());
        }
    }

    // 0 keeps the view model in this fragment, 1 shares it with the activity
    protected int getViewModelScope() {
        return 1;
    }

    private ViewModelProvider.Factory onItemsChanged() {
        // Needs an attached activity, because a null from getActivity() throws here.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
    }

    protected abstract Class<VM> viewModelClass();
}
