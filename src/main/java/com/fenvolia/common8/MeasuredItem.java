/*
 * Builds media-style notifications around a shared MediaSession and broadcasts music-state
 * intents. buildNotification fills the session metadata and playback state, routes the session's
 * transport callbacks to the args' send command, and sets a MediaStyle that is bound to the
 * session token. apply sends the broadcasts.
 */
package com.fenvolia.common8;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenvolia.common.ResourceIds;
import com.fenvolia.common.web.ImageManager;

import java.util.Arrays;
import java.util.Random;

import app.rx.RxUtilsKt;
import io.reactivex.rxjava3.core.Single;

public final class MeasuredItem extends LazyListItemFactory {

    private final int notificationType;

    public MeasuredItem(NotificationInfo notificationInfo) {
        super(notificationInfo);
        // Fixed value returned by getType, which build3 passes to AndroidVersion.isSdkBelow.
        notificationType = 21;
    }

    /**
     * Each transport callback forwards the matching command string from args, and a custom action
     * forwards its action name unchanged. Callbacks arrive on the main looper. The returned Single
     * only gives the blocking caller a value to wait for.
     */
    private static final Single setupSessionCallback(MediaSession mediaSession, final ArgsNotificationInfoMedia args) {
        mediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onCustomAction(String action, Bundle extras) {
                args.getSendCommand().invoke(action);
            }

            @Override
            public void onPause() {
                args.getSendCommand().invoke(args.getPauseCommand());
            }

            @Override
            public void onPlay() {
                args.getSendCommand().invoke(args.getPlayCommand());
            }

            @Override
            public void onSkipToNext() {
                args.getSendCommand().invoke(args.getNextCommand());
            }

            @Override
            public void onSkipToPrevious() {
                args.getSendCommand().invoke(args.getPreviousCommand());
            }
        }, new Handler(Looper.getMainLooper()));

        Single single = Single.just("");
        return single;
    }

    private final void broadcastMediaAction(String action, ArgsNotificationInfoMedia args) {

        Intent intent = new Intent(action);
        // A fresh random id is put on each broadcast, so consecutive intents differ even with
        // identical track data.
        intent.putExtra("id", new Random().nextInt());
        intent.putExtra("artist", args.getArtistName());
        intent.putExtra("album", args.getAlbumName());
        intent.putExtra("track", args.getTrackName());
        intent.putExtra("playing", args.isPlaying());
        // List size and position are always sent as 1, whatever the real playback position.
        intent.putExtra("ListSize", 1);
        Number playbackDuration = args.getPlaybackDuration();
        intent.putExtra("duration", playbackDuration);
        intent.putExtra("position", 1);
        getContext().sendBroadcast(intent);
    }

    @Override
    public NotificationBuildResult buildNotification(Notification.Builder builder, NotificationInfoArgs args) {
        return buildMediaNotification(builder, (ArgsNotificationInfoMedia) args);
    }

    @Override
    public int getType() {
        return notificationType;
    }

    @Override
    public void apply(NotificationInfoArgs args) {
        broadcastPlayState((ArgsNotificationInfoMedia) args);
    }

    protected NotificationBuildResult buildMediaNotification(Notification.Builder builder, ArgsNotificationInfoMedia args) {
        // Leaves the builder untouched and reports inactive when media style is off.
        if (!getNotificationInfo().willUseMediaStyle()) {
            return new NotificationBuildResult(false);
        }

        int[] actionsToShowInMediaNotification = getNotificationInfo().getActionsToShowInMediaNotification();
        // The image is loaded synchronously, and the same bitmap serves as both art and album art.
        final Bitmap image = ImageManager.getImage(getContext(), args.getIconUrl());
        final MediaMetadata.Builder metaDataBuilder = new MediaMetadata.Builder()
                .putText(MediaMetadata.METADATA_KEY_TITLE, args.getTrackName())
                .putText(MediaMetadata.METADATA_KEY_ALBUM, args.getAlbumName())
                .putText(MediaMetadata.METADATA_KEY_ALBUM_ARTIST, args.getArtistName())
                .putText(MediaMetadata.METADATA_KEY_ARTIST, args.getArtistName())
                .putBitmap(MediaMetadata.METADATA_KEY_ART, image)
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, image);
        Number playbackDuration2 = args.getPlaybackDuration();
        // A null duration leaves the key unset rather than writing a value.
        if (playbackDuration2 != null) {
            metaDataBuilder.putLong(MediaMetadata.METADATA_KEY_DURATION, playbackDuration2.longValue());
        }
        int playbackState = args.getPlaybackState();
        args.getPlaybackPosition();

        PlaybackState.Builder sessionState = new PlaybackState.Builder();
        sessionState.setActions(
                PlaybackState.ACTION_STOP
                        | PlaybackState.ACTION_PLAY
                        | PlaybackState.ACTION_PAUSE
                        | PlaybackState.ACTION_PLAY_PAUSE
                        | PlaybackState.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackState.ACTION_SKIP_TO_NEXT
        );
        int isPlayingPlaybackState = playbackState;
        // The state comes straight from args, with position 0 and normal speed 1.0.
        sessionState.setState(isPlayingPlaybackState, 0L, 1.0f);

        // This one custom action is delivered to onCustomAction, which forwards its action name as
        // a command.
        PlaybackState.CustomAction customAction = new PlaybackState.CustomAction.Builder("blblal", "Blal", ResourceIds.notificationIcon).build();
        sessionState.addCustomAction(customAction);

        // The session comes from the process-wide holder, so every media notification shares and
        // overwrites the same session.
        final MediaSession mediaSession = LazyInstanceHolder.getInstance().getMediaSession();

        // Blocks until the callback setup finishes, so the callbacks exist before the session is
        // activated below.
        RxUtilsKt.singleFromRunnableIo(() -> setupSessionCallback(mediaSession, args)).blockingGet();
        mediaSession.setMetadata(metaDataBuilder.build());
        mediaSession.setPlaybackState(sessionState.build());
        mediaSession.setActive(true);
        mediaSession.setFlags(3);

        // The indexes refer to actions already added to the builder and are copied before they are
        // passed in.
        Notification.MediaStyle mediaStyle = new Notification.MediaStyle()
                .setShowActionsInCompactView(Arrays.copyOf(actionsToShowInMediaNotification, actionsToShowInMediaNotification.length)) // The indexes of the actions to show in compact mode
                .setMediaSession(mediaSession.getSessionToken());

        builder.setStyle(mediaStyle);
        getNotificationInfo().setActionDelete(new GenericActionStopMediaSession());
        return new NotificationBuildResult(true);
    }

    public final String getMetaChangedAction() {
        return "com.android.music.metachanged";
    }

    public final String getPlaybackCompleteAction() {
        return "com.android.music.playbackcomplete";
    }

    public final String getPlayStateChangedAction() {
        return "com.android.music.playstatechanged";
    }

    public void broadcastPlayState(ArgsNotificationInfoMedia args) {
        broadcastMediaAction(getPlayStateChangedAction(), args);
        // Sends two broadcasts per call. Example: when playing, playstatechanged is sent and then
        // metachanged; when stopped, playstatechanged is sent and then playbackcomplete.
        String[] mediaActionsBroadcast = !args.isPlaying() ? new String[]{getPlaybackCompleteAction()} : new String[]{getMetaChangedAction()};
        broadcastMediaAction(mediaActionsBroadcast[0], args);
    }
}
