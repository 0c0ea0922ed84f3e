// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves here.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates binding layouts and binds views through the app's mapper (androidx.databinding.DataBinderMapperImpl). */
public class DataBindingUtil {

    private static DataBinderMapper mapper;

    private static synchronized DataBinderMapper mapper() {
        if (mapper == null) {
            mapper = new DataBinderMapperImpl();
        }
        return mapper;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        int before = parent != null && attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            return bindToAddedViews(parent, before, layoutId);
        }
        return bind(null, view, layoutId);
    }

    /** The binding of a binding layout's root view, made when there is none yet. */
    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        int layoutId = tag instanceof String ? mapper().getLayoutId((String) tag) : 0;
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(null, root, layoutId);
    }

    /**
     * Each caller in this stub passes a null component, while the library passes its default
     * component; that component is null until setDefaultComponent sets it, and this stub has no
     * setDefaultComponent.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        return (T) mapper().getDataBinder(component, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(content, 0, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindToAddedViews(ViewGroup parent, int start, int layoutId) {
        int added = parent.getChildCount() - start;
        if (added == 1) {
            return bind(null, parent.getChildAt(start), layoutId);
        }
        View[] views = new View[added];
        for (int i = 0; i < added; i++) {
            views[i] = parent.getChildAt(start + i);
        }
        return (T) mapper().getDataBinder(null, views, layoutId);
    }
}
