/*
 * Shows a dialog listing other apps, read from JSON kept in the "adsjsonpref" setting. The
 * constructor fills the list from the stored JSON, or from a built-in default when none is stored,
 * then starts a background download. A download that parses to at least one entry replaces the
 * stored JSON and refills the list on the UI thread. Tapping an entry starts the intent
 * BaseItemAdapter.getPackageIntent builds for its package and logs an analytics event. Dismissal
 * runs the caller's runnable.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.AnalyticsLifecycle;

import com.fenvolia.common.adapter.BaseItemAdapter;
import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.ViewIds;
import com.fenvolia.common.adapter.AdapterItem;
import com.fenvolia.common.adapter.AdapterItemView;
import com.fenvolia.common.adapter.AdapterItemViewFactory;
import com.fenvolia.common.adapter.Ads;
import com.fenvolia.common.adapter.ControlAdapter;
import com.fenvolia.common.web.HttpRequest;

import java.io.IOException;

import org.apache.http.ParseException;

@SuppressWarnings("FieldCanBeLocal")
public class AdsDialog extends Dialog {
	private Activity activity;
	private ListView adsList;

	public AdsDialog(final Activity activity, boolean show, final Runnable onDismiss) {
		super(activity);
		this.activity = activity;
		// With show false, construction stops here: no layout, list or listeners are set up.
		if(!show) return;
		setContentView(LayoutIds.dialog_ads);
		setTitle("Exampledev Apps");
		adsList = (ListView) findViewById(ViewIds.list_ads);
		// Populating first shows stored or default entries at once; the web load replaces them
		// only if it succeeds.
		populateAds();
		loadAdsFromWeb();
		adsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				AdapterItem itemif = (AdapterItem) ((AdapterItemView) view).getItem();
				// The item's getId2 value serves as the package name for both the intent and the
				// analytics label.
				String packageName = itemif.getId2();
				getActivity(AdsDialog.this).startActivity(BaseItemAdapter.getPackageIntent(packageName));
				AnalyticsLifecycle.sendEvent(activity, "ExampledevAds", "Clicked", packageName);
			}
		});
		findViewById(ViewIds.button_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// onDismiss is run without a null check, so callers must pass one.
				onDismiss.run();
			}
		});
	}

	static Activity getActivity(AdsDialog dialog) {
		return dialog.activity;
	}

	static ListView getAdsList(AdsDialog dialog) {
		return dialog.adsList;
	}

	/**
	 * Builds and shows the dialog only when ifFree is true; otherwise it returns null and
	 * onDismiss never runs.
	 */
	public static AdsDialog showAds(Activity activity, boolean ifFree, Runnable onDismiss) {
		if (ifFree) {
			AdsDialog dialog = new AdsDialog(activity, ifFree, onDismiss);
			dialog.show();
			return dialog;
		} else
			return null;
	}

	public void loadAdsFromWeb() {
		// Network access runs on a separate thread, and populateAds moves the view update back to
		// the UI thread.
		new Thread() {
			public void run() {
				HttpRequest httpRequest = new HttpRequest();
				try {
					// Parse and network failures fall into the empty catch, leaving the stored
					// list untouched.
					String adsJsonText = httpRequest.sendGet("https://appmaker.example/AutoApps/Ads/ads.json").getResult();
					Ads ads = Ads.fromJson(adsJsonText);
					// An empty result keeps the previously stored JSON, so a download with no
					// entries does not clear the list.
					if (ads.size() > 0) {
						SettingsPrefs.setString(getActivity(AdsDialog.this), "adsjsonpref", adsJsonText);
						populateAds();
					}
				} catch (ParseException | IOException e) {
				}

			}
		}.start();
	}

	public void populateAds() {
		// Runs on the UI thread because it touches the header and list views, and it is also
		// called from the download thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String adsJsonText = SettingsPrefs.getString2(getActivity(AdsDialog.this), "adsjsonpref");
				// A missing setting is filled with the built-in default JSON, and that same text
				// is used now, so a first run still has entries.
				if (adsJsonText == null) {
					SettingsPrefs.setString(getActivity(AdsDialog.this), "adsjsonpref", "{\t\"header\": \"These are not generic ads. These are other Tasker plugins that I think you might find useful.\",\t\"ads\" :[\t\t{\t\t\t\"name\": \"AutoRemote\",\t\t\t\"desc\": \"Remotely control Tasker from any webrowser: from your PC or another device!\",\t\t\t\"package\": \"com.exampledev.autoremote\",\t\t\t\"icon\": \"https://appmaker.example/ads/autoremote.png\"\t\t},{\t\t\t\"name\": \"AutoBarcode\",\t\t\t\"desc\": \"Control Tasker with QR-Codes\",\t\t\t\"package\": \"com.exampledev.autobarcode\",\t\t\t\"icon\": \"https://appmaker.example/ads/autobarcode.png\"\t\t}\t]}");
					adsJsonText = "{\t\"header\": \"These are not generic ads. These are other Tasker plugins that I think you might find useful.\",\t\"ads\" :[\t\t{\t\t\t\"name\": \"AutoRemote\",\t\t\t\"desc\": \"Remotely control Tasker from any webrowser: from your PC or another device!\",\t\t\t\"package\": \"com.exampledev.autoremote\",\t\t\t\"icon\": \"https://appmaker.example/ads/autoremote.png\"\t\t},{\t\t\t\"name\": \"AutoBarcode\",\t\t\t\"desc\": \"Control Tasker with QR-Codes\",\t\t\t\"package\": \"com.exampledev.autobarcode\",\t\t\t\"icon\": \"https://appmaker.example/ads/autobarcode.png\"\t\t}\t]}";
				}
				Ads ads = Ads.fromJson(adsJsonText);
				((TextView) findViewById(ViewIds.text_ads_header)).setText(ads.getHeader());
				// A fresh adapter is built on each call, replacing whatever the list showed.
				ControlAdapter controlAdapter = new ControlAdapter(getActivity(AdsDialog.this), ads, new AdapterItemViewFactory(), getAdsList(AdsDialog.this));
				getAdsList(AdsDialog.this).setAdapter(controlAdapter);
			}
		});
	}
}
