/*
 * Builds and sends crash or error reports, and watches for a press-and-hold gesture that opens the
 * report prompt. sendReport assembles a subject and body from app metadata, the in-memory log and
 * platform info. It posts them as a form over HTTP and falls back to the mail client if that
 * fails. A crash report (non-null trace) then exits the app. trackUnresponsive keeps the static
 * unresponsive and unresponsiveSince pair across down and up events, and only runs once setEnabled
 * has turned it on. buildCrashDialog lays out the crash screen, whose buttons lead to
 * SubmitReportAction and QuitAction.
 */
package app.crash;

import app.clock.sync.DateFormatter;
import app.codec.AsciiCodec;
import app.io.buffer.CharDecodingSource;
import app.io.buffer.ChunkedSource;
import app.layout.wrap.WeightedLinearLayout;
import app.logging.Logs;
import app.logging.MemoryLogger;
import app.logging.ThrowableFormatter;
import app.nav.AppContext;
import app.net.http.ReadableConnection;
import app.net.http.TextConnection;
import app.phone.util.PhoneNumberFacade;
import app.refcount.Closer;
import app.software.catalog.ItemSource;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.net.client.TextCodec;

public final class CrashReporter
{
	//
	// Members.
	//
	
	public static boolean unresponsive = false;
	/**
	 * Value of DateFormatter.now() when a qualifying press began; it is only read while
	 * unresponsive is true and is compared against 5000 on release.
	 */
	public static long unresponsiveSince;
	
	/**
	 * Gates trackUnresponsive; setEnabled writes it and also clears unresponsive.
	 */
	public static boolean enabled = false;
	
	
	//
	// Statics.
	//
	
	/**
	 * Sends a crash report, or an error report if no stack trace is given.
	 */
	public static void reportCrash(String stackTrace)
	{
		// send report
		sendReport(stackTrace); 
	}

	/**
	 * Does not show the prompt itself; it posts an ErrorReportTask, and that task's onReady shows
	 * the dialog.
	 */
	public static void popCrashReport()
	{
		Logs.info("CrashReport.pop() called.");
		
		// pop
		AppContext.current().post(new ErrorReportTask());
	}

	
	//
	// Statics.
	//
	
	public static boolean getEnabled()
	{
		return enabled;
	}
	
	/**
	 * Clearing unresponsive here drops any press in progress, so a hold that began before toggling
	 * cannot trigger a report when released.
	 */
	public static void setEnabled(boolean enable)
	{
		enabled = enable;
		unresponsive = false;
		
		if (enable)
		{
			// we should keep some extra logs in memory
			MemoryLogger memory = MemoryLogger.MemoryLoggerHolder.getInstance();
			// The holder may return null, so the ring size of 5000 is set only when a memory
			// logger exists; that logger feeds the LOG OUTPUT section of reports.
			if (memory != null)
			{
				memory.setRingSize(5000);
			}
		}
	}
	
	/**
	 * A non-null trace selects crash wording and appends the trace; null selects error wording
	 * with the same header fields. Both add log output and platform info when available. HTTP is
	 * tried first and the mail client second. The finally block exits the app for crash reports
	 * whether either send worked or not.
	 */
	public static void sendReport(String stackTrace)
	{
		ItemSource item = ItemSource.ItemSourceHolder.getInstance();
		String product = AppContext.current().getReader().getAppName();
		// Resolved before anything is sent so the mailto fallback has a recipient; a null anywhere
		// in this chain throws before the report is built.
		String email1 = item.getCopyright().getCategory().getFirstEmail().address;

		String subject;
		String body;
		String bodyNew;
		
		if (stackTrace != null)
		{
			// crash report
			subject = "Application Crash: " + product;
			body = "STACKTRACE (" + AppContext.current().getReader().getAppId() + "/Version " + 
					AppContext.current().getReader().getBuild() + ", " +
					"Market=" + AppContext.current().getReader().getMarket() + "/" + 
							AppContext.current().getReader().getMarketMode() + ")" + ":\n" + stackTrace;
		
			// Skips the section when there is no memory logger or its contents are empty, so no
			// empty LOG OUTPUT heading is sent.
			if (MemoryLogger.MemoryLoggerHolder.getInstance() != null && !"".equals(MemoryLogger.MemoryLoggerHolder.getInstance().getContents()))
			{
				body += "\n\n" + "LOG OUTPUT:\n\n" + MemoryLogger.MemoryLoggerHolder.getInstance().getContents();
			}
	 
			// If platform info cannot be read, the error is logged and the report goes out without
			// that section.
			try
			{
				body += "\n\n" + "PLATFORM INFORMATION:\n\n" + Logs.platformInfo();
			}
			catch (Exception exception)
			{
				Logs.error("Error obtaining platform information.", exception);
			}
			
			// bodyNew is what gets sent; body only forms its tail, after the description template.
			bodyNew = "THANK YOU for submitting a bug report! " + 
		        	  "Optionally, could you also describe where the crash happened?\n\n" +
					  "Description: ...\n\n" +
		        	  "--------------------------------\n\n" + 
		        	  body;
		}
		else
		{
			// error report
			subject = "Application Error: " + product;
			body = "ERROR REPORT (" + AppContext.current().getReader().getAppId() + "/Version " + 
					AppContext.current().getReader().getBuild() + ", " +
					"Market=" + AppContext.current().getReader().getMarket() + "/" + 
							AppContext.current().getReader().getMarketMode() + ")";
			
			if (MemoryLogger.MemoryLoggerHolder.getInstance() != null && !"".equals(MemoryLogger.MemoryLoggerHolder.getInstance().getContents()))
			{
				body += "\n\n" + "LOG OUTPUT:\n\n" + MemoryLogger.MemoryLoggerHolder.getInstance().getContents();
			}
	 
			try
			{
				body += "\n\n" + "PLATFORM INFORMATION:\n\n" + Logs.platformInfo();
			}
			catch (Exception exception)
			{
				Logs.error("Error obtaining platform information.", exception);
			}

			bodyNew = "THANK YOU for submitting a bug report! " + 
		        	  "Optionally, could you also describe where the error happened?\n\n" +
					  "Description: ...\n\n" +
		        	  "--------------------------------\n\n" + 
		        	  body;
		}

		// Declared outside the try so the catch can release a connection that opened but failed
		// while writing or reading.
		ReadableConnection out = null;
		try
		{
			// send report as form post over HTTP
			byte[] send = AsciiCodec.INSTANCE.decode("head=" + TextCodec.encode(subject, true) + "&body=" + TextCodec.encode(bodyNew, true));

			// The crash.report.url system property overrides the target; without it the built-in
			// URL is used.
			TextConnection connection = AppContext.getInstance().lookup(System.getProperty("crash.report.url", "http://www.studio.example/notify/studio/mail.php")); 
			connection.setMethod("POST");	
			connection.setHeader("Content-Type", "application/x-www-form-urlencoded");
			
			out = connection.open(); 
			out.write(send);
			out.flush();
			
			// check for response
			Logs.info("Crash Report Sent: " + CharDecodingSource.of(new ChunkedSource(out)).readAllChars());
			// Closed here only on success; the failure path closes through closeQuietly in the
			// catch.
			out.close();
		}
		catch (Exception exception)
		{
			// Any exception from encoding, lookup, open, write or reading the response lands here
			// and triggers the mailto fallback with the same subject and body.
			Logs.error("Error sending crash report via HTTP (re-trying via email).", exception);
			Closer.Closers.closeQuietly(out);
			
			// last resort is to send via email client
			AppContext.current().openMailto("mailto:" + email1 + "?subject=" + TextCodec.encode(subject, true) + "&body=" + TextCodec.encode(bodyNew, true));
		}
		finally
		{
			// Runs after both the HTTP path and the fallback, so a crash report ends the app while
			// an error report leaves it running.
			if (stackTrace != null)
			{
				// now, that report is sent off - can quit
				AppContext.current().exit();
			}
		}
	}
	
	/**
	 * Only presses and releases inside the corner where x and y are both under 100 count. Example:
	 * down at (10,20) at time 1000 starts tracking; up at (30,40) at 6500 gives 5500 >= 5000 and
	 * pops the prompt; an up at 4000 or outside the corner just clears the flag.
	 */
	public static void trackUnresponsive(int x, int y, boolean down)
	{
		// check if handle unresponsive event
		if (enabled)
		{
			if (down)
			{
				// A second down while already tracking keeps the first start time.
				if (!unresponsive)
				{
					if ((x < 100) && (y < 100))
					{
						// let's pick up event!
						unresponsive = true;
						unresponsiveSince = DateFormatter.now();
					}
				}
			}
			else
			{
				// The flag is cleared on any release, in the corner or not and long enough or not,
				// so each prompt needs a fresh press.
				if (unresponsive)
				{
					if ((x < 100) && (y < 100))
					{
						// yes - check if was at least like 5 seconds long
						if ((DateFormatter.now() - unresponsiveSince) >= 5000)
						{
							// pop report!
							popCrashReport();
						}
					}
					
					// done!
					unresponsive = false;
				}
			}
		}
	}
	
	
	//
	// Dialogs.
	//
	
	public static Widget buildCrashDialog(final Throwable error)
	{
		// get the stack trace
		final String trace = ThrowableFormatter.format(error);

		// vertically arranged container
		final WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(4);
		
		// show crash headline
		final LabelText crashHeadline = new LabelText("*** " + PhoneNumberFacade.normalize("APPLICATIONCRASHED[i18n]: APPLICATION CRASHED") + " ***");
		
		// show description
		final LabelText descText = new LabelText(PhoneNumberFacade.normalize("ApplicationCrashedETC[i18n]: The application has crashed and cannot be recovered. Please send us the bug report below to fix it - Thanks!"));
        
        // allow to submit?
        final Button submitButton = new Button(PhoneNumberFacade.normalize("SUBMIT Report[i18n]: SUBMIT Report"));
        // Quit goes straight to QuitAction, which exits without sending anything.
        final Button quitButton = new Button(PhoneNumberFacade.normalize("Quit[i18n]: Quit"));
        
        // Both buttons are passed in so the submit action can disable them while the report is
        // sent.
        submitButton.setListener(new SubmitReportAction(submitButton, quitButton, trace));
        quitButton.setListener(new QuitAction());

        
        // form containing all that
        final WeightedLinearLayout innerLayout = LayoutFactory.createHorizontalStack("-...-",
                LayoutFactory.createEmptyGrid(),
                LayoutFactory.withFixedSize(submitButton, 200, 50),
                LayoutFactory.createContainerOf(4),
                LayoutFactory.withFixedSize(quitButton, 200, 50),
                LayoutFactory.createEmptyGrid());

        // show the stack trace
        final LabelText traceLabel = new LabelText("STACKTRACE (VERSION " + AppContext.current().getReader().getBuild() + "):\n" + trace);

		// add headline
		layout.appendChild(crashHeadline);
		layout.appendChild(LayoutFactory.createContainerOf(5));
		layout.appendChild(descText);
		layout.appendChild(LayoutFactory.createContainerOf(20));
		layout.appendChild(innerLayout);
		layout.appendChild(LayoutFactory.createContainerOf(20));
		layout.appendChild(LayoutFactory.withSmallBorder(traceLabel));
		
        // return dialog content layout
		return LayoutFactory.centerMiddle(LayoutFactory.withFixedSize(layout, 700, 400));
	}
}
