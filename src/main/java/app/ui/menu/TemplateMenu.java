/*
 * Template screen: keeps the chosen SheetSpecOption and lets MapDownloadsScreen fill the layout.
 * Its TemplateListener reads the template back through getTemplate to open the build menu or a
 * setup page. Config keeps the template for create.
 */
package app.ui.menu;

import app.event.plan.SheetSpecOption;
import app.game.launch.MenuScreen;
import app.ui.layout.split.SplitFlowLayout;

public final class TemplateMenu extends MenuScreen {

	public SheetSpecOption template;

	public TemplateMenu(MenuScreen.ScreenNode back, SheetSpecOption option) {
		super(new TemplateMenu.Config(back, option));
		this.template = option;
	}

	public static SheetSpecOption getTemplate(TemplateMenu menu) {
		return menu.template;
	}

	@Override
	public void build(SplitFlowLayout flow) {
		MapDownloadsScreen.showMapDownloads(flow, new TemplateListener(this));
	}

	public static final class Config extends MenuScreen.ScreenNode {

		public SheetSpecOption template;

		public Config(MenuScreen.ScreenNode back, SheetSpecOption template) {
			super("TemplatePLUS[i18n]: Template+", back);
			this.template = template;
		}

		public MenuScreen create(MenuScreen.ScreenNode back) {
			return new TemplateMenu(back, template);
		}
	}
}
