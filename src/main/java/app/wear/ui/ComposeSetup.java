package app.wear.ui;

import androidx.compose.ui.platform.ComposeView;

import com.fenvolia.ixvonex.activity.ScreenActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class ComposeSetup {

    /**
     * Sets the given content as the activity's content view, hosted in a ComposeView.
     */
    public static void setComposeContent(
            ScreenActivity activity,
            Function2 content) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(content, "content");
        // No attribute set and no default style.
        ComposeView composeView = new ComposeView(activity, null, 0);
        composeView.setContent(content);
        activity.setContentView(composeView);
    }
}
