/*
 * A data binding mapper with no layouts of its own: layoutIdMap is empty. It binds nothing
 * directly and offers three other mappers through collectDependencies.
 */
package com.fenvolia.autowearbase;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    @Override
    public List collectDependencies() {
        // Lists the base adapters mapper and the common and reactive module mappers.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.fenvolia.common.DataBinderMapperImpl());
        arrayList.add(new com.fenvolia.reactive.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // The map is empty, so get returns 0 and this method returns null.
        if (localizedLayoutId <= 0 || view.getTag() != null) return null;
        throw new RuntimeException("view must have a tag");

    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views != null && views.length != 0 && layoutIdMap.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // No layout tags are known here, so every tag maps to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
