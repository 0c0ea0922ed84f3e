package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil asks: the app module's BindingMapper with the mappers it
 * depends on (rsuisdk and the runtime's adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dallatia.smartcam.BindingMapper());
        addMapper(new com.dallatia.rsuisdk.RsuiDataBinderMapper());
    }
}
