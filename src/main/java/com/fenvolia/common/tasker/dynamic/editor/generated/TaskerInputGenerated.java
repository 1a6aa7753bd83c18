/*
 * Holds a field description built at runtime and exposes it through the TaskerInput interface, so
 * it can be passed wherever a TaskerInput is expected. Setters return this for chaining. Each
 * capitalized TaskerInput method either forwards to the matching getter or returns a fixed value.
 * The int methods Name, Description, DefaultValue, Hint and Icon return 0. The real text and
 * bitmap sit in plain fields read through getTile, getDescription, getDefaultValue, getHint and
 * getIcon, which the editors in this package use instead.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.graphics.Bitmap;

import com.fenvolia.common.tasker.dynamic.TaskerInput;

import java.lang.annotation.Annotation;

@SuppressWarnings("WeakerAccess")
public class TaskerInputGenerated implements TaskerInput{
    /**
     * Field title, read through getTile and set with setTile; Name() stays 0.
     */
    private String tile;
    private String description;

    private boolean isColor;

    private String defaultValue;
    private boolean isAppName;
    private boolean isAppPackage;
    /**
     * May stay null; getOptions returns it as is, while Options() replaces null with a fixed
     * one-element array.
     */
    private String[] options;
    private boolean appCanBeSystem;
    private String fileType;
    private boolean isFile;
    private boolean isFileMultiple;
    private boolean isFileIPack;
    /**
     * Returned by both Order() and getOrder(); it is 0 when setOrder is never called.
     */
    private int order;

    public boolean getAppCanBeSystem() {
        return appCanBeSystem;
    }

    public void setAppCanBeSystem(boolean appCanBeSystem) {
        this.appCanBeSystem = appCanBeSystem;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean getIsAppName() {
        return isAppName;
    }

    public boolean getIsAppPackage() {
        return isAppPackage;
    }

    public String[] getOptions() {
        return options;
    }

    public String getFileType() {
        return fileType;
    }

    public TaskerInputGenerated setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    /**
     * The parameter name differs, but this sets isAppPackage, which IsAppPackage() reads back.
     */
    public TaskerInputGenerated setIsAppPackage(boolean hasPackageChooser) {
        this.isAppPackage = hasPackageChooser;
        return this;
    }

    public TaskerInputGenerated setIsAppName(boolean hasClassChooser) {
        this.isAppName = hasClassChooser;
        return this;
    }

    public TaskerInputGenerated setDefaultValue(String defaultValues) {
        this.defaultValue = defaultValues;
        return this;
    }

    public TaskerInputGenerated setOptions(String[] options) {
        this.options = options;
        return this;
    }

    /**
     * Null unless setIcon is called; the editors apply it only when present.
     */
    private Bitmap icon;
    private String hint;

    public String getTile() {
        return tile;
    }

    public String getDescription() {
        return description;
    }

    public TaskerInputGenerated setTile(String tile) {
        this.tile = tile;
        return this;
    }

    public TaskerInputGenerated setDescription(String description) {
        this.description = description;
        return this;
    }

    public boolean isColor() {
        return isColor;
    }

    public TaskerInputGenerated setColor(boolean isColor) {
        this.isColor = isColor;
        return this;
    }

    public TaskerInputGenerated setIcon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public TaskerInputGenerated setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public boolean isFile() {
        return isFile;
    }

    public TaskerInputGenerated setFile(boolean isFile) {
        this.isFile = isFile;
        return this;
    }

    public boolean isFileMultiple() {
        return isFileMultiple;
    }

    public TaskerInputGenerated setFileMultiple(boolean isFileMultiple) {
        this.isFileMultiple = isFileMultiple;
        return this;
    }

    public boolean isFileIPack() {
        return isFileIPack;
    }

    public TaskerInputGenerated setFileIPack(boolean isFileIPack) {
        this.isFileIPack = isFileIPack;
        return this;
    }

    /**
     * annotationType is part of TaskerInput, as on annotation instances; here it returns null
     * because no annotation type lies behind the object.
     */
    @Override
    public Class<? extends Annotation> annotationType() {
        return null;
    }

    @Override
    public int Order() {
        return order;
    }

    public int getOrder() {
        return order;
    }

    public TaskerInputGenerated setOrder(int order) {
        this.order = order;
        return this;
    }

    @Override
    public int Name() {
        // Returns 0 instead of a resource id; the title lives in the tile field.
        return 0;
    }

    @Override
    public int Description() {
        return 0;
    }

    @Override
    public boolean IsColor() {
        return isColor();
    }

    /**
     * Colour transparency is never offered, even when isColor is set.
     */
    @Override
    public boolean HasColorTransparency() {
        return false;
    }

    @Override
    public int DefaultValue() {
        return 0;
    }

    @Override
    public int Hint() {
        return 0;
    }

    @Override
    public int Icon() {
        return 0;
    }

    @Override
    public boolean IsAppName() {
        return getIsAppName();
    }

    @Override
    public boolean IsAppPackage() {
        return getIsAppPackage();
    }

    @Override
    public boolean AppCanBeSystem() {
        return getAppCanBeSystem();
    }

    @Override
    public String FileType() {
        return getFileType();
    }

    @Override
    public String[] Options() {
        String[] result = getOptions();
        // Never returns null: with no options set, each call returns a new one-element array
        // holding this fixed literal.
        if (result==null) result = new String[]{"!)!$)=!\"/$)=/)!="};
        return result;
    }

    @Override
    public String OptionsDynamic() {
        // Always null, so only Options() can supply choices for this field.
        return null;
    }

    @Override
    public String OptionsBlurb() {
        return null;
    }

    @Override
    public String ObjectKey() {
        return null;
    }

    @Override
    public boolean IsFileMultiple() {
        return isFileMultiple();
    }

    /**
     * Multi-choice options are never reported.
     */
    @Override
    public boolean IsOptionsMultiple() {
        return false;
    }

    @Override
    public boolean IsCategory() {
        return false;
    }

    @Override
    public boolean IsFile() {
        return isFile();
    }

    @Override
    public boolean IsFileIpack() {
        return isFileIPack();
    }

    @Override
    public boolean IsVibration() {
        return false;
    }

    @Override
    public boolean IsScreen() {
        return false;
    }

    @Override
    public boolean IsSound() {
        return false;
    }

    /**
     * Matches the editor's isHidden, which also returns false.
     */
    @Override
    public boolean IsHidden() {
        return false;
    }

    /**
     * Both local files and URLs are reported as allowed.
     */
    @Override
    public boolean IsFileLocal() {
        return true;
    }

    @Override
    public boolean IsFileURL() {
        return true;
    }

    @Override
    public String OnPrefChanged() {
        return null;
    }

    @Override
    public boolean IsSeparator() {
        return false;
    }
}
