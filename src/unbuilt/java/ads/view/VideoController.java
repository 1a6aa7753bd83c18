package ads.view;

import android.os.RemoteException;

import adclient.IVideoController;
import adclient.LifecycleCallbacksAdapter;

import adlog.Logger;

/**
 * VideoController controls the video playback of an ad.
 */
public final class VideoController {
    private final Object lock = new Object();
    private IVideoController videoController;
    private LifecycleCallbacks lifecycleCallbacks;

    /**
     * Registers callbacks for lifecycle events of video playback.
     *
     * @param callbacks The callbacks for lifecycle events of video playback.
     */
    public void setLifecycleCallbacks(LifecycleCallbacks callbacks) {
        synchronized (lock) {
            lifecycleCallbacks = callbacks;
            if (videoController == null) return;
            try {
                videoController.setVideoLifecycleCallbacks(callbacks == null ? null : new LifecycleCallbacksAdapter(callbacks));
            } catch (RemoteException e) {
                Logger.e("Unable to call setVideoLifecycleCallbacks on video controller.", e);
            }
        }
    }

    public final IVideoController getVideoController() {
        synchronized (lock) {
            return videoController;
        }
    }

    /**
     * Sets the video controller and passes any registered callbacks on to it.
     */
    public final void setVideoController(IVideoController iVideoController) {
        synchronized (lock) {
            videoController = iVideoController;
            if (lifecycleCallbacks != null) {
                setLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    }

    /**
     * Abstract class detailing the different events throughout video playback. Extend this class and
     * override the necessary methods to respond to the different events.
     */
    public abstract static class LifecycleCallbacks {
        /**
         * Called when video playback begins.
         */
        public abstract void onVideoStart();

        /**
         * Called when video playback ends.
         */
        public abstract void onVideoEnd();

        /**
         * Called when video playback stops.
         */
        public abstract void onVideoStop();

        /**
         * Called when the mute property of a video ad changes.
         */
        public void onMuteChanged(boolean mute) {
        }

        /**
         * Called when video playback is paused.
         */
        public void onVideoPause() {
        }
    }
}
