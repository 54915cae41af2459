package app.ui.schedule;

import app.achievements.Achievement;
import app.cache.entry.RoomData;
import app.event.plan.EventPlan;
import app.event.plan.SavedGame;
import app.game.context.GameContext;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.TypeProvider;

/**
 * Opens the tournament editor on an event plan, filled with the session's games, rooms and
 * achievements, and keeps the view that hears when the plan is saved or deleted.
 */
public final class EventEditorCreator {

	/**
	 * Receives the editor's result for the plan it was opened on.
	 */
	public interface EventEditorView {

		void onPlanSaved(EventPlan plan);

		void onPlanDeleted(EventPlan plan);
	}

	/**
	 * Factory kind of the editor panel; subclasses only build the panel.
	 */
	public static abstract class EventEditorType implements TypeProvider {

		public final OptionType getType() {
			return TournamentEditor.EditorBase.TYPE;
		}
	}

	/**
	 * The editor's panel.
	 */
	public static class EventEditorPanel extends TournamentEditor.EditorPanel {
	}

	public final EventEditorView view;
	public final GameContext game;
	public final TournamentEditor editor;

	public EventEditorCreator(EventEditorView view, GameContext game, TournamentEditor editor) {
		this.view = view;
		this.game = game;
		this.editor = editor;
	}

	/**
	 * Opens the editor on a new, empty plan.
	 */
	public static EventEditorCreator createEventEditor(EventEditorView view, GameContext game,
			SavedGame[] games, RoomData[] rooms, Achievement[] achievements) {
		return createEventEditor(view, game, games, rooms, achievements, null);
	}

	/**
	 * Opens the editor on the given plan. The choices are filled before the plan is set, so its
	 * game and room can be selected among them.
	 */
	public static EventEditorCreator createEventEditor(EventEditorView view, GameContext game,
			SavedGame[] games, RoomData[] rooms, Achievement[] achievements, EventPlan plan) {
		TournamentEditor editor = new TournamentEditor(
				(TournamentEditor.EditorBase) Contexts.DEFAULT.get(TournamentEditor.EditorBase.TYPE));
		editor.setSavedGames(games);
		editor.setRooms(rooms);
		editor.setAchievements(achievements);
		editor.setTournament(plan);

		LayoutFactory.getCachedPanel().attach(editor);
		return new EventEditorCreator(view, game, editor);
	}
}
