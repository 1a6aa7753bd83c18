/*
 * Holds the settings of one notification as tasker values and converts them to and from a
 * MessageNotification. Each value is keyed by a string resource id and given a type in
 * addKeysToList. fillFromObject spreads an object's NotificationInfo, actions and screen JSON into
 * those values, and copyToObject gathers them back. buildNotificationInfo builds the
 * NotificationInfo once and caches it in a field that applyNotificationInfo also sets. Icons are
 * stored as resource names and looked up in a lazily built icon set, with a manual name taking
 * precedence. Nested screens are kept as JSON strings and parsed once into intent and object
 * pairs, which take part in asset collection, preparation and serialization.
 */
package com.fenvolia.ixvonex.intent;

import helpers.AppHelper;
import helpers.ImageDownload;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigCreateNotification;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.notification.MessageNotification;
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.systemicons.DrawableIcons;
import com.fenvolia.systemicons.SystemIcon;

import java.util.ArrayList;

import icons.IconSet;

/**
 * The type argument MessageNotification is the object this intent is filled from and copied into.
 * Both directions go through the tasker values registered in addKeysToList, not through separate
 * fields.
 */
public class IntentCreateNotification extends IntentSendVisualElementBase<MessageNotification> {
  public IntentCreateNotification(Context context) {
    super(context);
  }

  public IntentCreateNotification(Context context, Intent intent) {
    super(context, intent);
  }

  /**
   * Cache for getIxvoNexIcons. It is null until the first icon lookup, then reused by every
   * findSystemIcon call on this instance.
   */
  IconSet iconSet;

  /**
   * Built lazily and kept for the life of this instance. It is named "IxvoNex", and the blurb
   * checks icon names against that same string.
   */
  private IconSet getIxvoNexIcons() {
    if (this.iconSet == null) {
      this.iconSet = new IconSet(R.drawable.ic_launcher_default, "IxvoNex");
      // The anonymous DrawableIcons supplies R.drawable.class, so the added icons come from this
      // app's drawable resources, passed to addAll with 0 as its first argument.
      this.iconSet.addAll(0, new DrawableIcons() {
        @Override
        public Class getDrawableClass() {
          return R.drawable.class;
        }
      });
    }
    return this.iconSet;
  }
  /**
   * Cache shared by applyNotificationInfo, which sets it directly, and buildNotificationInfo,
   * which fills it only while it is null.
   */
  private NotificationInfo notificationInfo;

  public void setText4(String text) {
    setTaskerValue(R.string.text4, text);
  }

  public void setIconUrl(String message) {
    setTaskerValue(R.string.imageUrl, message);
  }

  /**
   * Writes the title2 key, the same key getTitle reads. The numeric suffixes in these setter names
   * do not follow the key names; for example, setText4 writes text4 and getText reads it.
   */
  public void setTitle3(String message) {
    setTaskerValue(R.string.title2, message);
  }

  /**
   * Stored under the ongoing key, which addKeysToList registers as a boolean. isPersistent reads
   * it back with false as the default.
   */
  public void setPersistent(Boolean persistent) {
    setTaskerValue(R.string.ongoing, persistent);
  }

  public void setPictureUrl(String message) {
    setTaskerValue(R.string.pictureUrl, message);
  }

  public void setStatusBarIcon(String text) {
    setTaskerValue(R.string.statusBarIcon, text);
  }

  /**
   * Stored as a decimal string, so setPriority(2) stores "2". buildNotificationInfo parses it back
   * into an int.
   */
  public void setPriority(int priority) {
    setTaskerValue(R.string.priority, Integer.toString(priority));
  }

  public void setStartScrollBottom2(Boolean startScrollBottom) {
    setTaskerValue(R.string.startScrollBottom2, startScrollBottom);
  }

  public void setChannelId(String channelId){
    setTaskerValue(R.string.channel, channelId);
  }

  public String getChannelId(){
    return getTaskerValue(R.string.channel);
  }

  /**
   * Private, because only fillFromObject restores the touch action. It shares the action0 key with
   * getAction, which copyToObject reads.
   */
  private void setActionOnTouch(String actionOnTouch) {
    setTaskerValue(R.string.action0, actionOnTouch);
  }

  private void setActionOnDismiss(String actionOnDismiss) {
    setTaskerValue(R.string.actionOnDismiss, actionOnDismiss);
  }

  private void setAction1(String action) {
    setTaskerValue(R.string.action, action);

  }

  private void setAction2(String action) {
    setTaskerValue(R.string.action2, action);
  }

  private void setAction3(String action) {
    setTaskerValue(R.string.action3, action);
  }

  private void setAction4(String action) {
    setTaskerValue(R.string.action4, action);
  }

  private void setAction5(String action) {
    setTaskerValue(R.string.action5, action);
  }

  /**
   * The five button icon setters store the icon resource names taken from a NotificationInfo.
   * getIcon1 to getIcon5 use these names only when the matching manual key is null.
   */
  private void setAction1Icon(String actionIcon) {
    setTaskerValue(R.string.buttonIcon, actionIcon);
  }

  private void setAction2Icon(String actionIcon) {
    setTaskerValue(R.string.buttonIcon2, actionIcon);
  }

  private void setAction3Icon(String actionIcon) {
    setTaskerValue(R.string.buttonIcon3, actionIcon);
  }

  private void setAction4Icon(String actionIcon) {
    setTaskerValue(R.string.buttonIcon4, actionIcon);
  }

  private void setAction5Icon(String actionIcon) {
    setTaskerValue(R.string.buttonIcon5, actionIcon);
  }

  /**
   * Picks an icon name, then looks it up in the IxvoNex icon set. A non-null manual value wins
   * over the stored key: manual "x" with stored "y" looks up "x". With no manual value, the name
   * stored under taskerKey is used.
   */
  private SystemIcon findSystemIcon(int taskerKey, String defaultValue) {
    String iconString = null;
    if (defaultValue != null) {
      iconString = defaultValue;
    } else {
      iconString = getTaskerValue(taskerKey);
    }
    return getIxvoNexIcons().getByName(iconString);
  }

  public String getLedColor() {
    return getTaskerValue(R.string.color);
  }

  public String getLedOn() {
    return getTaskerValue(R.string.ledOn);
  }

  public String getLedOff() {
    return getTaskerValue(R.string.ledOff);
  }

  @Override
  protected void fillDefaultValues(ArrayList defaultValues) {
    // The base defaults are added first, then relevantVariables with an empty string as its
    // default value.
    super.fillDefaultValues(defaultValues);
    defaultValues.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.relevantVariables), ""));
  }

  /**
   * Copies a NotificationInfo into tasker values and installs it as the cache, so the next
   * buildNotificationInfo returns this same object instead of rebuilding it. A null argument
   * clears the cache and leaves the stored values as they were, so the next build reads those
   * values.
   */
  private void applyNotificationInfo(NotificationInfo notificationInfo) {
    this.notificationInfo = notificationInfo;
    if (notificationInfo == null) return;
    setId2(notificationInfo.getId());
    setTitle3(notificationInfo.getTitle());
    setText4(notificationInfo.getText());
    setIconUrl(notificationInfo.getIconUrl());
    setPictureUrl(notificationInfo.getPictureUrl());

    setLabel1(notificationInfo.getAction1Label());
    setLabel2(notificationInfo.getAction2Label());
    setLabel3(notificationInfo.getAction3Label());
    setLabel4(notificationInfo.getAction4Label());
    setLabel5(notificationInfo.getAction5Label());

    // Icons are saved by resource name, the form that findSystemIcon later looks up in the icon
    // set.
    setStatusBarIcon(notificationInfo.getStatusBarIcon().getResName());
    setAction1Icon(notificationInfo.getAction1Icon().getResName());
    setAction2Icon(notificationInfo.getAction2Icon().getResName());
    setAction3Icon(notificationInfo.getAction3Icon().getResName());
    setAction4Icon(notificationInfo.getAction4Icon().getResName());
    setAction5Icon(notificationInfo.getAction5Icon().getResName());

    setDismissOnTouch(notificationInfo.isDismissOnTouch());
    setPriority(notificationInfo.getPriority());
    setPersistent(notificationInfo.isPersistent());
    setHideHintIcon(notificationInfo.isHideHintIcon());
    setStartScrollBottom2(notificationInfo.isStartScrollBottom());
    setGroup(notificationInfo.getGroup());
    // Only whether a wearable content icon exists is kept, as a boolean. buildNotificationInfo
    // restores it as button icon 1, not as the original icon.
    setContentIcon(notificationInfo.getWearableContentIcon() != null);
    setChannelId(notificationInfo.getChannelId());
  }

  /**
   * Returns the cached NotificationInfo when there is one; otherwise it assembles one from the
   * current tasker values and caches it. Values set after the first call are not seen until
   * applyNotificationInfo replaces or clears the cache.
   */
  public NotificationInfo buildNotificationInfo() {
    if (notificationInfo == null) {
      String sound = getSound();
      String id = getId2();
      String title = getTitle();
      String text = getText();
      String iconUrl = getIconUrl();
      String pictureUrl = getPictureUrl();
      String label1 = getLabel1();
      String label2 = getLabel2();
      String label3 = getLabel3();
      String label4 = getLabel4();
      String label5 = getLabel5();
      SystemIcon icon1 = getIcon1();
      SystemIcon icon2 = getIcon2();
      SystemIcon icon3 = getIcon3();
      SystemIcon icon4 = getIcon4();
      SystemIcon icon5 = getIcon5();
      String group = getGroup();
      SystemIcon statusBarIcon = getStatusBarIcon();
      boolean dismissOnTouch = this.getDismissOnTouch();
      String priorityString = getPriority();
      // A missing or empty priority becomes 0. Any other text goes to Util.parseInt with 0 as its
      // fallback argument; for example, the "2" stored by setPriority(2) is parsed back here.
      int priority = priorityString == null || getPriority().equals("") ? 0 : Util.parseInt(getPriority(), 0);
      boolean persistent = this.isPersistent();
      NotificationInfo notificationInfo = new NotificationInfo(context, id, sound, title, iconUrl, pictureUrl, null, false, R.drawable.ic_launcher_default, group, persistent, statusBarIcon, icon1, icon2, icon3, icon4, icon5, null, dismissOnTouch, priority, null, null, null, null, null, false, text);
      notificationInfo.setAction1Label(label1).setAction2Label(label2).setAction3Label(label3).setAction4Label(label4).setAction5Label(label5);
      notificationInfo.setHideHintIcon(getHideHintIcon()).setStartScrollBottom(getStartScrollBottom());
      notificationInfo.setGroup(getGroup());
      // When the contentIcon flag is set, button icon 1 is also used as the wearable content icon.
      if (getContentIcon())
        notificationInfo.setWearableContentIcon(getIcon1());
      notificationInfo.setChannelId(getChannelId());
      // Caching here means later calls, including copyToObject, return this exact object.
      this.notificationInfo = notificationInfo;
    }
    return notificationInfo;
  }

  @Override
  protected int getLayoutResource() {
    return R.xml.notification_config;
  }

  protected String getMessageTypeName() {
    return "Notification";
  }

  /**
   * Reads action0, the key written by setActionOnTouch, so the touch action round-trips through
   * fillFromObject and copyToObject.
   */
  @Override
  public String getAction() {
    return getTaskerValue(R.string.action0);
  }

  public String getActionOnDismiss() {
    return getTaskerValue(R.string.actionOnDismiss);
  }

  public String getAction1() {
    return getTaskerValue(R.string.action);
  }

  public String getAction2() {
    return getTaskerValue(R.string.action2);
  }

  public String getAction3() {
    return getTaskerValue(R.string.action3);
  }

  public String getAction4() {
    return getTaskerValue(R.string.action4);
  }

  public String getAction5() {
    return getTaskerValue(R.string.action5);
  }

  /**
   * Each button icon prefers its manual name over the picked one; findSystemIcon applies that
   * rule.
   */
  public SystemIcon getIcon1() {
    return findSystemIcon(R.string.buttonIcon, getAction1IconManual());
  }

  public SystemIcon getIcon2() {
    return findSystemIcon(R.string.buttonIcon2, getAction2IconManual());
  }

  public SystemIcon getIcon3() {
    return findSystemIcon(R.string.buttonIcon3, getAction3IconManual());
  }

  public SystemIcon getIcon4() {
    return findSystemIcon(R.string.buttonIcon4, getAction4IconManual());
  }

  public SystemIcon getIcon5() {
    return findSystemIcon(R.string.buttonIcon5, getAction5IconManual());
  }

  public String getLabel1() {
    return getTaskerValue(R.string.label);
  }

  public String getLabel2() {
    return getTaskerValue(R.string.label2);
  }

  public void setLabel1(String label) {
    setTaskerValue(R.string.label, label);
  }

  public String getLabel3() {
    return getTaskerValue(R.string.label3);
  }

  public void setLabel2(String label) {
    setTaskerValue(R.string.label2, label);
  }

  public String getLabel4() {
    return getTaskerValue(R.string.label4);
  }

  public void setLabel3(String label) {
    setTaskerValue(R.string.label3, label);
  }

  public String getLabel5() {
    return getTaskerValue(R.string.label5);
  }

  public void setLabel4(String label) {
    setTaskerValue(R.string.label4, label);
  }

  /**
   * Reads the interactive key, registered as a boolean, with false when it is unset.
   */
  public Boolean getShare() {
    return getTaskerValue(R.string.interactive, false);
  }

  public void setLabel5(String label) {
    setTaskerValue(R.string.label5, label);
  }

  public Boolean getContentIcon() {
    return getTaskerValue(R.string.contentIcon, false);
  }

  public void setContentIcon(Boolean checked) {
    setTaskerValue(R.string.contentIcon, checked);
  }

  public String getContentInfo() {
    return getTaskerValue(R.string.contentInfo);
  }

  /**
   * Dismiss-on-touch is stored under the text5 key, which addKeysToList registers as a boolean.
   * getDismissOnTouch reads it with false as the default.
   */
  public void setDismissOnTouch(Boolean dismissOnTouch) {
    setTaskerValue(R.string.text5, dismissOnTouch);
  }

  @Override
  public boolean isAsyncAllowed() {
    return false;
  }

  public boolean getDismissOnTouch() {
    return getTaskerValue(R.string.text5, false);
  }

  /**
   * Loads an existing MessageNotification in this order: base fields, then the NotificationInfo
   * (which also becomes the cache), the touch, dismiss and five button actions, and finally the
   * stored screen JSON list.
   */
  @Override
  public void fillFromObject(MessageNotification messageObject) {
    super.fillFromObject(messageObject);
    applyNotificationInfo(messageObject.getNotificationInfo());
    setActionOnTouch(messageObject.getAction());
    setActionOnDismiss(messageObject.getActionOnDismiss());
    setAction1(messageObject.getAction1());
    setAction2(messageObject.getAction2());
    setAction3(messageObject.getAction3());
    setAction4(messageObject.getAction4());
    setAction5(messageObject.getAction5());
    setScreens(messageObject.getScreens());
  }

  /**
   * Reverse of fillFromObject. The NotificationInfo comes from buildNotificationInfo, so one
   * cached by fillFromObject is written back as is.
   */
  @Override
  protected void copyToObject(MessageNotification messageObject) {
    super.copyToObject(messageObject);
    messageObject.setNotificationInfo(buildNotificationInfo());
    messageObject.setAction(getAction());
    messageObject.setActionOnDismiss(getActionOnDismiss());
    messageObject.setAction1(getAction1());
    messageObject.setAction2(getAction2());
    messageObject.setAction3(getAction3());
    messageObject.setAction4(getAction4());
    messageObject.setAction5(getAction5());
    // Screens are serialized again from the parsed pairs. A stored screen JSON that failed to
    // parse in getScreenPairs is therefore not written to the message object.
    for (Pair<IntentSendMessageBase, MessageContainerObject> screenPair : getScreenPairs()) {
      messageObject.addScreen(screenPair.second.toMessageJson());
    }
  }

  @Override
  protected Class getConfigActivity() {
    return ActivityConfigCreateNotification.class;
  }

  public void setGroup(String group) {
    setTaskerValue(R.string.group, group);
  }

  public String getGroup() {
    return getTaskerValue(R.string.group);
  }

  public void setHideHintIcon(Boolean value) {
    setTaskerValue(R.string.hideHint, value);
  }

  public Boolean getHideHintIcon() {
    return getTaskerValue(R.string.hideHint, false);
  }

  public String getIconUrl() {
    return getTaskerValue(R.string.imageUrl);
  }

  public String getIconExpanded() {
    return getTaskerValue(R.string.imageUrlExpanded);
  }

  public boolean getIndeterminateProgress() {
    return getTaskerValue(R.string.indeterminate, false);
  }

  public String getMaxProgress() {
    return getTaskerValue(R.string.maxProgress);
  }

  public String getMessage() {
    return getTaskerValue(R.string.message);
  }

  public String getNumber() {
    return getTaskerValue(R.string.number);
  }

  public boolean isPersistent() {
    return getTaskerValue(R.string.ongoing, false);
  }

  public String getPictureUrl() {
    return getTaskerValue(R.string.pictureUrl);
  }

  public String getPriority() {
    return getTaskerValue(R.string.priority);
  }

  public String getProgress() {
    return getTaskerValue(R.string.progress);
  }

  /**
   * Screens are kept as a list of JSON strings under the literal key "screens". addKeysToList
   * registers that key as a set key.
   */
  public void setScreens(ArrayList<String> screenjsons) {
    this.setTaskerValue("screens", screenjsons);
  }

  public ArrayList<String> getScreenJsons() {
    return getTaskerValueArrayList("screens");
  }

  /**
   * Cache for getScreenPairs. It is null until first use, then reused by copyToObject, addAssets
   * and prepareObject.
   */
  private ArrayList<Pair<IntentSendMessageBase, MessageContainerObject>> screenPairs;

  /**
   * Parses each stored screen JSON into a screen intent and the message object that intent builds.
   * The list is built once, so screens added through addScreen after the first call do not appear
   * in it.
   */
  public ArrayList<Pair<IntentSendMessageBase, MessageContainerObject>> getScreenPairs() {
    if (screenPairs == null) {
      screenPairs = new ArrayList<>();
      ArrayList<String> screenJsons = getScreenJsons();
      for (String screen : screenJsons) {
        try {
          // Each screen has its own try block, so one unparsable screen is printed and skipped
          // while the rest are still added.
          IntentSendMessageBase screenIntent = AppHelper.createIntentFromJson(context, screen);
          MessageContainerObject screenObject = screenIntent.buildMessageObject();
          screenPairs.add( new Pair<IntentSendMessageBase, MessageContainerObject>(screenIntent, screenObject));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return screenPairs;
  }

  /**
   * A null screen is ignored. Otherwise its JSON is appended to the stored list, and the list is
   * written back through setScreens.
   */
  public void addScreen(MessageContainerObject screen) {
    if (screen == null) return;
    ArrayList<String> screenJsons = getScreenJsons();
    screenJsons.add(screen.toMessageJson());
    setScreens(screenJsons);
  }

  public String getSound() {
    return getTaskerValue(R.string.sound);
  }

  public Boolean getStartScrollBottom() {
    return getTaskerValue(R.string.startScrollBottom2, false);
  }

  public SystemIcon getStatusBarIcon() {
    return findSystemIcon(R.string.statusBarIcon, getStatusBarIconManual());
  }

  public String getSubText() {
    return getTaskerValue(R.string.subText);
  }

  public String getText() {
    return getTaskerValue(R.string.text4);
  }

  public String getTextExpanded() {
    return getTaskerValue(R.string.textExpanded);
  }

  public String getTicker() {
    return getTaskerValue(R.string.ticker);
  }

  public String getTitle() {
    return getTaskerValue(R.string.title2);
  }

  public String getTitleExpanded() {
    return getTaskerValue(R.string.titleExpanded);
  }

  public String getUrl() {
    return getTaskerValue(R.string.url);
  }

  /**
   * After the base assets, queues the large icon from getIconUrl with 400 and 400, and the picture
   * from getPictureUrl with 640 and 400.
   */
  @Override
  protected void addAssets(MessageNotification messageObject, ArrayList imagesToDownload) {
    super.addAssets(messageObject, imagesToDownload);
    imagesToDownload.add(new ImageDownload("largeicon", getIconUrl(), 400, 400, this));
    imagesToDownload.add(new ImageDownload("picture", getPictureUrl(), 640, 400, this));
    // Each screen's own intent adds the assets of its own message object, so nested screen images
    // join the same download list.
    for (Pair<IntentSendMessageBase, MessageContainerObject> screenPair : getScreenPairs()) {
      screenPair.first.addAssets(screenPair.second, imagesToDownload);
    }
  }

  @Override
  protected String getDefaultName() {
    return "Notification";
  }

  @Override
  protected MessageNotification createMessageObject() {
    return new MessageNotification();
  }

  /**
   * After the base preparation, each screen intent prepares its own message object from the cached
   * pairs.
   */
  @Override
  protected void prepareObject(MessageContainerObject messageObject) {
    super.prepareObject(messageObject);
    for (Pair<IntentSendMessageBase, MessageContainerObject> screenPair : getScreenPairs()) {
      screenPair.first.prepareObject(screenPair.second);
    }
  }

  public String getStatusBarIconManual() {
    return getTaskerValue(R.string.statusBarIconManual);
  }

  public String getAction1IconManual() {
    return getTaskerValue(R.string.buttonIconManual);
  }

  public String getAction2IconManual() {
    return getTaskerValue(R.string.buttonIcon2Manual);
  }

  public String getAction3IconManual() {
    return getTaskerValue(R.string.buttonIcon3Manual);
  }

  public String getAction4IconManual() {
    return getTaskerValue(R.string.buttonIcon4Manual);
  }

  public String getAction5IconManual() {
    return getTaskerValue(R.string.buttonIcon5Manual);
  }

  /**
   * Registers every stored key with its type. The keys read with a false default are exactly the
   * ones registered here as booleans, and the screens list is the only set key added here, named
   * by a literal string rather than a resource.
   */
  @Override
  protected void addKeysToList() {
    super.addKeysToList();
    addStringKey(R.string.group);
    addStringKey(R.string.title0);
    addBooleanKey(R.string.hideHint);
    addBooleanKey(R.string.startScrollBottom2);
    addStringKey(R.string.message);
    addStringKey(R.string.title2);
    addStringKey(R.string.text4);
    addStringKey(R.string.url);
    addStringKey(R.string.action0);
    addStringKey(R.string.imageUrl);
    addStringKey(R.string.color);
    addStringKey(R.string.ledOn);
    addStringKey(R.string.ledOff);
    addStringKey(R.string.pictureUrl);
    addBooleanKey(R.string.interactive);
    addStringKey(R.string.action);
    addStringKey(R.string.label);
    addStringKey(R.string.action2);
    addStringKey(R.string.label2);
    addStringKey(R.string.action3);
    addStringKey(R.string.label3);
    addStringKey(R.string.action4);
    addStringKey(R.string.label4);
    addStringKey(R.string.action5);
    addBooleanKey(R.string.contentIcon);
    addStringKey(R.string.label5);
    addStringKey(R.string.sound);
    addBooleanKey(R.string.ongoing);
    addStringKey(R.string.ticker);
    addStringKey(R.string.statusBarIcon);
    addStringKey(R.string.buttonIcon);
    addStringKey(R.string.buttonIcon2);
    addStringKey(R.string.buttonIcon3);
    addStringKey(R.string.buttonIcon4);
    addStringKey(R.string.buttonIcon5);
    addBooleanKey(R.string.text5);
    addStringKey(R.string.priority);
    addStringKey(R.string.number);
    addStringKey(R.string.contentInfo);
    addStringKey(R.string.subText);
    addStringKey(R.string.maxProgress);
    addStringKey(R.string.progress);
    addStringKey(R.string.actionOnDismiss);
    addStringKey(R.string.imageUrlExpanded);
    addStringKey(R.string.textExpanded);
    addStringKey(R.string.titleExpanded);
    addBooleanKey(R.string.indeterminate);
    addStringKey(R.string.statusBarIconManual);

    addStringKey(R.string.buttonIconManual);
    addStringKey(R.string.buttonIcon2Manual);
    addStringKey(R.string.buttonIcon3Manual);
    addStringKey(R.string.buttonIcon4Manual);
    addStringKey(R.string.buttonIcon5Manual);

    addSetKey("screens");

    addStringKey(R.string.channel);
  }

  /**
   * Writes a readable summary of the stored settings. Entries are added through appendIfNotNull,
   * and the screens section comes last.
   */
  @Override
  protected void appendToStringBlurb(StringBuilder stringBuilder) {
    // Boolean entries such as this one pass false as a fourth argument to appendIfNotNull.
    appendIfNotNull(stringBuilder, "Persistent", isPersistent(), false);

    appendIfNotNull(stringBuilder, getString(R.string.channel), getChannelId());

    appendIfNotNull(stringBuilder, "Title", getTitle());
    appendIfNotNull(stringBuilder, "Text", getText());
    appendIfNotNull(stringBuilder, "Start Scroll Bottom", getStartScrollBottom());

    appendIfNotNull(stringBuilder, "Message", getMessage());
    appendIfNotNull(stringBuilder, "Ticker", getTicker());
    appendIfNotNull(stringBuilder, "Group", getGroup());

    appendIfNotNull(stringBuilder, "Action on Touch", getAction());
    appendIfNotNull(stringBuilder, "Action on Dismiss", getActionOnDismiss());

    appendIfNotNull(stringBuilder, "Url", getUrl());

    appendIfNotNull(stringBuilder, "Icon", getIconUrl());
    appendIfNotNull(stringBuilder, "Hide Hint Icon", getHideHintIcon());
    // The last argument is the same "IxvoNex" name given to the icon set in getIxvoNexIcons.
    appendIfNotNull(stringBuilder, "Status Bar Icon", getStatusBarIcon().getResName(), "IxvoNex");
    appendIfNotNull(stringBuilder, "Status Bar Icon Manual", getStatusBarIconManual());

    appendIfNotNull(stringBuilder, "Dismiss on Touch", getDismissOnTouch(), false);

    appendIfNotNull(stringBuilder, "Priority", getPriority());

    appendIfNotNull(stringBuilder, "Number", getNumber());

    appendIfNotNull(stringBuilder, "Content Info", getContentInfo());

    appendIfNotNull(stringBuilder, "SubText", getSubText());

    appendIfNotNull(stringBuilder, "Max Progress", getMaxProgress());
    appendIfNotNull(stringBuilder, "Progress", getProgress());

    appendIfNotNull(stringBuilder, "Indeterminate Progress", getIndeterminateProgress(), false);

    appendIfNotNull(stringBuilder, "Sound", getSound());

    appendIfNotNull(stringBuilder, "LED Color", getLedColor());
    appendIfNotNull(stringBuilder, "LED On", getLedOn());
    appendIfNotNull(stringBuilder, "LED Off", getLedOff());

    appendIfNotNull(stringBuilder, "Title Expanded", getTitleExpanded());

    appendIfNotNull(stringBuilder, "Picture", getPictureUrl());

    appendIfNotNull(stringBuilder, "Text Expanded", getTextExpanded());
    appendIfNotNull(stringBuilder, "Icon Expanded", getIconExpanded());

    appendIfNotNull(stringBuilder, "Share", getShare(), false);

    appendIfNotNull(stringBuilder, "Content Icon", getContentIcon());

    appendIfNotNull(stringBuilder, "Button 1", getAction1());
    appendIfNotNull(stringBuilder, "Label 1", getLabel1());
    // Like the status bar icon, each button icon's resource name goes with the "IxvoNex" name used
    // for the icon set.
    appendIfNotNull(stringBuilder, "Icon 1", getIcon1().getResName(), "IxvoNex");
    appendIfNotNull(stringBuilder, "Action Icon 1 Manual", getAction1IconManual());

    appendIfNotNull(stringBuilder, "Button 2", getAction2());
    appendIfNotNull(stringBuilder, "Label 2", getLabel2());
    appendIfNotNull(stringBuilder, "Icon 2", getIcon2().getResName(), "IxvoNex");
    appendIfNotNull(stringBuilder, "Action Icon 2 Manual", getAction2IconManual());

    appendIfNotNull(stringBuilder, "Button 3", getAction3());
    appendIfNotNull(stringBuilder, "Label 3", getLabel3());
    appendIfNotNull(stringBuilder, "Icon 3", getIcon3().getResName(), "IxvoNex");
    appendIfNotNull(stringBuilder, "Action Icon 3 Manual", getAction3IconManual());

    appendIfNotNull(stringBuilder, "Button 4", getAction4());
    appendIfNotNull(stringBuilder, "Icon 4", getIcon4().getResName(), "IxvoNex");
    appendIfNotNull(stringBuilder, "Action Icon 4 Manual", getAction4IconManual());

    appendIfNotNull(stringBuilder, "Button 5", getAction5());
    appendIfNotNull(stringBuilder, "Icon 5", getIcon5().getResName(), "IxvoNex");
    appendIfNotNull(stringBuilder, "Action Icon 5 Manual", getAction5IconManual());

    // The base class entries come after this class's own fields and before the screens section.
    super.appendToStringBlurb(stringBuilder);

    // Screens are parsed again from the stored JSON here, rather than taken from getScreenPairs.
    // Each becomes a fresh intent whose extra blurb is computed before it is read.
    ArrayList<String> screenJsons = getScreenJsons();
    if (screenJsons.size() > 0) {
      stringBuilder.append("\n\n----Screens----\n");
      for (String screenJson : screenJsons) {
        try {
          IntentSendMessageBase screenIntent = AppHelper.createIntentFromJson(context, screenJson);
          screenIntent.setExtraStringBlurb();
          // The heading is the Name of the IxvoNexMessageContainerObjectMetaData annotation on the
          // screen's message object class. If the class lacks it, getAnnotation returns null and
          // the resulting exception is caught below, skipping that screen and its separator.
          String title = screenIntent.buildMessageObject().getClass().getAnnotation(IxvoNexMessageContainerObjectMetaData.class).Name();
          // Newlines in the screen's blurb become "; ", so each screen is summarized on a single
          // line under its heading.
          appendIfNotNull(stringBuilder, title, screenIntent.getExtraStringBlurb().replace("\n", "; "));
          stringBuilder.append("\n---------------\n");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

  }

}
