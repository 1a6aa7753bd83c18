/*
 * Holds one floating icon's on-screen state: its IconView, its bitmap and the FloatingIcon
 * settings it was bound from. bindIcon copies size, scale type, text and colour onto the view. It
 * also sends touches to an IconGestureListener, which maps taps, long presses and swipes to the
 * icon's gesture commands and sends each one on its own thread. onCommandReceived and
 * isCloseCommand check incoming commands against the icon's open, hide and close lists. A match
 * leads to show, which adds or moves the overlay window, or to updateLayout, which applies the
 * hide layout. equals, hashCode and hasId all compare by icon id.
 */
package com.fenvolia.ixvonex.floating;

import android.app.Notification;
import callbacks.ConditionCallback;

import ixvonex.app.IxvoNexAppBase;
import ixvonex.app.IxvoNexHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolia.ixvonex.db.attachments.Attachments;
import com.fenvolia.ixvonex.gestures.GestureCommands;
import com.fenvolia.ixvonex.message.OpenUrl;
import com.fenvolia.ixvonex.message.VisualElement;
import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.Util;
import com.fenvolia.common.genericactions.GenericAction;
import com.fenvolia.common8.NotificationInfo;

import floatingview.IconView;

import java.util.ArrayList;

public class StoredFloatingIcon {
    /**
     * Stays true until the next show prepares the view. updateLayout sets it again, so the show
     * after a hide prepares the view again.
     */
    private boolean firstDisplay = true;
    private IconView iconView;
    private Context context;
    /**
     * May be null, in which case getBitmap tries to load it from the attachment store.
     */
    private Bitmap bitmap;
    private String iconId;
    private FloatingIcon icon;

    /**
     * The IconView is created before bindIcon because binding writes into its image and text
     * children.
     */
    public StoredFloatingIcon(Context context, FloatingIcon icon, Bitmap bitmap) {
        this.context = context;
        iconView = new IconView(context);
        bindIcon(icon, bitmap);
    }

    public boolean hasId(String id) {
        return iconId.equals(id);
    }

    public FloatingIcon getIcon() {
        return icon;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StoredFloatingIcon)) return false;
        return ((StoredFloatingIcon) obj).iconId.equals(iconId);
    }

    /**
     * When no bitmap is held, looks up the "floatingicon" attachment for this icon's id. If
     * nothing is stored, the field stays null and the next call tries again.
     */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            BitmapDrawable drawable = Attachments.getDrawableByScreenAndAttachmentId(context, icon.getId(), "floatingicon");
            if (drawable != null) {
                bitmap = drawable.getBitmap();
            }
        }
        return bitmap;
    }

    public IconView getIconView() {
        return iconView;
    }

    /**
     * Runs on a new thread, so the gesture callback returns at once. The command is read inside
     * that thread, and any exception from reading or sending goes to IxvoNexHelper.notifyError.
     */
    private static void executeCommand(VisualElement visualElement, ConditionCallback<String> getCommand) {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    Context context = IxvoNexAppBase.getInstance2();
                    String command = getCommand.call();
                    IxvoNexHelper.sendVisualCommand(context, command, null, visualElement);
                } catch (Exception e) {
                    IxvoNexHelper.notifyError(e);
                }
            }
        };
        thread.start();
    }

    /**
     * Used to hide the icon: it applies the given params to the existing window instead of
     * removing the view.
     */
    public void updateLayout(WindowManager.LayoutParams layoutParams, WindowManager windowManager) {
        firstDisplay = true;
        iconView.runOnView(new Runnable() {
            @Override
            public void run() {
                windowManager.updateViewLayout(iconView, layoutParams);
            }
        });
    }

    @Override
    public int hashCode() {
        return iconId != null ? iconId.hashCode() : 0;
    }

    /**
     * Splits the icon's command strings again on each call. A command found in both lists first
     * shows the icon and then applies the hide layout, so the hide layout is what remains. Nothing
     * happens when no icon is bound.
     */
    public void onCommandReceived(String command, WindowManager.LayoutParams layoutParams, WindowManager.LayoutParams layoutParamsHide, WindowManager windowManager) {
        if (icon != null) {
            ArrayList<String> commandsToOpen =  Util.splitToList(this.icon.getCommandToOpen());
            ArrayList<String> commandsToHide =  Util.splitToList(this.icon.getCommandToHide());
            if (listContains(commandsToOpen, command))
                show(layoutParams, windowManager);
            if (listContains(commandsToHide, command))
                updateLayout(layoutParamsHide, windowManager);
        }
    }

    /**
     * A missing list counts as not containing the command.
     */
    private boolean listContains(ArrayList<String> list, String command) {
        return list != null && list.contains(command);
    }

    public boolean isCloseCommand(String command) {
        ArrayList<String> commandsToClose = Util.splitToList(this.icon.getCommandToClose());
        return listContains(commandsToClose, command);
    }

    /**
     * With overlay permission, prepares the view once and posts the window change to the main
     * thread. Without permission nothing is drawn; a maximum-priority notification that dismisses
     * on touch asks for the permission instead.
     */
    public void show(WindowManager.LayoutParams layoutParams, WindowManager windowManager) {
        if (Util.canDrawOverlays()) {
            if (firstDisplay) {
                firstDisplay = false;
                iconView.prepare();
            }
            // The prepare step above still runs when the params or window manager are missing.
            if (windowManager == null || layoutParams == null) {
                return;
            }
            // The window change is posted to the main thread because views must be changed on the
            // UI thread.
            new MainThreadHandler().runOnMainThread(() -> updateOrAddView(windowManager, layoutParams));
        } else {
            NotificationInfo notificationInfo = new NotificationInfo(BaseApplication.getInstance());
            notificationInfo.setPriority(Notification.PRIORITY_MAX);
            notificationInfo.setDefaultSound();
            notificationInfo.setVibrationPattern("0,500,200,1000");
            notificationInfo.setChannelId("Permission Needed");
            notificationInfo.setTitle("Permission Needed");
            notificationInfo.setDismissOnTouch(true);
            // When the permission has to come from a paired phone, the action opens a help page.
            // Otherwise it opens the system overlay-permission screen as an activity.
            if (Util.requiresPhoneForOverlayPermission()) {
                notificationInfo.setText("IxvoNex needs permission to draw overlays. Swipe right, click 'Open' and check your phone.");
                notificationInfo.setAction(new GenericActionFloatingIconAdbPermission());
            } else {
                notificationInfo.setText("Allow IxvoNex to draw overlays");
                notificationInfo.setSubText("Click here");
                notificationInfo.setAction(Util.getOverlayPermissionIntent());
                notificationInfo.setActionIntentType(NotificationInfo.NotificationInfoActionType.Activity);
            }
            notificationInfo.notifyAutomaticType();
        }
    }

    /**
     * Tries an update first. An IllegalArgumentException means the view is not attached yet, so it
     * is added. This way one call handles both the first display and later moves.
     */
    private void updateOrAddView(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        try {
            windowManager.updateViewLayout(iconView, layoutParams);
        } catch (IllegalArgumentException e) {
            // the view isn't attached to the window yet
            windowManager.addView(iconView, layoutParams);
        }
    }

    /**
     * Can be called again to rebind the view. A null bitmap is stored but leaves the view's
     * current image unchanged.
     */
    public void bindIcon(FloatingIcon icon, Bitmap bitmap) {
        iconId = icon.getId();
        this.icon = icon;
        this.bitmap = bitmap;
        if (bitmap != null) {
            iconView.getImage().setImageBitmap(bitmap);
        }

        Integer width = icon.getWidth();
        Integer height = icon.getHeight();

        // A missing width or height defaults to 50 pixels. For example, a width of 80 with no
        // height gives an 80×50 image.
        width = width == null ? 50 : width;
        height = height == null ? 50 : height;
        iconView.getImage().setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        iconView.getImage().setScaleType(icon.getScaleTypeEnum());

        iconView.getText().setText(icon.getText());
        String textSize = icon.getTextSize();
        if (textSize != null) {
            // Parsed with 10f passed as the default value.
            iconView.getText().setTextSize(Util.parseFloat(textSize, 10f));
        }

        Integer textColor = icon.getTextColorInt();
        if (textColor != null) {
            // A text colour also adds a black shadow with radius 1, offset by 1 on each axis.
            iconView.getText().setTextColor(textColor);
            TextView text = iconView.getText();
            text.setShadowLayer(1, 1, 1, Color.BLACK);
        }

        // Each bind builds a new detector and replaces the touch listener. The listener returns
        // false, so the touch is not consumed and the view's own touch handling still receives it.
        GestureDetector gestureDetector = new GestureDetector(context, new IconGestureListener(icon, icon.getCommands()));
        iconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Reads each command from GestureCommands when the gesture fires, not when the listener is
     * built.
     */
    public static class IconGestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureCommands commands;
        /**
         * Limits swipes to one command per touch gesture; onDown clears it.
         */
        boolean scrolled = false;
        private VisualElement visualElement;

        public IconGestureListener(VisualElement visualElement, GestureCommands gestureCommands) {
            this.visualElement = visualElement;
            this.commands = gestureCommands;
        }

        public boolean onDoubleTap(MotionEvent e) {
            executeCommand(visualElement, new ConditionCallback<String>() {
                @Override
                public String call() {
                    return commands.getDoubleTap();
                }
            });
            return true;
        }

        public boolean onDown(MotionEvent e) {
            this.scrolled = false;
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        /**
         * A long press sends the long-tap command and consumes nothing, since the method returns
         * void.
         */
        public void onLongPress(MotionEvent e) {
            executeCommand(visualElement, new ConditionCallback<String>() {
                @Override
                public String call() {
                    return commands.getLongTap();
                }
            });
        }

        /**
         * Measures the total movement from the down event, not the step distance. Each axis uses a
         * 50-pixel threshold. Later checks overwrite earlier ones, so horizontal wins over
         * vertical: a deltaX of -60 with a deltaY of 70 sends swipe-left, not swipe-down. After
         * one command is sent, the gesture's later scroll events are ignored.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scrolled || e1 == null || e2 == null) {
                return false;
            }
            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();
            ConditionCallback<String> stringConditionCallback = null;
            Log.v("SCROLL", deltaX + ":" + deltaY);
            if (deltaY > 50) {
                stringConditionCallback = new ConditionCallback<String>() {
                    @Override
                    public String call() {
                        return commands.getSwipeDown();
                    }
                };
            }
            if (deltaY < -50) {
                stringConditionCallback = new ConditionCallback<String>() {
                    @Override
                    public String call() {
                        return commands.getSwipeUp();
                    }
                };
            }
            if (deltaX > 50) {
                stringConditionCallback = new ConditionCallback<String>() {
                    @Override
                    public String call() {
                        return commands.getSwipeRight();
                    }
                };
            }
            if (deltaX < -50) {
                stringConditionCallback = new ConditionCallback<String>() {
                    @Override
                    public String call() {
                        return commands.getSwipeLeft();
                    }
                };
            }

            if (stringConditionCallback != null) {
                executeCommand(visualElement, stringConditionCallback);
                this.scrolled = true;
                return true;
            }

            return false;
        }

        public void onShowPress(MotionEvent e) {
        }

        /**
         * The detector confirms a single tap only after the double-tap window has passed, so a
         * double tap never also sends the single-tap command.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            executeCommand(visualElement, new ConditionCallback<String>() {
                @Override
                public String call() {
                    return commands.getSingleTap();
                }
            });
            return true;
        }
    }

    /**
     * Notification action for the phone-permission case. It opens a fixed help page through
     * OpenUrl in the background and ignores the result.
     */
    public static class GenericActionFloatingIconAdbPermission extends GenericAction {
        @Override
        public void execute(Context activity) {
            OpenUrl openUrl = new OpenUrl();
            String url = "https://apps.example/ixvonex/ixvonex-floating-icons-on-android-wear-1-5/";
            openUrl.setUrl(url);
            openUrl.sendAsync(activity, result -> {
            });
        }
    }
}
