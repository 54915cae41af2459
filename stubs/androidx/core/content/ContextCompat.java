// Stand-in for androidx.core's ContextCompat (not served by Maven Central): only the called
// members, doing the work through the platform's own calls.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
