/*
 * Holds static helpers that AppWear.handleExecute calls for sensor settings and sound playback.
 * applySensorSettings parses the sensor settings string and hands the commands to the service
 * through ServiceRunner.runWithService. handleSoundFile loads the sound attachment, writes it to a
 * cache file and plays it with MediaPlayer, returning a SingleSubject that finishSoundFile
 * completes from the completion listener, the error listener or the exception path.
 * finishSoundFile resets and releases the player and closes the stream before it signals the
 * result.
 */
package com.fenvolia.ixvonex.app;

import ixvonex.app.IxvoNexHelper;
import ixvonex.ServiceRunner;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.fenvolia.ixvonex.db.attachments.Attachments;
import com.fenvolia.ixvonex.message.RxResponse;
import com.fenvolia.ixvonex.sensors.SensorCommands;
import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common.web.ImageManagerKt;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.SingleSubject;

import java.io.File;
import java.io.FileInputStream;

import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;

import ixvonex.shake.SensorCommandsKt;

public abstract class AppWearActionsKt {
    public static final void applySensorSettings(AppWear appWear, Context context) {
        // Parsing happens here on the caller's thread, before the service callback runs.
        SensorCommands sensorCommands = SensorCommandsKt.parseSensorCommands(appWear.getSensorSettings());
        ServiceRunner.runWithService(context, service -> sendSensorCommands(sensorCommands, service));
    }

    private static final Unit sendSensorCommands(SensorCommands sensorCommands, ServiceIxvoNex service) {
        service.processSensorCommands(sensorCommands);
        return Unit.INSTANCE;
    }

    // Plays the sound attachment; the returned Single succeeds once playback ends or fails
    public static final Single<RxResponse> handleSoundFile(AppWear appWear, Context context) {
        log("Starting handleSoundFile");
        // These holders let the listeners and finishSoundFile reach the player and stream created
        // later in the try; they stay null if setup fails first, and finishSoundFile checks for
        // that.
        final ObjectRef<MediaPlayer> mediaPlayerRef = new ObjectRef<>();
        final ObjectRef<FileInputStream> streamRef = new ObjectRef<>();
        final SingleSubject<RxResponse> single = SingleSubject.create();
        String soundFile = appWear.getSoundFile();
        if (soundFile == null) {
            log("No sound file");
            return Single.just(new RxResponse());
        }
        try {
            log("Got sound to play: " + soundFile + "!");
            // The attachment is looked up under this object's id, using the sound file name passed
            // through appendIndex with index 0.
            byte[] byteArrayAttachmentSound = Attachments.getByteArrayByScreenAndAttachmentId(context, appWear.getId(), IxvoNexHelper.appendIndex(soundFile, 0));
            if (byteArrayAttachmentSound == null) {
                // A missing attachment finishes at once, so the returned Single already holds the
                // response carrying this reason.
                return finishSoundFile(mediaPlayerRef, single, streamRef, "Couldn't get attachment " + soundFile);
            }
            // The bytes are written to a cache file in "sounds" under the sound file name, and the
            // player reads from that file's descriptor.
            File fileSound = ImageManagerKt.getCacheFile(byteArrayAttachmentSound, context, soundFile, "sounds", true);
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayerRef.element = mediaPlayer;
            FileInputStream stream = new FileInputStream(fileSound);
            streamRef.element = stream;
            mediaPlayer.setDataSource(stream.getFD());
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
                finishSoundFile(mediaPlayerRef, single, streamRef, null);
            });
            mediaPlayer.setOnErrorListener((mediaPlayer1, what, extra) -> {
                String reason = "MediaPlayer error for" + soundFile + ". What: " + what + "; Extra: " + extra;
                log(reason);
                finishSoundFile(mediaPlayerRef, single, streamRef, reason);
                return false;
            });
            mediaPlayerRef.element = mediaPlayer;
            // Returns the still-pending subject, which one of the listeners completes when
            // playback ends or fails.
            return single;
        } catch (Exception e) {
            e.printStackTrace();
            finishSoundFile(mediaPlayerRef, single, streamRef, e.getMessage());
            return single;
        }
    }

    /**
     * Releases resources, then completes the subject: a null reason gives an empty RxResponse and
     * a non-null one gives RxResponse(reason), which AppWear.handleExecute checks through
     * result.success.
     */
    private static final Single<RxResponse> finishSoundFile(ObjectRef<MediaPlayer> mediaPlayerRef, SingleSubject<RxResponse> single, ObjectRef<FileInputStream> streamRef, String reason) {
        log(reason != null ? "Finalizing handleSoundFile with error " + reason : "Finalizing handleSoundFile");
        MediaPlayer mediaPlayer = mediaPlayerRef.element;
        if (mediaPlayer != null) {
            // Reset, release and stream close are each wrapped separately in
            // PreferenceUtilKt.tryCatch.
            PreferenceUtilKt.tryCatch(null, () -> resetPlayer(mediaPlayer));
            PreferenceUtilKt.tryCatch(null, () -> releasePlayer(mediaPlayer));
        }
        PreferenceUtilKt.tryCatch(null, () -> closeStream(streamRef));
        single.onSuccess(reason == null ? new RxResponse() : new RxResponse(reason));
        return single;
    }

    private static final Unit resetPlayer(MediaPlayer mediaPlayer) {
        mediaPlayer.reset();
        return Unit.INSTANCE;
    }

    private static final Unit releasePlayer(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        return Unit.INSTANCE;
    }

    /**
     * Closes the stream when one was opened and returns null when none was; a close failure is
     * rethrown unchecked through sneakyThrow.
     */
    private static final Unit closeStream(ObjectRef<FileInputStream> streamRef) {
        try {
            FileInputStream fileInputStream = streamRef.element;
            if (fileInputStream != null) {
                fileInputStream.close();
                return Unit.INSTANCE;
            }
            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the original exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    private static final int log(String message) {
        return Log.d("AppWear", message);
    }
}
