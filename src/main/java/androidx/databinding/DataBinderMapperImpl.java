package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil asks: the app module's BindingMapper with the mappers it
 * depends on (rsuisdk and the runtime's adapters). BindingMapper is named by class, so the rsuisdk
 * layouts bind while the app's screens are still outside the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.dallatia.smartcam.BindingMapper");
        addMapper(new com.dallatia.smartcam.ui.remotesetting.RemoteSettingBindingMapper());
        addMapper(new com.dallatia.smartcam.ui.live.LiveBindingMapper());
        addMapper(new com.dallatia.rsuisdk.RsuiDataBinderMapper());
        addMapper(new com.dallatia.smartcam.ui.home.HomeBindingMapper());
    }
}
