/*
 * Handles the result of a statistics load for a game context. On success it starts a friends load
 * and passes the statistics on to a StatisticsFetchCallback. On failure it replaces the widget's
 * child with a bordered error label and logs the error.
 */
package app.clan.ui;

import app.logging.Logs;
import app.render.task.Callback.SimpleCallback;
import app.ui.layouts.LayoutFactory;
import app.layout.wrap.PlacementWidget;
import app.ui.menu2.LabelText;
import app.map.vector.ShapeGroup;
import app.phone.util.PhoneNumberFacade;
import app.game.context.GameContext;

public final class ClanStatsLoadCallback extends SimpleCallback<ShapeGroup> {

	public final GameContext context;
	public final PlacementWidget widget;

	/**
	 * Creates a new instance.
	 * @param context The context to use.
	 * @param widget The widget showing the result.
	 */
	public ClanStatsLoadCallback(GameContext context, PlacementWidget widget) {

		this.context = context;
		this.widget = widget;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSuccess(ShapeGroup statistics) {

		// The statistics are not shown here; they travel with the friends request.
		this.context.getSession().getBaseManager().loadFriends(new StatisticsFetchCallback(this, statistics));
	}

	public void onError(Exception error) {

		this.widget.setChild(
			LayoutFactory.withSmallBorder(
				new LabelText(
					PhoneNumberFacade.normalize("ErrorLoadingStatisticsETC[i18n]: Error loading statistics.")
				)
			)
		);

		Logs.error("Error loading statistics.", error);

	}

}
