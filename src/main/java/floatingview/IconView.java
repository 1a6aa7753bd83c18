package floatingview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The floating icon's overlay view: the icon's image with its text centred below it.
 */
public class IconView extends RelativeLayout {
    private final ImageView image;
    private final TextView text;

    public IconView(Context context) {
        super(context);
        image = new ImageView(context);
        image.setId(View.generateViewId());
        addView(image);
        text = new TextView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(BELOW, image.getId());
        textParams.addRule(CENTER_HORIZONTAL);
        addView(text, textParams);
    }

    public ImageView getImage() {
        return image;
    }

    public TextView getText() {
        return text;
    }

    /**
     * Runs the action on the view's thread, after the view is attached.
     */
    public void runOnView(Runnable action) {
        post(action);
    }

    /**
     * Called before the icon is first shown: the text line takes space only when there is text.
     */
    public void prepare() {
        text.setVisibility(TextUtils.isEmpty(text.getText()) ? GONE : VISIBLE);
    }
}
