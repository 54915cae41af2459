/*
 * Draws a row of star cells, one per rating, and turns touches into hover selection and vote
 * submission; the selected rating, press flag, tally and vote it uses all live in the owning
 * dialog. A press sets the flag, and the next release on the bar submits the rating under the
 * finger. Each cell is layered: empty star, tally fill, the user's vote, then hover.
 */
package app.rating.view;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.input.TouchGesture;
import app.rating.Rating;
import app.rating.view.RatingDialog.RatingDialogImpl;
import app.ui.layout.ContentLayout;
import app.ui.state.WidgetState;

/**
 * View of the rating bar that can display what has been voted and which rating is being hovered
 * over by the mouse.
 *
 */
public class RatingBar extends ContentLayout {
	public final RatingDialog.RatingDialogImpl dialog;
	public final RatingPanels panels;
	
	/**
	 * Creates an instance.
	 * @param dialog dialog to derive from
	 * @param panels panels for rendering the bar
	 */
	public RatingBar(RatingDialog.RatingDialogImpl dialog, RatingPanels panels) {
		super();
		
		this.dialog = dialog;
		this.panels = panels;
	}
	
	/**
	 * Scales h by the row length (one panel height per rating) over one panel width; with 20x20
	 * panels the row is 100, so h 30 gives 100*30/20 = 150.
	 */
	public int measureWidth(final int h) {
		return getMeasuredHeight() * h / getContext();
	}

	@Override
	public int measureHeight(final int w) {
		// Inverse of measureWidth: with 20x20 panels, w 150 gives 20*150/100 = 30.
		return getContext() * w / getMeasuredHeight();
	}

	@Override
	public int getContext() {
		return this.panels.getFirst().getWidth();
	}

	public int getMeasuredHeight() {
		return Rating.getValues().length * this.panels.getFirst().getHeight();
	}

	@Override
	public boolean hitTest(int x, int y) {
		return x >= 0 && y >= 0 && x < this.getW() && y < this.getHeight();
	}

	@Override
	public boolean dispatchMotion(int direction, boolean multiple, float amount, int x, int y, TouchGesture mods) {
		return false;
	}

	/**
	 * Clears hover and the press flag, so a later release submits nothing.
	 */
	public void invalidate() {
		RatingDialogImpl.assignSelected(this.dialog, null);
		RatingDialogImpl.assignVoted(this.dialog, false);
	}
	
	public boolean isClickable() {
		return getState() != WidgetState.DISABLED;
	}

	@Override
	public boolean dispatchTouch(boolean clicked, boolean dragged, int x, int y, TouchGesture mods) {
		// Clicking is disabled
		if (getState() == WidgetState.DISABLED) {
			RatingDialogImpl.assignSelected(this.dialog, null);
			RatingDialogImpl.assignVoted(this.dialog, false);
			return false;
		}
		
		if (hitTest(x, y)) {
			// Maps x to a rating by equal slices of the width: width 100 and x 45 give 5*45/100 =
			// 2, which is STAR_3; hitTest keeps the index below the rating count.
			RatingDialogImpl.assignSelected(this.dialog, Rating.getValues()[Rating.getValues().length * x /
				this.getW()]);

			// Releasing after a press on the bar casts the vote
			if (RatingDialogImpl.votedOf(this.dialog) && !clicked) {
				RatingDialogImpl.submitVoteFor(this.dialog, RatingDialogImpl.selectedOf(this.dialog));
			}
		} else {
			RatingDialogImpl.assignSelected(this.dialog, null);
		}

		// Remembers whether this event was a press, which the next release checks before
		// submitting.
		RatingDialogImpl.assignVoted(this.dialog, clicked);
		return true;
	}

	@Override
	public void attach(Recordable graphics) {
		final int w = getW();
		final int h = this.panels.getFirst().getHeight();
		final int fullW = Rating.getValues().length * h;
			
		// Shrinks the stars to fit when the bar is narrower than their full width
		if (w < fullW) {
			((Drawer)graphics).scale((float)w / (float)fullW);
		}
			
		final float ratio;
			
		// getRatioIfSufficient yields 0 under seven votes, so no fill is drawn until then.
		if (RatingDialogImpl.tallyOf(this.dialog) != null) {
			ratio = RatingDialogImpl.tallyOf(this.dialog).getRatioIfSufficient();
		} else {
			ratio = 0;
		}

		for (int i = 0; i < Rating.getValues().length; i++) {
			this.panels.getFirst().draw(graphics, i * h, 0);

			// A cell gets a half fill at ratio i+0.25 and a full fill at i+0.75, so ratio 3.4
			// fills cells 0 to 2 and half-fills cell 3.
			if (ratio >= 0.25f + (float)i) {
				// Full star
				if (ratio >= 0.75f + (float)i) {
					this.panels.getSecond().draw(graphics, i * h, 0);
				// Half star otherwise
				} else {
					this.panels.getHalf().draw(graphics, i * h, 0);
				}
			}

			if (RatingDialogImpl.voteOf(this.dialog) != null && RatingDialogImpl.voteOf(this.dialog).getRating() != null &&
					RatingDialogImpl.voteOf(this.dialog).getRating().ordinal() >= i) {
				
				this.panels.getThird().draw(graphics, i * h, 0);
			}

			if (RatingDialogImpl.selectedOf(this.dialog) != null && RatingDialogImpl.selectedOf(this.dialog).ordinal() >= i) {
				this.panels.getFourth().draw(graphics, i * h, 0);
			}
		}

		// Undoes the scale applied above, under the same condition.
		if (w < fullW) {
			((Drawer)graphics).restore();
		}
	}
}
