package app.ui.menu2;

import app.richtext.RichDocument;

/**
 * Matches text that begins with any link held in the owner's recent-link cache.
 */
public class PrefixMatcher implements RichDocument.Matcher {
	public final LinkLabel owner;

	public PrefixMatcher(LinkLabel owner) {
		this.owner = owner;
	}

	@Override
	public boolean matches(String text) {
		// checks whether the text starts with one of the recent links
		for (int n = 0; n < LinkLabel.getRecentLinks(this.owner).size(); n++) {
			String prefix = (String) LinkLabel.getRecentLinks(this.owner).getItem(n);

			if (text.startsWith(prefix)) {
				return true;
			}
		}

		return false;
	}
}
