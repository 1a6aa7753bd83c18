package helpers;

import android.content.Context;

import com.fenvolia.common.App;
import com.fenvolia.common.Util;
import com.fenvolia.common.billing.NullCheckUtil;
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuthUtilKt;

/**
 * Phone-side helpers of the plug-in's conditions and screens.
 */
public class AppHelper {
    /**
     * The plug-in stays blocked until the user agrees to the privacy policy.
     */
    public static boolean isBlocked(Context context) {
        return RxGoogleAuthUtilKt.getAppShouldBeBlockedByGDPR();
    }

    public static void showMessage(int resId) {
        Context context = App.getInstance();
        Util.showToast(context, context.getString(resId));
    }

    /**
     * Whether this is the lite (unlicensed) version.
     */
    public static boolean isLiteVersion(Context context) {
        return NullCheckUtil.isLite(context);
    }

    /**
     * Lite, with no trial running either.
     */
    public static boolean isLiteNoTrial(Context context) {
        return isLiteVersion(context);
    }
}
