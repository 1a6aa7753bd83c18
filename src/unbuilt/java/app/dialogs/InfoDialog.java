/*
 * Shows a help page for a screen in a WebView with a close button. When online, show loads the
 * page from the web and refreshes an offline copy stored in settings under getPageKey. When
 * offline, it falls back to that copy if one exists. The page address combines the app package,
 * the source's class name and the app version. Subclasses can change the key and address through
 * getPageKey and buildInfoUrl.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics.AnalyticsLifecycle;

import com.fenvolia.common.BackgroundTask;
import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.ResourceIds;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.fenvolia.common.ViewIds;
import com.fenvolia.common.web.HttpRequest;

public class InfoDialog extends Dialog {
	protected String extraText;
	protected Activity activity;
	protected String className;
	/**
	 * Names the page: a Class object stands for itself, anything else for its runtime class; it
	 * defaults to the activity.
	 */
	private Object source;

	public InfoDialog(Activity context) {
		this(context, "About this Screen");
	}

	public InfoDialog(Activity context, String title) {
		this(context, title, null, null);
	}

	public InfoDialog(Activity context, String title, String extraText, Object source) {
		super(context);
		this.activity = context;
		if (source != null)
			this.source = source;
		else
			this.source = context;
		// Window features must be requested before setContentView, so this call has to precede it.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(LayoutIds.dialog_info);
		setTitle(title);


		WebView webview = (WebView) findViewById(ViewIds.webview_info);
		className = context.getClass().getName();
		// A null extraText becomes "" so the later placeholder replacement never receives null.
		this.extraText = extraText == null ? "" : extraText;

		findViewById(ViewIds.button_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Util.dismissDialog(InfoDialog.this);
			}
		});
		AnalyticsLifecycle.sendScreenView(context, "DialogInfo");
	}

	@SuppressWarnings("deprecation")
	public static WebViewClient createLinkHandler(final Context context, final String originalUrl) {
		return new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
				if (urlNewString.equals(originalUrl))
					return false;
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
				context.startActivity(intent);
				return true;
			}
		};
	}

	@SuppressWarnings("rawtypes")
	protected String getSourceName() {
		// Example: a source of String.class gives "java.lang.String"; a source activity gives its
		// own class name.
		if (source instanceof Class)
			return ((Class) source).getName();
		else
			return source.getClass().getName();
	}

	protected String getPageKey()
	{
		return getSourceName();
	}

	protected String buildInfoUrl(Activity context) {
		// A fixed help path, then the package name, "/", the source name, ".html" and a version
		// query, so each screen and app version gets its own page.
		return "https://appmaker.example/AutoApps/Help/Info/" + context.getPackageName() + "/" + getSourceName() + ".html" + "?" + "version=" + Util.getAppVersion(context);
	}

	@Override
	public void show() {
		// The dialog is shown first, then the left icon is set on its window.
		super.show();
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, ResourceIds.ic_info);
		WebView webview = (WebView) findViewById(ViewIds.webview_info);
		// The cache is read before the online check but used only in the offline branch.
		final String webViewCache = SettingsPrefs.getString2(activity, getPageKey());
		final String url = buildInfoUrl(activity);
		webview.setWebViewClient(createLinkHandler(getContext(), url));
		if(Util.isOnline(activity)) {
			webview.loadUrl(url);
			// Refreshes the offline copy of the page
			new BackgroundTask() {
				@Override
				protected void doWork() {
					HttpRequest httpClient = new HttpRequest();
					try {
						String resultGet = httpClient.sendGet(url, 5, 3, new HttpRequest.HttpRequestRetryAction() {
							@Override
							public void doAction(int attempt) {

							}
						}).getResult();
						// Only the cached copy has %EXTRA_TEXT% replaced with extraText; the page
						// loaded live is shown as served.
						resultGet = resultGet.replace("%EXTRA_TEXT%", extraText);
						SettingsPrefs.setString(activity, getPageKey(), resultGet);
					} catch (Exception e) {
						// A failed fetch only logs, so any earlier cached copy stays in place.
						Log.i("INFO", "Error retrieving info" + e.toString(), e);
					}
				}
			};
		}
		else
		{
			// With no connection and no cached copy, the WebView stays empty.
			if(webViewCache!=null)
				webview.loadDataWithBaseURL(null, webViewCache, "text/html", "UTF-8", null);
		}

	}

}
