/*
 * Room list row presenter that forwards its work to a host view built from RoomPresenterBase.TYPE.
 * The constructor wires a listener adapter, then the game context, then the entry.
 * RoomPresenterView draws the row from the entry's bundle, with an icon, name, description, pack
 * title, last-snapshot date and buttons. The play button goes through a download flow before
 * onAccept. Both accept and decline reach the observer through RoomListenerAdapter.
 */
package app.cache.report;

import static app.ui.layouts.LayoutFactory.*;

import app.sync.bundle.Bundle2;
import app.sync.bundle.BundleEntry;
import app.phone.util.PhoneNumberFacade;
import app.game.context.GameContext;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.TextLabel;
import app.ui.menu2.LabelText;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.dialog2.MenuButton;
import app.advice.label.LabelView;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Wrappers;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class RoomPresenter extends ForwardingView {

	/**
	 * Entry last given to setEntry; it is kept in step with the host through setEntry.
	 */
	public BundleEntry entry;

	/**
	 * Receives accept and decline events; it may be null, in which case the events are dropped.
	 */
	public RoomPresenter.Observer observer;

	public RoomPresenter(GameContext context, BundleEntry entry, boolean enableInteractions) {
		// The cast assumes that the default context returns a RoomPresenterBase for this type.
		this((RoomPresenter.RoomPresenterBase) Wrappers.DEFAULT_CONTEXT.create(RoomPresenter.RoomPresenterBase.TYPE), context, entry, enableInteractions);
	}

	public static RoomPresenter.Observer getObserver(RoomPresenter presenter) {
		return presenter.observer;
	}

	@Override
	public RoomPresenter.RoomPresenterBase getHost() {
		return (RoomPresenter.RoomPresenterBase) super.getHost();
	}

	public RoomPresenter(RoomPresenter.RoomPresenterBase view, GameContext context, BundleEntry entry, boolean enableInteractions) {
		super(view);
		// Wired first so that no event from the host can be missed.
		view.setListener(new RoomListenerAdapter(this));
		view.setGameContext(context);
		// The context must be set before this call, because RoomPresenterView.setEntry reads it to
		// check the map store. The order of these three calls matters.
		setEntry(entry, enableInteractions);
	}

	public RoomPresenter setObserver(RoomPresenter.Observer observer) {
		this.observer = observer;
		return this;
	}

	public void setEntry(BundleEntry entry, boolean enableInteractions) {
		this.entry = entry;
		// The host rebuilds its row content, so calling this again replaces the previous row.
		getHost().setEntry(entry, enableInteractions);
	}

	public static class RoomPresenterView extends RoomPresenter.RoomPresenterBase {

		public IconSet icons;
		public SingleChildFrameLayout frame;
		public RoomPresenter.RoomPresenterBase.Listener listener;
		public GameContext gameContext;

		public RoomPresenterView(IconSet icons) {
			this(Wrappers.DEFAULT_CONTEXT, icons);
		}

		public static RoomPresenter.RoomPresenterBase.Listener getListener(RoomPresenter.RoomPresenterView view) {
			return view.listener;
		}

		public static GameContext getGameContext(RoomPresenter.RoomPresenterView view) {
			return view.gameContext;
		}

		public RoomPresenterView(FormContext context, IconSet icons) {
			super(context);
			this.icons = icons;
			// The frame wraps a scroll grid until setEntry swaps in the row content.
			frame = new SingleChildFrameLayout(this.getContext().createScrollGrid());
		}

		@Override
		public void setListener(RoomPresenter.RoomPresenterBase.Listener l) {
			this.listener = l;
		}

		public Widget getDelegate() {
			return frame;
		}

		@Override
		public void setGameContext(GameContext context) {
			this.gameContext = context;
		}

		@Override
		public void setEntry(BundleEntry entry, boolean enableInteractions) {
			Bundle2 bundle = entry.getBundle();
			WeightedLinearLayout contentPanel = createHorizontalGroup(8);

			// setChild replaces any earlier row, so repeated setEntry calls do not stack rows.
			this.frame.setChild(contentPanel);

			String date = PhoneNumberFacade.translate(bundle.getPack().getTitle());
			// The start check is true only when the map store already holds the bundle's pack. It
			// chooses both the label colour and the index passed to createIndexed below.
			boolean isOkToStartRace = this.gameContext.getMapStore().containsPack(bundle.config().getPackId());
			LabelView opponents = (LabelView) getContext().createAnimationPlayer();
			// When the pack is present, the label keeps its own colour; otherwise it gets the
			// fixed colour given here.
			opponents.setColor(isOkToStartRace ? opponents.getColor() : -65498);

			contentPanel.add(box(leftMiddle(this.icons.getIcon())));
			contentPanel.add(createContainerOf(4));
			contentPanel.addFill(createVerticalStack(".-..",
					createHorizontalStack("-..",
						leftMiddle(new TextLabel(getContext().createIconView(), PhoneNumberFacade.translate(bundle.getName()))),
						createContainerOf(12),
						new TextLabel(getContext().createIconView(), bundle.getDescription())
					),
					separator(),
					createIndexed(leftMiddle(new LabelText(opponents, date)), isOkToStartRace ? -2130706433 : -1),
					fillXMiddle(new TextLabel(getContext().createIconView(), PhoneNumberFacade.translate("LastX[i18n]: Last: {0}", bundle.getSnapshot().format("{MMM} {D}, {YYYY}, {hh}:{mm}"))))
			));

			contentPanel.add(createContainerOf(12));

			// When enableInteractions is false, a delete button comes before play; when it is
			// true, only play is added.
			if (!enableInteractions)
			{
				MenuButton b = new MenuButton(MenuButton.ButtonKind.DELETE);
				b.setClickListener(new DeclineInviteAction(this, entry));
				contentPanel.add(buttonCell(b));
			}

			// The play button is always added. Its action downloads the pack first and then
			// reports onAccept for this entry.
			MenuButton b = new MenuButton(MenuButton.ButtonKind.PLAY);
			b.setClickListener(new InviteAcceptAction(this, entry, bundle));
			contentPanel.add(buttonCell(b));
		}

	}

	public abstract static class PresenterType implements Typed {

		public final OptionType getType() {
			return RoomPresenter.RoomPresenterBase.TYPE;
		}
	}

	public abstract static class RoomPresenterBase extends ForwardingView.Base {

		/**
		 * Host type used by the convenience constructor to create the default view.
		 */
		public static final OptionType TYPE = new ReplayDefault();

		public RoomPresenterBase(FormContext context) {
			super(context);
		}

		public abstract void setListener(RoomPresenter.RoomPresenterBase.Listener arg0);

		public abstract void setGameContext(GameContext arg0);

		public abstract void setEntry(BundleEntry entry, boolean enableInteractions);

		public interface Listener {

			void onAccept(BundleEntry entry);

			void onDecline(BundleEntry entry);
		}
	}

	/**
	 * Owner-facing events for a row; RoomListenerAdapter relays them from the host listener.
	 */
	public interface Observer {

		void onAccept(BundleEntry entry);

		void onDecline(BundleEntry entry);
	}
}
