/*
 * Manages the overlay windows of floating icons as a list of StoredFloatingIcon. Whenever the list
 * is read while empty, it fills itself from the message-object database with "icon" records and
 * their "floatingicon" attachment bitmaps. Positions are percentages of the screen, turned into
 * WindowManager layout params that center the icon on that point; a zero-size layout at the
 * top-left stands for hidden. Adding, updating, removing and command handling lock on
 * lockFloatingIcons. Showing an icon that has a timeout starts a HideTimer, which later calls hide
 * on this same list.
 */
package com.fenvolia.ixvonex.floating;

import ixvonex.app.IxvoNexAppBase;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.fenvolia.ixvonex.IxvoNexApp;
import com.fenvolia.ixvonex.db.attachments.Attachments;
import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.fenvolia.common8.AndroidVersion;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public class StoredFloatingIcons extends ArrayList<StoredFloatingIcon>{
    private static final long serialVersionUID = -6162105988218332175L;

    /**
     * Guards changes to the list and to the attached windows; the lazy load in checkDBIfNeeded
     * locks on the list object itself instead.
     */
    private Object lockFloatingIcons = new Object();

    /**
     * Returns null if any argument is null. x and y are percentages of the screen size, and the
     * window's top-left is shifted back by half the icon size so the icon is centered there.
     * Example: a 1080x1920 screen with x=50, y=25 and a 100x80 icon gives 540-50=490 and
     * 480-40=440.
     */
    public static WindowManager.LayoutParams getWindowManagerLayoutParams(Integer x, Integer y, Integer widthIcon, Integer heightIcon) {
        if (x == null || y == null || widthIcon == null || heightIcon == null) return null;
        Log.v("ICONS",String.format("Icon values: %d;%d;",x,y));
        int widthScreen;
        int heightScreen;
        Point screen = IxvoNexAppBase.getInstance2().getScreenSize();
        widthScreen = screen.x;
        heightScreen = screen.y;
        // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26 on; older versions use
        // TYPE_SYSTEM_ALERT.
        int typeId = AndroidVersion.isSdkBelow(26)? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT: WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // Not focusable, so key input keeps going to the window beneath; FLAG_LAYOUT_NO_LIMITS
        // lets the position reach past the screen edges.
        WindowManager.LayoutParams windowManagerLayout = new WindowManager.LayoutParams(widthIcon,heightIcon,typeId,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        int xGravityTop = (int)(widthScreen*(x/ 100f));
        int yGravityTop = (int)(heightScreen*(y/ 100f));

        windowManagerLayout.gravity = Gravity.TOP | Gravity.LEFT;
        windowManagerLayout.x = xGravityTop -widthIcon/2;
        windowManagerLayout.y = yGravityTop -heightIcon/2;
        windowManagerLayout.windowAnimations = android.R.style.Animation_Translucent;
        Log.v("ICONS",String.format("Icon position: %d;%d;",windowManagerLayout.x,windowManagerLayout.y));
        return windowManagerLayout;
    }

    /**
     * Lookups by id first load from the database if the list is empty; an unknown id gives null
     * and the call does nothing.
     */
    public void hide(String id) {
        hide(getFloatingIcon(id));
    }

    public void removeFloatingWindow(String id) {
        synchronized (lockFloatingIcons) {
            removeFloatingWindow(getFloatingIcon(id));
        }
    }

    public void show(String id) {
        show(getFloatingIcon(id));
    }

    /**
     * Reading by index also triggers the lazy load, so get(0) on an empty list may fill it first.
     */
    @Override
    public StoredFloatingIcon get(int index) {
        checkDBIfNeeded();
        return super.get(index);
    }

    /**
     * Hiding keeps the view attached and only shrinks its layout to zero size at the top-left.
     */
    public void hide(StoredFloatingIcon storedIcon) {
        if (storedIcon == null) return;
        storedIcon.updateLayout(getWindowManagerLayoutParamsHidden(), IxvoNexApp.getIxvoNexApp().getWindowManager());
    }

    public void show(StoredFloatingIcon storedIcon) {
        if (storedIcon == null) return;
        WindowManager.LayoutParams windowManagerLayout = getWindowManagerLayoutParams(storedIcon);
        WindowManager windowManager = IxvoNexApp.getIxvoNexApp().getWindowManager();
        storedIcon.show(windowManagerLayout, windowManager);
        // Each show of an icon with a timeout starts its own HideTimer.
        hideAfterTimeout(storedIcon, windowManagerLayout, windowManager);
    }

    public void removeFloatingWindow(StoredFloatingIcon storedIcon) {
        synchronized (lockFloatingIcons) {
            if (storedIcon == null) return;
            // The icon leaves the list even if its view was never attached; removeView then throws
            // IllegalArgumentException, which is ignored.
            this.remove(storedIcon);
            try {
                IxvoNexApp.getIxvoNexApp().getWindowManager().removeView(storedIcon.getIconView());
            } catch (IllegalArgumentException e) {
                //too bad it was already removed
            }
        }
    }

    /**
     * Returns null when the stored icon has no FloatingIcon or when any of its position or size
     * values is null.
     */
    private WindowManager.LayoutParams getWindowManagerLayoutParams(StoredFloatingIcon storedIcon) {
        FloatingIcon floatingIcon = storedIcon.getIcon();
        if (floatingIcon == null) return null;

        Integer widthIcon = floatingIcon.getWidth();
        Integer heightIcon = floatingIcon.getHeight();
        ImageView.ScaleType scaleTypeEnum = floatingIcon.getScaleTypeEnum();
        // With FIT_XY the image stretches to the declared size; other scale types size the window
        // to the bitmap's pixels, falling back to the declared size when there is no bitmap.
        if (scaleTypeEnum != ImageView.ScaleType.FIT_XY) {
            Bitmap bitmap = storedIcon.getBitmap();
            if (bitmap != null) {
                widthIcon = bitmap.getWidth();
                heightIcon = bitmap.getHeight();
            }
        }

        return getWindowManagerLayoutParams(floatingIcon.getX(), floatingIcon.getY(), widthIcon, heightIcon);
    }

    public StoredFloatingIcons() {
        // Constructing the list already loads the stored icons from the database.
        checkDBIfNeeded();

    }

    public static WindowManager.LayoutParams getWindowManagerLayoutParamsHidden() {
        // Zero width and height at position 0,0 (offsets 0 - 0/2) keep the view attached yet
        // invisible.
        return getWindowManagerLayoutParams(0,0,0,0);
    }

    private void hideAfterTimeout(final StoredFloatingIcon storedIcon, final WindowManager.LayoutParams windowManagerLayout, final WindowManager windowManager) {
        Integer timeOut = storedIcon.getIcon().getTimeOut();
        if (timeOut == null) return;
        // The timeout is stored in seconds and CountDownTimer takes milliseconds, so 5 becomes
        // 5000; a null timeout means no automatic hide.
        timeOut = timeOut * 1000;
        new HideTimer(this, timeOut, timeOut, storedIcon).start();
    }

    private synchronized void checkDBIfNeeded() {
        // Loads only while the list is empty, so once every icon has been removed the next read
        // refills it from the database.
        if (size() != 0) return;
        IxvoNexAppBase app = IxvoNexAppBase.getInstance2();
        List<MessageObjectRecord> icons = MessageObjectDatabase.getInstance(app).findByType("icon");
        for (MessageObjectRecord iconRecord : icons) {
            // Each "icon" record's object is cast to FloatingIcon; its bitmap is the
            // "floatingicon" attachment for that id, or null when there is none.
            FloatingIcon icon = (FloatingIcon) iconRecord.getObject();
            BitmapDrawable drawable = Attachments.getDrawableByScreenAndAttachmentId(app, icon.getId(), "floatingicon");
            Bitmap bitmap;
            if (drawable == null) {
                bitmap = null;
            } else {
                bitmap = drawable.getBitmap();
            }
            add(new StoredFloatingIcon(app,icon, bitmap));
        }
    }

    /**
     * Attaches the view of an icon built elsewhere, first with the hidden layout, after which show
     * moves it to its real layout; the icon is not added to this list.
     */
    public void addFloatingIconToWindow(ServiceIxvoNex service, StoredFloatingIcon storedIcon) {
        synchronized (lockFloatingIcons) {
            if (storedIcon == null) return;
            WindowManager.LayoutParams windowManagerLayout = getWindowManagerLayoutParams(storedIcon);
            WindowManager windowManager = IxvoNexApp.getIxvoNexApp().getWindowManager();
            // Nothing is attached if the position or size is missing.
            if (windowManagerLayout == null) return;
            storedIcon.bindIcon(storedIcon.getIcon(), storedIcon.getBitmap());
            WindowManager.LayoutParams windowManagerLayoutParamsHidden = getWindowManagerLayoutParamsHidden();
            windowManager.addView(storedIcon.getIconView(), windowManagerLayoutParamsHidden);
            storedIcon.show(windowManagerLayout, windowManager);
        }
    }

    /**
     * Finds the icon by id or, only when it is new and hasNeededPropertiesToCreate holds, builds
     * one; a null id or an incomplete new icon returns without change.
     */
    public void addOrUpdateFloatingIcon(ServiceIxvoNex service, FloatingIcon floatingIcon, Bitmap bitmap) {
        synchronized (lockFloatingIcons) {
        String id = floatingIcon.getId();
        if (id == null) return;
        StoredFloatingIcon storedIcon = getFloatingIcon(id);
        boolean hasFloatingIconBeforeNewIcon = true;
        if (storedIcon == null) {
            if (floatingIcon.hasNeededPropertiesToCreate()) {
                storedIcon = new StoredFloatingIcon(service, floatingIcon,bitmap);
                hasFloatingIconBeforeNewIcon = false;
            }
        }

        if (storedIcon == null) return;

        // Computed before binding only as a check that the current icon can be placed at all.
        WindowManager.LayoutParams windowManagerLayout = getWindowManagerLayoutParams(storedIcon);
        WindowManager windowManager = IxvoNexApp.getIxvoNexApp().getWindowManager();

        if (windowManagerLayout == null) return;

        storedIcon.bindIcon(floatingIcon,bitmap);

        // Recomputed after bindIcon because the new icon or bitmap may change the position and
        // size.
        windowManagerLayout = getWindowManagerLayoutParams(storedIcon);

        // An existing view is already attached, so it is only shown again; a new one is added with
        // its real layout if open now, otherwise with the hidden one, and then joins the list.
        if (hasFloatingIconBeforeNewIcon) {
            storedIcon.show( windowManagerLayout,windowManager);
        } else {
            boolean isOpenNow = floatingIcon.isOpenNow();
            if (!isOpenNow) {
                windowManagerLayout = getWindowManagerLayoutParamsHidden();
            }
            windowManager.addView(storedIcon.getIconView(), windowManagerLayout);
            this.add(storedIcon);
            if (isOpenNow) {
                storedIcon.show(null, null);

            } else {
                storedIcon.updateLayout(windowManagerLayout, windowManager);
            }
        }

        floatingIcon.getTimeOut();
        // A timeout starts a HideTimer even when a new icon was added hidden.
        hideAfterTimeout(storedIcon, windowManagerLayout,windowManager);
        }
    }

    /**
     * Linear scan with hasId; returns the first match or null.
     */
    public StoredFloatingIcon getFloatingIcon(String floatingIconId) {
        checkDBIfNeeded();
        for (StoredFloatingIcon icon : this) {
            if (icon.hasId(floatingIconId)) return icon;
        }

        return null;

    }

    @Override
    public Iterator<StoredFloatingIcon> iterator() {
        checkDBIfNeeded();
        return super.iterator();
    }

    /**
     * Every icon receives the command together with its visible and hidden layouts; icons for
     * which it is a close command are then removed.
     */
    public void performCommand(String commandId) {
        synchronized (lockFloatingIcons) {
            IxvoNexAppBase appbase = IxvoNexApp.getIxvoNexApp();
            for (int i = 0; i < this.size(); i++) {
                StoredFloatingIcon icon = this.get(i);
                icon.onCommandReceived(commandId, getWindowManagerLayoutParams(icon), StoredFloatingIcons.getWindowManagerLayoutParamsHidden(), appbase.getWindowManager());
                if (icon.isCloseCommand(commandId)) {
                    removeFloatingWindow(icon);
                    // removeFloatingWindow shifts later icons one place left, so i is stepped
                    // back: with A,B,C and A closing at i=0, B becomes index 0 and the loop's i++
                    // brings i back to 0.
                    i--;
                }
            }
        }
    }

    public void removeAllFloatingWindows() {
        synchronized (lockFloatingIcons) {
            for (StoredFloatingIcon storedIcon : this) {
                try {
                    // A view that is not attached makes removeView throw IllegalArgumentException;
                    // it is skipped so the loop still reaches every icon.
                    IxvoNexApp.getIxvoNexApp().getWindowManager().removeView(storedIcon.getIconView());
                } catch (IllegalArgumentException e) {
                    //too bad it was already removed
                }
            }
        }
        // Empties the list after detaching the views; the next read reloads it from the database.
        clear();
    }
}
