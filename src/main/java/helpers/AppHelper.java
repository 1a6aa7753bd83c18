package helpers;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvolia.common.web.ImageManager;
import com.fenvolia.ixvonex.complications.ComplicationDescriptions;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.ixvonex.message.MessageContainer;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;
import com.fenvolia.ixvonex.complications.RequestComplicationDescriptions;
import com.fenvolia.ixvonex.complications.ResponseComplicationDescriptions;
import com.fenvolia.ixvonex.tiles.RequestTileDescriptions;
import com.fenvolia.ixvonex.tiles.ResponseTileDescriptions;
import com.fenvolia.ixvonex.tiles.TileDescriptions;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.wearable.PutDataMapRequest;

import com.fenvolia.common.App;
import com.fenvolia.common.Util;
import com.fenvolia.common.billing.NullCheckUtil;
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuthUtilKt;
import com.fenvolia.trial.UtilTrial;

/**
 * Phone-side helpers of the plug-in's conditions and screens.
 */
public class AppHelper {
    /**
     * Once a trial has started (when the app's start posts the privacy-policy notice), the plug-in
     * stays blocked until the user agrees to the policy.
     */
    public static boolean isBlocked(Context context) {
        return RxGoogleAuthUtilKt.getAppShouldBeBlockedByGDPR() && UtilTrial.hasStartedTrial();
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

    public static void showToast(int resId) {
        showMessage(resId);
    }

    /**
     * Unlocks the Play Games achievement for the player signed in on the phone.
     */
    public static void unlockAchievement(String achievementId) {
        Context context = App.getInstance();
        Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context)).unlock(achievementId);
    }

    public static void handleException(Context context, Throwable throwable) {
        Util.handleException(context, throwable);
    }

    public static void showException(Context context, Throwable throwable) {
        Util.handleException(context, throwable);
    }

    private static ComplicationDescriptions complicationDescriptions;
    private static TileDescriptions tileDescriptions;

    /**
     * The watch's complication services: asked of the watch when refresh is set, else the ones it
     * last sent (none before that).
     */
    public static Single<ComplicationDescriptions> getComplicationDescriptions(boolean refresh) {
        if (!refresh)
            return Single.just(complicationDescriptions == null ? new ComplicationDescriptions() : complicationDescriptions);
        return Single.fromCallable(() -> {
            ResponseComplicationDescriptions response = new RequestComplicationDescriptions().sendAndGetResponse(App.getInstance(), 20000, false);
            if (response == null || response.getComplicationDescriptions() == null)
                throw new Exception("The watch sent no complications");
            return complicationDescriptions = response.getComplicationDescriptions();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The watch's tile services, the same way as getComplicationDescriptions.
     */
    public static Single<TileDescriptions> getTileDescriptions(boolean refresh) {
        if (!refresh)
            return Single.just(tileDescriptions == null ? new TileDescriptions() : tileDescriptions);
        return Single.fromCallable(() -> {
            ResponseTileDescriptions response = new RequestTileDescriptions().sendAndGetResponse(App.getInstance(), 20000, false);
            if (response == null || response.getTileDescriptions() == null)
                throw new Exception("The watch sent no tiles");
            return tileDescriptions = response.getTileDescriptions();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The action (with its edit screen as component) that makes the object the JSON holds.
     */
    public static IntentSendMessageBase createIntentFromJson(Context context, String json) throws Exception {
        return createIntent(context, new MessageContainer<MessageContainerObject>(json, false).getContainerObject());
    }

    /**
     * The action that makes the object: its phone-side handler builds it.
     */
    public static IntentSendMessageBase createIntent(Context context, MessageContainerObject object) throws Exception {
        return ((MessageContainerObjectHandlerDevice) object.getHandler()).getIntent(context);
    }

    /**
     * Sends the image at most width x height, as the asset named assetId (see AssetUploader).
     */
    public static void sendResizedImage(Context context, Bitmap image, String assetId, int width, int height, PutDataMapRequest messagePath) {
        AssetUploader.sendImage(context, ImageManager.resize(image, width, height), assetId, messagePath);
    }
}
