/*
 * Shares an achievement. Creation unlocks AppStrings.achievement_share_your_wealth and creates a
 * PeopleRequestCallback with a PeopleLoadedListener, both given this activity. When a(d) receives
 * a result whose b().f() is 0, it collects every entry from the returned buffer. It composes a
 * message from the AchievementName and AchievementDescription extras and the app label. It passes
 * that message, a referral link and the store page to a j builder, adds the collected entries when
 * asked, and starts the built intent with request code 123. The activity finishes at the end of
 * a(d) on both branches.
 */
package com.fenvolia.achievements.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.x;
import com.google.android.gms.plus.d;
import com.google.android.gms.plus.j;
import com.google.android.gms.plus.a.b.a_2;
import com.google.android.gms.plus.a.b.k;
import com.fenvolia.achievements.AchievementsHelper;
import com.fenvolia.achievements.ReferralData;
import com.fenvolia.analytics.Analytics;
import com.fenvolia.common.AppStrings;
import com.fenvolia.common.GsonHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class ActivityShareAchievement extends Activity implements
		x<d> {
	p apiClient;
	/**
	 * Filled lazily by buildReferralLink. It stays null until an encode succeeds.
	 */
	private String redirectLink=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AchievementsHelper.unlock(this, AppStrings.achievement_share_your_wealth);
		new PeopleRequestCallback(this, new PeopleLoadedListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void a(d people) {
		// Only a b().f() value of 0 takes the sharing path. Any other value is logged and the
		// activity just finishes.
		if (people.b().f() == 0) {
			k personBuffer = people.c();
	        // The finally block releases the buffer through d() even if composing or starting the
	        // intent throws.
	        try {
	            int count = personBuffer.c();
	            ArrayList<a_2> contactsToPrefill = new ArrayList<a_2>();
	            // All count entries are collected, but they are passed to the builder only when
	            // AchievementPrefillContacts is true.
	            for (int i = 0; i < count; i++) {
	            	a_2 aPerson = personBuffer.b(i);
	                contactsToPrefill.add(aPerson);
	                Log.d("SHARE_ACHIEVEMENT", "Display name: " + aPerson.e());
	            }
	            
	            Intent intent = getIntent();
	            String achievementName = intent.getStringExtra("AchievementName");
	            String achievementDescription = intent.getStringExtra("AchievementDescription");
				boolean prefillContacts = intent.getBooleanExtra("AchievementPrefillContacts", false);
				ApplicationInfo applicationInfo = getApplicationInfo();
				int stringId = applicationInfo.labelRes;
				// Requires the application label to be a string resource, because with labelRes 0
				// getString throws Resources.NotFoundException.
				String appName = getString(stringId);
								
				// The three %s fill in order with name, app label and description, and a missing
				// extra is printed as the text null.
				j builder = new j(ActivityShareAchievement.this)
        		.a((CharSequence) String.format("I just unlocked the  \"%s\" Achievement in %s!\n\nThis is what I had to do to get it: %s\n\nOpen this link on your Android device to check out all the achievements!", achievementName, appName, achievementDescription));
				// The link is URL-encoded ReferralData JSON, the same form ActivityParseDeepLink
				// decodes back.
				builder.a(buildReferralLink());
        		// The store address is built from this app's own package name.
        		builder.a(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
        		if (prefillContacts)
        			builder.a(contactsToPrefill );
        		startActivityForResult(builder.a(), 123);
        		
	        } finally {
	            personBuffer.d();
	        }
		}
		else {
            Log.e("SHARE_ACHIEVEMENT", "Error requesting people data: " + people.b());
        }
		finish();
	}
	
	// Built once and reused for later shares from this activity
	private String buildReferralLink(){
		
		if (redirectLink==null){
			Date now = new Date();
			ReferralData data = new ReferralData().setId(UUID.randomUUID()).setDate(now);
			try {
				// If encoding throws, redirectLink stays null, so a later call generates a new
				// UUID and date and tracks SentReferral again.
				redirectLink = URLEncoder.encode(GsonHelper.getGson().toJson(data), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Tracked once for each newly generated link, including one whose encoding failed.
			Analytics.trackEvent(this, "AchievementsReferral", "SentReferral");
		}
		return redirectLink;
	}

}
