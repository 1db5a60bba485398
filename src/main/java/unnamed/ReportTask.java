/*
 * Background task that adds the stored user id to a crash report and sends it, so the network call
 * runs on an AsyncTask worker thread.
 */
package unnamed;

import android.os.AsyncTask;

final class ReportTask extends AsyncTask {
	final CrashHandler handler;
	final String report;
	
	ReportTask(CrashHandler handler, String report) {
		this.handler = handler;
		this.report = report;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		CrashHandler.sendReport(CrashHandler.withUserId(this.handler, report));
		
		return null;
	}	
}
