// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves here.
package androidx.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;

/**
 * Base of the generated binding classes. It finds the layout's views (by their "layout/name_N" and
 * "binding_N" tags, by id, and included layouts through the mapper), observes the fields and live
 * data the binding registers, and runs executeBindings once per change, on the main thread, while
 * the lifecycle owner (if one is set) is started.
 */
public abstract class ViewDataBinding extends BaseObservable {

    private static Handler mainHandler;

    protected final DataBindingComponent mBindingComponent;
    private final View root;
    private final Registration[] registrations;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private LifecycleEventObserver startObserver;
    private boolean rebindPosted;
    private boolean executing;
    private final Runnable rebindTask = () -> {
        synchronized (this) {
            rebindPosted = false;
        }
        // This runs even when the root view is not attached to a window. The library's rebind task
        // instead waits until the root is attached again.
        executePendingBindings();
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent;
        this.root = root;
        // There is no thread check here. The library's constructor throws IllegalStateException
        // when the calling thread has no Looper.
        this.registrations = new Registration[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the bindings now if any are pending; an included binding runs through its parent. */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Schedules executePendingBindings on the main thread, once, and not while the owner is stopped. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        if (lifecycleOwner != null
                && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        // This posts to a Handler on the main looper. The library posts a Choreographer frame
        // callback (API 16 and up), so there the bindings run with the next frame rather than as
        // the next message.
        handler().post(rebindTask);
    }

    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Live data is observed only while an owner is set; stopped owners hold back the re-binding. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == lifecycleOwner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(startObserver);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            if (startObserver == null) {
                // This listener holds the binding strongly, so the owner's lifecycle keeps the
                // binding reachable. The library's start listener holds it only through a weak
                // reference.
                startObserver = (source, event) -> {
                    if (event == Lifecycle.Event.ON_START) {
                        executePendingBindings();
                    }
                };
            }
            owner.getLifecycle().addObserver(startObserver);
        }
        for (Registration registration : registrations) {
            if (registration != null) {
                registration.setLifecycleOwner(owner);
            }
        }
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        if (registrations[localFieldId] != null && registrations[localFieldId].target == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        register(new ObservableRegistration(this, localFieldId, observable));
        return true;
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        if (liveData == null) {
            return unregisterFrom(localFieldId);
        }
        if (registrations[localFieldId] != null && registrations[localFieldId].target == liveData) {
            return false;
        }
        unregisterFrom(localFieldId);
        // Registering live data while the owner is started and the data holds a value makes
        // observe call the observer at once, so onFieldChange runs and a rebind may be requested
        // here. The library ignores field changes that arrive during this registration.
        register(new LiveDataRegistration(this, localFieldId, liveData, lifecycleOwner));
        return true;
    }

    private void register(Registration registration) {
        registrations[registration.localFieldId] = registration;
        registration.start();
    }

    protected boolean unregisterFrom(int localFieldId) {
        Registration registration = registrations[localFieldId];
        if (registration == null) {
            return false;
        }
        registration.stop();
        registrations[localFieldId] = null;
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Stops observing everything this binding registered. */
    public void unbind() {
        for (int i = 0; i < registrations.length; i++) {
            unregisterFrom(i);
        }
    }

    protected void setRootTag(View view) {
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    /** The binding whose root the view is, or null. */
    static ViewDataBinding getBinding(View view) {
        Object binding = view == null ? null : view.getTag(androidx.databinding.library.R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    public static long safeUnbox(Long value) {
        return value == null ? 0L : value;
    }

    public static float safeUnbox(Float value) {
        return value == null ? 0f : value;
    }

    public static double safeUnbox(Double value) {
        return value == null ? 0d : value;
    }

    /**
     * Collects the layout's views into an array of numBindings slots: a view tagged
     * "layout/name_N" (the root) or "binding_N" goes to slot N, an untagged view whose id is in
     * viewsWithIds to the slot given there, and a child whose root tag names a layout included
     * under an indexed view is bound through the mapper into the slot the includes give.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagText != null && tagText.startsWith("layout")) {
            // A root tag whose text after the last underscore is not a number makes parseInt throw
            // here. The library checks that the suffix is numeric and otherwise leaves the view
            // unindexed.
            index = Integer.parseInt(tagText.substring(tagText.lastIndexOf('_') + 1));
        } else if (tagText != null && tagText.startsWith("binding_")) {
            index = Integer.parseInt(tagText.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0) {
            if (bindings[index] != null) {
                // When the slot is already filled, the index is dropped, so no includes are looked
                // up under this view. The library keeps the first view but still uses the index to
                // find includes.
                index = -1;
            } else {
                bindings[index] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includes == null || index < 0 ? -1 : includes.find(index, child.getTag());
            if (include >= 0) {
                bindings[includes.indexes[index][include]] = DataBindingUtil.bind(bindingComponent, child,
                        includes.layoutIds[index][include]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The layouts included under each indexed view of a layout, with their slots and layout ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        /** Which include of the view at parentIndex a child with this root tag is, or -1. */
        int find(int parentIndex, Object tag) {
            if (layouts[parentIndex] == null || !(tag instanceof String) || !((String) tag).startsWith("layout")) {
                return -1;
            }
            String name = (String) tag;
            name = name.substring(name.indexOf('/') + 1, name.lastIndexOf('_'));
            for (int i = 0; i < layouts[parentIndex].length; i++) {
                if (layouts[parentIndex][i].equals(name)) {
                    return i;
                }
            }
            return -1;
        }
    }

    private abstract static class Registration {
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        final Object target;

        Registration(ViewDataBinding binding, int localFieldId, Object target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        abstract void start();

        abstract void stop();

        void setLifecycleOwner(LifecycleOwner owner) {
        }

        /** Passes a change on to the binding, or stops listening once the binding is gone. */
        void changed(int fieldId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                stop();
            } else {
                owner.handleFieldChange(localFieldId, target, fieldId);
            }
        }
    }

    private static final class ObservableRegistration extends Registration {
        private final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changed(propertyId);
            }
        };

        ObservableRegistration(ViewDataBinding binding, int localFieldId, Observable observable) {
            super(binding, localFieldId, observable);
        }

        @Override
        void start() {
            ((Observable) target).addOnPropertyChangedCallback(callback);
        }

        @Override
        void stop() {
            ((Observable) target).removeOnPropertyChangedCallback(callback);
        }
    }

    private static final class LiveDataRegistration extends Registration {
        private final Observer<Object> observer = value -> changed(0);
        private LifecycleOwner owner;

        LiveDataRegistration(ViewDataBinding binding, int localFieldId, LiveData<?> liveData, LifecycleOwner owner) {
            super(binding, localFieldId, liveData);
            this.owner = owner;
        }

        @SuppressWarnings("unchecked")
        private LiveData<Object> liveData() {
            return (LiveData<Object>) target;
        }

        @Override
        void start() {
            if (owner != null) {
                liveData().observe(owner, observer);
            }
        }

        @Override
        void stop() {
            liveData().removeObserver(observer);
        }

        @Override
        void setLifecycleOwner(LifecycleOwner owner) {
            stop();
            this.owner = owner;
            start();
        }
    }
}
