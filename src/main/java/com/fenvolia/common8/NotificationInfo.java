/*
 * Builds Android notifications from a mutable settings object and optionally posts them. Fluent
 * setters fill the fields, then notifyAutomaticType picks a style: media buttons, big picture,
 * inbox list, big text or basic. Every style starts from getNotificationBuilderAction, which runs
 * the extenders and applies text, icons, sound, actions, channel and wearable pages. The private
 * notify overloads then post through NotificationManager, using the hash of the string id or an
 * auto counter as the numeric id. Shared state lives in a preference counter for PendingIntent
 * request codes, a static in-memory id counter, one static MediaSession and a cached Gson. init
 * must run before any build, because it sets me and the default intent types, and these fields are
 * not restored from JSON.
 */
package com.fenvolia.common8;

import app.dialogs.ProgressDialogHelper;
import app.rx.BackgroundExecutor;
import callbacks.ExtenderCallback;
import callbacks.ValueCallback;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.Service;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.CompatUtil;
import com.fenvolia.common.DisplayUtil;
import com.fenvolia.common.FileUtil;
import com.fenvolia.common.IntentUtil;
import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.ResourceIds;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.UriFileHelper;
import com.fenvolia.common.Util;
import com.fenvolia.common.UtilList;
import com.fenvolia.common.genericactions.ActivityGenericActions;
import com.fenvolia.common.genericactions.GenericAction;
import com.fenvolia.common.genericactions.ServiceGenericActions;
import com.fenvolia.common.web.ImageManager;
import com.fenvolia.common8.activity.ActivityRunIntentWithUnlockedScreen;
import com.fenvolia.reactive.rx.util.DialogRx;
import com.fenvolia.systemicons.SystemIcon;

import pictures.PictureDeleteService;
import errors.ErrorNotifier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import static com.fenvolia.common8.AndroidVersion.isSdkAtLeast;
import static com.fenvolia.common8.AndroidVersion.isSdkBelow;
import static com.fenvolia.common8.AndroidVersion.isSdkEqual;

/**
 * Serializable fields are the plain settings. Fields marked transient (intents, pending intents,
 * bitmaps, views, context, action types) are skipped by Gson, so after fromJson they are null or
 * hold only what init sets.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NotificationInfo {
	/**
	 * Preference key that lets the user turn off bitmap icons for the status bar and for actions;
	 * canUseIconsInStatusBar checks it before anything else.
	 */
	public static final String PREF_KEY_SHOULDUSESTATUSBARICONCLASS = "SHOULDUSESTATUSBARICONCLASS";

	public static void setShouldUseStatusBarIconClass(Boolean shouldUseStatusBarIconClass) {
		SettingsPrefs.setBoolean(BaseApplication.getInstance(), PREF_KEY_SHOULDUSESTATUSBARICONCLASS, shouldUseStatusBarIconClass);
	}

	/**
	 * Returns true when the preference has never been written, so bitmap icons are on by default.
	 */
	public static Boolean getShouldUseStatusBarIconClass() {
		return SettingsPrefs.getBooleanOrDefault(BaseApplication.getInstance(),PREF_KEY_SHOULDUSESTATUSBARICONCLASS, true);
	}

    /**
     * Per-process cache of the device check; null means not yet computed. The preference is read
     * before this cache, so switching the preference off takes effect at once.
     */
    private static Boolean canUseIconsInStatusBar = null;
	/**
	 * Returns false when the preference is off. Otherwise it needs API 23 or later, but on exactly
	 * API 23 a device whose Build.MODEL equals a listed model is excluded. For example, API 22
	 * gives false, and API 24 gives true on any model.
	 */
	private static boolean canUseIconsInStatusBar() {
        if (!getShouldUseStatusBarIconClass()) return false;

        if (canUseIconsInStatusBar == null) {
            boolean useIcon;
            useIcon = isSdkAtLeast(23);
            if (useIcon && isSdkEqual(23)) {
                // Only exact, case-sensitive equality with Build.MODEL counts; this check runs
                // only on API 23.
                useIcon = !UtilList.anyMatchVarargs(BaseApplication.getInstance(), model -> model.equals(Build.MODEL), new String[]{"SGP612", "SGP611", "SGP621", "SGP641", "E6833", "E6883", "E6853", "D5803", "D6603", "E6653", "F3216", "SM-N910G", "SM-G900I", "SM-T800", "SM-N910C", "Le X522", "SM-T713", "SM-G900F", "SM-N915FY", "SM-G800F", "SM-N910T", "SM-G900W8"});
            }
            canUseIconsInStatusBar = useIcon;
        }
		return canUseIconsInStatusBar;
	}
	
	/**
	 * init sets this to the instance itself, and the build and post paths call through it. setMe
	 * can redirect those calls to another instance. Because the field is transient, fromJson must
	 * call init again or these calls fail.
	 */
	private transient NotificationInfo me;
	private SystemIcon statusBarIcon;
	private SystemIcon action1Icon;
	private SystemIcon action2Icon;
	private SystemIcon action3Icon;
	private SystemIcon action4Icon;
	private SystemIcon action5Icon;

    /**
     * Resource icon shown as the wearable content action icon; when it is set, the wearable
     * extender points its content action at index 0.
     */
    private SystemIcon wearableContentIcon;
	/**
	 * id is hashed into the numeric notification id, and it also names the downloaded sound file
	 * and the timeout cancel job. The constructor turns an empty id into null.
	 */
	private String id, title, iconUrl, subText, pictureUrl, number, action1Label, action2Label,
			action3Label, action4Label, action5Label, pictureFileName, iconUrlExpanded, contentInfo;
    /**
     * countActions grows by one for each addAction call and is never reset while building, so
     * building the same instance twice keeps counting.
     */
    private int priority,countActions;
	private boolean dismissOnTouch, hasShare, persistent, chronometerCountDown,
			useHtml, indeterminateProgress, startScrollBottom, usesChronometer, hideHintIcon;
	/**
	 * Boxed flags where null means unset. The getters supply the defaults: false for the cache
	 * skip, media forcing, DND bypass and colorize, true for re-creating the channel, and an
	 * importance-based value for showBadge.
	 */
	private Boolean skipBigImageCache, forceMediaNotification, showBadge, bypassDnd, colorize, createChannelEvenIfExists;
	/**
	 * Image sources for the action buttons, loaded through ImageManager and scaled to 32dp, but
	 * only when canUseIconsInStatusBar allows it; otherwise the resource icon is used.
	 */
	private String action1IconSource,action2IconSource,action3IconSource,action4IconSource,action5IconSource;
	/**
	 * texts[0] is the main text; more than one entry makes notifyAutomaticType choose the inbox
	 * list style.
	 */
	private String[] texts;
	/**
	 * LED colour as a string, parsed by Util.parseColor; an empty or null value means no lights on
	 * the builder or the channel.
	 */
	private String ledColor;
	private String replyIcon;
	private String group;
	private String textExpanded;
	private String titleExpanded;
	private String fontFile;
	/**
	 * Large-icon size in pixels, computed lazily as 64dp and reused for every image load that asks
	 * for the icon size.
	 */
	private Integer notificationIconSize;
	/**
	 * Types that decide whether each intent is wrapped as a service, activity or broadcast
	 * PendingIntent; init resets them all to Service.
	 */
	private transient NotificationInfoActionType actionIntentType,deleteIntentType,action1IntentType,action2IntentType,action3IntentType,action4IntentType,action5IntentType;
	/**
	 * Custom buttons. Created lazily by getNotificationInfoButtons, while isThereButtonNumber
	 * reads the field directly so it does not create one.
	 */
	private transient NotificationInfoButtons notificationInfoButtons;
	/**
	 * Progress values stay strings and are parsed at build time; a missing maxProgress becomes 100
	 * and a missing progress becomes 0.
	 */
	private String maxProgress, progress, ticker, color, category, replyLabel, statusBarIconSource;
    private String wearableContentIconSource;
	/**
	 * Channel settings used from Android O on; the getters replace an empty id, name or
	 * description with fixed defaults.
	 */
	private String channelId, channelName, channelDescription, channelGroup, people;
	private CharSequence formattedText, formattedTextExpanded;
    /**
     * importance null means it is derived from priority in getImportance; colorResId is applied
     * after the colour string, so it wins.
     */
    private Integer colorResId, badgeType, groupAlertBehaviour, importance;
    private transient Drawable iconDrawable;
	/**
	 * -1 marks an unset LED timing; getLedOn and getLedOff turn it into 500 ms.
	 */
	private int ledOn=-1,ledOff=-1;
	/**
	 * Applied by the builder only at default priority or above; below that, notifyAutomaticType
	 * vibrates the device directly after posting.
	 */
	private long[] vibrationPattern;
	/**
	 * Each intent becomes a full-screen page on the wearable extender.
	 */
	private transient ArrayList<Intent> displayIntents;
	private boolean isGroupSummary;
	
	/**
	 * Custom layouts that replace contentView and bigContentView after the notification is built,
	 * in setRemoteViewsIfNeeded.
	 */
	private transient RemoteViews collapsedView;
	private transient RemoteViews expandedView;
	private int iconResource;
	/**
	 * Timestamp in milliseconds; when it is null the builder sets no explicit time, no chronometer
	 * and no countdown.
	 */
	private Long when;

	/**
	 * An http(s) sound is downloaded during the build, and this field is then replaced with the
	 * local path.
	 */
	private transient Uri sound;
	/**
	 * Extender arguments; Gson rebuilds the concrete types through the deserializer registered in
	 * getGson.
	 */
	private EmptyLayoutInfo extenderArgs;
	/**
	 * For each slot, a PendingIntent that is set takes precedence; the Intent is wrapped only when
	 * no PendingIntent is given.
	 */
	private transient Intent action, action1, action2, action3, action4,action5, actionDelete, replyAction;
	/**
	 * Pre-built pending intents passed unchanged to the builder, unless unlockScreen wraps them.
	 */
	private transient PendingIntent actionPending, actionDeletePending, action1Pending, action2Pending, action3Pending,action4Pending,action5Pending, replyActionPending;
	/**
	 * When true, the matching action's PendingIntent is launched through
	 * ActivityRunIntentWithUnlockedScreen instead of directly.
	 */
	private transient boolean actionUnlockScreen=false,deleteUnlockScreen=false,action1UnlockScreen=false,action2UnlockScreen=false,action3UnlockScreen=false,action4UnlockScreen=false,action5UnlockScreen=false;
	private transient Context context;
	private transient Bitmap largeIconBitmap;
	private transient Bitmap statusBarIconBitmap;
	private transient Bitmap pictureBitmap;
	/**
	 * Set when any extender's build3 reports active. It is never cleared in this class, so later
	 * builds on the same instance also skip MediaStyle.
	 */
	boolean setStyleByExtender = false;
	private transient Bundle extras;
	/**
	 * When false, each added action is also put on a wearable extender, and builder.setLocalOnly
	 * receives this value from Lollipop on.
	 */
	private transient boolean localOnly;
    /**
     * Built with dontNotify=true and passed to setPublicVersion, so it is never posted on its own.
     */
    private transient NotificationInfo publicVersion;
	private ArgsNotificationInfoMessaging argsMessaging;
	/**
	 * Opened with ACTION_VIEW when the notification has no content action; the share text also
	 * appends it.
	 */
	private String touchUrl;
	private String tag;
	/**
	 * Milliseconds before auto-cancel. From O the builder's setTimeoutAfter handles it; below O,
	 * notify schedules a CancelNotificationJob.
	 */
	private Long timeout;
	private Integer visibility; //Notification.VISIBILITY_PRIVATE, Notification.VISIBILITY_PUBLIC, Notification.VISIBILITY_SECRET

	/**
	 * Extra keys read from action intents: the first non-empty value among ACTIONNAME, ACTIONTITLE
	 * and the configured label becomes the button text.
	 */
	public static final String ACTIONNAME = "actionname", ACTIONTITLE = "actiontitle", DEFAULT_NOTIFICATION_CHANNEL_ID = "Default Notifications";

	/**
	 * Builds and posts on the background executor; the resulting Notification is discarded.
	 */
	public void notifyAutomaticType() {
		BackgroundExecutor.execute(() -> notifyAutomaticType(false));
	}

    /**
     * Lazily creates the list so callers can iterate and add without null checks.
     */
    public EmptyLayoutInfo getExtenderArgs() {
		if (extenderArgs == null)
			extenderArgs = new EmptyLayoutInfo();
		return extenderArgs;
	}

	/**
	 * Returns the first entry whose runtime class exactly equals argsClass, so subclasses do not
	 * match. Any error while iterating is swallowed, and the method returns null.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getExtenderArgs(Class<T> argsClass) {
		try {
			for (NotificationInfoArgs args : getExtenderArgs()) {
				if (args.getClass().equals(argsClass)) {
					return (T) args;
				}
			}
		} catch (Throwable e) {
		}
		return null;
	}

	/**
	 * Reads the persisted "autoid" (default 1), adds one and writes it back. For example, stored 5
	 * gives 6, and the first call ever gives 2. The values serve as PendingIntent request codes,
	 * so each new PendingIntent is distinct rather than updating an earlier one.
	 */
	public static int getAutoId(Context context) {
        int id = SettingsPrefs.getInt(context, "autoid", 1) + 1;
        SettingsPrefs.setInt(context,"autoid",id);
		return id;
	}

	/**
	 * Uses String.hashCode, so two different ids with equal hashes map to the same notification
	 * slot; a null id gives null.
	 */
	public static Integer getIdInt(String id) {
		return id == null? null: id.hashCode();
	}

	public Integer getIdInt() {
		return getIdInt(id);
	}

	/**
	 * Returns null for null and an empty string for any text starting with "%", so "%title" gives
	 * "". The text is parsed as HTML when the flag is on or when it contains "</" or "/>". For
	 * example, "a<br/>b" is parsed even with the flag off.
	 */
	static CharSequence html(boolean useHTML, String string) {
		if (string == null)
			return null;
		if (string.startsWith("%"))
			return "";
		if (useHTML || string.contains("</") || string.contains("/>")) {
			return Html.fromHtml(string);
		}
		return string;
	}

	CharSequence html(String string) {
		return html(isUseHtml(), string);
	}

	/**
	 * Parses as HTML only when closing or self-closing tag markers are detected, ignoring the
	 * instance's useHtml.
	 */
	protected static CharSequence htmlDetect(String string) {
		return html(false, string);
	}

	/**
	 * Values go into the extras bundle, which the builder receives from KitKat on.
	 */
	public NotificationInfo putExtra(String key, String value) {
		getExtrasNonNull().putString(key, value);
		return this;
	}

	public NotificationInfo putExtra(String key, Boolean value) {
		getExtrasNonNull().putBoolean(key, value);
		return this;
	}

	/**
	 * Builds an explicit activity intent and switches the type to Activity. setAction(Intent)
	 * leaves the type unchanged, so it stays at the Service default from init.
	 */
	public NotificationInfo setAction(Class<? extends Activity> cls) {
		setAction(new Intent(BaseApplication.getInstance(), cls));
		setActionIntentType(NotificationInfoActionType.Activity);
		return this;
	}

	public NotificationInfo setAction(Intent action) {
		this.action = action;
		return this;
	}

	/**
	 * The generic action becomes a service intent, and the slot type is switched to Service to
	 * match.
	 */
	public NotificationInfo setAction1(GenericAction action) {
		Intent intent = ServiceGenericActions.buildIntent(action);
		setAction1(intent);
		setAction1IntentType(NotificationInfoActionType.Service);
		return this;
	}

	public NotificationInfo setAction1Icon(int resId) {
		return setAction1Icon(new SystemIcon(resId));
	}

	public NotificationInfo setAction2(GenericAction action) {
		Intent intent = ServiceGenericActions.buildIntent(action);
		setAction2(intent);
		setAction2IntentType(NotificationInfoActionType.Service);
		return this;
	}

	public NotificationInfo setAction2Icon(int resId) {
		return setAction2Icon(new SystemIcon(resId));
	}

	public NotificationInfo setAction3Icon(int resId) {
		return setAction3Icon(new SystemIcon(resId));
	}

	public NotificationInfo setAction4Icon(int resId) {
		return setAction4Icon(new SystemIcon(resId));
	}

	public NotificationInfo setAction5Icon(int resId) {
		return setAction5Icon(new SystemIcon(resId));
	}

	/**
	 * Same pattern for the delete intent: a service intent with the delete type set to Service.
	 */
	public NotificationInfo setActionDelete(GenericAction genericAction) {
		Intent intent = ServiceGenericActions.buildIntent(genericAction);
		setActionDelete(intent);
		setDeleteIntentType(NotificationInfoActionType.Service);
		return this;
	}

	public NotificationInfo setActionDelete(Intent actionDelete) {
		this.actionDelete = actionDelete;
		return this;
	}

	public Intent getActionDelete() {
		return actionDelete;
	}

	private String[] replyChoices;
	/**
	 * Resource ids are resolved to strings through getContext; a null array leaves the current
	 * choices untouched.
	 */
	public void setReplyChoices(Integer...replyChoices) {
		if (replyChoices ==null) return;
		setReplyChoices(UtilList.mapArray(getContext(), replyChoices, c -> getContext().getString((Integer) c)));
	}

	/**
	 * Stored as given, so passing null here clears the choices, unlike the other two overloads.
	 */
	public void setReplyChoices(String... replyChoices) {
        this.replyChoices = replyChoices;
	}

	public void setReplyChoices(Collection<String> replyChoices) {
		if (replyChoices ==null) return;
		// Copies the collection into an array; a null collection leaves the choices unchanged.
		setReplyChoices(replyChoices.toArray(new String[replyChoices.size()]));
	}

	public String[] getReplyChoices() {
		return replyChoices;
	}

    public NotificationInfo setSound(Uri sound) {
		this.sound = sound;
		return this;
	}
	
	/**
	 * A parse failure is reported through Util.appException and leaves the previous sound in
	 * place.
	 */
	public NotificationInfo setSound(String sound) {
		if (sound != null) {
			try {
				setSound(Uri.parse(sound));
			} catch (Exception e) {
				Util.appException(e);
			}
		}
		return this;
	}

	public NotificationInfo setDefaultSound() {
		return setSound(getDefaultSound());
	}
	
	public NotificationInfo setStatusBarIcon(int resId) {
		return setStatusBarIcon(new SystemIcon(resId));
	}

	public NotificationInfo setVibrationPattern(long[] pattern) {
		this.vibrationPattern = pattern;
		return this;
	}

	/**
	 * An unparsable or empty string keeps the previous pattern instead of clearing it.
	 */
	public NotificationInfo setVibrationPattern(String vibrationPattern) {
		long[] vibrationPatternParsed = parseVibrationPattern(vibrationPattern);
		if (vibrationPatternParsed != null) {
			this.vibrationPattern = vibrationPatternParsed;
		}
		return this;
	}

	/**
	 * Splits on commas, trims each token and parses it as a long. For example, "0, 500,0,750"
	 * gives {0,500,0,750}. StringTokenizer skips empty tokens, so "0,,500" gives {0,500}. Any
	 * non-number token, as in "0,abc", makes the whole result null, and so do null or empty input.
	 */
	public static long[] parseVibrationPattern(String vibrationPattern) {
		try {
			if (vibrationPattern == null || vibrationPattern.equals(""))
				return null;
			StringTokenizer st = new StringTokenizer(vibrationPattern, ",");
			ArrayList<Long> realVibrationPattern = new ArrayList<Long>();
			while (st.hasMoreElements()) {
				String s = (String) st.nextToken().trim();
				realVibrationPattern.add(Long.parseLong(s));
			}

			long[] pattern = new long[realVibrationPattern.size()];
			int i = 0;
			for (Long number : realVibrationPattern) {
				pattern[i] = number;
				i++;
			}
			return pattern;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Resolves the Intent, the type, any ready PendingIntent and the unlock flag into one
	 * PendingIntent before adding the button.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification.Builder addAction(Notification.Builder builder,
										   int icon, String label, Intent intent, NotificationInfoActionType actionType, PendingIntent pendingIntent, String iconSource, boolean unLockScreen) {
		return addAction(builder, icon, label,getActionPendingIntent(intent, actionType, pendingIntent, unLockScreen), iconSource);
	}

	/**
	 * From API 21, the button gets a bitmap icon from iconSource when bitmap icons are allowed and
	 * the image loads; otherwise it uses the resource icon. Below 21, the legacy addAction is
	 * used. Unless localOnly is set, the action is also put on a wearable extender, and each call
	 * raises countActions by one.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification.Builder addAction(Notification.Builder builder,
			int icon, String label, PendingIntent pendingIntent,String iconSource) {
		if (isSdkAtLeast(21)) {
			CharSequence label1 = html(label);
			Notification.Action.Builder actionBuilder = null;
			if (iconSource!=null && canUseIconsInStatusBar()) {
				// A 32dp square in pixels; the loaded image is resized to it before it is wrapped
				// in an Icon.
				Integer widthHeight = DisplayUtil.dipToPx(getContext(), 32);
				Bitmap bitmap = ImageManager.resize(ImageManager.getImage(getContext(), iconSource), widthHeight, widthHeight);
				if (bitmap != null) {
					actionBuilder = new Notification.Action.Builder(Icon.createWithBitmap(bitmap), label1, pendingIntent);
				}
			}
			if (actionBuilder == null) {
				actionBuilder = new Notification.Action.Builder(icon, label1, pendingIntent);
			}
			builder.addAction(actionBuilder.build());
		} else {
			builder.addAction(icon, html(label), pendingIntent);
		}
		if (!isLocalOnly()) {
			if (isSdkAtLeast(21))
				builder.extend(new Notification.WearableExtender().addAction(new Notification.Action(icon, html(label), pendingIntent)));
		}
		countActions++;
		return builder;
	}

	/**
	 * Adds a reply button with a RemoteInput keyed by KEY_TEXT_REPLY. Nothing is added below
	 * KitKat Watch, without a reply label, or when there is neither a reply intent nor a pending
	 * intent. Free-form input is always allowed, and preset choices are added only when the array
	 * is non-empty.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static Notification.Builder addReplyAction(Notification.Builder builder, NotificationInfo notificationInfo, String[] replyChoices) {
		if (isSdkBelow(Build.VERSION_CODES.KITKAT_WATCH)) {
			return builder;
		}
		String replyLabel = notificationInfo.getReplyLabel();
		Intent replyIntent = notificationInfo.getReplyAction();
		PendingIntent replyPendingIntent = notificationInfo.getReplyActionPending();
		if (replyLabel == null || (replyIntent == null && replyPendingIntent == null)) return builder;
		Notification.Action.Builder actionBuilder = null;
		RemoteInput.Builder inputBuilderbuilder = new RemoteInput.Builder(KEY_TEXT_REPLY)
				.setLabel(replyLabel)
				.setAllowFreeFormInput(true);
		if (replyChoices !=null && replyChoices.length>0) inputBuilderbuilder.setChoices(replyChoices);
		RemoteInput remoteInput = inputBuilderbuilder.build();
        // A reply intent is always wrapped as a service PendingIntent, whatever type fields are
        // set, and is never unlock-wrapped.
        PendingIntent actionPendingIntent = getActionPendingIntent(replyIntent, NotificationInfoActionType.Service, replyPendingIntent, false);
        if (canUseIconsInStatusBar()) {
			Bitmap bitmap = ImageManager.getImage(notificationInfo.getContext(), notificationInfo.getReplyIcon());
			if (bitmap != null) {
				actionBuilder = new Notification.Action.Builder(Icon.createWithBitmap(bitmap), replyLabel,
						actionPendingIntent);
			}
		}

		// Fallback icon used when bitmap icons are disabled or the reply icon image fails to load.
		int replyIcon = ResourceIds.REPLY_ICON;
		if (actionBuilder == null) {
			actionBuilder = new Notification.Action.Builder(replyIcon, replyLabel,
                    actionPendingIntent);
		}
		Notification.Action action = actionBuilder
				.addRemoteInput(remoteInput)
				.build();

		builder.addAction(action);
		return builder;
	}

	/**
	 * A PendingIntent that is given is returned unchanged (or wrapped). Otherwise one is built for
	 * the type, with a fresh request code from getAutoId. Any type other than Service or Activity
	 * becomes a broadcast. With unlockScreen, the result is nested inside an activity
	 * PendingIntent, so the platform launches the unlock activity first.
	 */
	public static PendingIntent getActionPendingIntent(Intent intent, NotificationInfoActionType actionType, PendingIntent pendingIntent, boolean unlockScreen) {
		BaseApplication context = BaseApplication.getInstance();
		if (pendingIntent == null) {
			if (actionType == NotificationInfoActionType.Service) {
				pendingIntent = PendingIntent.getService(context, getAutoId(context), intent, CompatUtil.addPendingIntentFlags(0, intent));
			} else if (actionType == NotificationInfoActionType.Activity) {
				pendingIntent = PendingIntent.getActivity(context, getAutoId(context), intent, CompatUtil.addPendingIntentFlags(0, intent));
			} else {
				pendingIntent = PendingIntent.getBroadcast(context, getAutoId(context), intent, CompatUtil.addPendingIntentFlags(0, intent));
			}
		}
		if (unlockScreen) {
			// Wrap the action so it only runs once the screen is unlocked
			Intent unlockIntent = new Intent(context, ActivityRunIntentWithUnlockedScreen.class);
			// The original PendingIntent rides along as a parcelable extra under this key, so the
			// receiving activity must read the same key.
			unlockIntent.putExtra("com.example.EXTRA_INTENT_TO_RUN", pendingIntent);
			return PendingIntent.getActivity(context, getAutoId(context), unlockIntent, CompatUtil.addPendingIntentFlags(0, unlockIntent));
		}
		return pendingIntent;
	}

	/**
	 * The callback runs on the background executor thread, not on the caller's thread.
	 */
	public void notifyAutomaticType(ValueCallback<Notification> callback) {
		BackgroundExecutor.execute(()->callback.run(notifyAutomaticType(false)));
	}

	private int getAutoId() {
		return getAutoId(getContext());
	}

	/**
	 * Posts with an id from getNewOrGivenId.
	 */
	private void notify(Notification notification) {
		notify(notification,false);
	}
	
	private Notification notify(Notification notification, boolean dontNotify) {
		int id = getNewOrGivenId();
		return notify(id, notification,dontNotify);
	}

	private Notification notify(int id, Notification notification) {
		return notify(id, notification,false);
	}

	/**
	 * Custom views are applied first, so they are present even when dontNotify only returns the
	 * notification. A tag makes the tag and id pair the identity, so the same id under different
	 * tags gives separate notifications. Below O, a timeout needs a non-empty string id to
	 * schedule the cancel job. Extenders' apply runs only after a real post.
	 */
	private Notification notify(int id, Notification notification, boolean dontNotify) {
		setRemoteViewsIfNeeded(notification);
		if (!dontNotify) {
			NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			String tag = getTag();
			if (tag == null) {
				manager.notify(id, notification);
			} else {
				manager.notify(tag, id, notification);
			}

			//Set timeout
			Long timeout = getTimeout();
			if (isSdkBelow(Build.VERSION_CODES.O)) {
				String notificaitonId = getId();
				if (timeout != null && Util.isNotEmpty(notificaitonId)) {
					BaseApplication.getDefaultJobManager().addJobInBackground(new CancelNotificationJob(timeout, notificaitonId));
				}
			}

			doForExtenders((extender, args) -> extender.apply(args));
		}
		return notification;
	}

	/**
	 * Each stored args object supplies its own extender bound to this instance; the callback gets
	 * both, in list order.
	 */
	private void doForExtenders(ExtenderCallback<LazyListItemFactory, NotificationInfoArgs> callback) {
		for (NotificationInfoArgs args: getExtenderArgs()) {
			callback.accept(args.getExtender(this), args);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification notifyBasic() {
		return notifyBasic(false);
	}

	/**
	 * From API 16 it delegates to the full builder. Below that, it builds a minimal notification
	 * with text, title, small icon, ongoing flag, content intent and large icon. A null string id
	 * then uses the preference counter rather than the in-memory counter used elsewhere.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification notifyBasic(boolean dontNotify) {
		if (isSdkAtLeast(16)) {
			Notification notification = getNotifificationBuilder().build();
			return me.notify(notification,dontNotify);
		} else {
			// Only Service versus everything else is distinguished here, so a BroadcastReceiver
			// type is wrapped as an activity in this branch.
			boolean actionIsService = getActionIntentType() == NotificationInfoActionType.Service;
			Intent actionIntent = action != null ? action : new Intent();
			// Without an explicit action, touchUrl is opened; a parse failure leaves the empty
			// Intent.
			if (action == null && touchUrl != null) {
				try {
					actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(touchUrl));
				} catch (Exception e) {
				}
			}
			Notification.Builder n = new Notification.Builder(getContext());
			PendingIntent pendingIntent = actionIsService ?
					getActionPendingIntent(actionIntent, NotificationInfoActionType.Service, null, false) :
					getActionPendingIntent(actionIntent, NotificationInfoActionType.Activity, null, false);
			n.setContentText(getText())
					.setContentTitle(getTitle())
					.setSmallIcon(getStatusBarIcon().getResId())
					.setOngoing(persistent)
					.setContentIntent(pendingIntent);
			n.setLargeIcon(ImageManager.getImage(getContext(), getIconUrl(), getNotificationIconSize(), getNotificationIconSize()));
			if (id == null) {
				return me.notify(getAutoId(), n.getNotification(), dontNotify);
			} else {
				return me.notify(getIdInt(), n.getNotification(), dontNotify);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification notifyBigPicture() {
		return notifyBigPicture(false);
	}

	/**
	 * The picture comes from the URL, through the image cache unless skipBigImageCache is set, or
	 * else from the bitmap. With neither, it returns null and posts nothing. Below API 16 it falls
	 * back to the basic style.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification notifyBigPicture(boolean dontNotify) {
        if (isSdkAtLeast(16)) {
            if (getPictureUrl() != null) {
                Bitmap image = ImageManager.getCacheImageBitmap(getContext(), getPictureUrl(), pictureFileName, getSkipBigImageCache(), null, null);
                return notifyBigPicture(image, dontNotify);
            } else if (getPictureBitmap() != null) {
                return notifyBigPicture(getPictureBitmap(), dontNotify);
            }
        } else {
            return notifyBasic(dontNotify);
        }
        return null;
    }
	
	/**
	 * Builds the common notification, then adds the big-picture parts: a picture-cleanup delete
	 * intent, a share button when the cached picture is available, summary text, expanded title
	 * and an expanded large icon.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification notifyBigPicture(Bitmap bitmap, boolean dontNotify) {

        Notification.Builder newBuilder = getNotifificationBuilder();
        PendingIntent shareIntent = getSharePicturePendingIntent();

        // The cleanup service runs on dismissal only when the caller set no Intent-based delete
        // action and the picture came from a URL rather than a bitmap.
        if ((actionDelete == null) && (getPictureBitmap() == null)) {
            newBuilder.setDeleteIntent(getDeletePicturePendingIntent());
		}
		Notification.BigPictureStyle style = new Notification.BigPictureStyle(newBuilder);
		if (shareIntent != null) addAction(newBuilder, android.R.drawable.ic_menu_share, "Share picture", shareIntent,null);
		// The summary prefers textExpanded and falls back to subText; with neither, no summary is
		// set.
		if (getTextExpanded() != null) {
			style.setSummaryText(html(getTextExpanded()));
		} else if (getSubText() != null) {
			style.setSummaryText(html(getSubText()));
		}
		if (getTitleExpanded() != null) {
			style.setBigContentTitle(html(getTitleExpanded()));
		}
        Bitmap iconBitmap = ImageManager.getImage(this.getContext(), this.getIconUrlExpanded(), getNotificationIconSize(), getNotificationIconSize());
        if (iconBitmap != null) {
            style.bigLargeIcon(iconBitmap);
        }
		newBuilder.setStyle(style);
		// The style was created with newBuilder, so building it yields the full notification with
		// every builder setting plus the picture.
		Notification bigPicture = style.bigPicture(bitmap).build();
		return me.notify(bigPicture, dontNotify);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void notifyBigText() {
		notifyBigText(false);
	}

	/**
	 * The expanded text comes, in order, from formattedTextExpanded (used as is), then
	 * html(textExpanded), then html of the main text.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification notifyBigText(boolean dontNotify) {
		if (isSdkAtLeast(16)) {
			Notification.Builder builder = getNotifificationBuilder();
			Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(builder);
			if (getTitleExpanded() != null) {
				bigTextStyle.setBigContentTitle(html(getTitleExpanded()));
			}
			CharSequence formatted = getFormattedTextExpanded();
			if (formatted!=null) {
				bigTextStyle.bigText(formatted);
			} else {
				if (getTextExpanded() != null) {
					bigTextStyle.bigText(html(getTextExpanded()));
				} else {
					bigTextStyle.bigText(html(getText()));
				}
			}
			return me.notify(bigTextStyle.build(),dontNotify);
		} else {
			return notifyBasic(dontNotify);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification notifyList() {
		return notifyList(false);
	}

	/**
	 * Returns null without posting when there are no texts. At most 7 lines are shown, while the
	 * summary counts all of them: 10 texts show 7 lines and "10 lines". The base builder gets no
	 * large icon. Lines are added without HTML handling, and auto-cancel is forced on.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification notifyList(boolean dontNotify) {
		if (getTexts()==null || getTexts().length <= 0) return null;
		int i;
		if (isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
			Notification.Builder builder = getNotificationBuilderAction(null);
			Notification.InboxStyle style = new Notification.InboxStyle(builder);
			style.setBigContentTitle(html(getTitleExpanded() != null ? getTitleExpanded() : getTitle()));
			for (i = 0; i < 7 && i < me.getTexts().length; i++) {
				style.addLine(me.getTexts()[i]);
			}
			style.setSummaryText(me.getTexts().length + " lines");
			Notification notification = style.build();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			return me.notify(getNewOrGivenId(), notification, dontNotify);
		} else {
			return notifyBasic(dontNotify);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification notifyMediaButtons() {
		return notifyMediaButtons(false);
	}

	/**
	 * One session for the whole process, created on first use from the application context; only
	 * its token is used, and nothing here releases it.
	 */
	private static MediaSession mediaSession;

	/**
	 * Synchronized so concurrent background builds cannot create two sessions.
	 */
	private static synchronized MediaSession getMediaSession() {
		if (mediaSession == null)
			mediaSession = new MediaSession(BaseApplication.getInstance(), "AutoNotificationMedia");
		return mediaSession;
	}

    /**
     * MediaStyle is applied only when no extender has set a style. All calls share one
     * MediaSession for its token.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification notifyMediaButtons(boolean dontNotify) {
		// Below Lollipop it falls back to the basic style. The compact-view indices come from
		// getActionsToShowInMediaNotification and point at the order in which the builder added
		// actions 1 to 3.
		if (isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
			Notification.Builder builder = getNotifificationBuilder();
			int[] actionsForCompact = getActionsToShowInMediaNotification();
			if (!setStyleByExtender) {
				builder.setStyle(new Notification.MediaStyle()
						.setShowActionsInCompactView(actionsForCompact)
						.setMediaSession(getMediaSession().getSessionToken()));
			}
			Notification notification = builder.build();
			return me.notify(notification, dontNotify);
		} else {
			return notifyBasic(dontNotify);
		}
	}

	/**
	 * Uses the string resource PrefKeys.DEFAULT_TITLE as the title and makes no changes to the
	 * notification.
	 */
	public static void startForegroundServiceIfNeeded(Service service) {
		startForegroundServiceIfNeeded(service, service.getString(PrefKeys.DEFAULT_TITLE), null);
	}

	public static void startForegroundServiceIfNeeded(Service service, String title, ValueCallback<NotificationInfo> modifyNotification) {
		startForegroundServiceIfNeeded(service, title, false, modifyNotification);
	}

	public static void startForegroundServiceIfNeeded(Service service, String title, final boolean force, ValueCallback<NotificationInfo> modifyNotification) {
		startForegroundServiceIfNeeded(service, title, force, modifyNotification,null);
	}

	/**
	 * Without force, nothing happens unless both the device and the app's target SDK are O or
	 * later. The caller's callback can change the notification before it is built. A fixed id is
	 * used, so repeated calls replace the same foreground notification.
	 */
	public static void startForegroundServiceIfNeeded(Service service, String title, final boolean force, ValueCallback<NotificationInfo> modifyNotification, Integer foregroundServiceType) {
		if (!force && (!isSdkAtLeast(Build.VERSION_CODES.O) || ForegroundServiceCompat.getTargetSdk() < Build.VERSION_CODES.O)) return;
		NotificationInfo backgroundServiceNotification = getBackgroundServiceNotification(title);
		if (modifyNotification != null) modifyNotification.run(backgroundServiceNotification);
		CompatUtil.startForegroundCompat(service, 41881, backgroundServiceNotification.getNotification(), foregroundServiceType);
	}

	/**
	 * Minimum priority with a fixed text. When the target SDK is O or later, it also gets its own
	 * "background_service" channel with importance NONE, no badge and no DND bypass.
	 */
	public static NotificationInfo getBackgroundServiceNotification(String title) {
		NotificationInfo notificationInfo = new NotificationInfo(BaseApplication.getInstance())
				.setTitle(title)
				.setText("Running...")
				.setPriority(Notification.PRIORITY_MIN);

		if (ForegroundServiceCompat.getTargetSdk() >= Build.VERSION_CODES.O) {
			notificationInfo.setImportance(NotificationManager.IMPORTANCE_NONE)
					.setChannelId("background_service")
					.setChannelName("Background Service")
					.setChannelDescription("Notifications for the background service that runs Tasker actions")
					.setBypassDnd(false)
					.setShowBadge(false);
		}
		return notificationInfo;
	}

	public static void cancelNotification(Context context, String notificationId) {
		Util.cancelNotification(context, notificationId);
	}

	/**
	 * Uses the platform API added in O; it is not guarded by a version check here.
	 */
	public static void deleteNotificationChannel(String id) {
		NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.deleteNotificationChannel(id);
	}

	public static AudioAttributes getDefaultAudioAttributes() {
		return new AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.setUsage(AudioAttributes.USAGE_NOTIFICATION)
				.build();
	}

	/**
	 * Checks that the channel exists before opening its settings screen, and shows a message
	 * instead when it does not.
	 */
	public static void configureMyNotificationChannel(Activity activity, String id) {
		NotificationChannel channel = UtilList.findFirst(activity, getNotificationChannels(), c -> c.getId().equals(id));
		if (channel == null) {
			Util.showMessage(activity, "No notification channel with the id \"" + id + "\" exists yet.");
			return;
		}
		configureNotificationChannel(activity, BaseApplication.getInstance().getPackageName(), id);
	}

	/**
	 * Opens the per-channel settings screen by its raw action and extra names;
	 * Util.tryStartActivity handles a failed start.
	 */
	public static void configureNotificationChannel(Context context, String packageName, String channelId) {
		Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
		intent.putExtra("android.provider.extra.CHANNEL_ID", channelId);
		intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
		Util.tryStartActivity(context, false, intent, new Util.StartActivityHandler());
	}

	/**
	 * NEW_TASK is needed because the activity is started from the application context, not from an
	 * activity; any exception is only logged.
	 */
	public static void configureNotificationChannels(String packageName) {
		try {
			Intent startNotificationSettings = new Intent();
			startNotificationSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startNotificationSettings.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			startNotificationSettings.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);

			BaseApplication appl = BaseApplication.getInstance();
			appl.startActivity(startNotificationSettings);
		} catch (Exception e) {
			Util.logException(e);
		}
	}

	@TargetApi(Build.VERSION_CODES.O)
	public static void associateDeviceForChannels(Activity activity) {
		if (isSdkBelow(Build.VERSION_CODES.O)) return;
		if (hasDeviceAssociations(activity)) return;
		final CompanionDeviceManager cdm = activity.getSystemService(CompanionDeviceManager.class);
		if (cdm == null) return;
		BackgroundExecutor.execute(() -> {
			try {
				DialogRx.showYesNoDialog(activity, ASSOCIATE_DEVICE_TITLE, getAssociateDeviceText()).blockingGet();
				// The progress dialog is handed to the association callback, which is responsible
				// for closing it.
				ProgressDialogHelper progress = ProgressDialogHelper.createActivityProgressWithCancel(activity, GETTING_DEVICES, true);
				AssociationRequest associationRequest = new AssociationRequest.Builder()
						.setSingleDevice(false)
						.build();
				cdm.associate(associationRequest
						, new CompanionDeviceCallback(progress, activity)
						, null);
			} catch (Throwable exception) {
				DialogRx.handleError(exception);
			}
		});
	}

	public static final String ASSOCIATE_DEVICE_TITLE = "Associate Device";
	public static final String GETTING_DEVICES = "Getting devices...";
	/**
	 * Request code that handeAssociationForChannelsActivityResult compares against to recognise
	 * the association result.
	 */
	public static final int REQUEST_CODE_ASSOCIATE = 149;

	public static String getAssociateDeviceText() {
		return "Starting in Android 8, " + Util.getAppName() + " needs to be able to manage notification categories to function properly.\n\n" +
                "To manage notification categories, Android needs this app to be associated with a device (any device), so please accept the association request " +
				"that will show up after this.\n\n" +
                "Don't ask me why Android needs this, I really have no idea... :P\n\n" +
                "IMPORTANT: For some reason your GPS needs to be on for this to work. You can disable it afterwards.";
	}

	/**
	 * Shows a confirmation only for REQUEST_CODE_ASSOCIATE with RESULT_OK; any other result is
	 * ignored.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	public static void handeAssociationForChannelsActivityResult(Activity activity, int requestCode, int resultCode) {
		if (isSdkBelow(Build.VERSION_CODES.O)) return;

		if (requestCode == REQUEST_CODE_ASSOCIATE && resultCode == Activity.RESULT_OK) {
            DialogRx.showYesNoDialog(activity,"Success!", "AutoNotification can now manage your notification channels!")
					.subscribe(DialogRx.errorBiConsumer());
		}
	}

	public void addExtenderArgs(NotificationInfoArgs newArg) {
        getExtenderArgs().add(newArg);
	}

	/**
	 * Lists only this app's channels; this platform call exists from O on.
	 */
	public static List<NotificationChannel> getNotificationChannels() {
		NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		return notificationManager.getNotificationChannels();
	}

	/**
	 * Any association at all counts, whatever the device.
	 */
	public static boolean hasDeviceAssociations(Context context) {
		final CompanionDeviceManager cdm = context.getSystemService(CompanionDeviceManager.class);
		if (cdm == null) return false;
		List<String> deviceAssociations = cdm.getAssociations();
		return deviceAssociations.size() > 0;
	}

	/**
	 * Chaining form of addButton that returns the notification instead of the button collection.
	 */
	public NotificationInfo addButtonToBuild(NotificationButton button) {
		addButton(button);
		return this;
	}

	/**
	 * Creates the button collection if needed. Each button added makes hasActionN true for the
	 * next position.
	 */
	public NotificationInfoButtons addButton(NotificationButton button) {
		NotificationInfoButtons buttons = getNotificationInfoButtons();
		buttons.add(button);
		return buttons;
	}

	/**
	 * Renders text into a bitmap icon through ImageManager, with a fixed "16" size argument.
	 */
	private Bitmap getTextIconBitmap(String text) {
		return ImageManager.getTextIconBitmap(getContext(), text, "16", null, null);
	}
	
	/**
	 * RemoteInput result key; whatever receives the reply intent must read the typed text under
	 * this key.
	 */
	public static final String KEY_TEXT_REPLY = "key_text_reply";
	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static void notifyGetFullVersion(Context context, String id, String title, String text, String url) {
		new NotificationInfo(context).setTitle(title).setText(text).setId(id).setAction(IntentUtil.getOpenUrlIntent(url))
				.setActionIntentType(NotificationInfoActionType.Activity)
				.notifyAutomaticType();
	}

	/**
	 * Does nothing for a notification without a string id; otherwise delegates to
	 * Util.cancelNotification with the id.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	public void cancel() {
		String id = getId();
		if (id == null) return;
		cancelNotification(getContext(), id);
	}

	/**
	 * Chooses between PendingIntent.getActivity, getService and getBroadcast when an Intent is
	 * wrapped.
	 */
	public enum NotificationInfoActionType {Activity,Service,BroadcastReceiver}

	/**
	 * A fixed settings URI, unlike getDefaultSound, which asks RingtoneManager for the current
	 * default.
	 */
	public static Uri getDefaultNotificationSound() {
		return Uri.parse("content://settings/system/notification_sound");
	}

	public static Uri getDefaultSound() {
		return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	}

	/**
	 * Any value other than the four named priorities, including PRIORITY_DEFAULT, gives "Normal".
	 */
	public static String getPriorityText(int priority) {
		String priorityCode;
		switch (priority) {
			case Notification.PRIORITY_MIN:
				priorityCode = "Min";
				break;
			case Notification.PRIORITY_LOW:
				priorityCode = "Low";
				break;
			case Notification.PRIORITY_HIGH:
				priorityCode = "High";
				break;
			case Notification.PRIORITY_MAX:
				priorityCode = "Max";
				break;
			default:
				priorityCode = "Normal";
		}
		return priorityCode;
	}

	/**
	 * Uses the application instance as context.
	 */
	public NotificationInfo() {
		this(BaseApplication.getInstance());
	}

    public NotificationInfo(Context context) {
		init(context);
    }

    /**
     * Empty id, icon URL and picture URL become null, and the picture file name is derived from
     * the URL. Texts are normalised: a null or empty array becomes {""}, null entries become "",
     * and a literal backslash followed by n becomes a real line break. The vibration string is
     * parsed, and the icon resource is stored only when it differs from ResourceIds.DEFAULT_ICON.
     */
    public NotificationInfo(Context context, String id, String sound,
                            String title, String iconUrl, String picutreUrl, String touchUrl,
                            boolean hasShare, int iconResource, String vibrationPattern,
                            boolean persistent, SystemIcon statusBarIcon, SystemIcon action1Icon, SystemIcon action2Icon, SystemIcon action3Icon, SystemIcon action4Icon, SystemIcon action5Icon, String ticker, boolean dismissOnTouch, int priority, String number, String contentInfo, String subText,

                            String maxProgress, String progress, boolean indeterminateProgress, String... texts) {
        this(context);
        this.id = getNullIfEmpty(id);
        this.title = title;
        this.ticker = ticker;
        this.subText=subText;
        this.priority=priority;
		this.maxProgress=maxProgress;
		this.progress=progress;
		this.indeterminateProgress=indeterminateProgress;
        this.contentInfo=contentInfo;
		this.number=number;
        this.iconUrl = getNullIfEmpty(iconUrl);
        this.pictureUrl = getNullIfEmpty(picutreUrl);
		this.pictureFileName = getUrlFileName();
        this.touchUrl = touchUrl;
        this.hasShare = hasShare;
        this.persistent = persistent;
        this.dismissOnTouch = dismissOnTouch;
        this.texts = texts;
        if (sound != null) {
            this.sound = Uri.parse(sound);
        }
        if (this.texts == null || this.texts.length == 0) {
            this.texts = new String[]{""};
        }
		for (int i = 0; i < this.texts.length; i++) {
			String text = this.texts[i];
			if (text == null) {
                this.texts[i] = "";
            } else {
                this.texts[i] = text.replace("\\n", "\n");
            }
        }
        setVibrationPattern(vibrationPattern);

        this.context = context;
        this.statusBarIcon = statusBarIcon;

			this.action1Icon = action1Icon;
			this.action2Icon = action2Icon;
			this.action3Icon = action3Icon;
			this.action4Icon = action4Icon;
			this.action5Icon = action5Icon;

		if (iconResource != ResourceIds.DEFAULT_ICON) {
			this.iconResource = iconResource;
		}
    }
	
	/**
	 * Called by the constructors and by fromJson. It restores context and me, and resets all seven
	 * intent types to Service. Calling it again on a configured instance discards any Activity or
	 * Broadcast types set before.
	 */
	public void init(Context context) {
		this.context = context;
		me = this;
		actionIntentType=NotificationInfoActionType.Service;
		deleteIntentType=NotificationInfoActionType.Service;
		action1IntentType=NotificationInfoActionType.Service;
		action2IntentType=NotificationInfoActionType.Service;
		action3IntentType=NotificationInfoActionType.Service;
		action4IntentType=NotificationInfoActionType.Service;
		action5IntentType=NotificationInfoActionType.Service;
	}

    public String getAction1IconSource() {
		return action1IconSource;
	}

	public NotificationInfo setAction1IconSource(String action1IconSource) {
		this.action1IconSource = action1IconSource;
		return this;
	}

	public String getAction2IconSource() {
		return action2IconSource;
	}

	public NotificationInfo setAction2IconSource(String action2IconSource) {
		this.action2IconSource = action2IconSource;
		return this;
	}

	public String getAction3IconSource() {
		return action3IconSource;
	}

	public NotificationInfo setAction3IconSource(String action3IconSource) {
		this.action3IconSource = action3IconSource;
		return this;
	}

	public String getAction4IconSource() {
		return action4IconSource;
	}

	public NotificationInfo setAction4IconSource(String action4IconSource) {
		this.action4IconSource = action4IconSource;
		return this;
	}

	public String getAction5IconSource() {
		return action5IconSource;
	}

	public NotificationInfo setAction5IconSource(String action5IconSource) {
		this.action5IconSource = action5IconSource;
		return this;
	}

	public NotificationInfoActionType getActionIntentType() {
		return actionIntentType;
	}

	public NotificationInfo setActionIntentType(NotificationInfoActionType actionIntentType) {
		this.actionIntentType = actionIntentType;
		return this;
	}

	public NotificationInfoActionType getDeleteIntentType() {
		return deleteIntentType;
	}

	public NotificationInfo setDeleteIntentType(NotificationInfoActionType deleteIntentType) {
		this.deleteIntentType = deleteIntentType;
		return this;
	}

	public NotificationInfoActionType getAction1IntentType() {
		return action1IntentType;
	}

	public NotificationInfo setAction1IntentType(NotificationInfoActionType action1IntentType) {
		this.action1IntentType = action1IntentType;
		return this;
	}

	public NotificationInfoActionType getAction2IntentType() {
		return action2IntentType;
	}

	public NotificationInfo setAction2IntentType(NotificationInfoActionType action2IntentType) {
		this.action2IntentType = action2IntentType;
		return this;
	}

	public NotificationInfoActionType getAction3IntentType() {
		return action3IntentType;
	}

	public NotificationInfo setAction3IntentType(NotificationInfoActionType action3IntentType) {
		this.action3IntentType = action3IntentType;
		return this;
	}

	public NotificationInfoActionType getAction4IntentType() {
		return action4IntentType;
	}

	public NotificationInfo setAction4IntentType(NotificationInfoActionType action4IntentType) {
		this.action4IntentType = action4IntentType;
		return this;
	}

	public NotificationInfoActionType getAction5IntentType() {
		return action5IntentType;
	}

	public NotificationInfo setAction5IntentType(NotificationInfoActionType action5IntentType) {
		this.action5IntentType = action5IntentType;
		return this;
	}

	public NotificationInfo setAction(GenericAction action) {
		Intent actionIntent = ServiceGenericActions.buildIntent(action);
		setAction(actionIntent);
		setActionIntentType(NotificationInfoActionType.Service);
		return this;
	}

	public NotificationInfo setActionActivity(GenericAction action) {
		Intent actionIntent = ActivityGenericActions.createIntent(action);
		setAction(actionIntent);
		setActionIntentType(NotificationInfoActionType.Activity);
		return this;
	}

	/**
	 * A slot counts as present when it has an Intent, a PendingIntent or a custom button at that
	 * position.
	 */
	private boolean hasAction1() {
		return getAction1() != null || getAction1Pending()!=null || isThereButtonNumber(1);
	}

	private boolean hasAction2() {
		return getAction2() != null || getAction2Pending()!=null || isThereButtonNumber(2);
	}

	private boolean hasAction3() {
		return getAction3() != null || getAction3Pending()!=null || isThereButtonNumber(3);
	}

    private boolean hasAction4() {
        return getAction4() != null || getAction4Pending()!=null || isThereButtonNumber(4);
    }

    private boolean hasAction5() {
        return getAction5() != null || getAction5Pending()!=null || isThereButtonNumber(5);
    }

    /**
     * Unlike notifyAutomaticType, this does not check the SDK level, so it can return true on
     * devices where the media style is not used.
     */
    public boolean willUseMediaStyle() {
        return hasAction4() || hasAction5() || getForceMediaNotification();
    }

    /**
     * Indices are added only contiguously from the first action. For example, actions 1 and 2 give
     * {0,1}; actions 1, 2 and 3 give {0,1,2}; action 2 alone gives {}.
     */
    public int[] getActionsToShowInMediaNotification() {
        ArrayList<Integer> actionsForCompact = new ArrayList<>();
        if (hasAction1()) {
            actionsForCompact.add(0);
            if (hasAction2()) {
                actionsForCompact.add(1);
                if (hasAction3()) {
                    actionsForCompact.add(2);
                }
            }
        }
        int[] arrayActions = new int[actionsForCompact.size()];
        for (int i = 0; i < actionsForCompact.size(); i++) {
            arrayActions[i] = actionsForCompact.get(i);
        }
        return arrayActions;
    }

    /**
     * Runs on the calling thread and returns the posted notification.
     */
    public Notification notifyAutomaticTypeSync() {
		return notifyAutomaticType(false);
    }
	
	/**
	 * Styles are tried in this order: media when action 4 or 5 exists from Lollipop on, or when
	 * forced; then big picture; then list for more than one text; then big text; then basic. With
	 * priority below default, a non-empty vibration pattern is played once here, since the builder
	 * sets vibration only at default and above. This also happens when dontNotify is true.
	 */
	public Notification notifyAutomaticType(boolean dontNotify) {
		Notification notification = null;
		if ((isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP) && (hasAction4() || hasAction5())) || getForceMediaNotification()) {
			notification = notifyMediaButtons(dontNotify);
		} else if (getPictureUrl() != null || getPictureBitmap() != null) {
			notification = notifyBigPicture(dontNotify);
		} else {
			String[] texts = getTexts();
			if (texts != null && texts.length > 1) {
				notification = notifyList(dontNotify);
			}
			else if (texts != null && (getText().length() > 30 || getText().contains("\n") || getTextExpanded() != null || getTitleExpanded() != null)) {
				notification = notifyBigText(dontNotify);
			} else {
				notification = notifyBasic(dontNotify);
			}

		}

		if (notification != null) {
			if (getPriority() < Notification.PRIORITY_DEFAULT) {
				long[] pattern = getVibrationPattern();
				if (pattern != null && pattern.length > 0) {
					((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE))
							.vibrate(getVibrationPattern(), -1);
				}
			}
		}
		return notification;
	}

	/**
	 * The large icon is chosen in this order: an explicit bitmap, then an image loaded from
	 * iconUrl at the icon size, then a bitmap of the drawable for a non-default iconResource.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification.Builder getNotifificationBuilder() {
		String iconUrl = getIconUrl();
		Drawable iconDrawable = getIconDrawable();
		Bitmap iconBitmap = getLargeIconBitmap();
		if (iconBitmap == null) {
			if (iconUrl != null) {
				Integer iconSizePixels = getNotificationIconSize();
				iconBitmap = ImageManager.getImage(getContext(), iconUrl, iconSizePixels, iconSizePixels);
			} else if (iconDrawable != null) {
				iconBitmap = ImageManager.drawableToBitmap(iconDrawable);
			} else {
				iconBitmap = null;
			}
		}
		return getNotificationBuilderAction(iconBitmap);
	}

	public Bitmap getStatusBarIconBitmap() {
		return statusBarIconBitmap;
	}

	public NotificationInfo setStatusBarIconBitmap(Bitmap statusBarIconBitmap) {
		this.statusBarIconBitmap = statusBarIconBitmap;
		return this;
	}

	public NotificationInfo setStatusBarIconText(String text) {
		return setStatusBarIconBitmap(getTextIconBitmap(text));
	}

	/**
	 * Resolved once and cached. getIconResource maps 0 to the default icon, and the default icon
	 * is never loaded, so without a custom resource this stays null.
	 */
	public Drawable getIconDrawable() {
		if (iconDrawable == null) {
			int usedIconResource = getIconResource();
			if (usedIconResource != 0 && usedIconResource != ResourceIds.DEFAULT_ICON) {
				iconDrawable = getContext().getResources().getDrawable(usedIconResource);
			}
		}
		return iconDrawable;
	}

	/**
	 * An empty colour string gives null, which turns off lights both on the builder and on the
	 * channel.
	 */
	private Integer getLedColorInt() {
		String ledColorLocal = getLedColor();
		if (Util.isEmpty(ledColorLocal)) return null;
		return Util.parseColor(ledColorLocal);
	}

	/**
	 * For example, on a density of 2 this is 128 pixels; the value is computed once per instance.
	 */
	private int getNotificationIconSize() {
		if (notificationIconSize == null) notificationIconSize = Util.dpToPx(getContext(), 64);
		return notificationIconSize;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected Notification.Builder getNotificationBuilderAction(Bitmap iconBitmap) {
		int iconResource = me.getStatusBarIcon().getResId();

		// getTicker already falls back to the main text or the title, so the explicit ticker
		// normally replaces the text default here.
		String lastMessage = me.getText();
		String ticker = lastMessage;
		if (me.getTicker() != null) {
			ticker = me.getTicker();
		}

		Notification.Builder builder = new Notification.Builder(getContext());

		doForExtenders((extender, args) -> {
			if (extender.build3(builder, args).isActive())
				setStyleByExtender = true;
		});

		String fontFile = getFontFile();
		CharSequence message = Util.applyFont(html(lastMessage), fontFile);
		if (me.getTitle() != null) {
			builder.setContentTitle(Util.applyFont(html(me.getTitle()), fontFile));
		}
		if (ticker != null) {
			builder.setTicker(html(ticker));
		}

		// A status bar resource id of 0 falls back to the default app icon.
		int icon = (iconResource == 0) ? ResourceIds.DEFAULT_ICON : iconResource;
		CharSequence formattedText = getFormattedText();
		if (formattedText != null) {
			builder.setContentText(formattedText);
		} else {
			builder.setContentText(message);
		}
		builder.setSmallIcon(icon)
				.setAutoCancel(dismissOnTouch);

		// A bitmap icon replaces the resource icon only when allowed. An explicit bitmap wins.
		// Otherwise a source containing ':' or '/' is loaded as an image, and any other source,
		// such as "42", is drawn as a text icon.
		if (canUseIconsInStatusBar()) {
			Bitmap bitmap = getStatusBarIconBitmap();
			if (bitmap == null) {
				String statusBarIconSource = getStatusBarIconSource();
				if (statusBarIconSource != null) {
					if (isSourceIcon(statusBarIconSource))
						bitmap = ImageManager.getImage(getContext(), statusBarIconSource);
					else
						bitmap = getTextIconBitmap(statusBarIconSource);
				}
			}
			if (bitmap != null) {
				builder.setSmallIcon(Icon.createWithBitmap(bitmap));
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setPriority(getPriority());
		}
		if (isNotNull(contentInfo)) {
			builder.setContentInfo(contentInfo);
		}
		if (isNotNull(subText)) {
			builder.setSubText(html(subText));
		}
		// Non-numeric strings parse to 0.
		if (isNotNull(number))
			builder.setNumber(Util.parseInt(number, 0));
		// Shown when progress is non-empty or the bar is indeterminate. For example, progress "30"
		// with no maxProgress shows 30 of 100.
		if (isNotNull(progress) || indeterminateProgress) {
			builder.setProgress(Util.parseInt(maxProgress, 100), Util.parseInt(progress, 0), indeterminateProgress);
		}
		// An http(s) URI is downloaded into an app file named after the id ("notificationsound"
		// plus the id) and the sound field is replaced with the local path, so later builds reuse
		// it. A failed download shows an error and keeps the remote URI.
		if (Util.isNotNull(sound)) {
			String soundString = sound.toString();
			if (soundString.startsWith("http")) {
				String id = getId();
				String soundFileName;
				if (Util.isNotEmpty(id)) {
					soundFileName = "notificationsound" + id;
				} else
					soundFileName = "notificationsound";
				try {
					File downloadToAppFile = UriFileHelper.downloadToAppFile(soundString, soundFileName);
					if (downloadToAppFile != null) {
						sound = Uri.parse(downloadToAppFile.getAbsolutePath());
					}
				} catch (IOException e) {
					e.printStackTrace();
					ErrorNotifier.showError(BaseApplication.getInstance(), "Couldn't download sound file: " + e.toString(), "Notification");
				}
			}
			builder.setSound(sound);
		}

		if (isSdkAtLeast(11)) {
			if (iconBitmap != null) {
				builder.setLargeIcon(iconBitmap);
			}
		}
		Integer ledColorInt = getLedColorInt();
		if (ledColorInt != null) builder.setLights(ledColorInt, getLedOn(), getLedOff());

		// A delete action is set only when an Intent or a PendingIntent is given; its type and
		// unlock flag apply as for the other slots.
		if ((actionDelete != null || actionDeletePending != null)) {
			builder.setDeleteIntent(getActionPendingIntent(actionDelete, getDeleteIntentType(), getActionDeletePending(), getActionDeleteUnlockScreen()));
		}

        // The reply button is added before the numbered actions, so when present it takes index 0
        // in the action list.
        if (isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP))
			addReplyAction(builder, this, getReplyChoices());

		// Without an explicit content action, the touch URL is opened; with no URL either, the
		// content intent is null.
		if (action == null && actionPending==null) {
			builder.setContentIntent(getOpenTouchUrlPendingIntent());
		} else {
			builder.setContentIntent(getActionPendingIntent(action, getActionIntentType(), getActionPending(), getActionUnlockScreen()));
		}

		//Actions
        final NotificationInfoButtons notificationInfoButtons = getNotificationInfoButtons();
        if (isThereButtonNumber(1)) {
			// Custom buttons can't be built into the notification
			if (notificationInfoButtons.iterator().hasNext()) {
				throw new NullPointerException();
			}
        } else {
			// With an Intent, the label is the first non-null of the non-empty ACTIONNAME extra,
			// the ACTIONTITLE extra and the configured label; with only a PendingIntent, it is the
			// configured label. Slots 2 to 5 follow the same rule.
			if (action1 != null || action1Pending != null) {
				String action1Label = action1 == null ?
						getAction1Label() :
						(String) Util.firstNotNull(null, new String[]{getNullIfEmpty(action1.getStringExtra(ACTIONNAME)), action1.getStringExtra(ACTIONTITLE), getAction1Label()});
				addAction(builder,
						getAction1Icon().getResId(),
						action1Label,
						action1, getAction1IntentType(), getAction1Pending(),getAction1IconSource(), getAction1UnlockScreen());
			}
			if (action2 != null || action2Pending != null) {
				String action2Label = action2 == null ?
						getAction2Label() :
						(String) Util.firstNotNull(null, new String[]{getNullIfEmpty(action2.getStringExtra(ACTIONNAME)), action2.getStringExtra(ACTIONTITLE), getAction2Label()});
				addAction(builder,
						getAction2Icon().getResId(),
						action2Label,
						action2, getAction2IntentType(), getAction2Pending(),getAction2IconSource(), getAction2UnlockScreen());
			}
			if (action3 != null || action3Pending != null) {
				String action3Label = action3 == null ?
						getAction3Label() :
						(String) Util.firstNotNull(null, new String[]{getNullIfEmpty(action3.getStringExtra(ACTIONNAME)), action3.getStringExtra(ACTIONTITLE), getAction3Label()});
				addAction(builder,
						getAction3Icon().getResId(),
						action3Label,
						action3, getAction3IntentType(), getAction3Pending(),getAction3IconSource(), getAction3UnlockScreen());
			}

			if (action4 != null || action4Pending != null) {
				String action4Label = action4 == null ?
						getAction4Label() :
						(String) Util.firstNotNull(null, new String[]{getNullIfEmpty(action4.getStringExtra(ACTIONNAME)), action4.getStringExtra(ACTIONTITLE), getAction4Label()});
				addAction(builder,
						getAction4Icon().getResId(),
						action4Label,
						action4, getAction4IntentType(), getAction4Pending(),getAction4IconSource(),getAction4UnlockScreen());
			}
			if (action5 != null || action5Pending != null) {
				String action5Label = action5 == null ?
						getAction5Label() :
						(String) Util.firstNotNull(null, new String[]{getNullIfEmpty(action5.getStringExtra(ACTIONNAME)), action5.getStringExtra(ACTIONTITLE), getAction5Label()});
				addAction(builder,
						getAction5Icon().getResId(),
						action5Label,
						action5, getAction5IntentType(), getAction5Pending(),getAction5IconSource(),getAction5UnlockScreen());
			}

			// The share button goes after the five action slots, so it never shifts their
			// positions.
			if (hasShare) {
				addAction(builder, android.R.drawable.ic_menu_share, "Share", getSharePendingIntent(),null);
			}

		}

		//Other things
		if (persistent && id != null) {
			// Ongoing only when the notification also has a string id to be replaced or cancelled
			// by.
			builder.setOngoing(true);
		}

		// Vibration is set on the builder only at default priority or above; lower priorities are
		// vibrated directly in notifyAutomaticType.
		if (priority >= Notification.PRIORITY_DEFAULT) {
			if (vibrationPattern != null && vibrationPattern.length > 0) {
				builder.setVibrate(vibrationPattern);
			}
		}

		Long when = getWhen();
		// The chronometer and countdown settings take effect only when a time is set; showWhen
		// needs JELLY_BEAN_MR1 and the countdown needs N.
		if (isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN) && when != null) {
			builder.setWhen(when).setUsesChronometer(isUsesChronometer());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				builder.setShowWhen(true);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				builder.setChronometerCountDown(isChronometerCountDown());
			}
		}

        if (isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
			String group = getGroup();
			// The summary flag is applied only together with a non-empty group.
			if (Util.isNotEmpty(group)) {
				builder.setGroup(group);
				if (isGroupSummary())
					builder.setGroupSummary(true);
			}
			String category = getCategory();
			if (category != null) builder.setCategory(category);
		}

		// Extras replace, rather than merge with, any bundle the extenders may have set.
		if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
			Bundle extras = getExtras();
			if (extras != null) builder.setExtras(extras);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			// Content intents are not available offline on the wearable. A content icon makes
			// content action 0, the first added action, the wearable's primary action.
			final Notification.WearableExtender extender = new Notification.WearableExtender();
			extender.setContentIntentAvailableOffline(false);
			extender.setHintHideIcon(isHideHintIcon());
			extender.setStartScrollBottom(isStartScrollBottom());
			if (getWearableContentIcon() != null) {
				extender.setContentAction(0);
				extender.setContentIcon(getWearableContentIcon().getResId());
			}
			if (displayIntents != null) {
				// Each display intent gets NEW_TASK set on the caller's own Intent object, a fresh
				// request code, and its own full-screen page built from an otherwise empty
				// notification.
				for (Intent displayIntent : displayIntents) {
					Notification.WearableExtender secondaryExtender = new Notification.WearableExtender();

					displayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent pi = PendingIntent.getActivity(getContext(), getAutoId(), displayIntent, CompatUtil.addPendingIntentFlags(0, displayIntent));

					secondaryExtender.setCustomSizePreset(Notification.WearableExtender.SIZE_FULL_SCREEN);

					Notification.Builder secondaryBuilder;
					secondaryExtender.setDisplayIntent(pi);

					secondaryBuilder = new Notification.Builder(getContext());
					secondaryBuilder.extend(secondaryExtender);
					Notification build = secondaryBuilder.build();
					extender.addPage(build);
				}
			}
			builder.extend(extender);
		}
		if (isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
			builder.setLocalOnly(isLocalOnly());

			// An unparsable colour string is ignored; colorResId is applied afterwards and so wins
			// when both are set.
			if (getColor() != null) {
				try {
					int color = Color.parseColor(getColor());
					builder.setColor(color);
				} catch (Exception e) {
				}
			}
			Integer colorResId = getColorResId();
			if (colorResId != null)
				builder.setColor(isSdkAtLeast(Build.VERSION_CODES.M) ? getContext().getColor(colorResId) : getContext().getResources().getColor(colorResId));

			if (getVisibility() != null) builder.setVisibility(getVisibility());

			// The public version goes through its own full build with dontNotify=true, so it is
			// built but not posted.
			if (getPublicVersion()!=null) {
				builder.setPublicVersion(getPublicVersion().notifyAutomaticType(true));
			}
		}


		if (isSdkAtLeast(Build.VERSION_CODES.N)) {
			builder.setShowWhen(true);
		}

		// The channel is created or updated on every build when the target SDK is O or later, and
		// the builder uses the resolved channel id.
		if (isSdkAtLeast(Build.VERSION_CODES.O)) {
			if (ForegroundServiceCompat.getTargetSdk() >= Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = createNotificationChannel();
				builder.setChannelId(notificationChannel.getId());
			}

			Integer badgeType = getBadgeType();
			if (badgeType != null)
				builder.setBadgeIconType(badgeType);

			Integer groupAlertBehaviour = getGroupAlertBehaviour();
			if (groupAlertBehaviour != null)
				builder.setGroupAlertBehavior(groupAlertBehaviour);

			Long timeout = getTimeout();
			if (timeout != null) builder.setTimeoutAfter(timeout);

			// Colorize defaults to false when unset.
			builder.setColorized(getColorize());
		}

		// Messaging style is applied last, after the earlier builder settings.
		if (isSdkAtLeast(Build.VERSION_CODES.N)) {
			new MessagingStyleApplier(this).applyStyle(builder);
		}

        return builder;
    }

	/**
	 * Creates the collection on first use, so callers always get a live object to add to.
	 */
	private NotificationInfoButtons getNotificationInfoButtons() {
		if (notificationInfoButtons == null)
			notificationInfoButtons = new NotificationInfoButtons();
		return notificationInfoButtons;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public Intent getAction1() {
		return action1;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public NotificationInfo setAction1(Intent action1) {
		this.action1 = action1;
		return this;
	}

	public String getAction1Label() {
		return action1Label;
	}

	public NotificationInfo setAction1Label(String action1Label) {
		this.action1Label = action1Label;
		return this;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public Intent getAction2() {
		return action2;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public NotificationInfo setAction2(Intent action2) {
		this.action2 = action2;
		return this;
	}

	public String getAction2Label() {
		return action2Label;
	}

	public NotificationInfo setAction2Label(String action2Label) {
		this.action2Label = action2Label;
		return this;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public Intent getAction3() {
		return action3;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public NotificationInfo setAction3(Intent action3) {
		this.action3 = action3;
		return this;
	}

	public String getAction3Label() {
		return action3Label;
	}

	public NotificationInfo setAction3Label(String action3Label) {
		this.action3Label = action3Label;
		return this;
	}

	public Intent getAction4() {
		return action4;
	}

	public NotificationInfo setAction4(Intent action4) {
		this.action4 = action4;
		return this;
	}

	public String getAction4Label() {
		return action4Label;
	}

	public NotificationInfo setAction4Label(String action4Label) {
		this.action4Label = action4Label;
		return this;
	}

	public String getAction5Label() {
		return action5Label;
	}

	public NotificationInfo setAction5Label(String action5Label) {
		this.action5Label = action5Label;
		return this;
	}

	public boolean getAction1UnlockScreen() {
		return action1UnlockScreen;
	}

	public NotificationInfo setAction1UnlockScreen(boolean action1UnlockScreen) {
		this.action1UnlockScreen = action1UnlockScreen;
		return this;
	}

	public boolean getAction2UnlockScreen() {
		return action2UnlockScreen;
	}

	public NotificationInfo setAction2UnlockScreen(boolean action2UnlockScreen) {
		this.action2UnlockScreen = action2UnlockScreen;
		return this;
	}

	public boolean getAction3UnlockScreen() {
		return action3UnlockScreen;
	}

	public NotificationInfo setAction3UnlockScreen(boolean action3UnlockScreen) {
		this.action3UnlockScreen = action3UnlockScreen;
		return this;
	}

	public boolean getAction4UnlockScreen() {
		return action4UnlockScreen;
	}

	public NotificationInfo setAction4UnlockScreen(boolean action4UnlockScreen) {
		this.action4UnlockScreen = action4UnlockScreen;
		return this;
	}

	public boolean getAction5UnlockScreen() {
		return action5UnlockScreen;
	}

	public NotificationInfo setAction5UnlockScreen(boolean action5UnlockScreen) {
		this.action5UnlockScreen = action5UnlockScreen;
		return this;
	}

	public PendingIntent getAction1Pending() {
		return action1Pending;
	}

	public NotificationInfo setAction1Pending(PendingIntent action1Pending) {
		this.action1Pending = action1Pending;
		return this;
	}

	public PendingIntent getAction2Pending() {
		return action2Pending;
	}

	public NotificationInfo setAction2Pending(PendingIntent action2Pending) {
		this.action2Pending = action2Pending;
		return this;
	}

	public PendingIntent getAction3Pending() {
		return action3Pending;
	}

	public NotificationInfo setAction3Pending(PendingIntent action3Pending) {
		this.action3Pending = action3Pending;
		return this;
	}

	public PendingIntent getAction4Pending() {
		return action4Pending;
	}

	public NotificationInfo setAction4Pending(PendingIntent action4Pending) {
		this.action4Pending = action4Pending;
		return this;
	}

	public PendingIntent getAction5Pending() {
		return action5Pending;
	}

	public NotificationInfo setAction5Pending(PendingIntent action5Pending) {
		this.action5Pending = action5Pending;
		return this;
	}

	public Long getWhen() {
		return when;
	}

    public NotificationInfo setWhen(Long when) {
        this.when = when;
        return this;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public Intent getAction5() {
		return action5;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public NotificationInfo setAction5(Intent action5) {
		this.action5 = action5;
		return this;
	}

	public SystemIcon getAction1Icon() {
		return getIconOrDefault(action1Icon);
	}

	public NotificationInfo setAction1Icon(SystemIcon action1Icon) {
		this.action1Icon = action1Icon;
		return this;
	}

	public SystemIcon getAction2Icon() {
		return getIconOrDefault(action2Icon);
	}

	public NotificationInfo setAction2Icon(SystemIcon action2Icon) {
		this.action2Icon = action2Icon;
		return this;
	}

	public SystemIcon getAction3Icon() {
		return getIconOrDefault(action3Icon);
	}

	public NotificationInfo setAction3Icon(SystemIcon action3Icon) {
		this.action3Icon = action3Icon;
		return this;
	}

	public SystemIcon getAction4Icon() {
		return getIconOrDefault(action4Icon);
	}

	public NotificationInfo setAction4Icon(SystemIcon action4Icon) {
		this.action4Icon = action4Icon;
		return this;
	}

	public SystemIcon getAction5Icon() {
		return getIconOrDefault(action5Icon);
	}

	public NotificationInfo setAction5Icon(SystemIcon action5Icon) {
		this.action5Icon = action5Icon;
		return this;
	}

	public PendingIntent getActionDeletePending() {
		return actionDeletePending;
	}

	public NotificationInfo setActionDeletePending(PendingIntent actionDeletePending) {
		this.actionDeletePending = actionDeletePending;
		return this;
	}

	public PendingIntent getActionPending() {
		return actionPending;
	}

	public NotificationInfo setActionPending(PendingIntent actionPending) {
		this.actionPending = actionPending;
		return this;
	}

	public boolean getActionUnlockScreen() {
		return actionUnlockScreen;
	}

	public NotificationInfo setActionUnlockScreen(boolean actionUnlockScreen) {
		this.actionUnlockScreen = actionUnlockScreen;
		return this;
	}

	public boolean getActionDeleteUnlockScreen() {
		return deleteUnlockScreen;
	}

	public NotificationInfo setActionDeleteUnlockScreen(boolean deleteUnlockScreen) {
		this.deleteUnlockScreen = deleteUnlockScreen;
		return this;
	}

	public Integer getColorResId() {
		return colorResId;
	}

	public NotificationInfo setColorResId(int colorResId) {
		this.colorResId = colorResId;
		return this;
	}

	public int getCountActions() {
		return countActions;
	}

	public NotificationInfo setCountActions(int countActions) {
		this.countActions = countActions;
		return this;
	}

	public ArgsNotificationInfoMessaging getArgsMessaging() {
		if (argsMessaging == null)
			argsMessaging = new ArgsNotificationInfoMessaging(isUseHtml());
		return argsMessaging;
	}

	public void setArgsMessaging(ArgsNotificationInfoMessaging argsMessaging) {
		this.argsMessaging = argsMessaging;
	}

	public Uri getSound() {
		return sound;
	}

	public Intent getAction() {
		return action;
	}

	/**
	 * Treats an empty string like null.
	 */
	private String getNullIfEmpty(String s) {
		return s == null || s.equals("") ? null : s;
	}

	/**
	 * True only for a non-null, non-empty string.
	 */
	private boolean isNotNull(String s) {
		return !(s == null || s.equals(""));
	}

	public ArrayList<Intent> getDisplayIntent() {
		return displayIntents;
	}

	public void setDisplayIntents(ArrayList<Intent> intents) {
		this.displayIntents = intents;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public NotificationInfo setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	public String getIconUrlExpanded() {
		return iconUrlExpanded;
	}

	public NotificationInfo setIconUrlExpanded(String iconUrlExpanded) {
		this.iconUrlExpanded = iconUrlExpanded;
		return this;
	}

	public String getId() {
		return id;
	}

    public NotificationInfo setId(String id) {
		this.id = id;
		return this;

	}

	public NotificationInfo setLargeIconBitmap(Bitmap largeIconBitmap) {
		this.largeIconBitmap = largeIconBitmap;
		return this;
	}

    public NotificationInfo getMe() {
        return me;
    }

	public NotificationInfo setMe(NotificationInfo me) {
		this.me = me;
		return this;
	}

    public Bitmap getLargeIconBitmap() {
        return largeIconBitmap;
    }

    /**
     * Builds with every builder setting and custom views but does not post, schedule timeouts or
     * run extenders' apply; the foreground service path uses it.
     */
    public Notification getNotification() {
        if (isSdkAtLeast(16)) {
            Notification notification = this.getNotifificationBuilder().build();
			setRemoteViewsIfNeeded(notification);
			return notification;
        } else {
			Notification notification = this.getNotifificationBuilder().getNotification();
			setRemoteViewsIfNeeded(notification);
			return notification;
		}
    }

	/**
	 * A custom collapsed view always replaces contentView; the expanded view is applied only from
	 * API 16, where bigContentView exists.
	 */
	private void setRemoteViewsIfNeeded(Notification notification) {
		RemoteViews collapsedView = getCollapsedView();
		RemoteViews expandedView = getExpandedView();
		if (collapsedView != null)
            notification.contentView = collapsedView;
        if (expandedView != null && Build.VERSION.SDK_INT >= 16) {
			notification.bigContentView = expandedView;
		}
	}

	public boolean isPersistent() {
		return persistent;
	}

	public NotificationInfo setPersistent(boolean persistent) {
		this.persistent = persistent;
		return this;
	}

	/**
	 * @return the chronometerCountDown
	 */
	public boolean isChronometerCountDown() {
		return chronometerCountDown;
	}

	/**
	 * @param chronometerCountDown the chronometerCountDown to set
	 */
	public NotificationInfo setChronometerCountDown(boolean chronometerCountDown) {
		this.chronometerCountDown = chronometerCountDown;
		return this;
	}

    public String getSubText() {
		return subText;
	}

    /**
     * Returns the first text, storing "" in place of a null entry; a null texts array gives "".
     */
    public String getText() {
		if (texts != null) {
			if (texts[0] == null) texts[0] = "";
			return texts[0];
		}
		return "";
	}

    public String[] getTexts() {
		return texts;
	}

    /**
     * An empty or null ticker falls back to the main text, which getText never returns as null.
     */
    public String getTicker() {
		if ((ticker == null) || ("".equals(ticker))) {
			String text = getText();
			if (text != null) {
				return text;
			} else {
				return getTitle();
			}
		} else if (ticker == null || ticker.equals("")) {
			return null;
		}
		return ticker;
	}

    public String getTitle() {
		return title;
	}
	
	/**
	 * Needs hasShare and a cached copy of the picture. It shares the cached content URI with the
	 * title as subject and "title: text" as body.
	 */
	private PendingIntent getSharePicturePendingIntent() {
		if (hasShare) {
			Uri pictureContent = ImageManager.getCacheImageContent(getContext(), pictureUrl, pictureFileName);
			if (pictureContent != null) {
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, pictureContent);
                intent.putExtra(Intent.EXTRA_TITLE, getTitle());
				intent.putExtra(Intent.EXTRA_SUBJECT, getTitle());
                intent.putExtra(Intent.EXTRA_TEXT,
                        getTitle() + ": " + getText());
                return PendingIntent.getActivity(getContext(), getAutoId(), intent,CompatUtil.addPendingIntentFlags(0,intent));
			}
		}
		return null;
	}

	/**
	 * The shared text is the main text, with the touch URL appended after a space when it is set.
	 */
	private PendingIntent getSharePendingIntent() {
		if (hasShare) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String text = getText();
			if (touchUrl != null) {
				text = text + " " + touchUrl;
			}
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.setType("text/plain");
			int autoId = getAutoId();
			return PendingIntent.getActivity(getContext(), autoId, intent,CompatUtil.addPendingIntentFlags(0,intent));
		}
		return null;
	}

	/**
	 * File paths become file URIs, and other strings are parsed as URIs; read permission is
	 * granted so the viewer can open the content.
	 */
	private PendingIntent getOpenTouchUrlPendingIntent() {
		PendingIntent pendingIntent = null;
		if (touchUrl != null) {
			int autoId = getAutoId();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setData(UriFileHelper.isFilePath(touchUrl) ? Util.getFileUri(touchUrl) : Uri.parse(touchUrl));
			pendingIntent =PendingIntent.getActivity(getContext(), autoId,
					intent, CompatUtil.addPendingIntentFlags(0, intent));
		}
		return pendingIntent;
	}
	
	/**
	 * On dismissal, this service receives the picture's file name and URL so it can remove the
	 * cached image.
	 */
	private PendingIntent getDeletePicturePendingIntent() {		
        Intent intent = new Intent(getContext(), PictureDeleteService.class);
        intent.putExtra(PictureDeleteService.EXTRA_FILE_NAME, pictureFileName);
        intent.putExtra(PictureDeleteService.EXTRA_URL, pictureUrl);
        return PendingIntent.getService(getContext(), getAutoId(),
                intent, CompatUtil.addPendingIntentFlags(0, intent));
    }

    /**
     * Without a string id, each post takes a new in-memory number (the first is 2), so repeated
     * posts never replace each other. With an id, the hash keeps posts in the same slot.
     */
    private int getNewOrGivenId() {
		if (Util.isEmpty(id))
			return ++VARIABLE_AUTO_ID;
		else
			return getIdInt();
	}

	/**
	 * Kept only in memory, so it starts again from 1 after the process restarts and is independent
	 * of the "autoid" preference counter.
	 */
	private static int VARIABLE_AUTO_ID = 1;

	public NotificationInfo setTexts(String[] texts) {
		this.texts = texts;
		return this;
	}

	/**
	 * Replaces the whole texts array with one entry, which drops any list lines.
	 */
	public NotificationInfo setText(String text) {
		return setTexts(new String[]{text});
	}

	public NotificationInfo setTicker(String ticker) {
		this.ticker = ticker;
		return this;
	}

	public NotificationInfo setTitle(String title) {
		this.title = title;
		return this;
	}

	public NotificationInfo setSubText(String subText) {
		this.subText = subText;
		return this;
	}

    public NotificationInfo setStatusBarIcon(SystemIcon statusBarIcon) {
		this.statusBarIcon = statusBarIcon;
		return this;
	}

    /**
     * Creates and stores the default launcher icon the first time it is asked for.
     */
    public SystemIcon getStatusBarIcon() {
		if (statusBarIcon == null) {
			statusBarIcon = new SystemIcon(ResourceIds.DEFAULT_ICON,"Launcher Icon");
		}
		return statusBarIcon;
	}

	public void setReplyIcon(String replyIcon) {
		this.replyIcon = replyIcon;
	}

	public String getReplyIcon() {
		return replyIcon;
	}

	public boolean isHasShare() {
		return hasShare;
	}

	public NotificationInfo setHasShare(boolean hasShare) {
		this.hasShare = hasShare;
		return this;
	}

	public boolean isHideHintIcon() {
		return hideHintIcon;
	}

	public NotificationInfo setHideHintIcon(boolean hideHintIcon) {
		this.hideHintIcon = hideHintIcon;
		return this;
	}

	public boolean isUseHtml() {
		return useHtml;
	}

	public NotificationInfo setUseHtml(boolean useHtml) {
		this.useHtml = useHtml;
		return this;
	}

	public boolean isLocalOnly() {
        return localOnly;
	}

	public NotificationInfo setLocalOnly(boolean localOnly) {
		this.localOnly = localOnly;
		return this;
	}

	public Bitmap getPictureBitmap() {
		return pictureBitmap;
	}

    public NotificationInfo setPictureBitmap(Bitmap pictureBitmap) {
		this.pictureBitmap = pictureBitmap;
		return this;
	}

	public int getPriority() {
		return priority;
	}

	public NotificationInfo setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public long[] getVibrationPattern() {
		return vibrationPattern;
	}

	public boolean isDismissOnTouch() {
		return dismissOnTouch;
	}

	public NotificationInfo setDismissOnTouch(boolean dismissOnTouch) {
		this.dismissOnTouch = dismissOnTouch;
		return this;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

    /**
     * The file name is recomputed from the new URL, so the cache and the cleanup service refer to
     * the same file.
     */
    public NotificationInfo setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
		setPictureFileName(getUrlFileName());
		return this;
	}

	private String getUrlFileName() {
		return FileUtil.getFileNameFromUri(pictureUrl);
	}

	public String getPictureFileName() {
		return pictureFileName;
	}

	public NotificationInfo setPictureFileName(String pictureFileName) {
		this.pictureFileName = pictureFileName;
		return this;
	}

	public Boolean getForceMediaNotification() {
		return forceMediaNotification == null? Boolean.FALSE: forceMediaNotification;
	}

	public void setForceMediaNotification(Boolean forceMediaNotification) {
		this.forceMediaNotification = forceMediaNotification;
	}

	public Boolean getSkipBigImageCache() {
		return skipBigImageCache == null? false: skipBigImageCache;
	}

	public NotificationInfo setSkipBigImageCache(Boolean skipBigImageCache) {
		this.skipBigImageCache = skipBigImageCache;
		return this;
	}

	public String getMaxProgress() {
		return maxProgress;
	}

	public NotificationInfo setMaxProgress(String maxProgress) {
		this.maxProgress = maxProgress;
		return this;
	}

	public String getProgress() {
		return progress;
	}

	public NotificationInfo setProgress(String progress) {
		this.progress = progress;
		return this;
	}

	public boolean isIndeterminateProgress() {
		return indeterminateProgress;
	}

	public NotificationInfo setIndeterminateProgress(boolean indeterminateProgress) {
		this.indeterminateProgress = indeterminateProgress;
		return this;
	}

	public String getContentInfo() {
		return contentInfo;
	}

	public NotificationInfo setContentInfo(String contentInfo) {
		this.contentInfo = contentInfo;
		return this;
	}

	public NotificationInfo setIconResource(int iconResource) {
		this.iconResource = iconResource;
		return this;
	}

	/**
	 * Falls back to the application instance and stores it, for instances whose context was not
	 * set.
	 */
	public Context getContext() {
		if (context == null) {
			context = BaseApplication.getInstance();
		}
		return context;
	}

	public NotificationInfo setContext(Context context) {
		this.context = context;
		return this;
	}

	public String getNumber() {
		return number;
	}

	public NotificationInfo setNumber(String number) {
		this.number = number;
		return this;
	}

	public String getColor() {
		return color;
	}

	public NotificationInfo setColor(String color) {
		this.color = color;
		return this;
	}

	public String getCategory() {
		return category;
	}

	public NotificationInfo setCategory(String category) {
		this.category = category;
		return this;
	}

	public boolean isStartScrollBottom() {
		return startScrollBottom;
	}

	public NotificationInfo setStartScrollBottom(boolean startScrollBottom) {
		this.startScrollBottom = startScrollBottom;
		return this;
	}

	/**
	 * Maps an unset 0 to the default icon id.
	 */
	public int getIconResource() {
		return iconResource == 0 ? ResourceIds.DEFAULT_ICON : iconResource;
	}

	public boolean isUsesChronometer() {
		return usesChronometer;
	}

	public NotificationInfo setUsesChronometer(boolean usesChronometer) {
		this.usesChronometer = usesChronometer;
		return this;
	}
	
	public String getReplyLabel() {
		return replyLabel;
	}

    public NotificationInfo setReplyLabel(String replyLabel) {
		this.replyLabel = replyLabel;
		return this;
	}

	public Intent getReplyAction() {
		return replyAction;
	}

	public NotificationInfo setReplyAction(Intent replyAction) {
		this.replyAction = replyAction;
		return this;
	}

	public PendingIntent getReplyActionPending() {
		return replyActionPending;
	}

	public NotificationInfo setReplyActionPending(PendingIntent replyActionPending) {
		this.replyActionPending = replyActionPending;
		return this;
	}

	/**
	 * True when at least buttonNumber custom buttons exist; for example, two buttons make
	 * positions 1 and 2 present.
	 */
	private boolean isThereButtonNumber(int buttonNumber) {
		return notificationInfoButtons != null && notificationInfoButtons.size() >= buttonNumber;
	}

	public boolean isGroupSummary() {
		return isGroupSummary;
	}

	public NotificationInfo setGroupSummary(boolean isGroupSummary) {
		this.isGroupSummary = isGroupSummary;
		return this;
	}

	public Bundle getExtras() {
		return extras;
	}

	private Bundle getExtrasNonNull() {
		if (extras == null)
			extras = new Bundle();
		return extras;
	}

	public String getStatusBarIconSource() {
		return statusBarIconSource;
	}

	public NotificationInfo setStatusBarIconSource(String statusBarIconSource) {
		this.statusBarIconSource = statusBarIconSource;
		return this;
	}

	public NotificationInfo setTextExpanded(String textExpanded) {
		this.textExpanded = textExpanded;
		return this;
	}

	public String getTextExpanded() {
		return textExpanded;
	}

	public String getTitleExpanded() {
		return titleExpanded;
	}

	public NotificationInfo setTitleExpanded(String titleExpanded) {
		this.titleExpanded = titleExpanded;
		return this;
	}

	public RemoteViews getCollapsedView() {
		return collapsedView;
	}

	public NotificationInfo setCollapsedView(RemoteViews collapsedView) {
		this.collapsedView = collapsedView;
		return this;
	}

	public RemoteViews getExpandedView() {
		return expandedView;
	}

	public NotificationInfo setExpandedView(RemoteViews expandedView) {
		this.expandedView = expandedView;
		return this;
	}

	public boolean getBypassDnd() {
		return bypassDnd == null? false: bypassDnd;
	}

	public NotificationInfo setBypassDnd(Boolean bypassDnd) {
		this.bypassDnd = bypassDnd;
		return this;
	}

	public Boolean getColorize() {
		return colorize==null?false:colorize;
	}

	public NotificationInfo setColorize(Boolean colorize) {
		this.colorize = colorize;
		return this;
	}

	public String getTouchUrl() {
		return touchUrl;
	}

	public NotificationInfo setTouchUrl(String openUri) {
		this.touchUrl = openUri;
		return this;
	}

	public String getTag() {
		return tag;
	}

	public NotificationInfo setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Long getTimeout() {
		return timeout;
	}

    public NotificationInfo setTimeout(Long timeout) {
		this.timeout = timeout;
		return this;
	}

    /**
     * Transient fields, such as intents, bitmaps, views and the context, are left out of the JSON.
     */
    public String toJson() {
		return getGson().toJson(this);
	}

	/**
	 * init runs after parsing to restore the context, me and the default intent types that JSON
	 * does not carry.
	 */
	public static NotificationInfo fromJson(Context context, String json) {
		NotificationInfo info = getGson().fromJson(json, NotificationInfo.class);
		info.init(context);
		return info;
	}

    private static transient Gson gson;

	/**
	 * Built once and reused; the registered deserializer rebuilds the concrete
	 * NotificationInfoArgs subclasses.
	 */
	public static Gson getGson() {
		if (gson == null) {
			gson = new GsonBuilder().registerTypeAdapter(NotificationInfoArgs.class, new ArgsNotificationInfoExtenderDeserializer())
                    .create();
		}
		return gson;
	}

    public NotificationInfo getPublicVersion() {
		return publicVersion;
	}

	public void setPublicVersion(NotificationInfo publicVersion) {
		this.publicVersion = publicVersion;
	}

	/**
	 * An explicit importance wins. Otherwise MIN and LOW map directly, HIGH and MAX both give
	 * HIGH, and DEFAULT gives DEFAULT only with a sound or a non-empty vibration pattern, else
	 * LOW.
	 */
	public int getImportance() {
		if (importance == null) {
			int priority = getPriority();
			switch (priority) {
				case Notification.PRIORITY_MIN:
					return NotificationManager.IMPORTANCE_MIN;
				case Notification.PRIORITY_LOW:
					return NotificationManager.IMPORTANCE_LOW;
				case Notification.PRIORITY_DEFAULT:
					Uri sound = getSound();
					long[] vibrationPattern = getVibrationPattern();
					boolean hasSound = sound != null;
					boolean hasVibration = vibrationPattern != null && vibrationPattern.length > 0;
					if (hasSound || hasVibration) return NotificationManager.IMPORTANCE_DEFAULT;
					return NotificationManager.IMPORTANCE_LOW;
				case Notification.PRIORITY_HIGH:
				case Notification.PRIORITY_MAX:
					return NotificationManager.IMPORTANCE_HIGH;
			}
		}
		return importance;
	}

    public NotificationInfo setImportance(Integer importance) {
		this.importance = importance;
		return this;
	}

	public String getLedColor() {
		return ledColor;
	}

    public NotificationInfo setLedColor(String ledColor) {
		this.ledColor = ledColor;
		return this;
	}

	/**
	 * An unset -1 becomes 500 ms and is stored.
	 */
	public int getLedOn() {
		if (ledOn == -1) ledOn = 500;
		return ledOn;
	}

	public NotificationInfo setLedOn(int ledOn) {
		this.ledOn = ledOn;
		return this;
	}

	public int getLedOff() {
		if (ledOff == -1) ledOff = 500;
		return ledOff;
	}

	public NotificationInfo setLedOff(int ledOff) {
		this.ledOff = ledOff;
		return this;
	}

	public String getChannelIdRaw() {
        return channelId;
	}

	/**
	 * An empty or null id gives DEFAULT_NOTIFICATION_CHANNEL_ID.
	 */
	public String getChannelId() {
		return Util.isEmpty(channelId) ? DEFAULT_NOTIFICATION_CHANNEL_ID : channelId;
	}

    public NotificationInfo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    /**
     * Without a name, the channel is named after its id.
     */
    public String getChannelName() {
        return Util.isEmpty(channelName) ? getChannelId() : channelName;
    }

    public NotificationInfo setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

	/**
	 * Any badge type other than BADGE_ICON_NONE stores showBadge as true. Otherwise an explicit
	 * value is used, and when unset the badge shows only at importance DEFAULT or higher.
	 */
	public boolean getShowBadge() {
		Integer badgeType = getBadgeType();
		if (badgeType != null && badgeType != Notification.BADGE_ICON_NONE)
			showBadge = true;
		return showBadge== null ? getImportance() >= NotificationManager.IMPORTANCE_DEFAULT : showBadge;
	}

	public NotificationInfo setShowBadge(Boolean showBadge) {
		this.showBadge = showBadge;
		return this;
	}

	public Integer getBadgeType() {
		return badgeType;
	}

	public NotificationInfo setBadgeType(Integer badgeType) {
		this.badgeType = badgeType;
		return this;
	}

	public String getGroup() {
		return group;
	}

    public NotificationInfo setGroup(String group) {
        this.group = group;
        return this;
    }

    public void setCreateChannelEvenIfExists(boolean createChannelEvenIfExists) {
        this.createChannelEvenIfExists = createChannelEvenIfExists;
    }

    /**
     * Defaults to true, so the channel is re-registered on every build unless this is turned off.
     */
    public boolean getCreateChannelEvenIfExists() {
        return createChannelEvenIfExists == null? true : createChannelEvenIfExists;
    }

    public String getChannelDescription() {
        return Util.isEmpty(channelDescription)? ("Default Notification Channel"): channelDescription;
    }

	public NotificationInfo setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
        return this;
    }

	/**
	 * Preset for the "warnings" channel: maximum priority, a vibration of {0,500,0,750} and the
	 * default notification sound.
	 */
	public NotificationInfo setWarningChannel() {
		setChannelId("warnings");
		setChannelName("Warnings");
		setChannelDescription("Notifications that warn you about something that's wrong in the app");
		setPriority(Notification.PRIORITY_MAX);
		setVibrationPattern("0,500,0,750");
		setDefaultSound();
		return this;
	}

	public Integer getGroupAlertBehaviour() {
		return groupAlertBehaviour;
	}

	public NotificationInfo setGroupAlertBehaviour(Integer groupAlertBehaviour) {
		this.groupAlertBehaviour = groupAlertBehaviour;
		return this;
	}

	public NotificationInfo setIconDrawable(Drawable iconDrawable) {
		this.iconDrawable = iconDrawable;
		return this;
	}

	public String getChannelGroup() {
		return channelGroup;
	}

	public NotificationInfo setChannelGroup(String channelGroup) {
		this.channelGroup = channelGroup;
		return this;
	}

	public NotificationInfo setWearableContentIcon(SystemIcon wearableContentIcon) {
        this.wearableContentIcon = wearableContentIcon;
        return this;
    }

	public SystemIcon getWearableContentIcon() {
		return wearableContentIcon;
	}

	/**
	 * Each call without an icon creates a new default SystemIcon, which is not stored.
	 */
	private SystemIcon getIconOrDefault(SystemIcon icon) {
		return icon != null ? icon : new SystemIcon(ResourceIds.DEFAULT_ICON,"default");
	}

	public NotificationInfo setWearableContentIconSource(String wearableContentIconSource) {
		this.wearableContentIconSource = wearableContentIconSource;
		return this;
	}

	public String getWearableContentIconSource() {
		return wearableContentIconSource;
	}

	@TargetApi(Build.VERSION_CODES.O)
	public NotificationChannel createNotificationChannel() {
		NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		String channelId = getChannelId();
		int importance = getImportance();
		NotificationChannel channel = new NotificationChannel(channelId, getChannelName(), importance);
		if (getCreateChannelEvenIfExists() || notificationManager.getNotificationChannel(channelId) == null) {
			channel.setDescription(getChannelDescription());
			Integer ledColorInt = getLedColorInt();
			boolean enableLights = ledColorInt != null;
			channel.enableLights(enableLights);
			if (enableLights)
				channel.setLightColor(ledColorInt);
			long[] vibrationPattern = getVibrationPattern();
			if (vibrationPattern != null && vibrationPattern.length > 0) {
				channel.enableVibration(true);
				channel.setVibrationPattern(getVibrationPattern());
			}

			String channelGroup = getChannelGroup();
			if (Util.isNotEmpty(channelGroup)) {
				// The channel group is registered with its id also used as its display name before
				// the channel joins it.
				notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(channelGroup, channelGroup));
				channel.setGroup(channelGroup);
			}

			channel.setBypassDnd(getBypassDnd());

			Integer visibility = getVisibility();
			if (visibility != null) channel.setLockscreenVisibility(visibility);
			// Badge and sound are set on every registration; a null sound registers the channel
			// without a sound.
			channel.setShowBadge(getShowBadge());
			channel.setSound(getSound(), getDefaultAudioAttributes());
			notificationManager.createNotificationChannel(channel);
		}
		return channel;
	}

	public Integer getVisibility() {
		return visibility;
	}

	public void setVisibility(Integer visibility) {
		this.visibility = visibility;
	}

    public String getFontFile() {
		return fontFile;
	}

    public NotificationInfo setFontFile(String fontFile) {
		this.fontFile = fontFile;
		return this;
	}

    /**
     * Also replaces the plain text, so length checks, the ticker and the share text use the same
     * content.
     */
    public NotificationInfo setFormattedText(CharSequence formattedText) {
		this.formattedText = formattedText;
		if (formattedText!=null)
			setText(formattedText.toString());
		return this;
	}

	public CharSequence getFormattedText() {
		return formattedText;
	}

	public CharSequence getFormattedTextExpanded() {
		return formattedTextExpanded;
	}

	/**
	 * Also sets textExpanded, which makes notifyAutomaticType choose big text when no other style
	 * applies.
	 */
	public NotificationInfo setFormattedTextExpanded(CharSequence formattedTextExpanded) {
		this.formattedTextExpanded = formattedTextExpanded;
        if (formattedTextExpanded != null)
			setTextExpanded(formattedTextExpanded.toString());
		return this;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getPeople() {
		return people;
	}

	/**
	 * Treats any non-empty source containing ':' or '/' as a loadable image location; everything
	 * else is drawn as text.
	 */
	public boolean isSourceIcon(String source) {
        if (Util.isEmpty(source)) return false;
        return source.contains(":") || source.contains("/");
    }

}
