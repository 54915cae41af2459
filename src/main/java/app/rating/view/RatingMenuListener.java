package app.rating.view;

import app.phone.util.StringUtils;
import app.rating.Rating;
import app.ui.control.MenuView;
import app.ui.menu2.ToggleButton3;

/**
 * Listener for the rating menu clicks.
 *
 */
public class RatingMenuListener implements ToggleButton3.ToggleListener {
	public final RatingDialog.RatingDialogImpl dialog;
	public final ToggleButton3 menu;

	/**
	 * Creates an instance.
	 * @param dialog dialog to derive from
	 * @param menu   menu button to link to
	 */
	public RatingMenuListener(RatingDialog.RatingDialogImpl dialog, ToggleButton3 menu) {
		super();
		
		this.dialog = dialog;
		this.menu = menu;
	}

	@Override
	public void onActivate(String source) {
		// Capacity of one more than the number of ratings; only five items are added here.
		final MenuView category = new MenuView(Rating.getValues().length + 1);
		for (int i = 0; i < Rating.getValues().length; i++) {
			// Item i shows i+1 stars, so the position in the list lines up with the Rating
			// ordinal.
			category.addItem(StringUtils.repeat("\u2605 ", i + 1));
		}
		category.setListener(new VoteItemListener(this));
		this.menu.layout(category);
	}
}
