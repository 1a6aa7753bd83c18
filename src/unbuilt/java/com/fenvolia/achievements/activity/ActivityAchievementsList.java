/*
 * Lists achievements, lets the user share an entry whose m() is 0, and offers sign-out from the
 * options menu. onCreate makes a game client with request code 15 and sets this activity as its
 * listener. It also prepares a receiver for the achievement-unlocked broadcast and an
 * AchievementSync whose lite flag comes from the launching intent. The receiver and the sync are
 * active only between onResume and onPause. When b() runs, it fetches achievements behind a wait
 * dialog, submits the pending achievement IDs and hands a SyncCallback to ActivityRunner.runOnce.
 */
package com.fenvolia.achievements.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.a.a.a.a_2;
import com.google.a.a.a.c;
import com.google.android.gms.games.achievement.Achievement;
import com.fenvolia.achievements.AchievementsHelper;
import com.fenvolia.analytics.Analytics;
import com.fenvolia.common.AchievementSync;
import com.fenvolia.common.ActionReceiver;
import com.fenvolia.common.ActivityRunner;
import com.fenvolia.common.IdRes;
import com.fenvolia.common.LayoutRes;
import com.fenvolia.common.MenuRes;
import com.fenvolia.common.dialogs.ChoiceDialog;
import com.fenvolia.common.dialogs.ConfirmDialogHelper;
import com.fenvolia.common.dialogs.WaitDialog;

public class ActivityAchievementsList extends ListActivity implements c {
	ActivityAchievementsList activity;
	AchievementSync achievementSync;
	AchievementListAdapter adapter;
	a_2 gameClient;
	ActionReceiver unlockReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity = this;
		gameClient = new a_2(activity, 15);
		gameClient.a((c) activity);
		setContentView(LayoutRes.achievement_list);
		super.onCreate(savedInstanceState);
		// On a new instance the field is always null, so the receiver is created exactly once per
		// instance.
		if (unlockReceiver==null){
			unlockReceiver = new ActionReceiver(activity, "com.example.achievements.ACTION_ACHIEVEMENT_UNLOCKED", new UnlockListener(this));
		}
		
		// Defaults to false when the launching intent carries no EXTRA_IS_LITE extra.
		boolean isLite = getIntent().getBooleanExtra("EXTRA_IS_LITE", false);
		achievementSync = new AchievementSync(this, isLite, true);
	}


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		final Achievement item = getAdapter().getItem(position);
		// The share prompt opens only for items whose m() is 0. Each of its three listeners
		// receives this activity, and two also receive the tapped item. Other taps get only the
		// default list handling.
		if (item.m()==0){
			ChoiceDialog.show(activity, "Share", "Share your achievement?\n\nWhen people click on your share you'll win extra points on the Leaderboards!", "Share", "Share to Best Contacts","Don't Share", new ShareAchievementListener(this, item), new NoShareListener(this, item),new ShareDialogDismissListener(this));
		}
		super.onListItemClick(l, v, position, id);
	}
	/**
	 * Assumes the installed list adapter is an AchievementListAdapter, because any other type
	 * makes this cast throw ClassCastException.
	 */
	private AchievementListAdapter getAdapter() {
		return (AchievementListAdapter)getListAdapter();
	}
	
	@Override
	protected void onPause() {
		// The sync pauses before super.onPause and the receiver unregisters after it. This mirrors
		// onResume, which registers the receiver before resuming the sync.
		achievementSync.pause();
		super.onPause();
		unlockReceiver.unregister();
	}
	@Override
	protected void onResume() {
		super.onResume();
		unlockReceiver.register();
		achievementSync.resume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		gameClient.a((Activity) this);
		Analytics.startTracking(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		gameClient.a(requestCode, resultCode, data);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		gameClient.c();
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only the sign-out item is consumed: it asks for confirmation and SignOutListener acts on
		// the answer. Any other item returns false.
		if (item.getItemId()==IdRes.config_achievements_sign_out){
			ConfirmDialogHelper.show(activity, "Sign Out", "Do you want to sign out?\n\nYou won't be able to earn achievements while signed out.", new SignOutListener(this));
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuRes.menu_achievements_sign_out, menu);
		return true;
	}
	@Override
	public void a() {
	}
	@Override
	public void b() {
		// The fetch starts before the pending IDs are submitted.
		fetchAchievements();
		
		// Submit each pending achievement
		for (String achievementId : AchievementsHelper.getPendingAchievementIds(activity)) {
			AchievementsHelper.submitAchievement(activity, achievementId);
		}
		// runOnce is given this key string exactly as written, so changing its spelling gives
		// runOnce a different key.
		ActivityRunner.runOnce(this, "signinachievemnts", new SyncCallback(this));	
	}
	/**
	 * Shows a wait dialog and passes it, with this activity, to FetchAchievementsCallback.
	 * AchievementsHelper starts the load and this method returns without waiting. Being
	 * synchronized only serializes starting the load, not the load itself.
	 */
	public synchronized void fetchAchievements() {
		WaitDialog dialog = WaitDialog.show(activity, "Please Wait", "Fetching Achievements...");
		AchievementsHelper.loadAchievements(activity, new FetchAchievementsCallback(this, dialog));
	}

}
