/*
 * Application base that stores itself in a static field once created. It lazily caches the window
 * manager and the display size, parses colour strings and passes text through a variable replacer
 * that the subclass provides. Helpers across the app reach it through getInstance2, which is null
 * until onCreate has run.
 */
package ixvonex.app;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.fenvolia.ixvonex.vars.VariableReplacersBase;

public abstract class IxvoNexAppBase extends com.fenvolia.common.BaseApplication {
    protected static IxvoNexAppBase instance2;
    private Point screenSize;
    private WindowManager windowManager;

    public static IxvoNexAppBase getInstance2() {
        return instance2;
    }

    /**
     * Returns null instead of throwing for null, empty or unparseable input; for example "#FF0000"
     * gives an int and "red-ish" gives null.
     */
    public static Integer parseColor(String str) {
        try {
            if (str != null && !str.isEmpty()) {
                return Integer.valueOf(Color.parseColor(str));
            }
            return null;
        } catch (IllegalArgumentException unused) {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance2 = this;
    }

    public abstract VariableReplacersBase createVariableReplacers();

    /**
     * The size is measured from the default display on the first call and reused afterwards.
     */
    public Point getScreenSize() {
        if (this.screenSize == null) {
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            this.screenSize = new Point();
            defaultDisplay.getSize(this.screenSize);
        }
        return this.screenSize;
    }

    public synchronized WindowManager getWindowManager() {
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) getSystemService("window");
        }
        return this.windowManager;
    }

    /**
     * A new replacer is built for every call, and when the subclass returns null the text comes
     * back unchanged.
     */
    public String replaceVariables(String text) {
        VariableReplacersBase replacer = createVariableReplacers();
        return replacer != null ? replacer.replace(getInstance2(), text) : text;
    }
}
