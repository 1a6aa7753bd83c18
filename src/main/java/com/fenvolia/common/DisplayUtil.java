package com.fenvolia.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.ListView;

public abstract class DisplayUtil {

    /**
     * Null in, null out. The cast truncates; for example, 15 dip at density 1.5 is 22.5, which
     * gives 22 px.
     */
    public static Integer dipToPx(Context context, Integer dip) {
        if (dip == null) return null;

        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());


    }

    public static int getScreenHeight() {
        return getScreenSize().y;
    }

    public static int getScreenWidth() {
        return getScreenSize().x;
    }

    /**
     * Uses the application instance, so no activity is needed. getRealSize reports the full
     * display, including system bars.
     */
    public static Point getScreenSize() {
        WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    /**
     * Sets ListView height dynamically based on the height of the items, capped at a maximum.
     *
     * @param listView the listView whose height to be set
     * @param maxHeight the largest height the listView may get
     */
    public static void setListViewHeight(ListView listView, int maxHeight) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Rows are measured no wider than the screen. A height spec of 0 is UNSPECIFIED, so each
        // row takes its natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        if (listAdapter.getCount() != 0) {
            // Only the first row is measured, and every row is assumed to be that tall; e.g. 48 px
            // × 10 rows = 480.
            View listItem = listAdapter.getView(0, null, listView);
            listItem.measure(widthMeasureSpec, 0);
            totalHeight = listItem.getMeasuredHeight()*listAdapter.getCount();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // maxHeight caps the rows together with their dividers. For
        // example, 10 rows of 48, divider 2 and max 500 give 480 + 18 = 498.
        if (totalHeight > maxHeight) {
            params.height = maxHeight;
        } else {
            params.height = Math.min(maxHeight, totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1)));
        }
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static float spToPixels(Context context, float sp) {
        // scaledDensity includes the user's font scale, and no rounding is applied; e.g. 14 sp ×
        // 3.0 = 42 px.
        return context.getResources().getDisplayMetrics().scaledDensity * sp;
    }

}
