/*
 * Helpers for showing a notification as a table of cells built with RemoteViews. CellList creates
 * its backing list on first access, and CellBuilder gathers each cell's primary and secondary text
 * plus optional styling. setText hides a view for empty text, or else applies text, colour and a
 * size in sp. getElementToShowResId picks the element view from alignment and orientation.
 * createCell fixes a cell's size or aligns a single cell and makes it clickable when given a
 * PendingIntent. setIcon fetches or reuses a bitmap for the icon view and returns it.
 */
package com.fenvolia.common8;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.Util;
import com.fenvolia.common.ViewIds;
import com.fenvolia.common.web.ImageManager;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationInfoTable extends NotificationInfo {
    public static abstract class TableInfo {

    }

    /**
     * Holds the cells of one row. getCells creates the list on first use, so an unused CellList
     * never allocates one.
     */
    public static class CellList {
        private ArrayList cells;

        public void add(CellBuilder cell) {
            getCells().add(cell);
        }

        public ArrayList getCells() {
            if (this.cells == null) {
                this.cells = new ArrayList();
            }
            return this.cells;
        }
    }

    /**
     * Fluent setters return the builder itself so calls can chain. A null gravity, text colour or
     * text size means no value was given.
     */
    public static class CellBuilder {
        private Integer gravity = null;
        private String primary;
        private String secondary;
        private Integer textColor = null;
        private Integer textSize = null;

        public CellBuilder setPrimary(String primary) {
            this.primary = primary;
            return this;
        }

        public CellBuilder setSecondary(String setSecondary) {
            this.secondary = setSecondary;
            return this;
        }
    }

    /**
     * Delegates with sameSizeAsLargestColumn null, which the full overload reads as false.
     */
    public static NotificationInfo getForTable(TableInfo info, int numberOfColumns, String[] primaryTexts, String[] secondaryTexts) {
        return getForTable(info, numberOfColumns, primaryTexts, secondaryTexts, null);
    }

    // Never returns normally: every path ends in a NullPointerException
    public static NotificationInfo getForTable(TableInfo info, int numberOfColumns, String[] primaryTexts, String[] secondaryTexts, Boolean sameSizeAsLargestColumn) {
        if (sameSizeAsLargestColumn == null) {
            sameSizeAsLargestColumn = Boolean.FALSE;
        }
        for (int i = 0; i < primaryTexts.length; i++) {
            String primary = primaryTexts[i];
            // A shorter secondaryTexts array leaves the remaining cells without secondary text.
            String secondary = secondaryTexts.length > i ? secondaryTexts[i] : null;
            // With 3 columns, indices 0, 3 and 6 give rowIndex 0, the first cell of each row. A
            // numberOfColumns of 0 throws ArithmeticException here.
            int rowIndex = i % numberOfColumns;
            if (sameSizeAsLargestColumn) {
                throw null;
            }
            if (rowIndex == 0) {
                new CellList();
                throw null;
            }
            ((CellList) null).add(new CellBuilder().setPrimary(primary).setSecondary(secondary));
        }
        throw null;
    }

    /**
     * Uses the same text both for the emptiness test and for display.
     */
    private static void setText(RemoteViews remoteViews, Integer color, Integer size, CharSequence text, int viewId) {
        setText(remoteViews, color, size, text, viewId, text);
    }

    /**
     * Sets the view GONE when Util.isEmpty(text) and returns without touching colour or size.
     * Otherwise it shows textToSet and applies colour and size only when they are non-null.
     * Testing text but displaying textToSet lets a caller check one string while showing a
     * formatted one. The Jelly Bean check guards setTextViewTextSize, which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void setText(RemoteViews remoteViews, Integer color, Integer size, CharSequence text, int viewId, CharSequence textToSet) {
        if (Util.isEmpty(text)) {
            remoteViews.setViewVisibility(viewId, View.GONE);
            return;
        }
        remoteViews.setTextViewText(viewId, textToSet);
        if (color != null) {
            remoteViews.setTextColor(viewId, color);
        }
        if (size != null && AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            remoteViews.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Horizontal layouts choose by alignment: Center gives elementCenter, Right gives
     * elementRight, and anything else elementLeft. Non-horizontal layouts always get
     * elementVertical.
     */
    private static int getElementToShowResId(String iconFile, Alignment alignment, boolean isLayoutNotHorizontal) {
        int showingEmptyResId = ViewIds.elementLeft;
        if (!isLayoutNotHorizontal) {
            switch (alignment) {
                case Center:
                    showingEmptyResId = ViewIds.elementCenter;
                    break;
                case Right:
                    return ViewIds.elementRight;
                default:
                    break;
            }
            return showingEmptyResId;
        }
        return ViewIds.elementVertical;
    }

    private NotificationInfoTable() {
        super(BaseApplication.getInstance());
    }

    // Never returns normally: ends in a NullPointerException
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static NotificationInfo getForTable(TableInfo info) {
        String packageName = BaseApplication.getInstance().getPackageName();
        new RemoteViews(packageName, LayoutIds.table);
        new RemoteViews(packageName, LayoutIds.tableExpanded);
        throw null;
    }

    /**
     * Returns a new RemoteViews of the row layout with nothing added to it.
     */
    private static RemoteViews createRow(Context context) {
        RemoteViews rowViews = new RemoteViews(context.getPackageName(), LayoutIds.row);
        return rowViews;
    }

    /**
     * Uses the clickable cell layout only when a PendingIntent is given, binding it to the cell
     * container. A single cell is aligned through the container's gravity. Otherwise the text view
     * is fixed to cellHeight by cellWidth pixels by setting the minimum, maximum and exact sizes
     * to the same values. For example, 40 and 120 give a fixed 40x120 box.
     */
    private static RemoteViews createCell(Context context, int cellHeight, int cellWidth, Alignment alignment, int textViewId, boolean singleCell, PendingIntent pendingIntent) {
        RemoteViews cellRemoteViews = new RemoteViews(context.getPackageName(), pendingIntent != null ? LayoutIds.cellClickable : LayoutIds.cell);
        cellRemoteViews.setViewVisibility(textViewId, View.VISIBLE);
        if (singleCell) {
            cellRemoteViews.setInt(ViewIds.cellContainer, "setGravity", alignment.getGravity());
        } else {
            cellRemoteViews.setInt(textViewId, "setMaxHeight", cellHeight);
            cellRemoteViews.setInt(textViewId, "setMaxWidth", cellWidth);
            cellRemoteViews.setInt(textViewId, "setHeight", cellHeight);
            cellRemoteViews.setInt(textViewId, "setWidth", cellWidth);
            cellRemoteViews.setInt(textViewId, "setMinHeight", cellHeight);
            cellRemoteViews.setInt(textViewId, "setMinWidth", cellWidth);
        }
        if (pendingIntent != null) {
            cellRemoteViews.setOnClickPendingIntent(ViewIds.cellContainer, pendingIntent);
        }
        return cellRemoteViews;
    }

    /**
     * Hides the icon when url is null or empty. Otherwise it shows the given bitmap, or, when none
     * is given, one fetched by ImageManager within maxWidth by maxHeight. Returns the bitmap
     * shown, or the given one when hidden, so a caller can pass it back for later views without
     * fetching again. The click intent is bound even when the icon is hidden.
     */
    private static Bitmap setIcon(BaseApplication baseApplication, RemoteViews remoteViews, String url, Bitmap bitmap, int maxWidth, int maxHeight, PendingIntent pendingIntent) {
        int iconViewIdResId = ViewIds.icon;
        if (Util.isNullOrEmpty(url)) {
            remoteViews.setViewVisibility(iconViewIdResId, View.GONE);
        } else {
            Bitmap images = bitmap == null ? ImageManager.getImage(baseApplication, url, Integer.valueOf(maxWidth), Integer.valueOf(maxHeight)) : bitmap;
            remoteViews.setImageViewBitmap(iconViewIdResId, images);
            bitmap = images;
        }
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(iconViewIdResId, pendingIntent);
        }
        return bitmap;
    }

    private static void findAutoSizes(TableInfo info) {
        TextView textView = new TextView(BaseApplication.getInstance());
        Rect bounds = new Rect();
        Paint paint = textView.getPaint();
        HashMap<String, Float> cellSizes = new HashMap<>();
        throw null;
    }

    private static void setTexts(RemoteViews rootViews, TableInfo info) {
        throw null;
    }

    private static void setBackgroundColor(RemoteViews rootViews, TableInfo info) {
        throw null;
    }
}
