/*
 * Base Application that stores itself in a static for global context access and sets up
 * process-wide services in onCreate. These include an uncaught-exception handler, the default
 * EventBus, the coroutine scope holder and an RxJava error handler. It also creates the default
 * job manager eagerly. Startup housekeeping runs on BackgroundExecutor: log clearing once per app
 * version, then a one-time file migration on Android 11 and above. Job managers are cached per id,
 * so each id gets a single JobManager whose configuration is fixed by the first call.
 */
package com.fenvolia.common;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Build;

import app.rx.BackgroundExecutor;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.Scheduler;
import com.fenvolia.common.jobs.JobService;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.common8.NotificationInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import kotlinx.coroutines.CoroutineScope;

import logs.LogStore;

public abstract class BaseApplication extends Application {
	/**
	 * Set in attachBaseContext and onCreate and cleared in onTerminate, so the static accessors
	 * return null outside that window.
	 */
	protected static BaseApplication instance;
	protected static ApplicationScopeHolder applicationScope;

	private void clearLogOnNewVersion() {
		try {
			// The run-once key includes the app version, so the log is cleared once after each
			// version change, not on every start.
			Util.runOnce(instance, "LogClearOnNewVersion" + Util.getAppVersion(instance), () -> LogStore.clear(instance));
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public static Context getContext() {
		return getInstance();
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public static CoroutineScope getCoroutineScope() {
		// applicationScope is only assigned in onCreate, so calling this earlier dereferences
		// null.
		return applicationScope.getScope();
	}

	public static JobManager getDefaultJobManager() {
		BaseApplication application = BaseApplication.getInstance();
		// Before attachBaseContext has run there is no instance, so callers must handle a null
		// manager.
		if (application == null)
			return null;
		return application.getOrCreateJobManager(null, null);
	}

	private void migrateLegacyFiles() {
		DocumentStorageKt.resetSaveFileLocation(this);
		// The notice is posted only when moveSavedFiles reports that files were moved.
		if (!DocumentStorageKt.moveSavedFiles(this))
			return;
		new NotificationInfo(this).setChannelId("File Migration").setId("file migration").setTitle("File Migration")
				.setText("Because of new Android requirements " + Util.getAppName() + "'s files were moved from the " + AppFolders.getExternalAppDirectory(this) + " folder to the " + AppFolders.getDefaultAppDirectory(this) + " folder.")
				.setVibrationPattern("0,200,100,200").setPriority(Notification.PRIORITY_MAX)
				.notifyAutomaticType();
	}

	private void handleError(Throwable throwable) {
		Util.reportError(this, throwable);
		// Reports the error first, then gives subclasses the onError hook.
		onError(throwable);
	}

	private void runStartupTasks() {
		clearLogOnNewVersion();
		moveLegacyFilesIfNeeded();
	}

	private void moveLegacyFilesIfNeeded() {
		// Migration applies only from Android 11 (R) upward; older devices skip it entirely.
		if (!AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.R))
			return;
		try {
			Util.runOnce(instance, "MoveLegacyFilesIfAvailablesssssss", this::migrateLegacyFiles);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Assigned before super.attachBaseContext so code reached during attachment can already
		// use getInstance.
		instance = this;
		super.attachBaseContext(base);
		androidx.multidex.MultiDex.install(this);

	}

	private HashMap jobManagers = new HashMap();

	/**
	 * An empty id maps to "default_job_manager". A cached manager is returned as is, so a later
	 * call with the same id ignores its minConsumerCount.
	 */
	public JobManager getOrCreateJobManager(Integer minConsumerCount, String id) {
		if (Util.isEmpty(id))
			id = "default_job_manager";
		JobManager jobManager = ((JobManager) jobManagers.get(id));
		if (jobManager != null)
			return jobManager;
		Configuration.Builder builder = new Configuration.Builder(getContext());
		Scheduler scheduler = createScheduler();
		builder.id(id);
		if (scheduler != null)
			builder.scheduler(scheduler);
		if (minConsumerCount != null) {
			builder.minConsumerCount(minConsumerCount);
		}
		Configuration configuration = builder.build();
		jobManager = new JobManager(configuration);
		jobManagers.put(id, jobManager);
		return jobManager;
	}

	protected Scheduler createScheduler() {
		// From API 21 jobs are scheduled through the framework JobScheduler via JobService; on
		// older releases null leaves the builder's default scheduling.
		if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP))
			return FrameworkJobSchedulerService.createSchedulerFor(getContext(), JobService.class);
		else
			return null;
	}

	protected void onError(Throwable throwable) {

	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		// Uncaught exceptions go to handleError, which reports them and then calls onError.
		Util.setUncaughtExceptionHandler(this::handleError);
		try {
			// throwSubscriberException makes exceptions thrown in subscribers reach the caller of
			// post instead of being only logged.
			EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
		} catch (EventBusException e) {
			// the default instance may already exist
		}
		instance = this;
		applicationScope =new ApplicationScopeHolder(this);

		io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(Util::logError);

		// Creates and caches the default job manager now, so its scheduler is set up at process
		// start.
		getDefaultJobManager();
		// Startup housekeeping runs off the main thread so file and log work does not delay
		// application start.
		BackgroundExecutor.execute(this::runStartupTasks);
		io.reactivex.rxjava3.core.Single.just(true).subscribeOn(BackgroundExecutor.scheduler());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		instance = null;
	}
}
