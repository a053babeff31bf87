/*
 * Tracks the activity most recently created or resumed, clearing it on pause, and drops a
 * destroyed activity's dialog entry from DialogManager.
 */
package com.valranex.app.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valranex.app.util.DialogManager;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

	/**
	 * Null between a pause and the next resume, so readers must handle null.
	 */
	private Activity activity;

	@Override
	public final void onActivityCreated(Activity activity, Bundle bundle) {
		this.activity = activity;
	}

	@Override
	public final void onActivityStarted(Activity activity) {}

	@Override
	public final void onActivityResumed(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActivityPaused(Activity activity) {
		this.activity = null;
	}

	@Override
	public final void onActivityStopped(Activity activity) {}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

	@Override
	public final void onActivityDestroyed(Activity activity) {
		// Removes the destroyed activity's entry so the dialog map no longer refers to it.
		DialogManager.getInstance().dialogsByContext.remove(activity);
	}

}
