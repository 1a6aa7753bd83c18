/*
 * Maps five layout resource IDs to local indexes 1 to 5. When a root view's tag equals
 * "layout/<name>_0" for that layout, it creates the matching generated binding class. getLayoutId
 * does the reverse lookup from tag to resource ID.
 */
package com.fenvolia.common;

import databinding.ActivityAdapterBindingImpl;
import databinding.ActivitySelectImagesBindingImpl;
import databinding.ControlBottomSheetOptionWithBindingImpl;
import databinding.ControlSelectedImageBindingImpl;
import databinding.DialogAdConsentBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The capacity matches the five layouts put into the map below.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(5);

  static {
    // Local indexes 1 to 5 select the switch cases in getDataBinder.
    layoutIdMap.put(ResourceIds3.activity_adapter_binding, 1);
    layoutIdMap.put(ResourceIds3.activity_select_images, 2);
    layoutIdMap.put(ResourceIds3.control_bottom_sheet_option_with_binding, 3);
    layoutIdMap.put(ResourceIds3.control_selected_image, 4);
    layoutIdMap.put(ResourceIds3.dialog_ad_consent, 5);
  }

  @Override
  public List collectDependencies() {
    // Only the base adapters mapper is listed as a dependency.
    ArrayList arrayList = new ArrayList(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray gives 0 for an unknown layout, so any layout outside this module returns
    // null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if (localizedLayoutId <= 0) {
      return null;
    }
    // A known layout whose root has no tag is an error, not a miss.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // For example, activity_select_images maps to 2. The tag "layout/activity_select_images_0"
    // then builds ActivitySelectImagesBindingImpl, and any other tag throws.
    switch (localizedLayoutId) {
      case 1: {
        if ("layout/activity_adapter_binding_0".equals(tag)) {
          return new ActivityAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_adapter_binding is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_select_images_0".equals(tag)) {
          return new ActivitySelectImagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_images is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/control_bottom_sheet_option_with_binding_0".equals(tag)) {
          return new ControlBottomSheetOptionWithBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for control_bottom_sheet_option_with_binding is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/control_selected_image_0".equals(tag)) {
          return new ControlSelectedImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for control_selected_image is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/dialog_ad_consent_0".equals(tag)) {
          return new DialogAdConsentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ad_consent is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checks the first root's tag for known layouts but returns null either way.
    if (views != null && views.length != 0 && layoutIdMap.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Unknown or null tags fall through to 0.
    if ("layout/activity_adapter_binding_0".equals(tag)) return ResourceIds3.activity_adapter_binding;
    if ("layout/activity_select_images_0".equals(tag)) return ResourceIds3.activity_select_images;
    if ("layout/control_bottom_sheet_option_with_binding_0".equals(tag)) return ResourceIds3.control_bottom_sheet_option_with_binding;
    if ("layout/control_selected_image_0".equals(tag)) return ResourceIds3.control_selected_image;
    if ("layout/dialog_ad_consent_0".equals(tag)) return ResourceIds3.dialog_ad_consent;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every ID.
    return null;
  }
}
