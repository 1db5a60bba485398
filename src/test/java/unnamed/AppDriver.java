package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import chatserver.ChatServer;

/**
 * Drives the app as Android would under Robolectric: runs the main looper and the background
 * tasks, starts the services and the activities the app asks for, and reads the screen.
 */
final class AppDriver
{
	static ChatServer server;

	/** Points the app at the chat server stand-in, started once on a free loopback port. */
	static ChatServer useServer() throws java.io.IOException
	{
		if ( server == null )
		{
			// Port 0 lets the system pick; the static field keeps one server across tests.
			server = ChatServer.start( 0 );
		}
		// Set on every call, so a test that changed SERVER_URL gets it back.
		HttpServerClient.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/httpServletServer";
		return server;
	}

	static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper and any started IntentService until the condition holds (10 s at most). */
	static boolean settle( BooleanSupplier done )
	{
		// A wall-clock deadline, since idling the looper does not advance real time.
		long end = System.currentTimeMillis() + 10000;
		while ( System.currentTimeMillis() < end )
		{
			// Main looper first, then services, so intents posted by main-thread work are handled
			// in the same pass.
			shadowOf( Looper.getMainLooper() ).idle();
			runServices();
			if ( done.getAsBoolean() )
			{
				return true;
			}
			try
			{
				// The sleep lets real background threads, such as task workers, make progress.
				Thread.sleep( 20 );
			}
			catch ( InterruptedException e )
			{
				return false;
			}
		}
		return false;
	}

	/** Lets the background tasks that the last step started finish. */
	static void settle()
	{
		// Returns only after 600 ms of polling; nothing signals when the tasks finish.
		long quiet = System.currentTimeMillis() + 600;
		settle( () -> System.currentTimeMillis() > quiet );
	}

	@SuppressWarnings( "unchecked" )
	static void runServices()
	{
		Intent intent;
		// Loops until the queue is empty, as a handled service may start another.
		while ( ( intent = shadowOf( app() ).getNextStartedService() ) != null )
		{
			try
			{
				Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName( intent.getComponent().getClassName() );
				// Each service runs its whole lifecycle on this thread before the next one.
				Robolectric.buildIntentService( type, intent ).create().handleIntent().destroy();
			}
			catch ( ClassNotFoundException e )
			{
				throw new IllegalStateException( e );
			}
		}
	}

	/** Starts the activity that the app started last, as Android would, or null when none. */
	static Activity next()
	{
		// Each call consumes one started intent from the queue.
		Intent intent = shadowOf( app() ).getNextStartedActivity();
		if ( intent == null )
		{
			return null;
		}
		try
		{
			Class<? extends Activity> type = Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class );
			return Robolectric.buildActivity( type, intent ).setup().get();
		}
		catch ( ClassNotFoundException e )
		{
			throw new IllegalStateException( e );
		}
	}

	/** Waits for the app to start an activity of that type and starts it. */
	static <T extends Activity> T await( Class<T> type )
	{
		Activity[] started = new Activity[ 1 ];
		// Started activities of other types are consumed and dropped while waiting.
		settle( () -> ( started[ 0 ] = next() ) != null && type.isInstance( started[ 0 ] ) );
		// After a timeout, started[0] holds the last activity seen, or null.
		if ( !type.isInstance( started[ 0 ] ) )
		{
			throw new AssertionError( "no " + type.getSimpleName() + " started, last: " + started[ 0 ] );
		}
		return type.cast( started[ 0 ] );
	}

	/** The texts that the screen shows, one a line. */
	static String screen( Activity activity )
	{
		StringBuilder out = new StringBuilder();
		collect( activity.getWindow().getDecorView(), out );
		return out.toString();
	}

	private static void collect( View view, StringBuilder out )
	{
		// Hidden views and all their children add nothing.
		if ( view.getVisibility() != View.VISIBLE )
		{
			return;
		}
		// Empty texts are left out, so blank fields add no lines.
		if ( view instanceof TextView && ( (TextView) view ).getText().length() > 0 )
		{
			out.append( ( (TextView) view ).getText() ).append( '\n' );
		}
		if ( view instanceof ViewGroup )
		{
			for ( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
			{
				collect( ( (ViewGroup) view ).getChildAt( i ), out );
			}
		}
	}
}
