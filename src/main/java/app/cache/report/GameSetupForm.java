/*
 * Builds the game-creation form and turns what the user picks into competition rules, join
 * requirements and betting settings. GameSetupForm is a thin ForwardingView, and each of its
 * public methods forwards to a GameSetupBase host. GameSetupOptions is the concrete host and lays
 * out every row in one vertical panel. initialize must run first, because it creates the widgets
 * and the index-aligned lists (allowedTypes, joinableValues) that the reading methods look up by
 * dropdown position. The form constructor calls it right after super. Nullable flags on the
 * CacheEntry settings decide which optional rows are built, and the reading methods check the same
 * flag or a null widget, falling back to the settings value.
 */
package app.cache.report;

import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.film.Picture;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.clock.sync.DateFormatter;
import app.client.core.engine.time.calendar.week.WeekdaySelection;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Component;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.PushButton;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.ui.menu2.ToggleButton2;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.format.number.Ratio;
import app.cache.entry.CacheEntry;
import app.betting.offer.AwardSet;
import app.betting.offer.BettingConfig;
import app.betting.offer.Competition;
import app.betting.offer.League;
import app.betting.offer.Marker;
import app.betting.offer.Match;
import app.betting.offer.OfferBundle;
import app.betting.offer.OngoingMatch;
import app.betting.offer.Requirements;
import app.betting.offer.TeamCompetition;
import app.betting.offer.Tournament;
import app.clock.timing.GameTiming;
import app.clan.ranking.ui.RatingFilterPanel;
import app.game.context.GameContext;
import store.inventory.Purchase2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no form state of its own: all behaviour lives in the GameSetupBase host returned by
 * getDelegate, so changes to form logic belong in the host.
 */
public class GameSetupForm extends ForwardingView {
	/**
	 * Creates the host from WrapperHost.DEFAULT_CONTEXT using GameSetupBase.FORM_TYPE and casts it
	 * to GameSetupBase. The cast throws ClassCastException if that context yields another type for
	 * this key.
	 */
	public GameSetupForm(GameContext lobbyData, GameTiming gameMode, CacheEntry settings, long lastJoinable, long playerCount, boolean ratedGame) {
		this(((GameSetupBase) WrapperHost.DEFAULT_CONTEXT.create(GameSetupBase.FORM_TYPE)), lobbyData, gameMode, settings, lastJoinable, playerCount, ratedGame);
	}

	/**
	 * Gives the host to ForwardingView first and then calls initialize once with all arguments, so
	 * every widget and lookup list exists before any reading method runs. Reading from a
	 * GameSetupOptions that was never initialized would dereference null widget fields.
	 */
	public GameSetupForm(GameSetupBase host, GameContext lobbyData, GameTiming gameMode, CacheEntry settings, long lastJoinable, long playerCount, boolean ratedGame) {
		super(host);
		host.initialize(lobbyData, gameMode, settings, lastJoinable, playerCount, ratedGame);
	}

	/**
	 * The host rewrites gameMode in place, using the weekday and hour rows that initialize built.
	 */
	public void applySettings(GameTiming gameMode) {
		this.getDelegate().applySettings(gameMode);
	}

	public Competition.Kind getGameType() {
		return this.getDelegate().getGameType();
	}

	/**
	 * playerCount may be null. The host then passes null to the competition factories instead of
	 * deriving a size from it.
	 */
	public Competition createRules(long turnUpdate, Long playerCount, long joinable) {
		return this.getDelegate().createRules(turnUpdate, playerCount, joinable);
	}

	public String getDescription() {
		return this.getDelegate().getDescription();
	}

	public String getLink() {
		return this.getDelegate().getLink();
	}

	public String getPassword() {
		return this.getDelegate().getPassword();
	}

	public Picture getIcon() {
		return this.getDelegate().getIcon();
	}

	public OfferBundle buildParams() {
		return this.getDelegate().buildParams();
	}

	public int getColor() {
		return this.getDelegate().getColor();
	}

	/**
	 * Casts the ForwardingView host back to GameSetupBase. GameSetupOptions has its own
	 * getDelegate that returns the layout panel, which is a different object.
	 */
	public GameSetupBase getDelegate() {
		return ((GameSetupBase) super.getHost());
	}

	/**
	 * Contract for a setup host: initialize builds the form, and every other method reads the
	 * user's choices back out of it.
	 */
	public static abstract class GameSetupBase extends ForwardingView.ForwardingWrapper {
		/**
		 * Single shared key. It is passed to DEFAULT_CONTEXT.create by the short form constructor
		 * and returned by FormType.getType, so both refer to the same object.
		 */
		public static final OptionType FORM_TYPE = new GameSetupOption();

		public GameSetupBase(FormContext context) {
			super(context);
		}

		/**
		 * In GameSetupOptions, lastJoinable preselects the join-limit entry, playerCount bounds
		 * the advancing-per-game choices, and ratedGame gates both the rated toggle and the
		 * betting row.
		 */
		public abstract void initialize(GameContext lobbyData, GameTiming gameMode, CacheEntry settings, long lastJoinable, long playerCount, boolean ratedGame);

		public abstract void applySettings(GameTiming gameMode);

		public abstract Competition.Kind getGameType();

		public abstract Competition createRules(long turnUpdate, Long playerCount, long timeJoinable);

		public abstract String getDescription();

		public abstract String getLink();

		public abstract String getPassword();

		public abstract Picture getIcon();

		public abstract OfferBundle buildParams();

		public abstract int getColor();
	}

	/**
	 * Every control is a public field filled by initialize. Fields for optional rows stay null
	 * when their row is skipped, and the reading methods test for that null.
	 */
	public static class GameSetupOptions extends GameSetupBase {
		/**
		 * Consulted while building, to decide which rows exist, and again by createRules and
		 * buildParams, to supply fixed values for the rows that were not built.
		 */
		public CacheEntry settings;
		public WeightedLinearLayout panel;
		public Dropdown gameTypeList;
		/**
		 * Parallel to gameTypeList's items: entry n is the kind shown at dropdown index n. Entries
		 * are added in the order Match, Tournament, League, limited to kinds that
		 * settings.containsType accepts.
		 */
		public List<Competition.Kind> allowedTypes;
		public Dropdown weekdays;
		public Dropdown activeHours;
		public MultilineTextField descriptionField;
		public DualDrawable iconPanel;
		public SinglelineTextField linkField;
		public SinglelineTextField passwordField;
		public SinglelineTextField startDateField;
		public Dropdown startWhen;
		public Dropdown joinableUntil;
		/**
		 * Parallel to joinableUntil. Index 0 holds Long.MAX_VALUE for "anytime", index 1 holds 0
		 * for "at setup ONLY", and index i + 1 holds the value for the i-th minute or turn entry.
		 */
		public List<Long> joinableValues;
		public Dropdown maxPlayers;
		public Dropdown advancingPerGame;
		/**
		 * Null when ratedGame was false. buildParams then marks the game as unrated.
		 */
		public ToggleButton2 ratedBox;
		public RatingFilterPanel minRating;
		public RatingFilterPanel maxRating;
		/**
		 * Null when settings fixes this choice through getOptionalFlagC. createRules then uses
		 * that flag instead.
		 */
		public ToggleButton2 incognitoBox;
		/**
		 * All three sponsor lists exist only when getPrimaryFlag is null or true. With a null flag
		 * each list starts with an N/A entry, which shifts every amount index by one.
		 */
		public Dropdown sponsorPlace1;
		public Dropdown sponsorPlace2;
		public Dropdown sponsorPlace3;
		/**
		 * Items are an optional N/A entry, then one entry per BettingConfig.multipliers value,
		 * then one per BettingConfig.rankSplits row. buildParams decodes the index in that same
		 * order.
		 */
		public Dropdown winnerCoins;
		public Dropdown clanPlayersList;
		/**
		 * Null when getOptionalFlagB fixes the value. buildParams then copies that flag.
		 */
		public ToggleButton2 nonClanBox;

		/**
		 * Static reads of the given instance's fields. Apart from allowedTypes, which is created
		 * in the constructor, these return null until initialize has run.
		 */
		public static List<Competition.Kind> getAllowedTypes(GameSetupOptions options) {
			return options.allowedTypes;
		}

		public static Dropdown getGameTypeList(GameSetupOptions options) {
			return options.gameTypeList;
		}

		public static MultilineTextField getDescriptionField(GameSetupOptions options) {
			return options.descriptionField;
		}

		public static SinglelineTextField getLinkField(GameSetupOptions options) {
			return options.linkField;
		}

		public static SinglelineTextField getStartDateField(GameSetupOptions options) {
			return options.startDateField;
		}

		public static DualDrawable getIconPanel(GameSetupOptions options) {
			return options.iconPanel;
		}

		public GameSetupOptions() {
			this(WrapperHost.DEFAULT_CONTEXT);
		}

		/**
		 * Only allowedTypes and the vertical panel exist after construction, so getDelegate can
		 * hand out the panel before initialize fills it. Every other control is created in
		 * initialize.
		 */
		public GameSetupOptions(FormContext context) {
			super(context);
			this.allowedTypes = new ArrayList<>(8);
			this.panel = LayoutFactory.createVerticalGroup(32);
		}

		@Override
		public Widget getDelegate() {
			return panel;
		}

		@Override
		public void initialize(GameContext lobbyData, GameTiming gameMode, CacheEntry settings, long lastJoinable, long playerCount, boolean ratedGame) {
			// Stored first, because every row decision below and the later reading methods depend
			// on it.
			this.settings = settings;

			// update on weekdays?
			if (this.settings.getUpperBound() != null && this.settings.getUpperBound() >= 86400000L) {
				weekdays = new Dropdown(this.getContext().createMenuBinder(), WeekdaySelection.all().length + 1);
				// Item index equals the index into WeekdaySelection.all(), which applySettings
				// relies on. Index 0 is preselected.
				for (int i = 0; i < WeekdaySelection.all().length; i++) {
					weekdays.addItem(WeekdaySelection.all()[i].toString());
				}
				weekdays.selectItem(0);
				panel.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[]{
					LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("UpdateWeekdays[i18n]: Update/Weekdays"))),
					LayoutFactory.createEmptyGrid(),
					new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("UpdateWeekdaysETC[i18n]: The game can be set to only update on certain days. For example a game with daily turn set to update on weekends will have new turns appear on Saturday and Sunday only.")),
					LayoutFactory.createContainerOf(2),
					LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(weekdays), 0xff)
				}));
			}

			// update during active hours?
			if (this.settings.getUpperBound() != null && this.settings.getUpperBound() >= 86400000L) {
				activeHours = new Dropdown(this.getContext().createMenuBinder(), WeekdaySelection.all().length + 1);
				activeHours.addItem(PhoneNumberFacade.normalize("wholeday[i18n]: whole day"));
				// i runs from 0 to 95: the start hour is i % 24 and the length is i / 24 + 1, so
				// windows last 1 to 4 hours. For example, i = 42 gives start 18 and length 2,
				// labelled as 18:00 to 20:00 at dropdown index 43. The end hour wraps with % 24,
				// so i = 71 (start 23, length 3) ends at hour 2.
				for (int i = 0; i < 96; i++) {
					final int from = i % 24;
					final int amount = i / 24 + 1;
					final String strFrom = StringUtils.padDecimal(from, 2);
					final String strTo = StringUtils.padDecimal((from + amount) % 24, 2);
					activeHours.addItem(amount + "h/day: " + strFrom + ":00 - " + strTo + ":00");
				}
				activeHours.selectItem(0);
				panel.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[]{
					LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("UpdateActivePeriod[i18n]: Update/Active Period"))),
					LayoutFactory.createEmptyGrid(),
					new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("UpdateTimesETC[i18n]: A game that is set to e.g. 5min/turn can be made to update only between 18:00-19:00 every day. That means you would be able to play 12 turns every day during those hours. Please note the time you select is relative to your local time and will be different for people in other time zones (will be mapped to UTC). Also note that the time will change +/-1 if your local time observes summer/winter time.")),
					LayoutFactory.createContainerOf(2),
					LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(activeHours), 0xff)
				}));
			}

			// rated game?
			if (ratedGame) {
				ratedBox = new ToggleButton2(this.getContext().createSliderView());
				// Checked unless getOptionalFlagD is explicitly false; a null flag counts as
				// checked.
				ratedBox.setChecked(this.settings.getOptionalFlagD() == null || this.settings.getOptionalFlagD());
				panel.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[]{
					LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Rated[i18n]: Rated"))),
					LayoutFactory.createEmptyGrid(),
					new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("RatedETC[i18n]: A rated game will update each players global ELO-Rating at the end of the game.")),
					LayoutFactory.createContainerOf(2),
					LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(ratedBox), 0xff)
				}));
			} else {
				ratedBox = null;
			}

			// min. rating?
			minRating = new RatingFilterPanel((RatingFilterPanel.RatingFilterPresenter) this.obtain(RatingFilterPanel.RatingFilterPresenter.TYPE), true);
			panel.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
				LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("RequiredMinRating[i18n]: Required Min. Rating"))),
				LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(minRating), 0xff)
			}));

			// max. rating?
			maxRating = new RatingFilterPanel((RatingFilterPanel.RatingFilterPresenter) this.obtain(RatingFilterPanel.RatingFilterPresenter.TYPE), false);
			panel.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
				LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("RequiredMaxRating[i18n]: Required Max. Rating"))),
				LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(maxRating), 0xff)
			}));

			// Incognito mode?
			if (this.settings.getOptionalFlagC() == null) {
				incognitoBox = new ToggleButton2(this.getContext().createSliderView());
				incognitoBox.setChecked(false);
				panel.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[]{
					LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("IncognitoMode[i18n]: Incognito Mode"))),
					LayoutFactory.createEmptyGrid(),
					new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("IncognitoModeInformationETC[i18n]: Players usernames will be anonymized while playing incognito mode games.")),
					LayoutFactory.createContainerOf(2),
					LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(incognitoBox), 0xff)
				}));
			} else {
				incognitoBox = null;
			}

			// # players per clan?
			clanPlayersList = new Dropdown(this.getContext().createMenuBinder(), 64);
			clanPlayersList.addItem(PhoneNumberFacade.normalize("none[i18n]: none"));
			for (int i = 1; i <= 32; i++) {
				clanPlayersList.addItem(PhoneNumberFacade.format("maxDOTXPerClan[i18n]: max. {0} / clan", String.valueOf(i)));
			}
			clanPlayersList.addItem(PhoneNumberFacade.normalize("nolimit[i18n]: no limit"));
			// Without a stored count, the last entry ("no limit") is chosen for users whose clan
			// settings are unlimited, and index 1 (max. 1) for everyone else.
			if (this.settings.getCount() == null) {
				if (lobbyData.getUser().getClanSettings().isUnlimited()) {
					clanPlayersList.selectItem(clanPlayersList.getItemCount() - 1);
				} else {
					clanPlayersList.selectItem(1);
				}
			} else {
				// A stored count maps straight to the index: 5 selects "max. 5 / clan", 0 selects
				// "none", and anything from 33 up is clamped to index 33, "no limit".
				int selectedCount = this.settings.getCount().intValue();
				if (selectedCount >= clanPlayersList.getItemCount()) {
					selectedCount = clanPlayersList.getItemCount() - 1;
				}
				clanPlayersList.selectItem(selectedCount);
			}
			panel.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[]{
				LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("ClanPlayers[i18n]: Clan Players"))),
				LayoutFactory.createEmptyGrid(),
				new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("ClanPlayersETC[i18n]: Please change this option depending if you want to allow or not a allow a certain number of players per clan to be able to join the game.")),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(clanPlayersList, 0xff)
			}));

			// non-clan players can join?
			if (this.settings.getOptionalFlagB() == null) {
				nonClanBox = new ToggleButton2(this.getContext().createSliderView());
				nonClanBox.setChecked(true);
				panel.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[]{
					LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("ClanPlayersNon[i18n]: Non-Clan Players"))),
					LayoutFactory.createEmptyGrid(),
					new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("ClanPlayersNonCETC[i18n]: If selected, non-clan players can join the game. If unselected, ONLY clan players can play.")),
					LayoutFactory.createContainerOf(2),
					LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(nonClanBox), 0xff)
				}));
			} else {
				nonClanBox = null;
			}

			// password?
			if (this.settings.getQuaternaryFlag() == null || this.settings.getQuaternaryFlag()) {
				passwordField = new SinglelineTextField(32);
				passwordField.setPlaceholderText(PhoneNumberFacade.normalize("public[i18n]: public"));
				passwordField.setText("");
				panel.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[]{
					LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("PasswordProtection[i18n]: Password Protection"))),
					LayoutFactory.createEmptyGrid(),
					new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("PasswordOptionalETC[i18n]: Setting a password is optional. If you setup a password, make sure to distribute it to players you would like to play with, otherwise no one will be able to join.")),
					LayoutFactory.createContainerOf(2),
					LayoutFactory.withFixedWidth(LayoutFactory.withMaxWidth(LayoutFactory.fillXMiddle(passwordField), 0xff), 0xff)
				}));
				// A note row below the password field, followed by a spacer, both added only
				// together with the password row.
				panel.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
					LayoutFactory.createEmptyGrid(),
					LayoutFactory.withFixedWidth(LayoutFactory.withMaxWidth(LayoutFactory.withSmallBorder(LayoutFactory.uniformMargin(new TitledLabel(this.getContext().createPaintPool(), PhoneNumberFacade.normalize("NOTEPasswordProtectedGamesHaveAHigherSetupFeeETC[i18n]: NOTE: password protected games have a higher setup fee.")), 8)), 0xff), 0xff)
				}));
				panel.appendChild(LayoutFactory.createContainerOf(5));
			}

			// slider
			panel.appendChild(new Slider(this.getContext().createLinearPainter(), Orientation.HORIZONTAL));

			// icon
			iconPanel = new MapImageSprite(this);
			Button browseButton = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Browse[i18n]: Browse") + "...");
			browseButton.setListener(new LoadMapTask(this));
			// This row and the description, link, start-date, game-start, last-joinable,
			// max-players and advancing rows are built now but appended only after the game-type
			// row. The same objects are handed to FormStateApplier.
			WeightedLinearLayout iconLayout = LayoutFactory.createHorizontalStack(".-.", new Widget[]{
				LayoutFactory.leftTop(LayoutFactory.createPaddedPanel(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("GameIcon[i18n]: Game Icon")), 0, 0, 10, 0)),
				LayoutFactory.createEmptyGrid(),
				LayoutFactory.withFixedWidth(LayoutFactory.withMaxWidth(LayoutFactory.createHorizontalStack(".-", new Widget[]{
					LayoutFactory.createPaddedPanel(LayoutFactory.withFixedSize(this.iconPanel, 80, 80), 6, 6, 4, 6),
					LayoutFactory.createVerticalStack(".-", new Widget[]{
						browseButton,
						LayoutFactory.uniformMargin(LayoutFactory.withSmallBorder(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.format("IconSizeXY[i18n]: Icon Size: {0}x{1}px", 80, 80))), 5)
					})
				}), 0xff), 0xff)
			});

			// description
			descriptionField = new MultilineTextField(8192);
			// getDescription later accepts either no text or more than 32 characters.
			descriptionField.setPlaceholderText("Write description...");
			descriptionField.setText("");
			WeightedLinearLayout descriptionLayout = LayoutFactory.createHorizontalStack(".-.", new Widget[]{
				LayoutFactory.leftTop(LayoutFactory.createPaddedPanel(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Description[i18n]: Description")), 0, 0, 10, 0)),
				LayoutFactory.createEmptyGrid(),
				LayoutFactory.withFixedSize(LayoutFactory.withMaxWidth(descriptionField, 0xff), 0xff, 80)
			});

			// link
			linkField = new SinglelineTextField(64);
			linkField.setPlaceholderText("http://...");
			linkField.setText("");
			WeightedLinearLayout linkLayout = LayoutFactory.createHorizontalStack(".-...", new Widget[]{
				LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("LinkOptional[i18n]: Link (Optional)"))),
				LayoutFactory.createEmptyGrid(),
				new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("LinkOptionalETC[i18n]: An optional HTTP link to your website. Leave empty if not used.")),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.withMaxWidth(LayoutFactory.fillXMiddle(linkField), 0xff), 0xff)
			});

			// start time
			startDateField = new SinglelineTextField(32);
			// The placeholder shows the same layout that createRules parses. Empty text means no
			// fixed start date.
			startDateField.setPlaceholderText("YYYY-MM-DD hh:mm");
			startDateField.setText("");
			WeightedLinearLayout startDateLayout = LayoutFactory.createHorizontalStack(".-...", new Widget[]{
				LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("StartDate[i18n]: Start Date"))),
				LayoutFactory.createEmptyGrid(),
				new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("StartDateETC[i18n]: The date and time the game will be started automatically. Make sure to use the following format for date and time: \"YYYY-MM-DD hh:mm\" (relative to your local time).")),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.withMaxWidth(LayoutFactory.fillXMiddle(startDateField), 0xff), 0xff)
			});
			// Index 0 is "automatic", and index k for k from 1 to 20 means 5k percent full, so
			// index 4 is 20%. createRules decodes it the same way.
			startWhen = new Dropdown(this.getContext().createMenuBinder(), 64);
			startWhen.addItem(PhoneNumberFacade.normalize("automatic[i18n]: automatic"));
			for (int i = 5; i <= 100; i += 5) {
				startWhen.addItem(PhoneNumberFacade.format("whenXPercentFull[i18n]: when {0}% full", i));
			}
			startWhen.selectItem(0);
			WeightedLinearLayout gameStartLayout = LayoutFactory.createHorizontalStack(".-...", new Widget[]{
				LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("GameStart[i18n]: Game Start"))),
				LayoutFactory.createEmptyGrid(),
				new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("GameStartETC[i18n]: Determines at which point the game should be auto-started. The game owner can start the game at any time also.")),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.withMaxWidth(LayoutFactory.fillXMiddle(startWhen), 0xff), 0xff)
			});

			// last joinable?
			joinableUntil = new Dropdown(this.getContext().createMenuBinder(), 64);
			joinableValues = new ArrayList<>(44);
			// The two fixed entries come first. Every later addItem is paired with a
			// joinableValues.add, so the two lists stay index-aligned.
			joinableUntil.addItem(PhoneNumberFacade.normalize("anytime[i18n]: anytime"));
			joinableValues.add(Long.MAX_VALUE);
			joinableUntil.addItem(PhoneNumberFacade.normalize("atSetupONLY[i18n]: at setup ONLY"));
			joinableValues.add(0L);
			joinableUntil.selectItem(0);
			// Realtime modes list minutes scaled by the span; all other modes list turn numbers 1
			// to 50.
			if (gameMode.getMode().isRealtime()) {
				for (int i = 1; i <= 30; i++) {
					// 60000 * i is computed as an int and then divided by the long span. For
					// example, span 30000 and i = 2 give 4. Integer division truncates, and a zero
					// span would throw ArithmeticException. If several entries equal lastJoinable,
					// the last one stays selected. The two fixed entries are never compared, so
					// with no match "anytime" remains.
					final long t = 60000 * i / gameMode.getSpan();
					joinableUntil.addItem(PhoneNumberFacade.format("forXMinutes[i18n]: for {0} minutes", i));
					joinableValues.add(t);
					if (t == lastJoinable) {
						joinableUntil.selectItem(i + 1);
					}
				}
			} else {
				for (int i = 1; i <= 50; i++) {
					// Turn entries store the turn number itself, so a lastJoinable of 7 selects
					// index 8.
					final long t = i;
					joinableUntil.addItem(PhoneNumberFacade.format("untilTurnX[i18n]: until turn {0}", i));
					joinableValues.add(t);
					if (t == lastJoinable) {
						joinableUntil.selectItem(i + 1);
					}
				}
			}
			WeightedLinearLayout lastJoinableLayout = LayoutFactory.createHorizontalStack(".-...", new Widget[]{
				LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("LastJoinable[i18n]: Last Joinable"))),
				LayoutFactory.createEmptyGrid(),
				new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("LastJoinableETC[i18n]: Determines until which point players can join the game. Once the duration has elapsed, the game becomes locked for new players, i.e. no one can join anymore.")),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.withMaxWidth(LayoutFactory.fillXMiddle(joinableUntil), 0xff), 0xff)
			});

			// max. players?
			maxPlayers = new Dropdown(this.getContext().createMenuBinder(), TeamCompetition.validCounts.length);
			for (int i = 0; i < TeamCompetition.validCounts.length; i++) {
				maxPlayers.addItem(PhoneNumberFacade.format("Xplayers[i18n]: {0} Players", String.valueOf(TeamCompetition.validCounts[i])));
			}
			maxPlayers.selectItem(maxPlayers.getItemCount() - 1);
			WeightedLinearLayout maxPlayersLayout = LayoutFactory.createHorizontalStack(".-...", new Widget[]{
				LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("MaxPlayers[i18n]: Max. Players"))),
				LayoutFactory.createEmptyGrid(),
				new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("MaxPlayersETC[i18n]: The maximum number of players that can sign up for the tournament or league play.")),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(maxPlayers), 0xff)
			});

			// # advancing per game
			advancingPerGame = new Dropdown(this.getContext().createMenuBinder(), (int) playerCount);
			advancingPerGame.addItem(PhoneNumberFacade.normalize("1player[i18n]: 1 Player"));
			for (int i = 2; i < playerCount; i++) {
				advancingPerGame.addItem(PhoneNumberFacade.format("Xplayers[i18n]: {0} Players", String.valueOf(i)));
			}
			advancingPerGame.selectItem(0);
			WeightedLinearLayout advancingPerGameLayout = LayoutFactory.createHorizontalStack(".-...", new Widget[]{
				LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Advancing per Game[i18n]: Advancing per Game"))),
				LayoutFactory.createEmptyGrid(),
				new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("AdvancingPerGameETC[i18n]: The number of top-ranked players in each game that advance to the next round.")),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(advancingPerGame), 0xff)
			});

			// game type
			gameTypeList = new Dropdown(this.getContext().createMenuBinder(), 8);
			if (settings.containsType(Match.kind)) {
				allowedTypes.add(Match.kind);
				gameTypeList.addItem(Match.kind.toString());
			}
			if (settings.containsType(Tournament.kind)) {
				allowedTypes.add(Tournament.kind);
				gameTypeList.addItem(Tournament.kind.toString());
			}
			if (settings.containsType(League.kind)) {
				allowedTypes.add(League.kind);
				gameTypeList.addItem(League.kind.toString());
			}
			// The callback receives this form and the eight prepared rows. It is set and invoked
			// directly after index 0 is selected, before those rows are added to the panel.
			gameTypeList.setCallback(new FormStateApplier(this, iconLayout, descriptionLayout, linkLayout, startDateLayout, gameStartLayout, lastJoinableLayout, maxPlayersLayout, advancingPerGameLayout));
			gameTypeList.selectItem(0);
			gameTypeList.getCallback().onSelect();
			gameTypeList.getCallback().onSelect();
			panel.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
				LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("GameType[i18n]: Game Type"))),
				LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(gameTypeList), 0xff)
			}));
			// Appended after the game-type row, in the order they are listed on screen.
			panel.appendChild(iconLayout);
			panel.appendChild(descriptionLayout);
			panel.appendChild(linkLayout);
			panel.appendChild(startDateLayout);
			panel.appendChild(gameStartLayout);
			panel.appendChild(lastJoinableLayout);
			panel.appendChild(maxPlayersLayout);
			panel.appendChild(advancingPerGameLayout);

			// sponsor position 1, 2 and 3 (independent of game type)
			if (this.settings.getPrimaryFlag() == null || this.settings.getPrimaryFlag()) {
				panel.appendChild(new Slider(this.getContext().createLinearPainter(), Orientation.HORIZONTAL));
				sponsorPlace1 = new Dropdown(this.getContext().createMenuBinder(), BettingConfig.betAmounts.length);
				sponsorPlace2 = new Dropdown(this.getContext().createMenuBinder(), BettingConfig.betAmounts.length);
				sponsorPlace3 = new Dropdown(this.getContext().createMenuBinder(), BettingConfig.betAmounts.length);
				// Only a null flag adds "N/A" at index 0, which lets the user choose no
				// sponsorship. With a true flag, index 0 is the first bet amount, so every place
				// is always sponsored.
				if (settings.getPrimaryFlag() == null) {
					sponsorPlace1.addItem(PhoneNumberFacade.normalize("NA[i18n]: N/A"));
					sponsorPlace2.addItem(PhoneNumberFacade.normalize("NA[i18n]: N/A"));
					sponsorPlace3.addItem(PhoneNumberFacade.normalize("NA[i18n]: N/A"));
				}
				for (int i = 0; i < BettingConfig.betAmounts.length; i++) {
					sponsorPlace1.addItem(PhoneNumberFacade.format("XCoins[i18n]: {0} Coins", BettingConfig.betAmounts[i]));
					sponsorPlace2.addItem(PhoneNumberFacade.format("XCoins[i18n]: {0} Coins", BettingConfig.betAmounts[i]));
					sponsorPlace3.addItem(PhoneNumberFacade.format("XCoins[i18n]: {0} Coins", BettingConfig.betAmounts[i]));
				}
				sponsorPlace1.selectItem(0);
				sponsorPlace2.selectItem(0);
				sponsorPlace3.selectItem(0);
				panel.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[]{
					LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.format("SponsorXPlace[i18n]: Sponsor: {0}. Place", 1))),
					LayoutFactory.createEmptyGrid(),
					new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("SponsoringPlayETC[i18n]: You can sponsor a game to e.g. attract players to join it. Coins selected for sponsoring will be deducted from your account.")),
					LayoutFactory.createContainerOf(2),
					LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(sponsorPlace1), 0xff)
				}));
				panel.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[]{
					LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.format("SponsorXPlace[i18n]: Sponsor: {0}. Place", 2))),
					LayoutFactory.createEmptyGrid(),
					new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("SponsoringPlayETC[i18n]: You can sponsor a game to e.g. attract players to join it. Coins selected for sponsoring will be deducted from your account.")),
					LayoutFactory.createContainerOf(2),
					LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(sponsorPlace2), 0xff)
				}));
				panel.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[]{
					LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.format("SponsorXPlace[i18n]: Sponsor: {0}. Place", 3))),
					LayoutFactory.createEmptyGrid(),
					new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("SponsoringPlayETC[i18n]: You can sponsor a game to e.g. attract players to join it. Coins selected for sponsoring will be deducted from your account.")),
					LayoutFactory.createContainerOf(2),
					LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(sponsorPlace3), 0xff)
				}));
			} else {
				sponsorPlace1 = null;
				sponsorPlace2 = null;
				sponsorPlace3 = null;
			}

			// gambling?
			if (ratedGame && (this.settings.getSecondaryFlag() == null || this.settings.getSecondaryFlag())) {
				panel.appendChild(new Slider(this.getContext().createLinearPainter(), Orientation.HORIZONTAL));
				winnerCoins = new Dropdown(this.getContext().createMenuBinder(), BettingConfig.multipliers.length);
				if (settings.getSecondaryFlag() == null) {
					winnerCoins.addItem(PhoneNumberFacade.normalize("NA[i18n]: N/A"));
				}
				for (int i = 0; i < BettingConfig.multipliers.length; i++) {
					winnerCoins.addItem(PhoneNumberFacade.format("XCoinsWinner100Percent[i18n]: {0} Coins (winner: 100%)", BettingConfig.multipliers[i]));
				}
				// Each rankSplits row becomes one entry whose amount is the row sum and whose
				// label shows the first three shares as truncated percentages. For example, {5, 3,
				// 2} shows 10 Coins (50% - 30% - 20%), and {1, 1, 1} shows 33% each. The label
				// reads indices 0 to 2, so each row needs at least three values and a non-zero
				// sum.
				for (int i = 0; i < BettingConfig.rankSplits.length; i++) {
					long sum = 0;
					for (int j = 0; j < BettingConfig.rankSplits[i].length; j++) {
						sum += BettingConfig.rankSplits[i][j];
					}
					winnerCoins.addItem(PhoneNumberFacade.format("XCoinsABC[i18n]: {0} Coins ({1}% - {2}% - {3}%)", sum, 100 * BettingConfig.rankSplits[i][0] / sum, 100 * BettingConfig.rankSplits[i][1] / sum, 100 * BettingConfig.rankSplits[i][2] / sum));
				}
				winnerCoins.selectItem(0);
				panel.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[]{
					LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Betting[i18n]: Betting"))),
					LayoutFactory.createEmptyGrid(),
					new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("GamblingPlayETC[i18n]: By enabling gambling, every player has to pay the listed fee to enter the game. The pot of all the entry fees is split between the winners.")),
					LayoutFactory.createContainerOf(2),
					LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(winnerCoins), 0xff)
				}));
			} else {
				winnerCoins = null;
			}
		}

		public Widget getPanel() {
			return panel;
		}

		@Override
		public Competition.Kind getGameType() {
			// The position in gameTypeList maps into allowedTypes. With only Match and League
			// allowed, index 1 yields League.
			return allowedTypes.get(gameTypeList.getSelectedIndex());
		}

		@Override
		public Competition createRules(long turnUpdate, Long playerCount, long timeJoinable) {
			// Builds the competition for the chosen kind, then sets the start time, the initial
			// player threshold and fixed flags on it. An unsupported kind or bad start-date input
			// ends in a RecoverableError.
			final Competition.Kind kind = getGameType();
			final Competition ret;
			if (kind == Match.kind) {
				// The join limit comes from joinableValues at the dropdown position, for example
				// Long.MAX_VALUE for "anytime".
				ret = Match.create(joinableValues.get(joinableUntil.getSelectedIndex()), turnUpdate, playerCount);
			} else if (kind == Tournament.kind) {
				// cnt is the chosen maximum player count. The second argument is playerCount * cnt
				// / turnUpdate, or null without a playerCount. For example, playerCount 2, cnt 16
				// and turnUpdate 4 give 8. turnUpdate must be non-zero whenever playerCount is
				// given.
				long cnt = TeamCompetition.validCounts[maxPlayers.getSelectedIndex()];
				ret = Tournament.create(cnt, playerCount == null ? null : Long.valueOf(playerCount * cnt / turnUpdate), turnUpdate, advancingPerGame.getSelectedIndex() + 1);
			} else if (kind == League.kind) {
				long cnt = TeamCompetition.validCounts[maxPlayers.getSelectedIndex()];
				// Same size calculation as for tournaments, but League.create receives the
				// caller's timeJoinable instead of an advancing count.
				ret = League.create(cnt, playerCount == null ? null : Long.valueOf(playerCount * cnt / turnUpdate), timeJoinable);
			} else {
				throw new RecoverableError("Form not implemented: " + kind + ".");
			}

			// start date?
			final DateFormatter startDate;
			// Typed text is parsed with the same layout as the placeholder, and any parse failure
			// becomes a RecoverableError without the original cause. Empty text is accepted only
			// when kind.isNotMatch() is false; otherwise a date is required.
			if (startDateField.getText().length() > 0) {
				try {
					startDate = DateFormatter.parse("{yyyy}-{MM}-{dd} {hh}:{mm}", startDateField.getText().toString());
				} catch (Exception e) {
					throw new RecoverableError("Error parsing the start time.");
				}
			} else if (!kind.isNotMatch()) {
				startDate = null;
			} else {
				throw new RecoverableError("Nostartdateset[i18n]: No start date set.");
			}
			ret.setStartTime(startDate);

			// initialization in (x% full)
			if (startDate != null) {
				ret.setInitTime(null);
			} else {
				final long count;
				if (startWhen.getSelectedIndex() == 0) {
					// In automatic mode the threshold is 69% of the player count, held between 4
					// and 8. For example, 10 players give 690 / 100 = 6, and 20 players give 13,
					// capped to 8.
					final long optimalMR = ret.getPlayerCount() * 69 / 100;
					count = (optimalMR < 4 ? 4 : (optimalMR > 8 ? 8 : optimalMR));
				} else {
					// A percentage choice at index k means 5k%, so 20 players at index 3 give 20 *
					// 15 / 100 = 3.
					count = ret.getPlayerCount() * (5 * startWhen.getSelectedIndex()) / 100;
				}
				// The final clamp is at least 2 and at most the player count, checked in that
				// order. So 10 players at 5% (0) become 2, and 3 players in automatic mode (4)
				// become 3.
				ret.setInitTime(Long.valueOf(count < 2 ? 2 : (count > ret.getPlayerCount() ? ret.getPlayerCount() : count)));
			}

			// Every competition built here gets setKillAuto(true) and setOpen(true), whatever the
			// form shows.
			ret.setKillAuto(true);

			ret.setOpen(true);

			// incognito?
			if (incognitoBox != null) {
				ret.setAutoEnd(incognitoBox.isChecked());
			} else {
				ret.setAutoEnd(settings.getOptionalFlagC());
			}

			return ret;
		}

		@Override
		public String getDescription() {
			// More than 32 characters returns the text, no text returns null, and 1 to 32
			// characters throws. For example, a 10-character description is rejected.
			if (descriptionField.getText().length() > 32) {
				return descriptionField.getText().toString();
			} else if (descriptionField.getText().length() < 1) {
				return null;
			} else {
				throw new RecoverableError("DescriptionIsTooShort[i18n]: Description is too short.");
			}
		}

		@Override
		public String getLink() {
			// Empty text yields null; any other text is returned as typed, with no format check.
			if (linkField.getText().length() > 0) {
				return linkField.getText().toString();
			} else {
				return null;
			}
		}

		@Override
		public String getPassword() {
			// Returns null both when the password row was never built and when the field was left
			// empty, so callers cannot tell the two cases apart.
			if (passwordField != null && passwordField.getText().length() > 0) {
				return passwordField.getText().toString();
			} else {
				return null;
			}
		}

		@Override
		public Picture getIcon() {
			// Match games never carry an icon. For other kinds, the sprite's primary drawable is
			// returned as a Picture, or null if none was loaded.
			if (getGameType() == Match.kind || iconPanel.getPrimary() == null) {
				return null;
			} else {
				return (Picture) iconPanel.getPrimary();
			}
		}

		@Override
		public OfferBundle buildParams() {
			// Collects join requirements, the rated flag and betting entries into one OfferBundle.
			// Minimum and maximum player counts are always left null here.
			final Requirements requires = Requirements.create();
			requires.setMinRating(minRating.getRating());
			requires.setMaxRating(maxRating.getRating());
			requires.setMinPlayers(null);
			requires.setMaxPlayers(null);
			// The last item, "no limit", gives no clan limit. Any other index is itself the limit,
			// so "none" at index 0 gives 0.
			if (clanPlayersList.getSelectedIndex() >= clanPlayersList.getItemCount() - 1) {
				requires.setClanLimit(null);
			} else {
				requires.setClanLimit(Long.valueOf(clanPlayersList.getSelectedIndex()));
			}
			// Uses the toggle when it exists, otherwise the fixed getOptionalFlagB value.
			if (nonClanBox != null) {
				requires.setClanOnly(nonClanBox.isChecked());
			} else {
				requires.setClanOnly(settings.getOptionalFlagB());
			}

			// The game is rated only when the toggle exists and is checked.
			final AwardSet always = AwardSet.create(ratedBox != null && ratedBox.isChecked());
			final BettingConfig gambling = BettingConfig.create();
			// Same test as when the sponsor rows were built, so the three dropdowns exist here.
			// With a null flag, 1 is subtracted to skip N/A: index 0 becomes -1 and adds nothing,
			// and index 3 becomes betAmounts[2] for that place.
			if (settings.getPrimaryFlag() == null || settings.getPrimaryFlag()) {
				int i = sponsorPlace1.getSelectedIndex() - (settings.getPrimaryFlag() == null ? 1 : 0);
				if (i >= 0)
					gambling.addPlaySponsor(1, Purchase2.DEFAULT_ID, BettingConfig.betAmounts[i]);
				i = sponsorPlace2.getSelectedIndex() - (settings.getPrimaryFlag() == null ? 1 : 0);
				if (i >= 0)
					gambling.addPlaySponsor(2, Purchase2.DEFAULT_ID, BettingConfig.betAmounts[i]);
				i = sponsorPlace3.getSelectedIndex() - (settings.getPrimaryFlag() == null ? 1 : 0);
				if (i >= 0)
					gambling.addPlaySponsor(3, Purchase2.DEFAULT_ID, BettingConfig.betAmounts[i]);
			}
			// Decodes winnerCoins in build order after removing the optional N/A offset. Values
			// below multipliers.length charge that multiplier and give rank 1 the whole pot;
			// higher values select a rankSplits row.
			if (settings.getSecondaryFlag() == null || settings.getSecondaryFlag()) {
				if (winnerCoins != null) {
					final int i = winnerCoins.getSelectedIndex() - (settings.getSecondaryFlag() == null ? 1 : 0);
					if (i >= 0) {
						if (i < BettingConfig.multipliers.length) {
							// not splitting among the top ranks
							gambling.addConsumableCost(Purchase2.DEFAULT_ID, BettingConfig.multipliers[i]);
							gambling.addProduct(1, Purchase2.DEFAULT_ID, Ratio.ONE);
						} else {
							// splitting among the top ranks
							final int idx = i - BettingConfig.multipliers.length;
							long sum = 0;
							for (int j = 0; j < BettingConfig.rankSplits[idx].length; j++) {
								sum += BettingConfig.rankSplits[idx][j];
							}
							gambling.addConsumableCost(Purchase2.DEFAULT_ID, sum);
							for (int j = 0; j < BettingConfig.rankSplits[idx].length; j++) {
								gambling.addProduct(j + 1, Purchase2.DEFAULT_ID, Ratio.ofPercent(100 * BettingConfig.rankSplits[idx][j] / sum));
							}
						}
					}
				}
			}
			return OfferBundle.create(requires, always, gambling, Marker.create());
		}

		@Override
		public int getColor() {
			// Returns a fixed int per kind: Match and OngoingMatch share one value, and Tournament
			// and UnknownCompetition share another. Any other kind throws RuntimeWrapperException
			// rather than RecoverableError.
			final Competition.Kind kind = getGameType();
			if (kind == Match.kind) {
				return -16776961;
			} else if (kind == OngoingMatch.kind) {
				return -16776961;
			} else if (kind == Tournament.kind) {
				return -65536;
			} else if (kind == League.kind) {
				return -16711936;
			} else if (kind == TeamCompetition.UnknownCompetition.kind) {
				return -65536;
			} else {
				throw new RuntimeWrapperException("Form type not implemented: " + kind);
			}
		}

		@Override
		public void applySettings(GameTiming gameMode) {
			// Days are always reset and then set again, either to the chosen WeekdaySelection or
			// to DEFAULT when no weekday row exists.
			gameMode.getTerm().resetDays();
			if (weekdays != null) {
				gameMode.getTerm().setDays(WeekdaySelection.all()[weekdays.getSelectedIndex()].getDays());
			} else {
				gameMode.getTerm().setDays(WeekdaySelection.DEFAULT.getDays());
			}
			// Hours change only for a real window; "whole day" (index 0) or a missing row leaves
			// the term's hours as they were. For example, index 43 gives idx 42, a start of 60 *
			// 18 = 1080 and a duration of 60 * 2 = 120.
			if (activeHours != null && activeHours.getSelectedIndex() >= 1) {
				final int idx = activeHours.getSelectedIndex() - 1;
				final int from = 60 * (idx % 24);
				final int duration = 60 * (idx / 24 + 1);
				gameMode.getTerm().resetHours();
				gameMode.getTerm().addHours(from, duration);
			}
			// A span of Long.MAX_VALUE is replaced by 604800000, and the two turn-based modes move
			// to their FAST variants. Other modes keep their mode.
			if (gameMode.getSpan() == Long.MAX_VALUE) {
				gameMode.setSpan(604800000L);
				if (gameMode.getMode() == GameTiming.GameMode.TB_CONCURRENT) {
					gameMode.setMode(GameTiming.GameMode.TB_CONCURRENT_FAST);
				}
				if (gameMode.getMode() == GameTiming.GameMode.TB_SEQUENTIAL) {
					gameMode.setMode(GameTiming.GameMode.TB_SEQUENTIAL_FAST);
				}
			}
		}
	}

	/**
	 * Base for providers tied to this form. getType is final and returns GameSetupBase.FORM_TYPE,
	 * so subclasses cannot report another key.
	 */
	public static abstract class FormType implements WrapperHost.Provider {
		@Override
		public final OptionType getType() {
			return GameSetupBase.FORM_TYPE;
		}
	}
}
