/*
 * Edits a device's email-alert settings. init fetches an EmailGsonBean on the io scheduler, stores
 * it in data and copies it into the bindable fields through reset. saveSettings validates those
 * fields, writes them and fixed Gmail SMTP values back into data, and sends it. Six state slots
 * record whether each editable field differs from data: 0 the switch, 1 the sender, 2 the
 * password, 3 to 5 the recipients. data is the baseline for those comparisons, so init must have
 * delivered before any change handler or saveSettings runs.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.lifecyclecomponent.SingleLiveEvent;
import com.dallatia.smartcam.ui.remotesetting.model.EmailGsonBean;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;

/**
 * 邮件设置
 */
public final class EmailSetupViewModel extends SettingViewModel<EmailGsonBean> {
    public EmailSetupViewModel() {
        super();
    }

    /**
     * Carries string resource IDs of validation messages for the view. Read it through
     * getMessageId, which creates it on demand.
     */
    private MutableLiveData<Integer> messageId;

    public final ObservableBoolean emailEnabled = new ObservableBoolean(false);

    public final ObservableField<String> sendEmail = new ObservableField<>();

    public final ObservableField<String> sendEmailPassword = new ObservableField<>();

    public final ObservableField<String> recvEmailOne = new ObservableField<>();

    public final ObservableField<String> recvEmailTwo = new ObservableField<>();

    public final ObservableField<String> recvEmailThree = new ObservableField<>();

    public final ObservableBoolean formEnabled = new ObservableBoolean(true);


    /**
     * Lets a recipient field be left blank: true for null or empty text, otherwise true only when
     * RegexUtils accepts the text as an email address.
     */
    private static boolean isEmptyOrEmail(String email) {
        return StringUtils.isEmpty(email) || RegexUtils.isEmail(email);
    }


    /**
     * Creates a SingleLiveEvent on the first call and returns that same instance on later calls.
     */
    public final MutableLiveData<Integer> getMessageId() {
        if (null == messageId) {
            messageId = new SingleLiveEvent<>();
        }
        return messageId;
    }

    /**
     * One slot per editable field, each starting as unchanged. The keys match the ones the change
     * handlers below pass to setChannelEnabled.
     */
    @Override
    protected SparseBooleanArray createStates() {
        SparseBooleanArray states = new SparseBooleanArray();
        states.put(0, false);
        states.put(1, false);
        states.put(2, false);
        states.put(3, false);
        states.put(4, false);
        states.put(5, false);
        return states;
    }

    @Override
    public void init() {
        loading.setValue(true);
        RemoteSettingQuery
                .getInstance()
                .queryEmailSetup(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmailGsonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(EmailGsonBean emailGsonBean) {
                        // data has to be assigned before reset, which reads every field from it.
                        data = emailGsonBean;
                        reset();
                        loading.setValue(false);
                        success.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SetupEmailViewModel", "onError: " + e);
                        loading.setValue(false);
                        success.setValue(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void reset() {
        // Clears the change slots before copying data into the fields. The switch shows on only
        // when EmailSwitch is exactly 1.
        resetStates();
        emailEnabled.set(data.getEmailSwitch() == 1);
        sendEmail.set(data.getSendEmail());
        sendEmailPassword.set(data.getSendEmailPW());
        recvEmailOne.set(data.getRecvEmailOne());
        recvEmailTwo.set(data.getRecvEmailTwo());
        recvEmailThree.set(data.getRecvEmailThree());

    }

    /**
     * Validates first and returns with a message ID and no request when a check fails. Otherwise
     * it writes the fields into data and sends it, with the callbacks arriving on the main thread.
     */
    @Override
    public void saveSettings(boolean saveAndExit) {
        /**
         * 服务器固定为gmail，不可更改
         */
        if(RegexUtils.isMatch( "^\\w+([-+.]\\w+)*@gmail.com", sendEmail.get())){
            if (!(isEmptyOrEmail(recvEmailOne.get())
                    && isEmptyOrEmail(recvEmailTwo.get())
                    && isEmptyOrEmail(recvEmailThree.get()))) {
                getMessageId().setValue(R.string.IDS_ACCOUNT_MANAGER_CREATE_CORRENT);
                return;
            }
        }else {
            getMessageId().setValue(R.string.IDS_REMOTE_SETTING_SETUP_POMPTY);
            return;
        }

        loading.setValue(true);
        // Snapshots the six user-editable values because data is overwritten in place below.
        // onError restores them so data keeps matching what the device last accepted.
        final int oldEmailSwitch = data.getEmailSwitch();
        final String oldSendEmail = data.getSendEmail();
        final String oldSendEmailPW = data.getSendEmailPW();
        final String oldRecvEmailOne = data.getRecvEmailOne();
        final String oldRecvEmailTwo = data.getRecvEmailTwo();
        final String oldRecvEmailThree = data.getRecvEmailThree();
        data.setEmailSwitch(emailEnabled.get() ? 1 : 0);
        data.setSendEmail(sendEmail.get());
        data.setSendEmailPW(sendEmailPassword.get());
        data.setRecvEmailOne(recvEmailOne.get());
        data.setRecvEmailTwo(recvEmailTwo.get());
        data.setRecvEmailThree(recvEmailThree.get());
        // These connection values are fixed rather than taken from the form: smtp.gmail.com with
        // SSL on port 465. The login username is the sender address.
        data.setSMTP("smtp.gmail.com");
        data.setSSLSwitch(1);
        data.setPort(465);
        data.setIntervaltime(1);
        data.setStreamType(0);
        data.setUsername(sendEmail.get());
        RemoteSettingQuery.getInstance().setEmailSetup(device,data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceEnums.ResultCode>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DeviceEnums.ResultCode resultCode) {
                        // Any emitted result code is handled here as a save. The slots are
                        // cleared, then saveAndExit picks between raising saving and posting
                        // status 0. data now holds the sent values, so later edits are compared
                        // against them.
                        loading.setValue(false);
                        resetStates();
                        if (saveAndExit) {
                            saving.setValue(true);
                        } else {
                            status.setValue(0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only data is rolled back. The fields keep the user's edits and the
                        // change slots stay set, so the form still holds the unsaved input while
                        // status becomes -1.
                        data.setEmailSwitch(oldEmailSwitch);
                        data.setSendEmail(oldSendEmail);
                        data.setSendEmailPW(oldSendEmailPW);
                        data.setRecvEmailOne(oldRecvEmailOne);
                        data.setRecvEmailTwo(oldRecvEmailTwo);
                        data.setRecvEmailThree(oldRecvEmailThree);
                        loading.setValue(false);
                        status.setValue(-1);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public final void onEmailTextChanged(EditText view, String s) {
        switch (view.getId()) {
            case R.id.et_sender_email:
                sendEmail.set(s);
                setChannelEnabled(1, !sendEmail.get().equals(data.getSendEmail()));
                break;
            case R.id.et_rc_email1:
                recvEmailOne.set(s);
                setChannelEnabled(3, !recvEmailOne.get().equals(data.getRecvEmailOne()));
                break;
            case R.id.et_rc_email2:
                recvEmailTwo.set(s);
                setChannelEnabled(4, !recvEmailTwo.get().equals(data.getRecvEmailTwo()));
                break;
            case R.id.et_rc_email3:
                recvEmailThree.set(s);
                setChannelEnabled(5, !recvEmailThree.get().equals(data.getRecvEmailThree()));
                break;
            default:
                break;
        }
    }

    /**
     * Takes no text, so sendEmailPassword must already hold the new value when this is called.
     * Slot 2 is then set by comparing it with data.
     */
    public final void onPasswordChanged() {
        setChannelEnabled(2, !sendEmailPassword.get().equals(data.getSendEmailPW()));
    }


    public final void onSwitchChanged(CompoundButton compoundButton, boolean b) {
        // isPressed limits this to changes made by touch, so programmatic setChecked calls do not
        // mark slot 0. emailEnabled itself is not updated here.
        if (compoundButton.isPressed()) {
            setChannelEnabled(0, (b ? 1 : 0) != data.getEmailSwitch());
        }
    }

}
