/*
 * Builds a vertical list of game option rows, each an icon beside a localized label, and shows or
 * hides each row based on a cached settings entry. GameOptionsDialog wraps a GameOptionsBase host
 * and pushes settings to it through applySettings, both on construction and on every setParent
 * call. GameOptionsPanel is the concrete host: its constructor builds every row into itemList,
 * which getDelegate returns. The single-argument dialog constructor gets its host from
 * FormDefaults.DEFAULT using GameOptionsBase.TYPE, an OptionsType whose factory creates a
 * GameOptionsPanel.
 */
package app.games.status;

import app.betting.offer.League;
import app.betting.offer.Match;
import app.betting.offer.OngoingMatch;
import app.betting.offer.Tournament;
import app.cache.entry.CacheEntry;
import app.cache.report.IconSet;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.FormDefaults;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

public class GameOptionsDialog extends ForwardingView {
	/**
	 * Settings most recently passed to setParent; this may be null, and the panel then shows every
	 * row.
	 */
	public CacheEntry settings;

	/**
	 * Casts whatever FormDefaults.DEFAULT creates for GameOptionsBase.TYPE, so that type must
	 * yield a GameOptionsBase or the cast throws ClassCastException.
	 */
	public GameOptionsDialog(CacheEntry settings) {
		this((GameOptionsBase)FormDefaults.DEFAULT.create(GameOptionsBase.TYPE), settings);
	}

	/**
	 * Stores the entry and applies it to the host right away, so calling this again with another
	 * entry recomputes every row's visibility.
	 */
	public void setParent(CacheEntry settings) {
		this.settings = settings;
		get().applySettings(settings);
	}

	/**
	 * The constructors only ever hand a GameOptionsBase to super, which is what makes this cast
	 * hold.
	 */
	public GameOptionsBase get() {
		return (GameOptionsBase)super.getHost();
	}

	/**
	 * The model reaches ForwardingView before setParent runs, so get() already returns it when
	 * applySettings is called.
	 */
	public GameOptionsDialog(GameOptionsBase model, CacheEntry settings) {
		super(model);
		setParent(settings);
	}

	/**
	 * Concrete options form: its constructor builds and appends every row, and applySettings later
	 * toggles them.
	 */
	public static class GameOptionsPanel extends GameOptionsBase {
		/**
		 * Container holding all rows in display order, created with 16 as its spacing argument.
		 */
		public WeightedLinearLayout itemList = LayoutFactory.createVerticalGroup(16);

		/**
		 * Row widgets are kept in fields so applySettings can show or hide each one after
		 * construction.
		 */
		public Widget neverEndingItem;
		public Widget matchItem;
		public Widget tournamentItem;
		public Widget leagueItem;
		public Widget numberOfPlayersItem;
		public Widget incognitoItem;
		public Widget clansItem;
		public Widget passwordItem;
		public Widget ratedItem;
		public Widget sponsoredItem;
		public Widget gamblingItem;

		/**
		 * Uses FormDefaults.DEFAULT as the form context.
		 */
		public GameOptionsPanel(IconSet icons) {
			this(FormDefaults.DEFAULT, icons);
		}

		/**
		 * Sets the visibility of every row from the entry, and rows keep that state until the next
		 * call.
		 */
		@Override
		public void applySettings(CacheEntry settings) {
			// With an entry, each of the optional rows reads one nullable field, where null counts
			// as allowed and shows the row and only an explicit false hides it.
			if (settings != null) {
				// The four kind rows read containsType and are hidden whenever it returns false; they
				// have no null fallback.
				neverEndingItem.setVisibility(settings.containsType(OngoingMatch.kind) ? Visibility.VISIBLE : Visibility.HIDDEN);
				matchItem.setVisibility(settings.containsType(Match.kind) ? Visibility.VISIBLE : Visibility.HIDDEN);
				tournamentItem.setVisibility(settings.containsType(Tournament.kind) ? Visibility.VISIBLE : Visibility.HIDDEN);
				leagueItem.setVisibility(settings.containsType(League.kind) ? Visibility.VISIBLE : Visibility.HIDDEN);
				// The number-of-players row has no condition and is visible in both branches.
				numberOfPlayersItem.setVisibility(Visibility.VISIBLE);
				incognitoItem.setVisibility(settings.getOptionalFlagC() == null || settings.getOptionalFlagC().booleanValue() ? Visibility.VISIBLE : Visibility.HIDDEN);
				// The clans row shows when the count is unknown or at least two; for example a
				// count of 1 hides it, while 2 or null shows it.
				clansItem.setVisibility(settings.getCount() == null || settings.getCount().longValue() >= 2 ? Visibility.VISIBLE : Visibility.HIDDEN);
				passwordItem.setVisibility(settings.getQuaternaryFlag() == null || settings.getQuaternaryFlag().booleanValue() ? Visibility.VISIBLE : Visibility.HIDDEN);
				ratedItem.setVisibility(settings.getOptionalFlagD() == null || settings.getOptionalFlagD().booleanValue() ? Visibility.VISIBLE : Visibility.HIDDEN);
				sponsoredItem.setVisibility(settings.getPrimaryFlag() == null || settings.getPrimaryFlag().booleanValue() ? Visibility.VISIBLE : Visibility.HIDDEN);
				gamblingItem.setVisibility(settings.getSecondaryFlag() == null || settings.getSecondaryFlag().booleanValue() ? Visibility.VISIBLE : Visibility.HIDDEN);
			} else {
				neverEndingItem.setVisibility(Visibility.VISIBLE);
				matchItem.setVisibility(Visibility.VISIBLE);
				tournamentItem.setVisibility(Visibility.VISIBLE);
				leagueItem.setVisibility(Visibility.VISIBLE);
				numberOfPlayersItem.setVisibility(Visibility.VISIBLE);
				incognitoItem.setVisibility(Visibility.VISIBLE);
				clansItem.setVisibility(Visibility.VISIBLE);
				passwordItem.setVisibility(Visibility.VISIBLE);
				ratedItem.setVisibility(Visibility.VISIBLE);
				sponsoredItem.setVisibility(Visibility.VISIBLE);
				gamblingItem.setVisibility(Visibility.VISIBLE);
			}
		}

		/**
		 * The panel's widget is the list built in the constructor.
		 */
		public Widget getDelegate() {
			return itemList;
		}

		/**
		 * Rows are built in a fixed order: four match-kind rows, then a slider, then seven option
		 * rows. Every row field must be assigned here, because applySettings dereferences all of
		 * them.
		 */
		public GameOptionsPanel(FormContext context, IconSet icons) {
			super(context);

			// Each row is a vertical stack that sets a horizontal stack of a margin-wrapped icon
			// and a bordered label between two createContainerOf(1) containers. The label text is
			// " - " followed by the normalized string.
			neverEndingItem = LayoutFactory.createVerticalStack("...",
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..",
					LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getFallbackIcon())),
					LayoutFactory.withSmallBorder(
						new LabelText(getContext().createAnimationPlayer(),
							" - " + PhoneNumberFacade.normalize("Matchneverending[i18n]: Match (never ending)"))
					)
				),
				LayoutFactory.createContainerOf(1)
			);
			// Each row is appended as soon as it is built, so the display order is the
			// construction order.
			itemList.appendChild(neverEndingItem);

			matchItem = LayoutFactory.createVerticalStack("...",
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..",
					LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getTopIcon())),
					LayoutFactory.withSmallBorder(
						new LabelText(getContext().createAnimationPlayer(),
							" - " + PhoneNumberFacade.normalize("Match[i18n]: Match"))
					)
				),
				LayoutFactory.createContainerOf(1)
			);
			itemList.appendChild(matchItem);

			tournamentItem = LayoutFactory.createVerticalStack("...",
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..",
					LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getCenterIcon())),
					LayoutFactory.withSmallBorder(
						new LabelText(getContext().createAnimationPlayer(),
							" - " + PhoneNumberFacade.normalize("Tournament[i18n]: Tournament"))
					)
				),
				LayoutFactory.createContainerOf(1)
			);
			itemList.appendChild(tournamentItem);

			leagueItem = LayoutFactory.createVerticalStack("...",
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..",
					LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getBottomIcon())),
					LayoutFactory.withSmallBorder(
						new LabelText(getContext().createAnimationPlayer(),
							" - " + PhoneNumberFacade.normalize("LeaguePlay[i18n]: League Play"))
					)
				),
				LayoutFactory.createContainerOf(1)
			);
			itemList.appendChild(leagueItem);

			// The slider separates the match-kind rows from the option rows and has no field, so
			// applySettings never hides it.
			itemList.appendChild(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));

			numberOfPlayersItem = LayoutFactory.createVerticalStack("...",
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..",
					LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getCornerIcon())),
					LayoutFactory.withSmallBorder(
						new LabelText(getContext().createAnimationPlayer(),
							" - " + PhoneNumberFacade.normalize("NumberofPlayers[i18n]: Number of Players"))
					)
				),
				LayoutFactory.createContainerOf(1)
			);
			itemList.appendChild(numberOfPlayersItem);

			incognitoItem = LayoutFactory.createVerticalStack("...",
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..",
					LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getSpareIcon())),
					LayoutFactory.withSmallBorder(
						new LabelText(getContext().createAnimationPlayer(),
							" - " + PhoneNumberFacade.normalize("IncognitoMode[i18n]: Incognito Mode"))
					)
				),
				LayoutFactory.createContainerOf(1)
			);
			itemList.appendChild(incognitoItem);

			clansItem = LayoutFactory.createVerticalStack("...",
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..",
					LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getLeftIcon())),
					LayoutFactory.withSmallBorder(
						new LabelText(getContext().createAnimationPlayer(),
							" - " + PhoneNumberFacade.normalize("ClansAllowed[i18n]: Clans Allowed"))
					)
				),
				LayoutFactory.createContainerOf(1)
			);
			itemList.appendChild(clansItem);

			passwordItem = LayoutFactory.createVerticalStack("...",
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..",
					LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getRightIcon())),
					LayoutFactory.withSmallBorder(
						new LabelText(getContext().createAnimationPlayer(),
							" - " + PhoneNumberFacade.normalize("PasswordProtected[i18n]: Password Protected"))
					)
				),
				LayoutFactory.createContainerOf(1)
			);
			itemList.appendChild(passwordItem);

			ratedItem = LayoutFactory.createVerticalStack("...",
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..",
					LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getSideIcon())),
					LayoutFactory.withSmallBorder(
						new LabelText(getContext().createAnimationPlayer(),
							" - " + PhoneNumberFacade.normalize("RatedGame[i18n]: Rated Game"))
					)
				),
				LayoutFactory.createContainerOf(1)
			);
			itemList.appendChild(ratedItem);

			sponsoredItem = LayoutFactory.createVerticalStack("...",
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..",
					LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getGridIcon())),
					LayoutFactory.withSmallBorder(
						new LabelText(getContext().createAnimationPlayer(),
							" - " + PhoneNumberFacade.normalize("SponsoredWithPrizes[i18n]: Sponsored (coins/prizes)"))
					)
				),
				LayoutFactory.createContainerOf(1)
			);
			itemList.appendChild(sponsoredItem);

			gamblingItem = LayoutFactory.createVerticalStack("...",
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..",
					LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getRingIcon())),
					LayoutFactory.withSmallBorder(
						new LabelText(getContext().createAnimationPlayer(),
							" - " + PhoneNumberFacade.normalize("Gamblingcoins[i18n]: Gambling (coins)"))
					)
				),
				LayoutFactory.createContainerOf(1)
			);
			itemList.appendChild(gamblingItem);
		}
	}

	/**
	 * Abstract host for the options form; subclasses implement applySettings, which the dialog
	 * calls with possibly null settings.
	 */
	public static abstract class GameOptionsBase extends ForwardingView.Base {
		/**
		 * Shared option type for this form; its factory comes from OptionsType.createFactory.
		 */
		public static final OptionType TYPE = new OptionsType();

		public GameOptionsBase(FormContext context) {
			super(context);
		}

		/**
		 * Called from GameOptionsDialog.setParent with the current entry, which may be null.
		 */
		public abstract void applySettings(CacheEntry settings);
	}

	/**
	 * getType is final here, so every subclass, such as OptionsTypeFactoryImpl, reports
	 * GameOptionsBase.TYPE and only supplies the creation step.
	 */
	public static abstract class OptionsTypeFactory implements Factory {
		@Override
		public final OptionType getType() {
			return GameOptionsBase.TYPE;
		}
	}
}
