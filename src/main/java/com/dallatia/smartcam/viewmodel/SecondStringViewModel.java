package com.dallatia.smartcam.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Has the same four-slot layout as FirstStringViewModel. As a distinct class, a ViewModelProvider
 * keeps its instance apart from a FirstStringViewModel in the same owner.
 */
public class SecondStringViewModel extends ViewModel {

    public MutableLiveData<String> text1 =  new MutableLiveData<>();
    public MutableLiveData<String> text2 =  new MutableLiveData<>();
    public MutableLiveData<String> text3 =  new MutableLiveData<>();
    public MutableLiveData<String> text4 =  new MutableLiveData<>();
}
