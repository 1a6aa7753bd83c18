/*
 * Wraps Android dialogs and pickers as RxJava Singles that emit the user's answer. Backing out of
 * a dialog fails the Single with CancellationError, which handleError treats as handled. Each
 * dialog is started inside Single.create and subscribed on BackgroundExecutor.scheduler(). The
 * list pickers map every item to a TagSelection through an AppFilter, show those, then map the
 * chosen value back to the original item. errorConsumer and errorBiConsumer report any other
 * failure as a toast.
 */
package com.fenvolia.reactive.rx.util;

import app.dialogs.AlertWithCheckbox;
import app.dialogs.ConfirmDialogs;
import app.dialogs.InputDialogs;
import app.dialogs.MessageDialog;
import app.dialogs.MessageDialogs;
import app.dialogs.ProgressDialogHelper;

import app.rx.BackgroundExecutor;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import callbacks.AppFilter;
import callbacks.ConditionCallback;

import consumers.ErrorBiConsumer;
import consumers.ErrorConsumer;

import errors.CancellationError;

import iconpacks.IconPack;
import iconpacks.IconPackLoader;

import ui.ContentRequestHandler;
import ui.ItemsDialog;
import ui.ResourceRequestHandler;
import ui.SimpleTagSelection;
import ui.SingleChoiceDialog;
import items.TagSelection;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.InstalledApps;
import com.fenvolia.common.NamedItem;
import com.fenvolia.common.TextToSpeechSpeaker;
import com.fenvolia.common.Util;
import com.fenvolia.common.UtilList;
import com.fenvolia.common.dialogs.list.DialogListItems;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.common8.NotificationInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class DialogRx {
	/**
	 * showInstalledApps reads this request. When no loader is present it falls back to
	 * Util.getInstalledApps with these two flags, and a null mapper means no filtering.
	 */
	public static class AppListRequest {
		public AppListRequest(@SuppressWarnings("SameParameterValue") boolean includeSystemApps, @SuppressWarnings("SameParameterValue") boolean includeHidden) {
			this.includeSystemApps = includeSystemApps;
			this.includeHidden = includeHidden;
		}

		private boolean includeSystemApps;
		private boolean includeHidden;
		private ConditionCallback loader;

		public ConditionCallback getLoader() {
			return loader;
		}

		private AppFilter mapper;

		public AppFilter getMapper() {
			return mapper;
		}

		public boolean isIncludeHidden() {
			return includeHidden;
		}

		public boolean isIncludeSystemApps() {
			return includeSystemApps;
		}
	}

	/**
	 * Input to showListDialog, where mapper turns each item into a TagSelection. setFilterable
	 * returns this so it can be chained onto the constructor.
	 */
	public static class ListDialogRequest {
		private String title;
		private Collection items;
		private int selection;
		private AppFilter mapper;
		private boolean filterable;

		public ListDialogRequest(String title, Collection items, AppFilter mapper) {
			super();
			this.title = title;
			this.items = items;
			this.mapper = mapper;
		}

		public boolean isFilterable() {
			return filterable;
		}

		public AppFilter getMapper() {
			return mapper;
		}

		public int getSelection() {
			return selection;
		}

		public Collection getItems() {
			return items;
		}

		public String getTitle() {
			return title;
		}

		public ListDialogRequest setFilterable(boolean filterable) {
			this.filterable = filterable;
			return this;
		}
	}

	public enum ThreeChoices {
		one,
		two,
		three
	}

	/**
	 * closeButton starts as true, so showMessageDialog passes a Close callback unless the field is
	 * changed.
	 */
	public static class MessageDialogRequest {

		private Activity activity;
		private String title;
		private String message;
		private String negativeLabel;
		private String positiveLabel;
		private String neutralLabel;
		private boolean closeOnDismiss;
		private boolean closeButton = true;
		private boolean cancelable;

		public MessageDialogRequest(Activity activity, String title, String message) {
			this.activity = activity;
			this.title = title;
			this.message = message;
		}

		public Activity getActivity() {
			return activity;
		}

		public String getTitle() {
			return title;
		}

		public String getMessage() {
			return message;
		}

		public String getNeutralLabel() {
			return neutralLabel;
		}

		public String getNegativeLabel() {
			return negativeLabel;
		}

		public String getPositiveLabel() {
			return positiveLabel;
		}

		public boolean isCloseOnDismiss() {
			return closeOnDismiss;
		}

		public boolean isCloseButton() {
			return closeButton;
		}

		public boolean isCancelable() {
			return cancelable;
		}
	}

	/**
	 * Ok comes from the positive button. Close comes from the close button, or from dismissal when
	 * closeOnDismiss is set.
	 */
	public enum DialogButton {
		Ok,
		Close
	}

	/**
	 * A dialog with three buttons (positive one, negative two, neutral three) that emits the
	 * chosen one; dismissing it fails with CancellationError. The privacy-policy prompt asks through it.
	 */
	public static Single<ThreeChoices> dialogThreeChoices(final Activity activity, final String title, final String message, final String one, final String two, final String three) {
		return Single.<ThreeChoices>create(emitter -> BackgroundExecutor.runOnMain(() -> new android.app.AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(one, (d, w) -> emitter.onSuccess(ThreeChoices.one))
				.setNegativeButton(two, (d, w) -> emitter.onSuccess(ThreeChoices.two))
				.setNeutralButton(three, (d, w) -> emitter.onSuccess(ThreeChoices.three))
				.setOnCancelListener(d -> signalErrorIfActive(emitter))
				.show())
		).subscribeOn(BackgroundExecutor.scheduler());
	}

	/**
	 * Positive emits true and negative emits false. The third callback fails with
	 * CancellationError.
	 */
	public static Single<Boolean> showYesNoCancelDialog(final Activity activity, final String title, final String message, final String positiveLabel, final String negativeLabel) {
		return Single.<Boolean>create(emitter -> ConfirmDialogs.showDialogWithCallbacks(activity, title, message, positiveLabel, negativeLabel,
				() -> emitter.onSuccess(Boolean.TRUE),
				() -> emitter.onSuccess(Boolean.FALSE),
				() -> signalErrorIfActive(emitter))
		).subscribeOn(BackgroundExecutor.scheduler());
	}

	/**
	 * Emits only true. Any other outcome fails with CancellationError, so callers never see false.
	 */
	public static Single<Boolean> showYesNoDialog(final Activity activity, final String title, final String message) {
		return Single.<Boolean>create(emitter -> MessageDialogs.showMessageSafely(activity, title, message,
				() -> emitter.onSuccess(Boolean.TRUE),
				() -> signalErrorIfActive(emitter))
		).subscribeOn(BackgroundExecutor.scheduler());
	}

	/**
	 * When AlertWithCheckbox.shouldShow rejects this activity and title, Ok is emitted at once and
	 * no dialog is built.
	 */
	public static Single showMessageDialog(final MessageDialogRequest messageDialogRequest) {
		if (!AlertWithCheckbox.shouldShow(messageDialogRequest.getActivity(), messageDialogRequest.getTitle())) {
			return Single.just(DialogButton.Ok);
		}
		final boolean closeButton = messageDialogRequest.isCloseButton();
		return Single.create(
				emitter -> new AlertWithCheckbox(
						messageDialogRequest.getActivity(),
						messageDialogRequest.getTitle(),
						messageDialogRequest.getPositiveLabel(),
						messageDialogRequest.getMessage(),
						messageDialogRequest.isCancelable(),
						closeButton ? () -> emitter.onSuccess(DialogButton.Close) : null,
						() -> emitter.onSuccess(DialogButton.Ok),
						() -> {
							// Dismissal counts as Close only when the request asks for it;
							// otherwise the Single fails as cancelled.
							if (messageDialogRequest.isCloseOnDismiss()) {
								emitter.onSuccess(DialogButton.Close);
							} else {
								signalErrorIfActive(emitter);
							}
						}, messageDialogRequest.getNegativeLabel(), messageDialogRequest.getNeutralLabel()
				).showLater()
		).subscribeOn(BackgroundExecutor.scheduler());
	}

	/**
	 * Positive emits true, negative emits false, and the third callback cancels.
	 */
	public static Single<Boolean> showDialogWithOption(final Activity activity, final String title, final String message, final boolean cancelable) {
		return Single.<Boolean>create(emitter -> MessageDialog.showFullMessage(activity, title, message,
				() -> emitter.onSuccess(Boolean.TRUE),
				() -> emitter.onSuccess(Boolean.FALSE),
				() -> signalErrorIfActive(emitter),
				false)
		).subscribeOn(BackgroundExecutor.scheduler());
	}

	public static Single<Boolean> showSimpleDialog(Activity activity, final String title, String message) {
		return showDialogWithOption(activity, title, message, false);
	}

	public static Single showInputDialog(final Activity activity, final String title, final String message, final String text) {
		// The dialog's views are built on the main thread; the single waits on the IO pool.
		return Single.create(emitter -> BackgroundExecutor.runOnMain(() -> InputDialogs.showInput(activity, title, message, text,
				value -> emitter.onSuccess(value),
				() -> signalErrorIfActive(emitter)))
		).subscribeOn(BackgroundExecutor.scheduler());
	}

	/**
	 * The labels are fixed as "OK" and "Cancel". Both the second and the third callback cancel, so
	 * only true or CancellationError can come out.
	 */
	public static Single<Boolean> showYesNoDialogFromContext(final Context context, final String title, final String message) {
		return Single.<Boolean>create(emitter -> ConfirmDialogs.showDialogWithCallbacks(context, title, message, "OK", "Cancel",
				() -> emitter.onSuccess(Boolean.TRUE),
				() -> signalErrorIfActive(emitter),
				() -> signalErrorIfActive(emitter))
		).subscribeOn(BackgroundExecutor.scheduler());
	}

	/**
	 * A null selection from the dialog becomes CancellationError instead of an emitted null.
	 */
	public static Single showItemsDialog(final Activity activity, final String title, final DialogListItems items, final Integer selection) {
		return Single.create(emitter -> ItemsDialog.show(activity, title, items, selection, selected -> {
			TagSelection tagSelection = (TagSelection) selected;
			if (tagSelection != null) {
				emitter.onSuccess(tagSelection);
			} else {
				DialogRx.signalErrorIfActive(emitter);
			}
		})).subscribeOn(BackgroundExecutor.scheduler());
	}

	public static Single showSingleChoiceDialog(final Activity activity, final String title, final boolean canBeFiltered, final DialogListItems items) {
		return Single.create(emitter -> SingleChoiceDialog.show(activity, title, items, selected -> {
			TagSelection tagSelection = (TagSelection) selected;
			if (tagSelection != null) {
				emitter.onSuccess(tagSelection);
			} else {
				DialogRx.signalErrorIfActive(emitter);
			}
		}, canBeFiltered)).subscribeOn(BackgroundExecutor.scheduler());
	}

	/**
	 * Turns off list filtering and auto-selects a lone item, which is then emitted without showing
	 * a dialog.
	 */
	public static Single chooseFromCollection(Activity activity, String title, boolean dialogCanBeFiltered, Collection items, AppFilter valueExtract) {
		return chooseFromCollectionWithFilter(activity, title, dialogCanBeFiltered, items, valueExtract, false);
	}

	public static Single chooseFromCollectionWithFilter(Activity activity, String title, boolean dialogCanBeFiltered, Collection items, AppFilter valueExtract, boolean canBeFiltered) {
		return chooseFromCollectionInternal(activity, title, dialogCanBeFiltered, items, valueExtract, canBeFiltered, true);
	}

	/**
	 * With no channels, a toast is shown and a new low-importance channel object is emitted
	 * without a dialog. Otherwise each channel's id becomes the value and its name becomes the
	 * label.
	 */
	public static Single chooseNotificationChannel(Activity activity) {
		final List<NotificationChannel> notificationChannels = NotificationInfo.getNotificationChannels();
		if (notificationChannels == null || notificationChannels.size() == 0) {
			Util.showToast(activity, "No notification channels exist yet. A new one will be created for you.");
			return Single.just(new NotificationChannel("Default Notifications", "Something", NotificationManager.IMPORTANCE_LOW));
		}
		return chooseFromCollection(activity, "Notification Channel", false, notificationChannels, new AppFilter() {
			public TagSelection toTagSelection(NotificationChannel channel) {
				return new TagSelection(channel.getId(), channel.getName().toString(), null);
			}

			@Override
			public Object call(Object o) {
				return toTagSelection((NotificationChannel) o);
			}
		});
	}

	public static Single chooseLanguage(Activity activity, List<Locale> locales) {
		//noinspection ComparatorCombinators
		Collections.sort(locales, (o1, o2) -> o1.getDisplayName().compareTo(o2.getDisplayName()));
		return chooseFromCollection(activity, "Choose Language", false, locales, value -> {
					Locale locale = (Locale) value;
					return new TagSelection(locale.toString(), locale.getDisplayName(), null);
				}
		);
	}

	/**
	 * Null or empty items fail as cancelled. A single item with autoSelectSingleItem is emitted
	 * directly, and valueExtract is never called for it. Any exception from valueExtract while
	 * building the list fails the Single with that exception.
	 */
	public static Single chooseFromCollectionInternal(final Activity activity, final String title, final boolean dialogCanBeFiltered, final Collection items, final AppFilter valueExtract, final boolean canBeFiltered, final boolean autoSelectSingleItem) {
		if (items == null || items.size() == 0) return errorSingle();

		if (autoSelectSingleItem && items.size() == 1)
			return Single.just(items.iterator().next());

		final DialogListItems dialogItems = new DialogListItems();

		for (Object object : items) {
			try {
				//noinspection unchecked
				TagSelection tagSelection = (TagSelection) valueExtract.call(object);
				dialogItems.add(tagSelection);
			} catch (Exception e) {
				return Single.error(e);
			}
		}
		dialogItems.setCanBeFiltered(canBeFiltered);

		// The choice is mapped back by running valueExtract on every item again, and the first one
		// whose value matches wins. For example, items a and b with values "x" and "y": choosing
		// "y" emits b. Duplicate values resolve to the earliest item, and no match cancels.
		return DialogRx.showSingleChoiceDialog(activity, title, dialogCanBeFiltered, dialogItems).flatMap(i -> {
			TagSelection selectedItem = (TagSelection) i;
			for (Object object : items) {
				TagSelection convertedItem = (TagSelection) valueExtract.call(object);
				if (convertedItem.getValue().equals(selectedItem.getValue()))
					return Single.just(object);
			}
			return errorSingle();
		});
	}

	public static Single chooseTtsLanguage(Activity activity) {
		return TextToSpeechSpeaker.createTtsSource(activity).flatMap(oTts -> {
			final TextToSpeech tts = (TextToSpeech) oTts;
			final List<Locale> languagesAvailable = new ArrayList<>();
			// Below Lollipop, every platform locale is probed and kept only if the engine reports
			// LANG_COUNTRY_VAR_AVAILABLE. Newer versions ask the engine for its language set
			// directly.
			if (AndroidVersion.isSdkBelow(Build.VERSION_CODES.LOLLIPOP)) {
				Locale[] availableLocales = Locale.getAvailableLocales();
				for (Locale locale : availableLocales) {
					if (tts.isLanguageAvailable(locale) == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE)
						languagesAvailable.add(locale);
				}
			} else {
				languagesAvailable.addAll(tts.getAvailableLanguages());
			}
			return chooseLanguage(activity, languagesAvailable);
		});
	}

	/**
	 * The first progress dialog covers only the pack lookup, because doFinally dismisses it when
	 * that Single ends. loadIconPackIcons then shows its own progress dialog while icons load.
	 */
	public static Single chooseIconPack(final Activity activity) {
		final ProgressDialogHelper progressDialog = ProgressDialogHelper.createActivityProgress(activity, "Loading available icon packs...");
		return DialogRx.loadIconPacks(activity).doFinally(progressDialog::dismiss)
				.flatMap(iconPackO -> DialogRx.loadIconPackIcons(activity, (IconPack) iconPackO));
	}

	private static Single loadIconPackIcons(final Activity activity, final IconPack iconPack) {
		final ProgressDialogHelper progressDialog = ProgressDialogHelper.createActivityProgress(activity, "Loading icons in " + iconPack.label + "...");
		// toList waits for every icon before the dialog opens. The icon name serves as both value
		// and label, with a content URI built from the pack's package name.
		return iconPack.loadIcons().doFinally(progressDialog::dismiss).toList().flatMap(icons -> DialogRx.showListDialog(
				activity,
				new DialogRx.ListDialogRequest(
						"Icon",
						(List) icons,
						icon -> {
							String iconName = ((IconPack.Icon) icon).getName();
							return new TagSelection(iconName, iconName, ContentRequestHandler.buildUri(iconPack.packageName, iconName).toString());
						}
				).setFilterable(true)
		));
	}

	/**
	 * Exactly one pack is emitted without asking. No packs reach chooseFromCollection as an empty
	 * list, which cancels.
	 */
	public static Single loadIconPacks(final Activity activity) {
		return IconPackLoader.get().loadIconPacks(false).toList().flatMap(oIconPacks -> {
			List<IconPack> iconPacks = (List<IconPack>) oIconPacks;
			if (iconPacks.size() == 1)
				return Single.just(iconPacks.get(0));
			return DialogRx.chooseFromCollection(activity, "Choose Icon Pack", false, iconPacks, value -> {
				IconPack iconPack = (IconPack) value;
				String iconPackName = iconPack.packageName;
				return new TagSelection(iconPackName, iconPack.label, ResourceRequestHandler.buildUri(iconPackName).toString());
			});
		});
	}

	/**
	 * Items whose mapped value is empty are left out of the dialog. They are skipped again when
	 * the choice is matched back, so they can never be emitted.
	 */
	public static Single showListDialog(final Activity activity, final ListDialogRequest request) {
		final DialogListItems dialogItems = new DialogListItems();
		final AppFilter mapper = request.getMapper();
		String title = request.getTitle();
		Collection items = request.getItems();
		for (Object o : items) {
			try {
				TagSelection tagSelection = (TagSelection) mapper.call(o);
				if (Util.isNotEmpty(tagSelection.getValue()))
					dialogItems.add(tagSelection);
			} catch (Exception e) {
				return Single.error(e);
			}
		}
		dialogItems.setCanBeFiltered(request.isFilterable());

		// Matching reruns mapper on each item and emits the first non-empty value equal to the
		// chosen one. If nothing matches, the Single cancels.
		return showItemsDialog(activity, title, dialogItems, request.getSelection()).flatMap(iSelectedItem -> {
			TagSelection selectedItem = (TagSelection) iSelectedItem;
			for (Object o : items) {
				TagSelection selection = (TagSelection) mapper.call(o);
				if (Util.isNotEmpty(selection.getValue()) && selection.getValue().equals(selectedItem.getValue()))
					return Single.just(o);
			}
			return errorSingle();
		});
	}

	/**
	 * The progress dialog is dismissed explicitly before the list opens. doFinally dismisses it
	 * again when the BackgroundExecutor.single() source ends.
	 */
	public static Single showInstalledApps(final Activity activity, AppListRequest request) {
		final ProgressDialogHelper progressDialog = ProgressDialogHelper.createActivityProgress(activity, "Getting installed apps...");

		return BackgroundExecutor.single().doFinally(progressDialog::dismiss).flatMap(o -> {
			final AppListRequest appListRequest = request;
			ConditionCallback loader = appListRequest.getLoader();
			InstalledApps allApps;
			if (loader != null) {
				// A supplied loader is expected to return a Single of InstalledApps, and
				// blockingGet waits for it inside this flatMap.
				allApps = (InstalledApps) ((Single) loader.call()).blockingGet();
			} else {
				allApps = Util.getInstalledApps(activity, appListRequest.isIncludeHidden(), appListRequest.isIncludeSystemApps());
			}

			AppFilter mapper = appListRequest.getMapper();
			if (mapper != null) {
				// The mapper acts as a filter over the app list before the items are shown.
				allApps = new InstalledApps(UtilList.filterListSafelyNoContext(allApps, mapper));
			}
			progressDialog.dismiss();
			return showListDialog(activity, new ListDialogRequest("Select App", allApps, value -> {
				NamedItem namedItem = (NamedItem) value;
				return new SimpleTagSelection(namedItem.getLabel(), namedItem.getName());
			}).setFilterable(true));
		});

	}

	public static Single errorSingle() {
		return Single.error(newCancellation());
	}

	/**
	 * Skips the error when the subscriber has already disposed, so a dialog closed after
	 * unsubscribe signals nothing.
	 */
	public static void signalErrorIfActive(SingleEmitter emitter) {
		if (!emitter.isDisposed())
			emitter.onError(newCancellation());
	}

	public static CancellationError newCancellation() {
		return new CancellationError();
	}

	public static ErrorConsumer errorConsumer() {
		return throwable -> handleError((Throwable) throwable);
	}

	/**
	 * Returns true for null and for CancellationError, which are treated as handled and are not
	 * logged or shown. Any other error returns false. It is logged and toasted only when its
	 * message is non-empty.
	 */
	public static boolean handleError(Throwable throwable) {
		if (throwable == null)
			return true;

		if (throwable instanceof CancellationError)
			return true;

		String message = throwable.getMessage();
		if (Util.isNotEmpty(message)) {
			Log.e("RxError", Log.getStackTraceString(throwable));
			Util.showToast(BaseApplication.getInstance(), message);
			return false;
		}
		return false;
	}

	/**
	 * A null error means the call succeeded, so nothing is reported.
	 */
	public static ErrorBiConsumer errorBiConsumer() {
		return (value, error) -> {
			Throwable throwable = (Throwable) error;
			if (throwable == null)
				return;
			handleError(throwable);
		};
	}
}
