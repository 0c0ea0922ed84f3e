// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves here.
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {

    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    /** Stores the value and tells the callbacks, when it is not the one held. */
    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
