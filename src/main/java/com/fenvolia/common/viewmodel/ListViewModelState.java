/*
 * Keeps the list state (saved position, list mode and zoom scale) through preference-backed
 * delegates rather than plain fields. Each accessor passes its delegate the KProperty at a fixed
 * index in properties: 0 for the position, 1 for the mode, 2 for the scale. The array order must
 * therefore match those indices. The position and mode delegates receive the runtime class name
 * along with the property name, while the scale delegate receives only fixed strings.
 */
package com.fenvolia.common.viewmodel;

import com.fenvolia.common.FloatPreference;
import com.fenvolia.common.PreferenceDelegate;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class ListViewModelState extends ViewModelState {
    private final PreferenceDelegate savedPosition$delegate;

    public final void setSavedPosition(SavedPosition savedPosition) {
        this.savedPosition$delegate.setValue(this, properties[0], savedPosition);
    }

    private final PreferenceDelegate listMode$delegate;


    private final FloatPreference currentScale$delegate;
    static final KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(ListViewModelState.class, "savedPosition", "getSavedPosition()Lcom/fenvolia/common/viewmodel/SavedPosition;", 0)), Reflection.property1(new PropertyReference1Impl(ListViewModelState.class, "listMode", "getListMode()Lcom/fenvolia/common/viewmodel/ListMode;", 0)), Reflection.property1(new PropertyReference1Impl(ListViewModelState.class, "currentScale", "getCurrentScale()F", 0))};

    public final ListMode getListMode() {
        return (ListMode)this.listMode$delegate.getValue(this, ListViewModelState.properties[1]);
    }

    public final void setListMode(ListMode listMode) {
        this.listMode$delegate.setValue(this, ListViewModelState.properties[1], listMode);
    }

    public final float getCurrentScale() {
        return this.currentScale$delegate.getValue(this, ListViewModelState.properties[2]);
    }

    public final void setCurrentScale(float value) {
        this.currentScale$delegate.setValue(this, ListViewModelState.properties[2], value);
    }

    public ListViewModelState() {
        // Defaults are a SavedPosition built from its default arguments and Grid mode.
        SavedPosition defaultPosition = new SavedPosition(0, 0, 3, null);
        String className = this.getClass().getName();
        this.savedPosition$delegate = new PreferenceDelegate(SavedPosition.class, defaultPosition, true, className, "savedPosition");
        ListMode defaultMode = ListMode.Grid;
        String modeClassName = this.getClass().getName();
        this.listMode$delegate = new PreferenceDelegate(ListMode.class, defaultMode, true, modeClassName, "listMode");
        // The scale starts at 1.0, the neutral factor for the multiplication in
        // ListViewModel.setProgress.
        this.currentScale$delegate = new FloatPreference(1.0F, "modelPinchToZoomScale", "currentScale");
    }
}
