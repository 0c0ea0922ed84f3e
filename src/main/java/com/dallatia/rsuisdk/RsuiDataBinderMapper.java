/*
 * Maps this module's three data-bound layouts to their generated binding classes for the data
 * binding library. A layout resource id is first turned into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the tag expected for that
 * layout before the binding is built. getLayoutId does the reverse lookup from tag to layout id,
 * and collectDependencies adds the base adapters mapper so the library also consults it.
 */
package com.dallatia.rsuisdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RsuiDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_LAYOUTIMAGEBUTTON = 1;

  private static final int LAYOUT_LAYOUTTOOLBARRIGHTIMAGEBUTTONVIEW = 2;

  private static final int LAYOUT_VIEWIMAGETEXT = 3;

  /**
   * Initial capacity 3 matches the three layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dallatia.rsuisdk.R.layout.layout_imagebutton, LAYOUT_LAYOUTIMAGEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dallatia.rsuisdk.R.layout.layout_toolbar_right_imagebutton_view, LAYOUT_LAYOUTTOOLBARRIGHTIMAGEBUTTONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dallatia.rsuisdk.R.layout.view_imagetext, LAYOUT_VIEWIMAGETEXT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout id is not one of the three, so the method falls through and
    // returns null.
    if(localizedLayoutId > 0) {
      // Every handled layout requires a tag on the root view; an untagged view throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTIMAGEBUTTON: {
          // The tag must match exactly; for example, layout/layout_imagebutton_0 yields an
          // ImageButtonBindingImpl, and any other tag under this layout id throws.
          if ("layout/layout_imagebutton_0".equals(tag)) {
            return new com.dallatia.rsuisdk.widget.ImageButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_imagebutton is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBARRIGHTIMAGEBUTTONVIEW: {
          if ("layout/layout_toolbar_right_imagebutton_view_0".equals(tag)) {
            return new com.dallatia.rsuisdk.toolbar.ToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar_right_imagebutton_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWIMAGETEXT: {
          if ("layout/view_imagetext_0".equals(tag)) {
            return new com.dallatia.smartcam.widget.ImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_imagetext is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No case builds a binding for several root views, so after the tag check this overload always
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the value for no layout.
    if (tag == null) {
      return 0;
    }
    // Checking for null before unboxing matters because HashMap.get returns null for a tag it does
    // not hold.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, mapped to _all, is registered; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters mapper as a dependency, so the data binding library also asks it
    // about ids this mapper does not handle.
    result.add(new DataBinderMapperImpl());
    return result;
  }

  static final class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  static final class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings that getDataBinder checks exactly, so a layout added to one
     * lookup must also be added to the other.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/layout_imagebutton_0", com.dallatia.rsuisdk.R.layout.layout_imagebutton);
      sKeys.put("layout/layout_toolbar_right_imagebutton_view_0", com.dallatia.rsuisdk.R.layout.layout_toolbar_right_imagebutton_view);
      sKeys.put("layout/view_imagetext_0", com.dallatia.rsuisdk.R.layout.view_imagetext);
    }
  }
}
