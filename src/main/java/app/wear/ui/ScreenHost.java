/*
 * Contract for a screen host: it supplies a layout id and view model, binds a layout to a screen
 * definition, and reports swipe and visibility state.
 */
package app.wear.ui;

import androidx.wear.widget.BoxInsetLayout;

import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;

import gesture.ScreenModel;

public interface ScreenHost {

    int getLayoutId();

    ScreenModel getViewModel();

    void bindLayout(BoxInsetLayout layout, IxvoNexScreenDefinition screen);

    Class getScreenClass();

    boolean isSwipeEnabled();

    boolean isVisible();

    void refresh();
}
