/*
 * Schedule panel for one event type, built as a forwarding view over a MapDataLoaderBase host.
 * Calls to update pass straight to the host, and the host's callback is wired back to this view
 * when it is constructed. Content is the concrete host. It stacks an "open" match list, an
 * "upcoming" sessions section and a patronage row with a sponsor button in one vertical panel. On
 * each update it retitles these sections for the given Level and reloads them with counts that
 * depend on the boolean flag.
 */
package app.ui.schedule;

import app.cache.entry.EntryWrapper;
import app.event.plan.EventPlan;
import app.game.context.GameContext;
import app.game.model.Location;
import app.id.Level;
import app.layout.wrap.MinSizeLayout2;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.HeaderText;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.Forms.Option;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class MapDataLoader extends ForwardingView {
	public Listener listener;
	public MapDataLoader(MapDataLoaderBase base) {
		super(base);
		// The host's callback is bound here, once, to a ForwardingEventListener for this view; a
		// later setCallback on the host would replace that link.
		base.setCallback(new ForwardingEventListener(this));
	}
	public static Listener getListener(MapDataLoader loader) {
		return loader.listener;
	}
	public MapDataLoaderBase getHost() {
		return (MapDataLoaderBase)super.getHost();
	}
	/**
	 * Returns this so that it can be chained. The listener stays null until it is set.
	 */
	public MapDataLoader setListener(Listener listener) {
		this.listener = listener;
		return this;
	}
	/**
	 * The boolean reaches the host as its hasOpen parameter, which selects how many open and
	 * upcoming entries are loaded.
	 */
	public void update(GameContext context, Level type, boolean isPlayable) {
		getHost().update(context, type, isPlayable);
	}
	
	public interface Listener {
		void onLoaded(EntryWrapper info, Location location);
	}
	
	/**
	 * Holds the view that a DismissTask closes through SponsorSummary.dismiss; written from that
	 * caller.
	 */
	public static class Holder {
		public Component view;
		
		public static Component getView(Holder holder) {
			return holder.view;
		}
	}
	
	/**
	 * All widgets are built in the constructor, but context stays null until the first update call
	 * stores it.
	 */
	public static class Content extends MapDataLoaderBase {
		public WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(8);
		public LabelText            openTitle, upcomingTitle;
		public MatchListScreen      openList;
		public SessionPresenter     sessions;
		public MinSizeLayout2       sessionBox;
		public WeightedLinearLayout upcomingPanel;
		public MapDataLoaderBase.Callback callback;
		public GameContext          context;
		public Widget patronageRow;
		
		public Content(FormContext cache) {
			super(cache);
			
			this.openTitle = new HeaderText(getContext().createAnimationPlayer());
			// Events from the open list are routed back to this Content through an EventForwarder.
			this.openList = new MatchListScreen((MatchListScreen.MatchListBase) createPresenter(MatchListScreen.MatchListBase.TYPE));
			this.openList.setCallback(new EventForwarder(this));
			this.panel.add(LayoutFactory.createHorizontalStack("...-.", new Widget[] {
				LayoutFactory.createContainerOf(3),
				LayoutFactory.leftMiddle(this.openTitle),
				LayoutFactory.createContainerOf(5),
				LayoutFactory.leftMiddle(
						LayoutFactory.fillXMiddle(new Slider(Orientation.VERTICAL))),
				LayoutFactory.createContainerOf(5)
			}));
			this.panel.addFill(openList);
			this.upcomingTitle = new HeaderText(getContext().createAnimationPlayer());
			this.sessions = new SessionPresenter((SessionPresenter.SessionPresenterBase) createPresenter(SessionPresenter.SessionPresenterBase.TYPE));
			// The box starts with no minimum size; each update call sets its minimum height to 186
			// or 62.
			sessionBox = LayoutFactory.createMinSizeBox(sessions, 0, 0);
			upcomingPanel = LayoutFactory.createVerticalStack("..", new Widget[] {
				LayoutFactory.createHorizontalStack("...-.", new Widget[] {
						LayoutFactory.createContainerOf(3),
						LayoutFactory.leftMiddle(this.upcomingTitle),
						LayoutFactory.createContainerOf(5),
						LayoutFactory.leftMiddle(LayoutFactory.fillXMiddle(new Slider(Orientation.VERTICAL))),
						LayoutFactory.createContainerOf(5)}),
						sessionBox
			});
			this.panel.add(upcomingPanel);
			Button button = new Button(this.getContext().createClipper(),
					PhoneNumberFacade.normalize("Sponsor[i18n]: Sponsor") + "  \u2764");
			button.setListener(new ButtonClickHandler(this));
			// The patronage row has a fixed height of 62, and its sponsor button a fixed width of
			// 140. ButtonClickHandler receives the clicks.
			patronageRow = LayoutFactory.withFixedHeight(LayoutFactory.createBorderedBox(536870912, LayoutFactory.createHorizontalStack("-..",
					new Widget[] {
						LayoutFactory.createEmptyGrid(),
						LayoutFactory.centerMiddle(LayoutFactory.leftMiddle(
								new LabelText(getContext().createAnimationPlayer(),
										PhoneNumberFacade.normalize("Patronage[i18n]: Patronage")+ ": "))),
						LayoutFactory.withFixedWidth(button, 140),
					})), 62);
			this.panel.add(patronageRow);
		}
		
		public static MapDataLoaderBase.Callback getCallback(Content content) {
			return content.callback;
		}
		
		public static GameContext getContext(Content content) {
			return content.context;
		}
		
		@Override
		public void setCallback(MapDataLoaderBase.Callback l) {
			this.callback = l;
		}
		
		public Widget getDelegate() {
			return panel;
		}
		
		@Override
		public void update(GameContext context, Level type, boolean hasOpen) {
			this.context = context;
			// The titles read "<type label>: Open..." and "<type label>: Upcoming", with the label
			// looked up from EventPlan.EVENT_TYPE_NAMES.
			this.openTitle.setText(PhoneNumberFacade.normalize(EventPlan.EVENT_TYPE_NAMES.labelOf(type)) + 
					": " + PhoneNumberFacade.normalize("Open[i18n]: Open") + "...");
			this.upcomingTitle.setText(PhoneNumberFacade.normalize(EventPlan.EVENT_TYPE_NAMES.labelOf(type)) + 
					": " + PhoneNumberFacade.normalize("Upcoming[i18n]: Upcoming"));
			if (hasOpen) {
				this.openList.load(context, type, MatchListScreen.MatchState.OPEN, 1);
				this.sessions.load(context, type, 3);
				sessionBox.setMinHeight(186);
				upcomingPanel.setVisibility(Visibility.VISIBLE);
			} else {
				this.openList.load(context, type, MatchListScreen.MatchState.OPEN, 2);
				this.sessions.load(context, type, 1);
				sessionBox.setMinHeight(62);
				upcomingPanel.setVisibility(Visibility.VISIBLE);
			}
			// The patronage row is only shown for Level.ZERO
			this.patronageRow.setVisibility(Level.ZERO.equals(type) ? Visibility.VISIBLE : Visibility.HIDDEN);
		}
	}
	
	public static abstract class MapDataLoaderOption implements Option, WrapperHost.Factory {
		public final OptionType getType() {
			return MapDataLoaderBase.TYPE;
		}
	}
	
	public static abstract class MapDataLoaderBase extends ForwardingWrapper {
		/**
		 * One shared option type, which MapDataLoaderOption reports from getType.
		 */
		public static final OptionType TYPE = new PanelFactoryType();
		public abstract void update(GameContext context, Level type, boolean hasOpen);
		public MapDataLoaderBase(FormContext cache) {
			super(cache);
		}
		public abstract void setCallback(Callback l);
		
		public interface Callback {
			void onLoaded(EntryWrapper info, Location location);
		}
	}
}
