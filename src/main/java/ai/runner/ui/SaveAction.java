package ai.runner.ui;

import app.ui.menu2.Button;

/**
 * Saves the current bundle.
 */
public class SaveAction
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
	public SaveAction(
			final FileMenu anOwner ) {

		owner = anOwner;
	}
	
	
	/**
	 * Invoked when this operation is selected.
	 */
	@Override
	public void onClick() {
		FileMenu.getActions( owner ).onSave();
		FileMenu.setSelection( owner, null );
	}

			
}
