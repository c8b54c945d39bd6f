/*
 * Installs itself as the default uncaught-exception handler. It saves each crash's stack trace to
 * crash_report.txt in the app's files directory, then hands the crash to the handler that was
 * installed before. On a later start, the file's presence lets the app offer to send the report
 * through a share chooser or discard it.
 */
package com.nordano.lib.utils;

import android.content.*;

import java.io.*;
import java.nio.file.Files;

public class ErrorReporter implements Thread.UncaughtExceptionHandler {
	private static final ErrorReporter instance = new ErrorReporter();
	private Thread.UncaughtExceptionHandler previousHandler;
	private File reportFile;

	public static ErrorReporter getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		reportFile = new File(context.getFilesDir(), "crash_report.txt");
		// Comparing with this stops a second call from recording itself as the previous handler,
		// which would make uncaughtException call itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void uncaughtException(Thread thread, Throwable error) {
		// PrintWriter truncates the file, so only the latest crash is kept.
		try (PrintWriter writer = new PrintWriter(reportFile)) {
			error.printStackTrace(writer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (previousHandler != null)
			previousHandler.uncaughtException(thread, error);
	}

	public boolean hasReport() {
		return reportFile.exists();
	}

	public void sendReport(Context context) {
		try {
			context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, new String(Files.readAllBytes(reportFile.toPath()))), null));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs even when reading fails, so the report is removed either way.
		deleteReport();
	}

	public void deleteReport() {
		reportFile.delete();
	}
}
