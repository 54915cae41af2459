package app.ui.endgame;

import app.glyph.error.RuntimeWrapperException;
import app.id.IdList;
import app.loader2.Loader2;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.mesh.layout.Orientation;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.FormSupport.ViewFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.advice.label.LabelView;
import app.ui.layout.value.Insets;
import app.ui.container.Widget;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton3;
import app.ui.layout.split.KineticScroller;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.account.status.User;
import app.game.players.AiLevel;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.achievements.Achievement.AchievementKey;
import app.rating.model.Interval;
import app.clan.ranking.ui.RatingPanel;
import app.ui.table.Table;
import app.ui.table.Table.Row;

/**
 * Shows a table of match results with one row per player.
 */
public class SummaryPanel extends ForwardingView {

	/** Called when a player in the table is picked */
	public SummaryListener listener;

	/**
	 * Creates a new panel.
	 *
	 * @param base The wrapped view.
	 */
	public SummaryPanel(SummaryPanelBase base, Table source) {
		// The callback is set before populate, so rows built during populate already forward
		// clicks through this panel.
		super(base);
		base.setCallback(new SummaryResultListener(this));
		base.populate(source);
	}

	/**
	 * @return Called when a player in the table is picked
	 */
	public static SummaryListener getListener(SummaryPanel panel) {
		// May return null when no listener has been set.
		return panel.listener;
	}

	/**
	 * Sets a new callback.
	 *
	 * @param listener Called when a player in the table is picked.
	 */
	public SummaryPanel setListener(SummaryListener listener) {
		this.listener = listener;
		// Returns this so the listener can be chained right after construction.
		return this;
	}

	/**
	 * Receives the player picked in the table.
	 */
	public static interface SummaryListener {

		/**
		 * Called with the picked player.
		 */
		public void onResult(User result);

	}

	/**
	 * Factory base whose type is fixed to the shared summary view type.
	 */
	public static abstract class SummaryPanelType implements ViewFactory {

		@Override
		public final OptionType getType() {
			// This is the token held by the summary base, linking factories and views of this
			// kind.
			return SummaryPanelBase.summaryType;
		}

	}

	/**
	 * Contract for summary views: setCallback must come before populate so that clickable names
	 * have a target.
	 */
	public static abstract class SummaryPanelBase extends ForwardingView.Base {

		/** Unique view type */
		public static final OptionType summaryType = new SummaryPanelTypeToken();

		/**
		 * @see ForwardingView.Base#ForwardingView.Base(FormContext)
		 */
		public SummaryPanelBase(FormContext components) {
			super(components);
		}

		/**
		 * Sets the callback when UI elements are picked.
		 *
		 * @param listener Called when an element is clicked
		 */
		public abstract void setCallback(SummaryCallback listener);

		/**
		 * Fills in the breakdown table with values.
		 *
		 * @param source Information to show.
		 */
		public abstract void populate(Table source);

		/**
		 * Receives the player picked in the table.
		 */
		public static interface SummaryCallback {

			/**
			 * Receives the user of the row whose name was clicked.
			 */
			public void onResult(User result);

		}
	}

	/**
	 * Concrete summary view: a title, a header row between two separators and a scrolling list of
	 * player rows.
	 */
	public static class SummaryPanelContent extends SummaryPanelBase {

		/** Called on button presses */
		public SummaryCallback callback;
		/** Title text */
		public LabelText titleText;
		/** Contains the table header cells */
		public WeightedLinearLayout headerLayout;
		/** Table rows */
		public WeightedLinearLayout rowsLayout;
		/** End game information view */
		public WeightedLinearLayout rootLayout;

		/**
		 * Creates a new panel.
		 *
		 * @param components Any contained UI components.
		 */
		public SummaryPanelContent(FormContext components) {
			super(components);

			// Summary text view style
			Insets padding = Insets.zero();
			TextLayout baseFont = app.font.load.ViewFactory.getInstance().getDefaultTextSize();
			TextStyle baseStyle = TextStyle.createDefault();
			baseStyle.setBlackBackground();

			PaintedTextLayout style = PaintedTextLayout.withPaint(baseFont, baseStyle);
			Justification border = Justification.POPULAR;
			Justification accentColor = Justification.CENTRED;
			// Summary text view
			LabelView titleText = new LabelView(new LabelView.LabelAppearance(padding, style, -11715, border, accentColor));
			// Summary text wrapper
			this.titleText = new LabelText(titleText);
			// Row header layout
			headerLayout = LayoutFactory.createHorizontalGroup(8);
			// Table rows
			rowsLayout = LayoutFactory.createVerticalGroup(100);

			// Root view
			rootLayout = LayoutFactory.createVerticalGroup(6);
			// Title text
			rootLayout.appendChild(LayoutFactory.centerMiddle(this.titleText));
			// Spacing
			rootLayout.appendChild(LayoutFactory.createContainerOf(5));
			// Top separator
			rootLayout.appendChild(LayoutFactory.withFixedWidth(new Slider(services().createLinearPainter(), Orientation.VERTICAL), 20));
			// Header row
			rootLayout.appendChild(headerLayout);
			// Bottom separator
			rootLayout.appendChild(LayoutFactory.withFixedWidth(new Slider(services().createLinearPainter(), Orientation.VERTICAL), 20));
			// Score lines
			rootLayout.addExpanded(new KineticScroller(services().createGestureRecognizer(), rowsLayout));

		}

		/**
		 * Static accessor used by row click handlers; may return null before setCallback.
		 */
		public static SummaryCallback callbackOf(SummaryPanelContent panel) { return panel.callback; }

		@Override
		public Widget getDelegate() {
			return rootLayout;
		}

		@Override
		public void setCallback(SummaryCallback callback) {
			this.callback = callback;
		}

		@Override
		public void populate(Table source) {
			// Clear contents
			headerLayout.removeAllChildren();
			// Both layouts are emptied first so populate can be called again without doubling the
			// header or rows.
			rowsLayout.removeAllChildren();

			// Title
			titleText.setText(StringUtils.spaceOut(source.getName()));

			// Header first column (group number)
			headerLayout.appendChild(LayoutFactory.createContainerOf(45));
			// Header second column (player icon)
			headerLayout.appendChild(LayoutFactory.createContainerOf(20));
			// Header third column (player name)
			headerLayout.addExpanded(LayoutFactory.withSmallBorder(
					new LabelText(services().createAnimationPlayer(),
							PhoneNumberFacade.normalize("Player[i18n]: Player"))));
			// Header columns
			for(int j=0; j<source.columnCount(); j++) {
				// Each value column gets weight 75, which must match the weight of the value cells
				// below so headers line up with them.
				headerLayout.appendChild(
						LayoutFactory.weighted(
								LayoutFactory.withSmallBorder(
										LayoutFactory.withLabelHeight(
												new LabelText(services().createAnimationPlayer(),
														source.getColumn(j)))),
								75));
			}
			// Header last column
			headerLayout.appendChild(LayoutFactory.createContainerOf(20));

			// The group tracker starts at the lowest int value so the first row always shows its
			// group number, unless a row type is that very value.
			int j = Integer.MIN_VALUE;
			for(int i=0; i<source.rowCount(); i++) {
				Row row = source.getRow(i);

				// Table row
				WeightedLinearLayout lineLayout = LayoutFactory.createHorizontalGroup(8);
				// Every row is followed by its own divider, including the last one.
				rowsLayout.appendChild(lineLayout);
				// Row divider
				rowsLayout.appendChild(LayoutFactory.withSmallBorder(new Slider(services().createLinearPainter(), Orientation.VERTICAL)));

				// First column (group number, shown once per group)
				if (j != row.getType())
					lineLayout.appendChild(LayoutFactory.createRowBox(
							LayoutFactory.labelOf(
									LayoutFactory.withFixedWidth(
											new LabelText(services().createAnimationPlayer(), row.getType() + "."), 5)),
							45));
				else
					lineLayout.appendChild(LayoutFactory.createContainerOf(45));

				// Second column (player icon)
				lineLayout.appendChild(LayoutFactory.withRightSpacing(
						LayoutFactory.iconOf(new DualDrawable(services().getDecorator(), row.getStyle())),
						20));

				// Third column (player name)
				Widget icon = null;

				// Player name
				if (row.getIcon() != null && !AiLevel.isAi(row.getIcon())) {
					// Clickable name for human players
					ToggleButton3 button = new ToggleButton3(services().createSwipeDetector(),
							row.getTooltip());
					// Only rows with a user that is not an AI get a clickable name; the others
					// show plain text.
					icon = button;
					// The handler keeps the whole row so the click can report that row's user.
					button.setListener(new PlayerChoiceHandler(this, row));
				} else {
					icon = new LabelText(services().createAnimationPlayer(), row.getTooltip());
				}

				// Player column
				lineLayout.addExpanded(
						LayoutFactory.createVerticalStack("..",
								LayoutFactory.withSmallBorder(
										new LabelText(services().createAnimationPlayer(), row.getText())),
								LayoutFactory.iconOf(icon))
				);

				// Show values
				for(int k=0; k<row.valueCount(); k++) {
					// Each value becomes one cell whose kind is chosen by the value's runtime
					// type.
					Object value = row.getValue(k);

					// Players ratings
					if (value instanceof Interval) {
						lineLayout.appendChild(
								LayoutFactory.weighted(
										LayoutFactory.labelOf(
												new RatingPanel(
														(RatingPanel.RatingPresenter) resolve(RatingPanel.RatingPresenter.TYPE),
														(Interval) value)),
										75));
					} else

					// Player achievements
					if (value instanceof AchievementKey[]) {
						// Without a running game context the achievement cell is skipped, so this
						// row then has one cell fewer than the header.
						GameContext gameContext = GameLauncher.ConfigStore.getCurrentGame();
						if (gameContext == null) continue;
						// Receives the loaded achievements
						Loader2.ResultHolder awardList = new Loader2.ResultHolder();

						// Award IDs of this row
						AchievementKey[] achievements = ((AchievementKey[])value);
						// The keys are copied in array order; duplicates are kept as given.
						IdList.ObjectListCopy achievementIds = new IdList.ObjectListCopy(achievements.length);
						for(int l=0; l<achievements.length; l++) {
							achievementIds.add(achievements[l]);
						}

						// Add the row to prepare for awards
						WeightedLinearLayout awardsLayout = LayoutFactory.createHorizontalGroup((int)achievementIds.count() * 2);

						// Add the badges to the view
						lineLayout.appendChild(awardsLayout);

						// Request the achievements by ID
						Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
						// The request starts loading now; icons are added only later, in the load
						// callback.
						gameContext.getSession().getPageCache().fetchPages(loader.toValueFuture(awardList), achievementIds);
						// Show the icons once loaded
						loader.loadData(new AwardLoader(this, awardList, awardsLayout));

					} else

					// String
					if (value instanceof CharSequence) {
						// Text cells use the same weight of 75 as the header columns.
						lineLayout.appendChild(
								LayoutFactory.weighted(
										LayoutFactory.withLabelHeight(
												new LabelText(services().createAnimationPlayer(), (CharSequence)value)),
										75));

					} else {
						// Any other value type stops populate with an exception, leaving the rows
						// built so far in place.
						throw new RuntimeWrapperException("Para type not implemented: "+value);
					}

				}

				// Used for merging cells
				j = row.getType();
			}

		}

	}
}
