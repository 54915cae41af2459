/*
 * Toggle listener that routes a value by its form: an HTTP URL is opened through the app context,
 * a mailto value goes to the mail handler, and anything else is ignored.
 */
package app.ui.menu2;

import app.nav.AppContext;
import app.net.http.UrlUtil;
import net.oblafen.MailtoUtil;
import app.ui.menu2.ToggleButton3.ToggleListener;

public final class LogChangeListener implements ToggleListener {

    @Override
    public void onActivate(String value) {
        if (UrlUtil.isHttpUrl(value)) {
            AppContext.getInstance().openUrl(value);
        } else if (MailtoUtil.isMailto(value)) {
            AppContext.getInstance().openMailto(value);
        }
    }

}
