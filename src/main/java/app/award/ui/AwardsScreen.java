/*
 * Builds the awards dialog and fills it for a game context. show creates the screen through the
 * default service, sets the context and hands the screen to the cached panel. setAward shows the
 * add-award row only for root accounts and clears the controller. It then puts a placeholder
 * header in place of the scroller and starts a page-cache load, whose result AwardItemsLoader
 * turns into rows. The add-award button instead requests awards from AwardDispatch and appends
 * each one.
 */
package app.award.ui;

import static app.ui.widget.wrapper.WrapperHost.DEFAULT;

import app.account.status.AccountStatus;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.loader2.Loader2;
import app.loader2.Loader2.RootLoader;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.dialog2.MenuButton;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextLabel;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class AwardsScreen
	extends ForwardingDrawer
{
	
	public AwardsScreen()
	{
		this((AwardsScreenBase) DEFAULT.getService(AwardsScreenBase.TYPE));
	}
	
	public static void show(GameContext container)
	{
		AwardsScreen screen = new AwardsScreen();
		// setAward starts the load here, before the panel receives the screen.
		screen.setAward(container);
		((ContainerView) LayoutFactory.getCachedPanel()).drawWith(screen);
	}
	
	public AwardsScreen(AwardsScreenBase delegate)
	{
		super(delegate);
	}
	
	@Override
	public AwardsScreenBase getWrapper()
	{
		return (AwardsScreenBase) super.getWrapper();
	}
	
	public void setAward(GameContext container)
	{
		getWrapper().setAward(container);
	}
	
	public abstract static class AwardsScreenFactory
		implements Factory
	{
		
		@Override
		public final OptionType getType()
		{
			return AwardsScreenBase.TYPE;
		}
		
	}
	
	public static class AwardsScreenImpl
		extends AwardsScreenBase
	{
		
		public WeightedLinearLayout list;
		public WeightedLinearLayout container;
		public TextLabel header;
		public AwardController controller;
		public KineticScroller presenter;
		public CheckBox dialog;
		public GameContext award;
		
		public AwardsScreenImpl(FormContext context)
		{
			super(context);
			// The list holds the add-award block first, then either the header placeholder or the
			// scroller.
			list = LayoutFactory.createVerticalGroup(4);
			container = LayoutFactory.createVerticalGroup(4);
			list.appendChild(container);
			MenuButton button = new MenuButton((MenuButton.ButtonPresenter) obtain(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.PRIMARY);
			button.setClickListener(new AwardUpdateTask(this));
			// The stack holds an empty grid, the bordered label and the button, padded by 24 on
			// the right and centred.
			container.appendChild(LayoutFactory.centerMiddle(LayoutFactory.withRightSpacing(LayoutFactory.createVerticalStack("-..", new Widget[] { LayoutFactory.createEmptyGrid(), LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("AddAward[i18n]: Add Award") + ":"))), button }), 24)));
			container.appendChild(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
			header = new TextLabel(getContext().createIconView());
			controller = new AwardController((AwardController.AwardControllerBase) obtain(AwardController.AwardControllerBase.TYPE));
			// The scroller wraps the controller, so rows added by loadItem appear inside it.
			presenter = new KineticScroller(getContext().createGestureRecognizer(), controller);
			dialog = new CheckBox(getContext().createStateMachine());
			dialog.setLabel(PhoneNumberFacade.normalize("Awards[i18n]: Awards"));
			// The whole list sits in the check box at a fixed 500 by 400, and paint attaches only
			// that check box.
			dialog.setContent(LayoutFactory.withFixedSize(list, 500, 400));
		}
		
		@Override
		public void paint(Component content, int updateId, int flags)
		{
			content.attach(dialog);
		}
		
		@Override
		public void setAward(GameContext container)
		{
			// Inside this method container is the game context parameter; the add-award layout is
			// reached as this.container.
			award = container;
			// the add-award row is only shown to root accounts
			this.container.setVisibility(container.getPlayer().getAccount().getProfile().getStatus() == AccountStatus.ENABLED_ROOT ? Visibility.VISIBLE : Visibility.HIDDEN);
			controller.setAward(container);
			// Rows from an earlier context are removed before the new load, so the two sets never
			// mix.
			controller.refresh();
			// The header replaces the scroller until a successful load swaps them back; on error
			// the header stays.
			list.removeChild(presenter);
			if (!list.containsChild(header))
				list.addExpanded(header);
			Loader2.ResultHolder items = new Loader2.ResultHolder();
			RootLoader loader = RootLoader.createRoot();
			// The range load goes to the page cache before loadData registers the callback that
			// handles its result.
			container.getSession().getPageCache().loadRange(loader.toValueFuture(items), 0L, Long.MAX_VALUE);
			// The callback gets the same holder that the range load over 0 to Long.MAX_VALUE
			// fills, and handleDone reads the items from it.
			loader.loadData(new AwardItemsLoader(this, items));
		}
		
		
	}
	
	public abstract static class AwardsScreenBase
		extends ForwardingDrawer.DrawerWrapper
	{
		
		public static final OptionType TYPE;
		
		static
		{
			TYPE = new AwardsScreenKind();
		}
		
		public AwardsScreenBase(FormContext context)
		{
			super(context);
		}
		
		public abstract void setAward(GameContext award);
	}

}
