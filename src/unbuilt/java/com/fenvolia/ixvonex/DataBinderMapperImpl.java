/*
 * Maps this module's two data-binding layouts to their binding classes and chains to four other
 * modules' mappers. A layout resource id is first translated through layoutIds to a local index of
 * 1 or 2. The view's tag must then match that layout's expected tag, or an exception is thrown.
 * getLayoutId does the reverse lookup from tag to resource id.
 */
package com.fenvolia.ixvonex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.ActivitySettingsBindingImpl;
import bindings.ControlMainSettingBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for an unknown key, so a local index of 0 means the layout is
     * not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.activity_settings, 1);
        layoutIds.put(R.layout.control_main_setting, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.fenvolia.autowearbase.DataBinderMapperImpl());
        result.add(new com.fenvolia.common.DataBinderMapperImpl());
        result.add(new com.fenvolia.reactive.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Layouts not in layoutIds skip all checks and fall through to the null return.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // Only this exact tag is accepted; if a view inflated for activity_settings
                    // carries any other tag, an IllegalArgumentException reports the tag received.
                    if ("layout/activity_settings_0".equals(tag)) {
                        return new ActivitySettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/control_main_setting_0".equals(tag)) {
                        return new ControlMainSettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for control_main_setting is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // This only checks that the first view carries a tag; every path that does not throw
        // returns null.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_settings_0".equals(tag)) return R.layout.activity_settings;
        if ("layout/control_main_setting_0".equals(tag)) return R.layout.control_main_setting;
        // A return of 0 means the tag belongs to neither of this module's layouts.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }
}
