/*
 * Abstract activity that tracks one foreground session shared by all its subclasses through two
 * flags in the ApplicationSessionActivity preferences file, AppInBackground and AppSessionActive.
 * Each onStart opens a session when the app was marked as in the background. Each onStop closes
 * the session when another package's activity is on top. Destroying the home activity closes the
 * session and drops the static listeners. The class also carries navigation helpers with slide
 * animations and a progress spinner toggle.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import java.util.List;

import tr.com.galnerex.framework.app.YazBanaApplication;
import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AnasayfaActivity_v2;
import tr.com.galnerex.tacitoo_client.activities.TelefonKayitActivity;

public abstract class BaseActivity extends ActionBarActivity
{
	/**
	 * Refers to this activity itself, and it is declared before helper because field initializers
	 * run in order and helper is built from it.
	 */
	protected Context context = BaseActivity.this;
	/**
	 * Static, so it is shared by every instance. It is notified when a session opens and is
	 * cleared when the home activity is destroyed.
	 */
	public static SessionStartListener sessionListener;
	public static ActivityListener sessionHolder;
	private SharedPreferences prefs;
	YazBanaApplication app = new YazBanaApplication();
	public ChatStore helper = new ChatStore( context );
	public ChatDao services = new HttpServerClient();

	// -- Activity methods ---------------------------------------------------

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		this.supportRequestWindowFeature( Window.FEATURE_ACTION_BAR );
		this.app.init( this );
		// Replaces this thread's StrictMode policy with one that permits every operation, so no
		// thread-policy check fires here.
		StrictMode.setThreadPolicy( new StrictMode.ThreadPolicy.Builder().permitAll().build() );
		// Both session flags live in this private file, which every instance reads and writes.
		this.prefs = this.getSharedPreferences( "ApplicationSessionActivity", MODE_PRIVATE );

		// Launching the home activity marks the app as coming from the background, so the onStart
		// that follows opens a fresh session even if a false flag was left behind.
		if ( BaseActivity.isMainActivity( this ) )
		{
			this.prefs.edit().putBoolean( "AppInBackground", true ).commit();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// The default is true, so a first start with no saved flag opens a session. Moving between
		// this app's activities leaves the flag false, so only a return from the background
		// passes.
		if ( this.prefs.getBoolean( "AppInBackground", true ) )
		{
			if ( BaseActivity.sessionListener != null )
			{
				BaseActivity.sessionListener.onSessionStart();
			}

			// Both flags go in one commit, so a later endSession sees an active session and the
			// next onStart does not open another.
			this.prefs.edit().putBoolean( "AppSessionActive", true ).putBoolean( "AppInBackground", false ).commit();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();

		// Only a stop that leaves another package's activity on top ends the session. For example,
		// Home puts the launcher on top, so the flag is set and the session ends, and the next
		// onStart sees true and restarts it.
		if ( BaseActivity.isAppInBackground( this ) )
		{
			this.prefs.edit().putBoolean( "AppInBackground", true ).commit();
			endSession();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// If this is the main activity, end the session and clear the
		// session listeners
		if ( BaseActivity.isMainActivity( this ) )
		{
			// This runs even if onStop already ended the session, in which case endSession only
			// logs that none is active.
			endSession();

			BaseActivity.sessionListener = null;
			BaseActivity.sessionHolder = null;
		}
	}

	// -- static methods used for session listener ---------------------------

	private void endSession()
	{
		// A session counts as active only between the onStart that opened it and the next
		// endSession.
		if ( this.prefs.getBoolean( "AppSessionActive", false ) )
		{
			if ( BaseActivity.sessionHolder != null )
			{
			}
		}
		else
		{
			Log.e( "ApplicationSessionActivity", "Error: Ending session, but no session is active." );
		}

		// The flag is cleared whether or not a session was active, so a second call finds it
		// false.
		this.prefs.edit().putBoolean( "AppSessionActive", false ).commit();
	}

	/**
	 * Returns true when the top task's top activity matches none of this app's declared
	 * activities. It counts the app as in the foreground when the task list is refused for lack of
	 * permission or the package cannot be found.
	 */
	private static boolean isAppInBackground( Activity activity )
	{
		ActivityManager am = (ActivityManager) activity.getSystemService( Context.ACTIVITY_SERVICE );
		List<ActivityManager.RunningTaskInfo> taskList;

		try
		{
			// Only the first entry, the most recent task, is requested.
			taskList = am.getRunningTasks( 1 );
		}
		catch ( SecurityException e )
		{
			Log.e( "ApplicationSessionActivity", "Missing required permission: \"android.permission.GET_TASKS\".", e );
			return false;
		}

		if ( taskList == null || taskList.isEmpty() )
		{
			// No data returned, assume app is in background
			return true;
		}

		// If the top activity is not one of this app's activities, the app is
		// in the background

		ComponentName topActivity = taskList.get( 0 ).topActivity;

		// A top activity of the system's own package "android" (such as its chooser) does not count
		// as background; a launcher whose package name merely contains the word does.
		if ( topActivity.getPackageName().equals( "android" ) )
		{
			return false;
		}

		try
		{
			PackageInfo pi = activity.getPackageManager().getPackageInfo( activity.getPackageName(), PackageManager.GET_ACTIVITIES );

			// The match uses fully qualified class names, and a single match means the app is
			// still in front.
			for ( ActivityInfo act : pi.activities )
			{
				if ( topActivity.getClassName().equals( act.name ) )
				{
					return false;
				}
			}
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			Log.e( "ApplicationSessionActivity", "Package name not found: " + activity.getPackageName() );
			return false;
		}

		return true;
	}

	/**
	 * True only when this activity's component class name equals that of AnasayfaActivity_v2.
	 */
	private static boolean isMainActivity( Activity activity )
	{
		String activityClassName = activity.getComponentName().getClassName();

		Class<?> klass = AnasayfaActivity_v2.class;
		String className = klass.getName();

		boolean isMainActivity = ( activityClassName != null && activityClassName.equals( className ) );

		return isMainActivity;
	}

	// -- Navigation helpers -------------------------------------------------

	public final void openPhoneRegistration()
	{
		// Replaces the current screen with TelefonKayitActivity. finish removes this screen from
		// the back stack, and the tekrarGirisYap toast is shown afterwards.
		Intent geridonusIntent = new Intent( context, TelefonKayitActivity.class );
		startActivity( geridonusIntent );
		overridePendingTransition( R.anim.ilerleme_out, R.anim.ilerleme_in );
		finish();
		
		Toast.makeText( this.context, this.getString( R.string.tekrarGirisYap ), Toast.LENGTH_LONG ).show();
	}

	public final void showProgress()
	{
		this.setSupportProgressBarIndeterminateVisibility( true );
	}

	public final void hideProgress()
	{
		this.setSupportProgressBarIndeterminateVisibility( false );
	}

	/**
	 * Goes up to the parent with the backward animation and finishes this activity.
	 */
	public final void navigateUp()
	{
		NavUtils.navigateUpFromSameTask( this );
		overridePendingTransition( R.anim.gerileme_in, R.anim.gerileme_out );
		finish();
	}

	/**
	 * Works like navigateUp, but goes to the caller's own up intent.
	 */
	public final void navigateUpToIntent( Intent upIntent )
	{
		NavUtils.navigateUpTo( this, upIntent );
		overridePendingTransition( R.anim.gerileme_in, R.anim.gerileme_out );
		finish();
	}
}
