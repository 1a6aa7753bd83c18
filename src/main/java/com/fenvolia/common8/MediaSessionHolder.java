/*
 * Holds at most one MediaSession for the process, creating it on demand. Creating a new session
 * first deactivates and releases the old one.
 */
package com.fenvolia.common8;

import android.media.session.MediaSession;

import com.fenvolia.common.BaseApplication;

final class MediaSessionHolder {

    private MediaSession mediaSession;

    public MediaSessionHolder() {}

    public final MediaSession createMediaSession() {
        // Releasing first prevents two live sessions under the same tag.
        releaseMediaSession();
        mediaSession = new MediaSession(BaseApplication.getInstance(), "AutoAppsMediaInfo");
        return mediaSession;
    }

    public final MediaSession getMediaSession() {
        return mediaSession == null ? createMediaSession() : mediaSession;
    }

    public final void releaseMediaSession() {
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
        }
        // Clearing the field makes the next getMediaSession build a fresh session.
        mediaSession = null;
    }
}
