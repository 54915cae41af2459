/*
 * Builds the clan rankings screen: a filter dropdown that pairs each user type with each rating
 * period, an optional download button, and a results list. Construction gets a presenter (by
 * default a RankingsPanelImpl made through Forms.DEFAULT and the RankingsPanelTypeKey chain) and
 * gives it a SaveListener as handler. It then calls bind, which fills the dropdown and fires its
 * callback once. requestRatings reads two parallel lists at the dropdown's selected index,
 * disables the controls, shows a loading label and launches the task with a RankingsCallback,
 * which re-enables the controls and fills or replaces the results. bind must run before
 * requestRatings, since both lists start empty.
 */
package app.clan.ranking.ui;

import static app.ui.layouts.LayoutFactory.wrapMargin;
import static app.ui.layouts.LayoutFactory.withFixedWidth;
import static app.ui.layouts.LayoutFactory.createVerticalGroup;
import static app.ui.layouts.LayoutFactory.createHorizontalStack;
import static app.ui.layouts.LayoutFactory.createEmptyGrid;
import static app.ui.layouts.LayoutFactory.withSmallBorder;

import app.account.status.User;
import app.nav.AppContext;
import app.betting.offer.DurationLabelTable;
import app.game.context.GameContext;
import app.id.Level;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.rank.RankTask;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextLabel;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormType;
import app.ui.widget.wrapper.WrapperHost.OptionType;

import java.util.ArrayList;
import java.util.List;

public class RankingsPanel extends ForwardingView {

	/*------ Members -------*/

	// Listener for selected users
	public RankingsListener listener;

	/*------ Constructors -------*/

	public RankingsPanel (GameContext context) {
		// Initiate panel
		this((RankingsPresenter) Forms.DEFAULT.create(RankingsPresenter.TYPE), context);
	}

	/*------ Methods -------*/

	public static RankingsListener getCallback (RankingsPanel panel) {
		// Returns the public listener field as it stands, which may be null.
		return panel.listener;
	}

	public RankingsPresenter getPresenter () {
		// Every constructor here passes a RankingsPresenter to super, so this cast holds for
		// panels built through them.
		return (RankingsPresenter) getHost();
	}

	/*------ Constructors -------*/

	public RankingsPanel (RankingsPresenter host, GameContext context) {
		// The task and the duration table are taken from the game context's network and download queue.
		this(host, context.getNetwork().getAuthManager(), context.getDownloadQueue().getState());
	}

	/**
	 * Sets the handler before binding, so the presenter already has its handler when bind fires
	 * the first selection.
	 */
	public RankingsPanel (RankingsPresenter host, RankTask task, DurationLabelTable scale) {
		super(host);

		// Bind panel listener
		host.setHandler(new SaveListener(this));

		// Link to rankings panel
		getPresenter().bind(task, scale);
	}

	/*------ Inner classes -------*/

	public static abstract class RankingsPresenter extends ForwardingView.Base {

		/*------ Constants -------*/

		public final static OptionType TYPE = new RankingsPanelTypeKey();

		/*------ Constructors -------*/

		public RankingsPresenter (FormContext context) {
			super(context);
		}

		/*------ Getters and setters -------*/

		public abstract void setHandler (RankingsSelectionHandler handler);

		public abstract void bind (RankTask task, DurationLabelTable scale);

		/*------ Inner classes -------*/

		public interface RankingsSelectionHandler {

			public void onSelect(User item);

		}

	}

	/**
	 * Factory base whose type is fixed to RankingsPresenter.TYPE; RankingsPanelTypeImpl supplies
	 * create.
	 */
	public abstract static class RankingsPanelType implements FormType
	{

		/*------ Getters and setters -------*/

		@Override
		public final OptionType getType()
		{
			return RankingsPresenter.TYPE;
		}

	}

	/**
	 * Default presenter: a vertical layout holding a header row, a separator and the results list
	 * that RankingsCallback fills.
	 */
	public static class RankingsPanelImpl extends RankingsPresenter {

		/*------ Constants -------*/

		// User types listed in the filter
		public final static User.UserType[] USER_TYPES = new User.UserType[] { User.UserType.PEER, User.UserType.CLAN, User.UserType.UNIT };

		/*------ Members -------*/

		// Main layout
		public WeightedLinearLayout layout;

		// Top filter panel
		public Dropdown dropdown;
		/**
		 * Disabled by bind and by each request; RankingsCallback enables it again in both
		 * onSuccess and onError.
		 */
		public Button downloadButton;

		// Clan rankings panel
		public WeightedLinearLayout resultsList;
		/**
		 * One label instance, re-added to the emptied results list on every request.
		 */
		public TextLabel loadingLabel;
		/**
		 * Parallel with ratingPeriods and with the dropdown items: entry k of each list describes
		 * dropdown item k.
		 */
		public List<User.UserType> ratingTypes;
		public List<Level> ratingPeriods;

		/**
		 * Supplies the periods and their captions; set by bind.
		 */
		public DurationLabelTable labels;

		// Rankings panel task
		public RankTask rankTask;
		/**
		 * Stored by setHandler and exposed to listeners through getSaveListener.
		 */
		public RankingsSelectionHandler handler;
		/**
		 * When true, RankingsCallback wraps the results view in a KineticScroller before adding
		 * it.
		 */
		public boolean paged;

		/*------ Constructors -------*/

		public RankingsPanelImpl (FormContext context) {
			// Not paged by default
			this(context, false);
		}

		/**
		 * Builds all widgets but loads no data; the task and the filter entries arrive later
		 * through bind.
		 */
		public RankingsPanelImpl (FormContext context, boolean paged) {
			super(context);

			this.paged = paged;

			// Create layout
			layout = createVerticalGroup(2);

			// Create filter dropdown
			dropdown = new Dropdown(getServices().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
			// ApplyListener is the callback that bind invokes after selecting the first item.
			dropdown.setCallback(new ApplyListener(this));

			// Initialize filter entries
			ratingTypes = new ArrayList<User.UserType>(User.UserType.getAll().length * 4);
			// The capacity is only a starting size; bind adds USER_TYPES.length times the period
			// count entries to each list.
			ratingPeriods = new ArrayList<Level>(User.UserType.getAll().length * 4);

			// Create download button
			downloadButton = new Button(getServices().createClipper(), PhoneNumberFacade.normalize("Download[i18n]: Download"));
			downloadButton.setListener(new ApplyRunnable(this));

			// Create results list
			resultsList = createVerticalGroup(2);

			// Create loading label
			loadingLabel = new TextLabel(getServices().createIconView(), PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");

			// Build header row
			Widget nullpanel = TaskLauncher.isWideLayout() ? wrapMargin(withFixedWidth(downloadButton, 150)) : createEmptyGrid();
			// The third cell holds the download button only on wide layouts; otherwise an empty
			// grid takes its place and the button is not added to the layout.
			layout.appendChild(createHorizontalStack("-..", new Widget[] { wrapMargin(withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Select[i18n]: Select") + ": "))), wrapMargin(withFixedWidth(dropdown, 200)), nullpanel }));

			// Add separator and results
			layout.appendChild(new Slider(Orientation.HORIZONTAL));
			// Added as the expanded child, unlike the header row and separator.
			layout.addExpanded(resultsList);
		}

		/*------ Methods overriding RankingsPresenter -----*/

		@Override
		public void setHandler (RankingsSelectionHandler value) {
			// Save handler
			handler = value;
		}

		/*------ Methods overriding ActivityHost -----*/

		@Override
		public Widget getDelegate () {
			// Return activity view
			return layout;
		}

		/*------ Methods -------*/

		// Static forms the panel's listeners call.
		public static Dropdown getDropdown (RankingsPanelImpl panel) {
			return panel.dropdown;
		}

		public static RankingsSelectionHandler getSaveListener (RankingsPanelImpl panel) {
			return panel.handler;
		}

		/**
		 * Null until bind has run.
		 */
		public static RankTask getRankTask (RankingsPanelImpl panel) {
			return panel.rankTask;
		}

		/**
		 * Returns the live list, indexed like the dropdown items.
		 */
		public static List<Level> getLevels (RankingsPanelImpl panel) {
			return panel.ratingPeriods;
		}

		public static List<User.UserType> getUserTypes (RankingsPanelImpl panel) {
			return panel.ratingTypes;
		}

		/**
		 * Same as calling requestRatings on the panel.
		 */
		public static void refresh (RankingsPanelImpl panel) {
			panel.requestRatings();
		}

		/**
		 * Needs bind first, since the type and period lists are empty until then.
		 */
		public final void requestRatings () {
			// Disable component
			dropdown.setState(ActivationState.DISABLED);
			downloadButton.setState(ActivationState.DISABLED);

			// Clear rankings
			resultsList.removeAllChildren();

			// Show loading label
			resultsList.addExpanded(loadingLabel);

			// Select rating period
			Level period = ratingPeriods.get(dropdown.getSelectedIndex());
			// Example: with two periods, index 3 gives CLAN with the second period, matching the
			// caption that bind built for item 3.
			User.UserType type = ratingTypes.get(dropdown.getSelectedIndex());

			// Request rankings
			int limit = AppContext.current().getConfig().isLarge() ? 100 : 50;

			// Passes 0L and the row limit, 100 on large configs and 50 otherwise; the callback
			// restores the controls however the task ends.
			TaskLauncher.launch(new RankingsCallback(this), rankTask, period, type, 0L, limit);
		}

		/**
		 * Rebuilds the filter from scratch, so calling it again with another task or table
		 * replaces every entry.
		 */
		@Override
		public void bind (RankTask task, DurationLabelTable scale) {
			this.rankTask = task;
			this.labels = scale;

			// Clear current filters
			dropdown.clearItems();

			// Cleared together with the dropdown items so the indices stay aligned.
			ratingTypes.clear();
			ratingPeriods.clear();

			// Type-major order: every period for PEER, then for CLAN, then for UNIT; with 4
			// periods the dropdown holds 12 items.
			for (int i=0; i<USER_TYPES.length; i++) {
				User.UserType type = USER_TYPES[i];

				for (int j=0; j<labels.count(); j++) {
					Level period = labels.levelAt(j);

					// The caption joins the user type with the translated label of the period.
					dropdown.addItem(PhoneNumberHelper.format("{LINE}" + type + "{/LINE}: " + PhoneNumberFacade.normalize(labels.labelOf(period))));

					// Appended in the same step as the dropdown item, so index k of both lists
					// matches item k.
					ratingTypes.add(type);
					ratingPeriods.add(period);
				}
			}

			// Disable download button until rankings are loaded
			downloadButton.setState(ActivationState.DISABLED);

			// Set first category (uses callback)
			dropdown.selectItem(0);
			// The callback is invoked explicitly after selecting item 0, so ApplyListener runs
			// once for the initial filter.
			dropdown.getCallback().onSelect();
		}

	}

	/**
	 * Receives a user picked from the rankings; held in the panel's listener field.
	 */
	public interface RankingsListener {

		public void onSelect(User item);

	}

}
