package app.game.menu;

import app.game.dialog.PlayAssets;
import app.game.launch.GameResource;
import app.graphics.texture.Texture;
import app.ui.layout2.ImageElement;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory for ButtonView controllers; the stored type is not used by create.
 */
public class ButtonFactory extends ButtonView.Factory {

	public final ButtonType type;

	/**
	 * Constructor for the ButtonFactory class.
	 * 
	 * @param type the ButtonType associated with this factory
	 */
	public ButtonFactory(ButtonType type) {
		this.type = type;
	}

	/**
	 * Creates a button controller using the provided FormContext.
	 * 
	 * @param m the FormContext to be used for creating the button controller
	 * @return a Controller representing the created button controller
	 */
	@Override
	public ButtonView.Controller create(FormContext m) {
		// The loaded play art's button, as the ButtonBinding that PlayScene registers hands out.
		Texture button = ((PlayAssets) GameResource.ResourceRegistry.find(PlayAssets.type)).getPlayButton();
		return new ButtonView.Content(m, new MenuActors(new ImageElement(button), new ImageElement(button)));
	}
}
