package ai.runner.ui;

import app.ui.menu2.Button;

/**
 * Saves the current bundle under another name.
 */
public class SaveAsAction
		extends Button.ClickAdapter {

	/**
	 * The outer panel.
	 */
	public final FileMenu owner;

	
	
	/**
	 * Creates a new instance.
	 *
	 * @param anOwner the owner
	 */
	public SaveAsAction(
			final FileMenu anOwner ) {

		owner = anOwner;
	}
	
	
	/**
	 * Invoked when the user chooses a bundle to save.
	 */
	@Override
	public void onClick() {
		FileMenu.getActions( owner ).onSaveAs();
		FileMenu.setSelection( owner, null );
	}

				
}
