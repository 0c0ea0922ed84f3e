/*
 * Spreads window insets down a view tree and treats a bottom inset at least c high as the
 * keyboard. When that happens, the container passes the height to k.a, is tagged with the marker
 * a, and its children get a bottom inset of zero. The constructor hooks a listener on a root view
 * that consumes the insets whenever the weakly held callback's a returns true. Three a overloads
 * do the dispatch: one on a Rect, which recurses and turns insets into padding, one on platform
 * WindowInsets and one on WindowInsetsCompat. All three share the skip test a(View) and the
 * layout-param trimming in a(View, Rect). The WindowInsets path counts nesting in e, so c runs
 * only on the outermost call.
 */
package com.qmuiteam.qmui.d;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.widget.b_2;
import com.qmuiteam.qmui.widget.c_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Dispatches window insets to child views and turns a keyboard-sized bottom inset into container padding.
 */
public final class n {
    // bottom insets at least this high are treated as the keyboard
    private final int c;
    /**
     * Weak, so this object does not keep the callback alive; once the callback is collected, both
     * listeners return insets untouched.
     */
    private final WeakReference<c_2> d;
    // tag value marking a container that consumed the keyboard area
    private static final Object a = new Object();


    public n(ViewGroup view, c_2 callback) {
        d = new WeakReference<>(callback);
        c = e_2.a(view.getContext(), 100);
        if (h.a()) {
            view.setOnApplyWindowInsetsListener((v, insets) -> {
                if (d.get() != null) {
                    // When the callback's a returns true, system-window insets are consumed first,
                    // then the display cutout if any, and stable insets only if something is still
                    // unconsumed.
                    if (d.get().a(insets)) {
                        WindowInsets winInset = insets.consumeSystemWindowInsets();
                        if (winInset.getDisplayCutout() != null) {
                            winInset = winInset.consumeDisplayCutout();
                        }
                        return winInset.isConsumed() ? winInset : winInset.consumeStableInsets();
                    }
                }
                return insets;
            });
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                // The compat listener acts only on API 21 and up; below that, insets always go
                // back as they came.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (d.get() != null) {
                        if (d.get().a(insets)) {
                            WindowInsetsCompat winInsetCompat = insets;
                            if (winInsetCompat.isConsumed()) {
                                return winInsetCompat;
                            }
                            winInsetCompat = winInsetCompat.consumeSystemWindowInsets();
                            return winInsetCompat.isConsumed()
                                    ? winInsetCompat
                                    : winInsetCompat.consumeStableInsets();
                        }
                    }
                }
                return insets;
            });
        }
    }

    // nesting level of the WindowInsets dispatch
    private int e = 0;

    /**
     * Applies the insets in {@code rect} to the container and its children; returns whether a child consumed them.
     */
    @TargetApi(19)
    public boolean a(ViewGroup container, Rect rect) {
        // containers annotated with a_2 leave the keyboard area alone
        boolean keyboardVisible = rect.bottom >= c && a(container);
        // a(container) above resolves to the ViewGroup overload, which checks for the a_2
        // annotation, not to the a(View) skip test. For example, rect (0, 60, 0, 900) with 900 ≥ c
        // on an unannotated container that is not a b_2 passes 900 to k.a, tags the container and
        // zeroes rect.bottom, so children start from (0, 60, 0, 0).
        if (!(container instanceof b_2)) {
            k.a(container, keyboardVisible ? rect.bottom : 0);
        }
        // Rewritten on every pass, so the marker is removed once the bottom inset falls below c.
        container.setTag(R.id.qmui_window_inset_keyboard_area_consumer, keyboardVisible ? a : null);

        if (keyboardVisible) {
            rect.bottom = 0;
        }


        // recursively call on children
        boolean result = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // With a View argument this is the skip test: children that neither fit system windows
            // nor pass b are left alone and keep their own padding.
            if (a(child))
                continue;

            // Each child gets its own copy, because a(child, newRect) trims it by that child's
            // layout params and every sibling must start from the same values.
            Rect newRect = new Rect(rect);
            a(child, newRect);

            // Views that handle insets themselves get them passed on; others take them as padding.
            if (b(child)) {

                // Only views passing b reach here. Those that are not c_2 are CoordinatorLayout,
                // DrawerLayout or a class from list b, all ViewGroups, so the cast holds and the
                // call recurses.
                boolean consumed;
                if(child instanceof c_2){
                    consumed = ((c_2) child).a(newRect);
                }else{
                    consumed = a((ViewGroup) child, newRect);
                }
                // consumed is computed before the ||, so every child still gets its insets after
                // one reports them consumed.
                result = result || consumed;
            } else {
                // A child that only fits system windows takes the trimmed rect as padding,
                // replacing all four padding values it had.
                child.setPadding(newRect.left, newRect.top, newRect.right, newRect.bottom);
            }
        }
        return result;
    }

    /**
     * Applies {@link WindowInsets} (or {@link WindowInsetsCompat} on older platforms) to the decor and its children.
     */
    @TargetApi(21)
    public boolean a(ViewGroup decor, Object windowInsets) {

        if (h.a()) {
            WindowInsets insets = (WindowInsets) windowInsets;

            // Raised on entry and lowered before return, so c(decor) runs only when no other call
            // of this method is in progress.
            e++;

            if (h.a()) {
                if(e == 1){
                    c(decor);
                }
                // The display cutout is consumed first, so the keyboard test and the children's
                // insets carry no cutout part.
                insets = insets.consumeDisplayCutout();
            }

            boolean keyboardVisible = insets.getSystemWindowInsetBottom() >= c && a(decor);
            if (!(decor instanceof b_2)) {
                k.a(decor, keyboardVisible ? insets.getSystemWindowInsetBottom(): 0);
            }
            decor.setTag(R.id.qmui_window_inset_keyboard_area_consumer, keyboardVisible ? a : null);

            // dispatch insets to children
            boolean result = false;
            for (int i = 0; i < decor.getChildCount(); i++) {
                View child = decor.getChildAt(i);
                if (a(child))
                    continue;

                Rect newRect = new Rect(
                        insets.getSystemWindowInsetLeft(),
                        insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(),
                        // clear keyboard inset
                        keyboardVisible ? 0 : insets.getSystemWindowInsetBottom()
                );
                a(child, newRect);

                // Children get a fresh WindowInsets with the trimmed values and handle it through
                // their own dispatch, rather than through the padding path of the Rect overload.
                WindowInsets newInsets = insets.replaceSystemWindowInsets(newRect);
                WindowInsets returned = child.dispatchApplyWindowInsets(newInsets);
                // The dispatch happens before the ||, so it runs for every child; result is true
                // if any child returned consumed insets.
                result = result || returned.isConsumed();
            }

            e--;
            return result;
        }

        // Past the h.a() branch the argument must be a WindowInsetsCompat, or the cast throws
        // ClassCastException.
        return a(decor, (WindowInsetsCompat) windowInsets);
    }

    @TargetApi(21)
    private boolean a(ViewGroup decor, WindowInsetsCompat insets) {
        boolean keyboardVisible = insets.getSystemWindowInsetBottom() >= c && a(decor);
        if (!(decor instanceof b_2)) {
            k.a(decor, keyboardVisible ? insets.getSystemWindowInsetBottom() : 0);
        }
        decor.setTag(R.id.qmui_window_inset_keyboard_area_consumer, keyboardVisible ? a : null);

        // dispatch insets to children
        boolean result = false;
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (a(child))
                continue;

            int insetLeft = insets.getSystemWindowInsetLeft();
            int insetRight = insets.getSystemWindowInsetRight();

            // Only when h.e(decor) holds and the screen is landscape are the side insets raised to
            // at least h.c(decor) and h.d(decor). For example, a left inset of 0 with h.c giving
            // 80 becomes 80, while a left inset of 120 stays 120.
            if(h.e(decor)){
                if(decor.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    int rl = h.c(decor);
                    insetLeft = Math.max(insetLeft, rl);
                    int rr = h.d(decor);
                    insetRight = Math.max(insetRight, rr);
                }
            }


            Rect newRect = new Rect(
                    insetLeft,
                    insets.getSystemWindowInsetTop(),
                    insetRight,
                    // clear keyboard inset
                    keyboardVisible ? 0 : insets.getSystemWindowInsetBottom()
            );
            a(child, newRect);

            WindowInsetsCompat newInsets = insets.replaceSystemWindowInsets(newRect);
            WindowInsetsCompat returned = ViewCompat.dispatchApplyWindowInsets(child, newInsets);
            // && binds tighter than ||, so a null return counts as not consumed.
            result = result || returned != null && returned.isConsumed();
        }
        return result;
    }

    /**
     * True when the class lacks this package's a_2 annotation; an annotated container never treats
     * its bottom inset as the keyboard.
     */
    private static boolean a(ViewGroup group) {
        a_2 ann = group.getClass().getAnnotation(a_2.class);
        return ann == null;
    }

    /**
     * Walks the tree depth-first and calls a() on each widget a_2 view without descending into it;
     * views that are not ViewGroups end the walk on their branch.
     */
    private void c(View view) {
        if(view instanceof com.qmuiteam.qmui.widget.a_2){
            ((com.qmuiteam.qmui.widget.a_2) view).a();
            return;
        }

        if(!(view instanceof ViewGroup))
            return;

        ViewGroup parent = (ViewGroup) view;
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i ++){
            c(parent.getChildAt(i));
        }
    }


    /**
     * Returns true for views that neither fit system windows nor handle insets themselves; such children are skipped.
     */
    @TargetApi(19)
    public static boolean a(View view) {
        return !(view.getFitsSystemWindows() || b(view));
    }

    /**
     * Extra ViewGroup classes that b treats as handling insets themselves; isInstance also matches
     * their subclasses.
     */
    private static ArrayList<Class<? extends ViewGroup>> b = new ArrayList<>();


    static public boolean b(View view) {
        boolean isByNewAPI = (false
                || view instanceof c_2
                || view instanceof CoordinatorLayout
                || view instanceof DrawerLayout);

        if(isByNewAPI)
            return true;

        // Checked only after the fixed types, in list order, and the first match wins.
        for(Class<? extends ViewGroup> cls: b){
            if(cls.isInstance(view))
                return true;
        }

        return false;
    }

    /**
     * The params type chooses the trimming: ConstraintLayout params go by constraints, and any
     * other params go by FrameLayout gravity where there is one.
     */
    static public void a(View view, Rect rect) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            a(rect, (ConstraintLayout.LayoutParams) params);
            return;
        }

        a(rect, params);
    }

    @SuppressLint("RtlHardcoded")
    static private void a(Rect rect, ViewGroup.LayoutParams params) {
        // Params that are not FrameLayout's, and FrameLayout's unset gravity of -1, both fall back
        // to TOP|LEFT.
        int gravity = params instanceof FrameLayout.LayoutParams
                ? ((FrameLayout.LayoutParams) params).gravity : -1;
        if (gravity == -1)
            gravity = Gravity.TOP | Gravity.LEFT;

        if (params.width != ConstraintLayout.LayoutParams.MATCH_PARENT) {
            // The mask drops the relative-direction flag, so START acts as LEFT and END as RIGHT
            // in either layout direction. For example, a WRAP_CONTENT child with END keeps its
            // right inset and loses the left, while a centered one keeps both.
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    rect.right = 0;
                    break;
                case Gravity.RIGHT:
                    rect.left = 0;
                    break;
                default:
                    break;
            }
        }

        // With the default TOP, a WRAP_CONTENT-height child loses its bottom inset and keeps only
        // the top one.
        if (params.height != ConstraintLayout.LayoutParams.MATCH_PARENT) {
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    rect.bottom = 0;
                    break;
                case Gravity.BOTTOM:
                    rect.top = 0;
                    break;
                default:
                    break;
            }
        }
    }

    static private void a(Rect rect, ConstraintLayout.LayoutParams params) {
        // Only WRAP_CONTENT sizes trim. A view constrained to the parent on both sides, such as a
        // centered one, matches the left test first and loses its right inset.
        if (params.width == ConstraintLayout.LayoutParams.WRAP_CONTENT) {
            if (params.leftToLeft == ConstraintLayout.LayoutParams.PARENT_ID)
                rect.right = 0;
            else if (params.rightToRight == ConstraintLayout.LayoutParams.PARENT_ID)
                rect.left = 0;
        }

        // Vertically, top-to-parent wins and clears the bottom inset; only bottom-to-parent alone
        // clears the top.
        if (params.height == ConstraintLayout.LayoutParams.WRAP_CONTENT) {
            if (params.topToTop == ConstraintLayout.LayoutParams.PARENT_ID)
                rect.bottom = 0;
            else if (params.bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID)
                rect.top = 0;
        }
    }
}
