/*
 * Action run once storage access is granted: it writes its text into document.txt, resolved
 * through AppContext, and asks Android to show that file as text/plain; failures are only logged.
 */
package app.platform;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import java.lang.reflect.Method;

import app.backend.gdx.WebFile;
import app.logging.Logs;
import app.loader2.FileWriter;
import app.nav.AppContext;
import app.render.task.Action;
import app.storage.StorageFile;

/**
 * Copies the given text into a public file and opens it in a text viewer.
 */
public class OpenFileTask extends Action {

	public final AndroidApp host;
	public final String path;

	public OpenFileTask(AndroidApp host, String path) {
		this.host = host;
		this.path = path;
	}

	@Override
	public void onDone() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				try {
					Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
					m.invoke(null);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			StorageFile tempFile = AppContext.instance().resolve("document.txt");
			FileWriter.writeText(path, tempFile);

			Logs.debug("Opening file: " + tempFile);

			Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(((WebFile)tempFile).getHandle().file()), "text/plain");
			// The read grant lets the receiving viewer open the file; setFlags replaces any flags
			// already on the intent.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			host.activity.startActivity(intent);
		} catch (Throwable t) {
			Logs.error("Error starting editor.", t);
		}
	}

	@Override
	public void onError(Exception t) {
		Logs.error("Error opening file.", t);
	}

}
