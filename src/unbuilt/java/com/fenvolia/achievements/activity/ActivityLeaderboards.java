package com.fenvolia.achievements.activity;

import com.google.a.a.a.a_2;
import com.google.android.gms.games.c;
import com.fenvolia.common.AppStrings;

public class ActivityLeaderboards extends ActivitySignIn {
	/**
	 * Shows the leaderboard only when d() is true; super.b() then finishes anyway.
	 */
	@Override
	public void b() {
		String leaderboardScoreId = getString(AppStrings.leaderboard_score);
		a_2 gameClient = getGameClient();
		if (gameClient.b().d()){
			startActivityForResult(c.j.a(gameClient.b(), leaderboardScoreId), 13141);
		}
		super.b();
	}
}
