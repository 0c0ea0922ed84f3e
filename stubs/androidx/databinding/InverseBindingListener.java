// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves here.
package androidx.databinding;

/** Told by a view when its bound value changed from the user's side (two-way binding). */
public interface InverseBindingListener {
    void onChange();
}
