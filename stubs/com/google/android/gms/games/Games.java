// Stand-in for play-services-games' Games entry point (not served; its host, the Play services app with
// Play Games, can't run here): only the leaderboards and achievements APIs that the app calls.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final Leaderboards Leaderboards = (apiClient, leaderboardId) -> {
        // Play Games clients never connect here (see GameHelper), so there is no leaderboard to show.
        throw new IllegalStateException("GoogleApiClient is not connected: not signed in to Play Games");
    };

    /** The achievements of the account's player; nobody is signed in here (the account is null). */
    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    private Games() {
    }
}
