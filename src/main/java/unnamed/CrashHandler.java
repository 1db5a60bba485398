/*
 * Uncaught-exception handler that turns a crash's stack trace into a text report and logs it. It
 * then sends the report in the background through ReportTask, which adds the stored user id and
 * posts it with HttpServerClient. It waits two seconds to give the send time, then kills the
 * process.
 */
package unnamed;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import tr.com.galnerex.framework.app.YazBanaApplication;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	final YazBanaApplication application;
	
	public CrashHandler(YazBanaApplication application) {
		this.application = application;
	}

	// Prepends the stored user's id to the report, if a user is stored
	static String withUserId(CrashHandler handler, String report) {
		User user = PrefUtil.getUserSession(handler.application.appContext);
		return (user != null ? "Kullanici ID : " + user.getId() + "\n" : "") + report;
	}

	static void sendReport(String report) {
		new HttpServerClient().sendCrashReport(report);
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable exception) {
		try {
			StringWriter stackTrace = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stackTrace);
			exception.printStackTrace(printWriter);
			String report = stackTrace.toString();
			Log.d(YazBanaApplication.class.toString(), report);

			printWriter.close();
			new ReportTask(this, report).execute();
			
			// Bir sure sonra crash olacak
			Thread.sleep(2000L);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after the try block whether or not building or sending the report threw an
		// Exception, so the process still ends after the crash.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10); //Sistemden kapat
	}
}
