// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves here.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Names the layout attributes a static method sets; the binding classes call the method directly. */
@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();
}
