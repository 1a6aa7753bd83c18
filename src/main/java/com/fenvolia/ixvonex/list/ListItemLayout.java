/*
 * Custom LinearLayout row that, once its XML children are inflated, keeps references to the child
 * views with ids icon and title. During construction it also reads a scale factor and two colours
 * from resources.
 */
package com.fenvolia.ixvonex.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolia.ixvonex.R;

public class ListItemLayout extends LinearLayout {

    /**
     * An integer resource divided by 100, so a stored 85 gives 0.85; the float cast comes before
     * the division so the fraction is kept.
     */
    private final float scaleFactor=(float)getResources().getInteger(2131427354) / 100;
    private final int accentColor=getResources().getColor(2131099775);
    private final int textColor=getResources().getColor(2131100366);

    private ImageView icon;
    private TextView title;
    private boolean selected;

    public ListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run here rather than in the constructors because the children exist only
        // after inflation has finished.
        icon=findViewById(R.id.icon);
        title=findViewById(R.id.title);
    }

}
