package app.ui.schedule;

import app.achievements.Achievement;
import app.cache.entry.RoomData;
import app.event.plan.EventPlan;
import app.event.plan.SavedGame;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.tabs.BetteryConfig;
import app.ui.control.RadioGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.FormHost;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Drawer that edits one event plan against the session's games, rooms and achievements; the
 * presenter comes from the form host. Written from its callers, after BanEditor.
 */
public class EventEditorCreator extends ForwardingDrawer {

	/**
	 * Asks the pool for a new room with a progress popup; MapLoadTask then builds the default plan
	 * for it and opens the editor.
	 */
	public static void createEventEditor(EventEditorView view, GameContext context,
			SavedGame[] games, RoomData[] rooms, Achievement[] achievements) {
		Dialogs.Progress popup = Dialogs.show(
				PhoneNumberFacade.tr("creating[i18n]: creating") + "...");
		context.getSession().getPool().getOwner(
				new MapLoadTask(popup, context, view, games, rooms, achievements));
	}

	/**
	 * Builds the editor on the plan, sets the view and attaches it to the cached panel.
	 */
	public static void createEventEditor(EventEditorView view, GameContext context,
			SavedGame[] games, RoomData[] rooms, Achievement[] achievements, EventPlan plan) {
		EventEditorCreator editor = new EventEditorCreator(context, games, rooms, achievements, plan);
		editor.setListener(view);
		LayoutFactory.getCachedPanel().attach(editor);
	}

	/**
	 * Default presenter: the tournament editor in a scrolled, framed dialog with Apply and Delete
	 * (ApplyListener).
	 */
	public static class EventEditorPanel extends EventEditorPresenter {
		public GameContext session;
		public EventEditorListener listener;
		public TournamentEditor editor;
		public RadioGroup dialog;

		public EventEditorPanel() {
			this(FormHost.DEFAULT);
		}

		public EventEditorPanel(FormContext context) {
			super(context);
			editor = new TournamentEditor(
					(TournamentEditor.EditorBase) FormHost.DEFAULT.create(TournamentEditor.EditorBase.TYPE));

			// Index 0 is Apply and index 1 is Delete; ApplyListener relies on this order.
			dialog = new RadioGroup(PhoneNumberFacade.tr("Event[i18n]: Event"), new CharSequence[] {
					PhoneNumberFacade.tr("Apply[i18n]: Apply"), PhoneNumberFacade.tr("Delete[i18n]: Delete") });
			dialog.setClickListener(new ApplyListener(this));
			KineticScroller scroller =
					new KineticScroller(this.getContext().createGestureRecognizer(), editor);
			dialog.setContent(LayoutFactory.withFixedSize(scroller, 420, 310));
		}

		public static GameContext getSession(EventEditorPanel panel) {
			return panel.session;
		}

		public static TournamentEditor getEditor(EventEditorPanel panel) {
			return panel.editor;
		}

		public static RadioGroup getToolBar(EventEditorPanel panel) {
			return panel.dialog;
		}

		public static EventEditorListener getEditorListener(EventEditorPanel panel) {
			return panel.listener;
		}

		/** The panel's tab listener (ScreenResetCallback sends it back to tab 0); none is set yet. */
		public TabListener tabListener;

		public static TabListener getListener(EventEditorPanel panel) {
			return panel.tabListener;
		}

		public interface TabListener {
			void select(int index, BetteryConfig task);
		}

		public void paint(Component data, int width, int height) {
			data.attach(dialog);
		}

		@Override
		public void setListener(EventEditorListener listener) {
			this.listener = listener;
		}

		/**
		 * The choices are filled before the plan is set, so its game and room can be selected
		 * among them.
		 */
		@Override
		public void bind(GameContext session, SavedGame[] games, RoomData[] rooms,
				Achievement[] achievements, EventPlan plan) {
			this.session = session;
			editor.setSavedGames(games);
			editor.setRooms(rooms);
			editor.setAchievements(achievements);
			editor.setTournament(plan);
		}
	}

	/**
	 * Contract for event editor presenters; TYPE keys the factory lookup in the form host.
	 */
	public static abstract class EventEditorPresenter extends ForwardingDrawer.Base {
		public static final OptionType TYPE = new EventEditorTypeKey();

		public EventEditorPresenter(FormContext context) {
			super(context);
		}

		public interface EventEditorListener {
			void onAdd(EventPlan event);

			void onRemove(EventPlan event);
		}

		public abstract void setListener(EventEditorListener listener);

		public abstract void bind(GameContext session, SavedGame[] games, RoomData[] rooms,
				Achievement[] achievements, EventPlan plan);
	}

	/**
	 * Factory base fixing its type to EventEditorPresenter.TYPE.
	 */
	public static abstract class EventEditorType implements FormHost.Type {
		public final OptionType getType() {
			return EventEditorPresenter.TYPE;
		}
	}

	/**
	 * Key of the event editor presenter.
	 */
	public static final class EventEditorTypeKey extends OptionType {
		@Override
		public EventEditorType createFactory() {
			return new DefaultEditorType();
		}
	}

	/**
	 * Builds the default presenter.
	 */
	public static final class DefaultEditorType extends EventEditorType {
		@Override
		public ServiceContext create(FormContext context) {
			return new EventEditorPanel(context);
		}
	}

	/**
	 * Receives the plan once the editor saved or deleted it.
	 */
	public interface EventEditorView {
		void onPlanSaved(EventPlan plan);

		void onPlanDeleted(EventPlan plan);
	}

	/**
	 * The listener is set before bind so anything bind triggers already has a listener to reach.
	 */
	public EventEditorCreator(EventEditorPresenter presenter, GameContext context,
			SavedGame[] games, RoomData[] rooms, Achievement[] achievements, EventPlan plan) {
		super(presenter);
		presenter.setListener(new ForwardingLoadListener(this));
		presenter.bind(context, games, rooms, achievements, plan);
	}

	public EventEditorCreator(GameContext context, SavedGame[] games, RoomData[] rooms,
			Achievement[] achievements, EventPlan plan) {
		// Creates the presenter registered under EventEditorPresenter.TYPE on the default host.
		this((EventEditorPresenter) FormHost.DEFAULT.create(EventEditorPresenter.TYPE), context,
				games, rooms, achievements, plan);
	}

	public EventEditorView listener;

	public EventEditorCreator setListener(EventEditorView listener) {
		this.listener = listener;
		return this;
	}

	public static EventEditorView getListener(EventEditorCreator owner) {
		return owner.listener;
	}

	public EventEditorPresenter getPresenter() {
		return (EventEditorPresenter) getWrapper();
	}
}
