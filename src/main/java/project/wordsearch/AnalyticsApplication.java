package project.wordsearch;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the one analytics Tracker that the screens send their hits to.
 */
public class AnalyticsApplication extends Application
{
	private Tracker mTracker;

	/**
	 * The Tracker is made on the first call and handed out again after that.
	 */
	synchronized public Tracker getDefaultTracker()
	{
		if (mTracker == null)
		{
			mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
		}
		return mTracker;
	}
}
