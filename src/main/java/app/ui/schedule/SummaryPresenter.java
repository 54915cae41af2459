/*
 * Shows one plan slot as a bordered row with an active or inactive icon, the title, the next
 * occurrence time, the sponsor and an action button. bind stores the context and slot and calls
 * reload, which computes the occurrence from the plan's cron and deadline and passes all three to
 * the Model's show. refreshIfChanged reloads only when the deadline differs from the last one
 * used, so bind must run before it. DefaultModel builds its widgets once in its constructor, and
 * show only sets text and visibility. Its button hands the slot and title from the latest show to
 * SlotActions through ChangeListener.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.res.Icons;
import app.event.plan.PlanSlot;
import app.ui.controls.ActionButton;
import app.ui.layouts.LayoutFactory;
import app.advice.label.TextBlock;
import app.advice.label.LabelView;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.menu2.LabelText;
import app.ui.menu2.LinkLabel;
import app.ui.menu2.TitledLabel;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.ForwardingView;
import app.clock.sync.DateFormatter;

public class SummaryPresenter extends ForwardingView {

	public SummaryPresenter() {
		// Asks Forms.DEFAULT_CONTEXT for the model registered under Model.TYPE; the cast expects
		// that registration to yield a Model.
		this(
			(Model)Forms.DEFAULT_CONTEXT.createModel(Model.TYPE));
	}

	public void bind(GameContext type, PlanSlot slot) {
		appContext = type;
		this.slot = slot;

		reload();
	}

	public SummaryPresenter(Model model) {
		super(model);
	}

	public Model getSummaryModel() {
		return (Model)super.getHost();
	}

	public void refreshIfChanged() {
		// A reload happens when the deadline changed from null to set, or when a recorded time is
		// not the same as the current deadline. Example: lastTime null with a null deadline gives
		// no reload, while lastTime null with a set deadline reloads.
		if (lastTime == null && slot.getPlan().getDeadline() != null ||
			lastTime != null && !lastTime.isSame(slot.getPlan().getDeadline())) {
			reload();
		}
	}

	public boolean isEnabled() {
		return true;
	}

	/**
	 * Computes the current occurrence and shows it.
	 */
	public final void reload() {
		// The occurrence is taken after the event's next time, and lastTime records that input for
		// refreshIfChanged() to compare against.
		occurrence = slot.getPlan().getCron().next(slot.getPlan().getDeadline());
		lastTime = slot.getPlan().getDeadline();

		// The occurrence may be null here; DefaultModel.show then displays n/a.
		getSummaryModel().show(appContext, slot, occurrence);
	}

	/**
	 * Shown slot.
	 */
	public PlanSlot slot;

	public PlanSlot getSummary() {
		return slot;
	}

	/**
	 * Latest requested time.
	 */
	public DateFormatter lastTime;

	/**
	 * Context passed on to the model.
	 */
	public GameContext appContext;

	/**
	 * Current occurrence.
	 */
	public DateFormatter occurrence;

	public DateFormatter getTime() {
		return occurrence;
	}

	public abstract static class Model extends ForwardingView.ForwardingWrapper {

		/**
		 * Shared type key that Factory.getType returns and that the default constructor looks up.
		 */
		public static final OptionType TYPE = new SummaryPresenterType();

		public Model(FormContext context) {
			super(context);
		}

		public abstract void show(GameContext type, PlanSlot slot, DateFormatter occurrence);
	}

	public abstract static class Factory implements Forms.Factory {

		/*--- Forms.Factory Overrides ---*/

		@Override
		public final OptionType getType() {
			return Model.TYPE;
		}
	}

	/**
	 * Summary presenter data.
	 */
	public static class DefaultModel extends Model {

		/**
		 * Values from the latest show(); ChangeListener reads them through the static getters when
		 * the button is clicked.
		 */
		public GameContext selection;
		public PlanSlot slot;
		public String title;

		/**
		 * Root widget returned by getDelegate.
		 */
		public Widget view;
		/**
		 * After show, exactly one of the two icons is visible, chosen by the subscription level.
		 */
		public Widget activeIcon, inactiveIcon;
		/**
		 * After show, exactly one of sponsorLabel, sponsorLink and noSponsorLabel is visible in
		 * the sponsor row.
		 */
		public LabelText titleLabel, timeLabel, sponsorLabel;
		public LinkLabel sponsorLink;
		public Widget noSponsorLabel;

		public WeightedLinearLayout sponsorRow;

		public DefaultModel(Icons icons) {
			this(Forms.DEFAULT_CONTEXT, icons);
		}

		public static GameContext getSelection(DefaultModel model) {
			return model.selection;
		}

		public static PlanSlot getSlot(DefaultModel model) {
			return model.slot;
		}

		public static String getTitle(DefaultModel model) {
			return model.title;
		}

		public DefaultModel(FormContext context, Icons icons) {
			super(context);

			WeightedLinearLayout content = LayoutFactory.createHorizontalGroup(8);

			// The bordered box around content gets a padding of 2 on all four sides.
			view = LayoutFactory.createPaddedPanel(
				LayoutFactory.createBorderedBox(
					0x10FFFFFF, content),
				2,
				2,
				2,
				2);

			// Both icons get identical padding values, including one negative value, so only the
			// mesh differs between them.
			activeIcon = LayoutFactory.createPaddedPanel(
				LayoutFactory.createMeshDrawable(
					icons.getActiveIcon()),
				-2,
				3,
				0,
				0);

			inactiveIcon = LayoutFactory.createPaddedPanel(
				LayoutFactory.createMeshDrawable(
					icons.getInactiveIcon()),
				-2,
				3,
				0,
				0);

			titleLabel = new LabelText(
				getContext().createAnimationPlayer());

			timeLabel = new LabelText(
				getContext().createAnimationPlayer());

			// The label view is a fresh one from the context, so its colour is changed in place.
			LabelView sponsorStyle = (LabelView)getContext().createAnimationPlayer();
			sponsorStyle.setColor(0x80FFFFFF);

			sponsorLabel = new LabelText(sponsorStyle);

			// The theme's link style is tinted with the same 0x80FFFFFF value given to
			// sponsorStyle.
			TextBlock linkStyle = (TextBlock)getTheme().getLinkStyle();
			linkStyle.setParaTint(0x80FFFFFF);

			sponsorLink = new LinkLabel(linkStyle);

			noSponsorLabel = LayoutFactory.leftMiddle(
				new LabelText(
					getContext().createAnimationPlayer(),
					"-"));

			// The row puts a translated "sponsored by" prefix before the three alternatives that
			// show() switches between.
			sponsorRow = LayoutFactory.createHorizontalStack("....", new Widget[] {
				LayoutFactory.leftMiddle(
					new TitledLabel(
						getContext().createPaintPool(),
						PhoneNumberFacade.translate("sponsoredby[i18n]: sponsored by") + ": ")),
				sponsorLabel,
				sponsorLink,
				noSponsorLabel });

			// The button's model comes from this form's context through obtain, and clicks on it
			// go to ChangeListener.
			ActionButton time = new ActionButton(
				(ActionButton.Model)obtain(ActionButton.Model.TYPE),
				ActionButton.Style.ICON);

			time.setListener(new ChangeListener(this));

			content.add(
				LayoutFactory.leftTop(activeIcon));

			content.add(
				LayoutFactory.leftTop(inactiveIcon));

			// The title column is the only one added with addFill; the time and sponsor column has
			// a fixed width of 140, and the button sits at the right.
			content.addFill(
				LayoutFactory.createHorizontalStack(".-", new Widget[] {
					titleLabel,
					LayoutFactory.createEmptyGrid() }));

			content.add(
				LayoutFactory.withFixedWidth(
					LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.leftMiddle(timeLabel),
						LayoutFactory.createEmptyGrid(),
						LayoutFactory.leftTop(sponsorRow) }),
					140));

			content.add(
				LayoutFactory.rightMiddle(time));
		}

		/*--- Model Overrides ---*/

		@Override
		public void show(GameContext type, PlanSlot slot, DateFormatter occurrence) {
			selection = type;
			this.slot = slot;
			// The title is formatted from the plan's turn limit plus one, as a long, together with
			// the occurrence; for example, a turn limit of 4 passes 5L.
			title = slot.getPlan().formatName(slot.getPlan().getTurnLimit() + 1L, occurrence);

			// The subscription level of the slot's group account picks the icon: enabled shows
			// activeIcon, otherwise inactiveIcon.
			if (slot.getGroup().getAccount().getSubscription().getLevel().isEnabled()) {
				activeIcon.setVisibility(Visibility.VISIBLE);
				inactiveIcon.setVisibility(Visibility.GONE);
			} else {
				activeIcon.setVisibility(Visibility.GONE);
				inactiveIcon.setVisibility(Visibility.VISIBLE);
			}

			// The title is translated and then passed through PhoneNumberHelper.format before
			// display.
			titleLabel.setText(PhoneNumberHelper.format(PhoneNumberFacade.translate(title)));

			// A null occurrence from reload shows n/a instead of a time.
			if (occurrence == null) {
				timeLabel.setText(PhoneNumberFacade.translate("na[i18n]: n/a"));

			} else {
				final long now = DateFormatter.now();

				// There are three cases by current time. At or past the occurrence the label shows
				// "preparing..."; within 15120000000 ms before it, month, day and clock time;
				// earlier than that, month, day and year. Example: with the occurrence at
				// 20000000000 and now at 6000000000, 20000000000 - 15120000000 = 4880000000 is at
				// or below now, so the clock-time form is used.
				if (now >= occurrence.getMillis()) {
					timeLabel.setText(PhoneNumberFacade.translate("preparing[i18n]: preparing") + "...");

				} else if (now >= occurrence.getMillis() - 15120000000L) {
					timeLabel.setText(occurrence.format("{MMM} {D} @ {hh}:{mm}"));

				} else {
					timeLabel.setText(occurrence.format("{MMM} {D}, {YYYY}"));
				}
			}

			// The sponsor decides which widget is shown, and the link is checked only when a
			// sponsor exists, so a link without a sponsor still shows "-".
			if (slot.getPlan().getSponsor() != null) {
				if (slot.getPlan().getLink() != null) {
					((Widget)sponsorLabel).setVisibility(Visibility.GONE);
					((Widget)sponsorLink).setVisibility(Visibility.VISIBLE);

					// The sponsor text becomes the link's text and getLink its target.
					sponsorLink.setText(slot.getPlan().getSponsor());
					sponsorLink.setLink(slot.getPlan().getLink());

				} else {
					((Widget)sponsorLabel).setVisibility(Visibility.VISIBLE);
					sponsorLabel.setText(slot.getPlan().getSponsor());

					((Widget)sponsorLink).setVisibility(Visibility.GONE);
				}

				noSponsorLabel.setVisibility(Visibility.GONE);

			} else {
				((Widget)sponsorLabel).setVisibility(Visibility.GONE);
				((Widget)sponsorLink).setVisibility(Visibility.GONE);

				noSponsorLabel.setVisibility(Visibility.VISIBLE);
			}
		}

		public Widget getDelegate() {
			return view;
		}
	}
}
