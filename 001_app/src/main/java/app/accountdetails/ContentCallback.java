package app.accountdetails;

import app.account.status.User;

/**
 * Passes a user selected in the investigation content on to the page's UserListener, read at the
 * time of the selection.
 */
public class ContentCallback implements InvestigationPage.InvestigationContent.Callback {
    public final InvestigationPage page;

    public ContentCallback(InvestigationPage page) {
        this.page = page;
    }

    @Override
    public void onSelected(User user) {
        InvestigationPage.getListener(this.page).onUserSelected(user);
    }
}
