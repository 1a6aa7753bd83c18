/*
 * Describes one app in the suite, either parsed from JSON through Gson's one-letter keys or built
 * from a Context, and answers questions about it through the PackageManager: whether it is
 * installed, which package stands for it, and its launch intent, name, activity, version and icon.
 * An entry may name a lite package, and getPackage picks between the full and lite package, so
 * equality, hashing, resources and launching all follow that choice. Install flags, resources,
 * package info and the icon are worked out on first use and kept in transient fields, so later
 * installs or removals are not seen by the same object. A Context must be set before most getters
 * run, because they reach the PackageManager through it.
 */
package com.fenvolia.autoapps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Keep;

import analytics.AnalyticsLifecycle;
import app.dialogs.MessageDialogs;
import com.fenvolia.common.AppIntents;
import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.Util;
import com.fenvolia.common.web.ImageManager;
import com.squareup.picasso.Transformation;

@Keep
public class AutoApp {
    public static final String STARTING_APP_ANALYTICS = "StartingApp";
    /**
     * Launch activity class name, not serialized; when empty or null, getActivity fills it from
     * the target package's own string resource.
     */
    private transient String activity;
    /**
     * The serialized names are single letters, so the JSON keys stay n, p, l, d, a and b even if
     * these fields are renamed.
     */
    @com.google.gson.annotations.SerializedName("n")
    private String name;
    @com.google.gson.annotations.SerializedName("p")
    private String packageName;
    /**
     * Optional second package; when it is non-null, getPackage may return it instead of
     * packageName.
     */
    @com.google.gson.annotations.SerializedName("l")
    private String litePackage;
    @com.google.gson.annotations.SerializedName("d")
    private String description;
    /**
     * When true, isAlpha answers true without reading the installed version; betaFromResource does
     * the same for isBeta.
     */
    @com.google.gson.annotations.SerializedName("a")
    private boolean alphaFromResource;
    @com.google.gson.annotations.SerializedName("b")
    private boolean betaFromResource;
    /**
     * Not serialized, so entries read from JSON have no context until setContext is called;
     * getters that use it throw a NullPointerException before that.
     */
    private transient Context context;
    private transient Drawable iconDrawable = null;
    /**
     * Null means not checked yet; the first isInstalledFull call stores the answer for the life of
     * this object.
     */
    private transient Boolean isAppInstalled = null;
    /**
     * Resources of whichever package getPackage returned on the first call; a later change of that
     * choice does not refresh them.
     */
    private transient Resources resources = null;
    private transient PackageInfo packageInfo = null;
    private transient Boolean isAppInstalledLite = null;
    private transient boolean isAutoAppsCompatible;
    private transient boolean isUnlockedByItself;
    /**
     * One stateless transformation shared by every instance for remote icon loads.
     */
    private static GrayscaleTransformation grayscaleTransformation = new GrayscaleTransformation();
    /**
     * Built from packageName rather than getPackage, so it ignores the lite package; for example
     * a.b.c gives a_b_c.
     */
    private transient String packageUnderscores;

    /**
     * Used by Gson; the caller must call setContext before using install-dependent getters.
     */
    public AutoApp() {
    }

    /**
     * Describes the running app itself, taking its name and launch activity class from this app's
     * own string resources.
     */
    public AutoApp(Context context) {
        this.setContext(context);
        String appName = getContext().getString(PrefKeys.appName);
        String appPackage = getContext().getPackageName();
        String appActivity = getContext().getString(PrefKeys.launchActivityClass);

        setPackage(appPackage).setName(appName).setActivity(appActivity);
    }

    public AutoApp(Context context, String packageName) {
        this.setContext(context);
        this.setPackage(packageName);
    }

    public AutoApp(Context context, String packageName, String activity, String name) {
        this(context, packageName);
        this.setActivity(activity).setName(name);
    }

    private String getLitePackage() {
        return litePackage;
    }

    /**
     * Asks the PackageManager for the default launch intent of the resolved package; this is null
     * when the package has no launchable activity.
     */
    private Intent getPackageManagerLaunchIntent() {
        PackageManager manager = getContext().getPackageManager();
        return manager.getLaunchIntentForPackage(getPackage());
    }

    /**
     * Looks up a resource by name inside the target package's resources, not this app's;
     * getIdentifier returns 0 when the name is absent, and the lookup throws NameNotFoundException
     * when the package is not installed.
     */
    private int getResId(String variableName, String resname) throws NameNotFoundException {
        return getResourcesForPackage().getIdentifier(variableName, resname,
                getPackage());
    }

    /**
     * Saturation 0 removes all colour; mutate() comes first so the filter applies only to this
     * drawable and not to others that share its state.
     */
    protected Drawable convertToGrayscale(Drawable myimage) {
        ColorMatrix matrix = new ColorMatrix();
        //Change to 0 for grayscale
        matrix.setSaturation(0.0f);
        //Sets the colorfilter to the image, and lets return it
        myimage = myimage.mutate();
        myimage.setColorFilter(new ColorMatrixColorFilter(matrix));
        return myimage;
    }

    /**
     * Only installed apps are asked; the broadcast goes to that app's own receiver, which toggles
     * its launcher alias.
     */
    public void enableDisableApp(Activity activity, boolean enable) {
        if (isInstalled()) {
            new EnableDisableAppAction(activity).send(new EnableDisableArgs(this, enable));
        }
    }

    /**
     * Equality and hashCode both use getPackage, so they agree with each other and follow the
     * full-or-lite choice.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AutoApp)) return false;
        AutoApp test = (AutoApp) obj;
        return test.getPackage().equals(this.getPackage());
    }

    /**
     * On any failure, such as an uninstalled package or a missing resource, the exception is
     * printed and the current empty or null value is returned; a found value is cached in the
     * field.
     */
    public String getActivity() {
        if ("".equals(activity) || activity == null)
            try {
                activity = getResourcesForPackage()
                        .getString(getResId("launch_activity_class", "string"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        return activity;
    }

    /**
     * Null when no activity is known, which makes getLaunchIntent fall back to the PackageManager
     * intent.
     */
    public ComponentName getComponent() {
        String activity = getActivity();
        if (activity == null || "".equals(activity)) return null;

        return new ComponentName(getPackage(), activity);
    }

    public Context getContext() {
        return context;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Lookup order: first a drawable in this app's resources named after the resolved package with
     * dots as underscores (com.example.app gives com_example_app), then the target's own
     * ic_launcher. For an uninstalled app with no bundled drawable, the target lookup throws
     * NameNotFoundException and null is returned, and setDrawableOnImageView treats that as a
     * signal to load the icon remotely.
     */
    public Drawable getDrawable() {
        if (iconDrawable == null) {

            try {
                Drawable drawable = null;

                String appPackage = getPackage();

                int id = getContext().getResources().getIdentifier(appPackage.replace(".", "_"), "drawable", getContext().getPackageName());
                if (id == 0) {
                    int idLauncher = getResId("ic_launcher", "drawable");
                    drawable = getResourcesForPackage().getDrawable(
                            idLauncher);
                } else {
                    drawable = getContext().getResources().getDrawable(id);
                }

                // Uninstalled apps show a grey icon; because the result is cached, the icon keeps
                // its first colour state.
                if (!this.isInstalled()) drawable = convertToGrayscale(drawable);

                iconDrawable = drawable;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return iconDrawable;
    }

    /**
     * Null for an uninstalled app; otherwise fetched once with no flags and cached.
     */
    public PackageInfo getInfoForPackage() throws NameNotFoundException {
        if (!this.isInstalled()) return null;

        if (packageInfo == null) {
            String appPackage = getPackage();
            packageInfo = getContext().getPackageManager().getPackageInfo(appPackage,
                    0);
        }

        return packageInfo;
    }

    /**
     * Three cases: not installed gives the install intent for the package, a known activity gives
     * an explicit component intent, and otherwise the PackageManager's launch intent, which may be
     * null.
     */
    public Intent getLaunchIntent() {
        String appPackage = getPackage();
        if (!isInstalled())
            return AppIntents.getInstallIntent(appPackage);
        else if (getComponent() != null) {
            Intent launchApp = new Intent();
            launchApp.setComponent(getComponent());

            return launchApp;
        } else {
            return getPackageManagerLaunchIntent();
        }
    }

    /**
     * Works like getActivity, reading the target's app_name string when no name was set; toString
     * depends on it.
     */
    public String getName() {
        if ("".equals(name) || name == null)
            try {
                name = getResourcesForPackage().getString(
                        getResId("app_name", "string"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        return name;
    }

    /**
     * With no lite package this is packageName. With one, it is the full package when that is
     * installed and the lite package otherwise, whether or not the lite one is installed. For
     * example, with p = x and l = x.lite: full installed gives x, only lite installed gives
     * x.lite, and neither installed also gives x.lite.
     */
    public String getPackage() {
        if (this.getLitePackage() == null) return this.packageName;

        if (isInstalledFull()) return this.packageName;
        if (isInstalledLite()) return this.litePackage;
        return this.litePackage;
    }

    public String getPackageUnderscores() {
        if (packageUnderscores == null){
            packageUnderscores = packageName.replace(".", "_");
        }
        return packageUnderscores;
    }

    /**
     * Throws NameNotFoundException when the resolved package is not installed, and no value is
     * cached in that case.
     */
    public Resources getResourcesForPackage() throws NameNotFoundException {
        if (this.resources == null) {
            String appPackage = getPackage();
            this.resources = getContext().getPackageManager()
                    .getResourcesForApplication(appPackage);
        }
        return resources;
    }

    /**
     * versionName of the installed package; null when it is not installed or the lookup fails, and
     * the failure is passed to Util.handleException.
     */
    public String getVersion() {
        try {
            PackageInfo packageInfo = getInfoForPackage();
            return packageInfo != null ? packageInfo.versionName : null;
        } catch (NameNotFoundException e) {
            Util.handleException(getContext(), e);
        }

        return null;
    }

    public boolean hasActivity() {
        return getActivity() != null;
    }

    @Override
    public int hashCode() {
        return getPackage().hashCode();
    }

    /**
     * The resource flag wins; otherwise the decision falls to AutoApps.isAlpha on the installed
     * version.
     */
    public boolean isAlpha() {
        if (!this.isAlphaFromResource())
            return AutoApps.isAlpha(getVersion());
        else
            return true;
    }

    public boolean isAlphaFromResource() {
        return alphaFromResource;
    }

    public boolean isAutoAppsCompatible() {
        return isAutoAppsCompatible;
    }

    public boolean isBeta() {
        if (!this.isBetaFromResource())
            return AutoApps.isBeta(getVersion());
        else
            return true;
    }

    public boolean isBetaFromResource() {
        return betaFromResource;
    }

    /**
     * Uninstalled apps count as enabled; installed ones count as enabled only while the
     * PackageManager still returns a launch intent for them.
     */
    public boolean isEnabled() {
        return !isInstalled() || getPackageManagerLaunchIntent() != null;
    }

    public boolean isInstalled() {
        return isInstalledFull() || isInstalledLite();
    }

    /**
     * Checks packageName directly rather than getPackage, because getPackage calls this method.
     * The flag is set to true first and turned back to false only when NameNotFoundException is
     * thrown.
     */
    public boolean isInstalledFull() {
        if (isAppInstalled == null) {
            PackageManager mPm = getContext().getPackageManager();
            isAppInstalled = true;
            try {
                mPm.getPackageInfo(this.packageName,
                        PackageManager.GET_ACTIVITIES);
            } catch (NameNotFoundException e) {
                isAppInstalled = false;
            }
        }
        return isAppInstalled;
    }

    /**
     * Without a lite package, false is cached at once and no PackageManager query is made.
     */
    public boolean isInstalledLite() {
        if (isAppInstalledLite == null) {

            String appLite = this.litePackage;

            isAppInstalledLite = false;
            if (appLite == null) return isAppInstalledLite;

            PackageManager mPm = getContext().getPackageManager();
            try {
                mPm.getPackageInfo(appLite,
                        PackageManager.GET_ACTIVITIES);
                isAppInstalledLite = true;
            } catch (NameNotFoundException e) {
            }
        }
        return isAppInstalledLite;
    }

    /**
     * The flag counts only when there is no context, or when Util.isUnlockOverridden returns false
     * for it.
     */
    public boolean isUnlockedByItself() {
        return (this.context != null ? !Util.isUnlockOverridden(this.context) : true) && isUnlockedByItself;
    }

    /**
     * Logs an analytics event with the resolved package, then starts the intent; any exception
     * thrown by either step shows an error dialog naming the app.
     */
    public void launch() {
        Intent intent = getLaunchIntent();
        try {
            AnalyticsLifecycle.logEvent(this.getContext(), AutoApp.STARTING_APP_ANALYTICS, this.getPackage());
            this.getContext().startActivity(intent);
        } catch (Exception e) {
            MessageDialogs.showMessage(getContext(), "Error", "Couldn't launch " + getName() + ". Make sure you have the latest version installed");
        }
    }

    public AutoApp setActivity(String activity) {
        this.activity = activity;

        return this;
    }

    public void setAutoAppsCompatible(boolean autoAppsCompatible) {
        isAutoAppsCompatible = autoAppsCompatible;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Uses the local drawable when getDrawable finds one. Otherwise Picasso loads a PNG named
     * after the resolved package and shows it in grayscale.
     */
    public void setDrawableOnImageView(final ImageView imageView) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            final String iconUrl = "https://icons.example/AutoApps/" + getPackage() + ".png";
            ImageManager.getPicasso()
                    .load(iconUrl)
                    .transform(grayscaleTransformation)
                    .into(imageView);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    public AutoApp setName(String name) {
        this.name = name;

        return this;
    }

    public AutoApp setPackage(String packageName) {
        this.packageName = packageName;

        return this;
    }

    public void setUnlockedByItself(boolean unlockedByItself) {
        isUnlockedByItself = unlockedByItself;
    }

    @Override
    public String toString() {
        return this.getName();
    }

    /**
     * Draws the source onto a new bitmap of the same size and config through a zero-saturation
     * filter, then recycles the source, as Picasso requires when a transformation returns a new
     * bitmap. The fixed key identifies this transformation's output.
     */
    private static class GrayscaleTransformation implements Transformation {
        public GrayscaleTransformation() {
        }

        @Override
        public String key() {
            return "grayscaleTransformation()";
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int h = source.getHeight();
            int w = source.getWidth();

            Bitmap bmpGrayscale = Bitmap.createBitmap(w, h, source.getConfig());
            Canvas c = new Canvas(bmpGrayscale);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0.0f);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            c.drawBitmap(source, 0, 0, paint);
            source.recycle();
            return bmpGrayscale;
        }
    }
}
