// Stand-in for play-services-games' Leaderboards API (see Games): the member the app calls.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Leaderboards {
    Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId);
}
