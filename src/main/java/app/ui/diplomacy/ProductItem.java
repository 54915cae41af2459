package app.ui.diplomacy;

import app.diplomacy.Unit;
import app.layout.wrap.MarginLayout;
import app.ui.container.Widget;
import app.ui.state.Visibility;

/**
 * The item whose button actions and listeners stand in their own files (AcceptAction2,
 * CancelAction, DeleteAction, BackAction, ClearSelectionListener, CheatDealListener,
 * MessageSendListener, PlayCallback); it holds only the state those read and write. Nothing sets
 * its fields yet, so it starts empty.
 */
public class ProductItem extends MarginLayout {

	/** Told of the accept, cancel, delete and back buttons, each with the item. */
	public interface Listener {
		void accept(ProductItem item);

		void cancel(ProductItem item);

		void delete(ProductItem item);

		void back(ProductItem item);
	}

	public Listener listener;
	/** The listener that the back button reinstalls. */
	public Listener menuListener;
	public Widget turnPanel;
	/** Which cheat outcome the next pick applies; 0 applies none. */
	public int cheatStage;
	public Unit selection;
	public Unit item;

	public static ProductItem toRef(ProductItem item) {
		return item;
	}

	public static Listener getMenuListener(ProductItem item) {
		return item.menuListener;
	}

	public static void refresh(ProductItem item) {
		item.invalidate();
	}

	public static Widget getTurnPanel(ProductItem item) {
		return item.turnPanel;
	}

	public static int getCheatStage(ProductItem item) {
		return item.cheatStage;
	}

	public static void setCheatStage(ProductItem item, int stage) {
		item.cheatStage = stage;
	}

	public static void setSelection(ProductItem item, Unit selection) {
		item.selection = selection;
	}

	public static Unit getItem(ProductItem item) {
		return item.item;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void hide() {
		setVisibility(Visibility.INVISIBLE_GONE);
	}

	/** A renamed nation is shown anew. */
	public void onRenamed(Unit nation) {
		invalidate();
	}
}
