package app.ui.dialog;

import app.game.menu.InputView;
import app.layout.wrap.ConstrainedLayout;
import app.audio.SoundBank;
import app.ui.container.Widget;
import app.ui.layout2.ImageElement;

/**
 * An input view that shows its content in a window.
 */
public abstract class ModalWindow extends InputView
{
	/**
	 * The callback object of a modal dialog.
	 */
	public static interface WindowListener extends InputView.Listener
	{
		// no members
	}

	/**
	 * The listener is stored at construction, so subclasses have it before they build their
	 * content.
	 */
	public ModalWindow(WindowListener listener)
	{
		super();

		/* Store the listener */
		setListener(listener);
	}

	/**
	 * Adds a window with the given position and size.
	 * 
	 * @param x        The horizontal position.
	 * @param y        The vertical position.
	 * @param width    The width.
	 * @param height   The height.
	 * @param content  The content object.
	 */
	public void addWindow(int x, int y, int width, int height, Widget content)
	{
		/* Display the window */
		setContent(new ConstrainedLayout(content, new SizeProvider(this)),
			new ImageElement(SoundBank.getBackground(), x, y, width, height));
	}
}
