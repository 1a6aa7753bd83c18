// Stand-in for play-services-games' AchievementsClient (see Games): Play Games and its host can't run here
// and nobody is signed in, so an unlock it is handed reaches no player: it is logged and nothing is unlocked.
package com.google.android.gms.games;

import android.util.Log;

public class AchievementsClient {
    AchievementsClient() {
    }

    public void unlock(String id) {
        Log.i("PlayGames", "Not signed in to Play Games: achievement " + id + " not unlocked");
    }
}
