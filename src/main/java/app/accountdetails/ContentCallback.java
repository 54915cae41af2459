package app.accountdetails;

/**
 * The name InvestigationPage gives BanEditorListener: passes a user selected in the investigation
 * content on to the page's UserListener, if there is one.
 */
public class ContentCallback extends BanEditorListener {
    public ContentCallback(InvestigationPage page) {
        super(page);
    }
}
