/*
 * Handles a deep link taken from the launching intent. The link is URL-decoded and parsed as JSON
 * into ReferralData. If parsing yields data, it is handed to a ReferralHandler and counted as a
 * clicked referral. Whatever happens to the link, the activity then opens ActivityAchievementsList
 * and finishes itself.
 */
package com.fenvolia.achievements.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.achievements.ReferralData;
import com.fenvolia.achievements.ReferralHandler;
import com.fenvolia.analytics.Analytics;
import com.fenvolia.common.GsonHelper;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

 public class ActivityParseDeepLink extends Activity {
	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);

	       handleDeepLink(com.google.android.gms.plus.i.a(getIntent()));

	       // Start the achievements list
	       Intent i = new Intent(this, ActivityAchievementsList.class);
	       if (i!=null) startActivity(i);

	       // close this activity
	       finish();
	    }
	   
	   private void handleDeepLink(String deepLink){
		   // With no link, the referral path is skipped, but onCreate still opens the list.
		   if (deepLink == null) return;
		   try {
			// If decoding throws, the stack trace is printed and the undecoded text goes on to
			// JSON parsing.
			deepLink = URLDecoder.decode(deepLink, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		   ReferralData data;
		   try {
			   data = GsonHelper.getGson().fromJson(deepLink, ReferralData.class);
		   } catch (JsonParseException e) {
			   e.printStackTrace();
			   return;
		   }
		   // Gson yields null for empty or whitespace-only JSON, so no handler runs in that case.
		   if (data == null) return;
		   new ReferralHandler(this).setReferralData(data).start();
		   Analytics.trackEvent(this, "AchievementsReferral", "ClickedReferral");
	   }
}
