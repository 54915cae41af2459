/*
 * Wraps a cheat panel view in a forwarding widget: the constructor registers a submit callback and
 * passes the GameContext to the view. CheatPanelImpl lays out rows for cheat analysis, settings,
 * promo codes, the product catalog and IP/ID access limits. Each row's button listener receives
 * the impl and reads its cheatInfo when clicked. setCheatInfo controls which rows are shown:
 * analysis always, settings, promo and product only when the context is non-null and AccessRules
 * grants access to its network's base manager.
 */
package app.accountdetails;

import app.accessrules.AccessRules;
import app.game.context.GameContext;
import app.mesh.layout.Orientation;
import app.layout.wrap.WeightedLinearLayout;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * A {@link Widget} with the cheat and shop tools for an individual {@link GameContext}
 */
public class CheatPanel extends ForwardingView {

	//
	//	Variables
	//

	//	-- Cheat Listening --
	
	CheatPanelListener 			listener;
	
	
	//
	//	Constructors
	//
	
	public CheatPanel(CheatPanelFactory view, GameContext cheatInfo) {
		super(view);
		
		// The ConfirmListener receives this panel and is registered before the context is set.
		view.setSubmitCallback(new ConfirmListener(this));
		
		// This also sets row visibility, so a null context hides the settings, promo and product
		// rows.
		view.setCheatInfo(cheatInfo);
	}
	
	
	//
	//	Accessors
	//
	
	public CheatPanel setListener(CheatPanelListener cheatListener) {
		// Only stored here; returns this so it can be chained after construction.
		listener = cheatListener;
		
		return this;
	}
	
	
	//
	//	CheatPanelTypeFactory Class
	//
	
	/**
	 * Factory for cheat panel views.
	 */
	public static abstract class CheatPanelTypeFactory implements Factory {

		//
		//	Factory Methods
		//

		@Override
		public final OptionType getType() { return CheatPanelFactory.TYPE; }
		
	}
	
	
	//
	//	CheatPanelFactory Class
	//
	
	/**
	 * Base view of the cheat panel.
	 */
	public static abstract class CheatPanelFactory extends ForwardingView.Base {
		
		//
		// Constants
		//
		
		protected static final OptionType TYPE = new ListTypeFactory();

		//
		//	CheatPanel Interface
		//
		
		public abstract void setCheatInfo(GameContext info);

		/**
		 * CheatPanelImpl keeps the callback in its listener field.
		 */
		public abstract void setSubmitCallback(CheatSubmitCallback callback);

		
		//
		//	Life Cycle Methods
		//
		
		/**
		 * Creates a new base instance with the given context
		 *
		 * @param context	The context to create with
		 */
		public CheatPanelFactory(FormContext context) {
			super(context);
		}
		
		
		//
		// Inner Classes
		//
		
		/**
		 * CheatPanel submit listener
		 */
		public interface CheatSubmitCallback {
			
			/**
			 * Handles a submit event.
			 */
			void onSubmit();
		}
	}
	
	
	//
	//	CheatPanelImpl Class
	//
	
	/**
	 * Rows of buttons for cheat analysis, settings, shop and access limits.
	 */
	public static class CheatPanelImpl extends CheatPanelFactory {
		
		//
		// Variables
		//
		
		//	-- View Content --
		
		private WeightedLinearLayout 					pane;
		
		/**
		 * These hold whole rows (label plus button), not the buttons, so visibility changes hide
		 * the label too.
		 */
		private WeightedLinearLayout 					analysisButton;
		private WeightedLinearLayout 					settingsButton;
		private WeightedLinearLayout 					promoButton;
		private WeightedLinearLayout 					productButton;

		//	-- Callback --
		
		CheatSubmitCallback 		listener;
		
		//	-- State --
		
		GameContext					cheatInfo;

		

		//
		//	Life Cycle Methods
		//
		
		/**
		 * Creates a new instance with the given context
		 *
		 * @param context	The context to create with
		 */
		public CheatPanelImpl(FormContext context) {
			super(context);
			
			//	-- Build View Content --
			
			pane = LayoutFactory.createVerticalGroup(8);
			// Whether the analysis button is enabled is decided only here, from
			// CheatAnalysisComponent.isRunning(); setCheatInfo does not refresh it.
			Button analysis = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Investigate[i18n]: Investigate") + "...");
			analysis.setState(CheatAnalysisComponent.isRunning() ? ActivationState.DISABLED : ActivationState.ENABLED);
			analysis.setListener(new AnalysisAction(this));
			// Each row gives its label the remaining width with an 8 margin and fixes the button
			// at 140 wide.
			this.analysisButton = LayoutFactory.createHorizontalStack("-.", new Widget[] {
					LayoutFactory.uniformMargin(
							LayoutFactory.fillXMiddle(LayoutFactory.withSmallBorder(
									new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("CheatAnalysis[i18n]: Cheat Analysis") + ":"))),
							8),
					LayoutFactory.withFixedWidth(analysis, 140)
			});

			Button game = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Settings[i18n]: Settings") + "...");
			game.setListener(new ShowWarningAction(this));
			this.settingsButton = LayoutFactory.createHorizontalStack("-.", new Widget[] {
					LayoutFactory.uniformMargin(
							LayoutFactory.fillXMiddle(LayoutFactory.withSmallBorder(
									new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Settings[i18n]: Settings") + ":"))),
							8),
					LayoutFactory.withFixedWidth(game, 140)
			});

			Button promos = new Button(getContext().createClipper(), "Promos...");
			promos.setListener(new ClearLogAction(this));
			this.promoButton = LayoutFactory.createHorizontalStack("-.", new Widget[] {
					LayoutFactory.uniformMargin(
							LayoutFactory.fillXMiddle(LayoutFactory.withSmallBorder(
									new LabelText(getContext().createAnimationPlayer(), "Shop/Promo Codes: "))),
							8),
					LayoutFactory.withFixedWidth(promos, 140)
			});

			Button products = new Button(getContext().createClipper(), "Catalog...");
			// CatalogAction reads cheatInfo at click time, so it opens ProductsPage for the latest
			// context set.
			products.setListener(new CatalogAction(this));
			this.productButton = LayoutFactory.createHorizontalStack("-.", new Widget[] {
					LayoutFactory.uniformMargin(
							LayoutFactory.fillXMiddle(LayoutFactory.withSmallBorder(
									new LabelText(getContext().createAnimationPlayer(), "Shop/Products & Bargains: "))),
							8),
					LayoutFactory.withFixedWidth(products, 140)
			});

			// The IP/ID row is left out of setCheatInfo's visibility logic, so its visibility
			// never changes there.
			Button network = new Button(getContext().createClipper(), "IPs & IDs...");
			network.setListener(new IpBanAction(this));
			WeightedLinearLayout network_buttons = LayoutFactory.createHorizontalStack("-.", new Widget[] {
					LayoutFactory.uniformMargin(
							LayoutFactory.fillXMiddle(LayoutFactory.withSmallBorder(
									new LabelText(getContext().createAnimationPlayer(),"Limit Access: "))),
							8),
					LayoutFactory.withFixedWidth(network, 140)
			});
			
			// The pattern has eight characters for the eight children, with the single '-' falling
			// on the empty grid.
			pane.addExpanded(LayoutFactory.createVerticalStack("....-...", new Widget[] {
					analysisButton,
					settingsButton,
					promoButton,
					productButton,
					LayoutFactory.createEmptyGrid(),
					LayoutFactory.createPaddedPanel(
							LayoutFactory.withSmallBorder(new TitledLabel(getContext().createPaintPool(), "Please consult before using IP and ID bans.")),
							8, 8, 0, 6),
					LayoutFactory.uniformMargin(
							new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL), 8),
					network_buttons

			}));

		}
		//	-- CheatPanel Methods --
		
		@Override
		public void setSubmitCallback(CheatSubmitCallback l) {
			// Replaces any earlier callback.
			listener = l;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Widget getDelegate() { return pane; }
		@Override
		public void setCheatInfo(GameContext cheat) {
			// Stored before the visibility update so button listeners see the new context.
			this.cheatInfo = cheat;

			analysisButton.setVisibility(Visibility.VISIBLE);

			// The null check comes first, so a null context never reaches getNetwork().
			if ((cheat != null) && AccessRules.canAccess(cheat.getNetwork().getBaseManager(), true)) {
				settingsButton.setVisibility(Visibility.VISIBLE);
				promoButton.setVisibility(Visibility.VISIBLE);
				productButton.setVisibility(Visibility.VISIBLE);
			} else {
				// Hiding also covers the null case, so the shop and settings rows never show
				// without a context.
				settingsButton.setVisibility(Visibility.HIDDEN);
				promoButton.setVisibility(Visibility.HIDDEN);
				productButton.setVisibility(Visibility.HIDDEN);
			}

		}
	}
	
	
	//
	// Inner Classes
	//
	
	/**
	 * CheatPanel listener
	 */
	public interface CheatPanelListener {

		/**
		 * Handles an action event.
		 */
		void onAction();
	}
}
