/*
 * When sign-in succeeds and the API client is connected, starts the Games leaderboard screen for
 * the score leaderboard with request code 13141, then defers to the parent's success handling.
 */
package com.fenvolia.achievements.activity;

import com.google.example.games.basegameutils.GameHelper;
import com.google.android.gms.games.Games;
import com.fenvolia.common.Strings;

public class ActivityLeaderboards extends ActivitySignIn {
	/**
	 * Shows the leaderboard only when the client is connected; super.onSignInSucceeded() then finishes anyway.
	 */
	@Override
	public void onSignInSucceeded() {
		String leaderboardScoreId = getString(Strings.leaderboard_score);
		GameHelper gameClient = getGameClient();
		if (gameClient.getApiClient().isConnected()){
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameClient.getApiClient(), leaderboardScoreId), 13141);
		}
		super.onSignInSucceeded();
	}
}
