/*
 * Builds a read-only panel that describes one game's setup: name, header, competition kind, access
 * and rating flags, prizes and fees, players, owner, dates, turn timing and map options.
 * GameSetupPanel is a ForwardingView whose host is a SetupPresenter, and every bind call is
 * forwarded to that presenter. SetupView, the concrete presenter, creates all its widgets once in
 * its constructor and stacks them in rowContainer. Later, bindGame (live session) or bindMatch
 * (planned slot) pushes data through populate, which only changes texts, visibility and a few
 * rebuilt child lists. A null session or slot goes to clear instead. The currentGame field, set by
 * the bind call before populate runs, decides which rows belong to a live game and which to a
 * planned one.
 */
package app.cache.report;

import app.account.status.User;
import app.accessrules.AccessRules;
import app.nav.AppContext;
import app.glyph.error.RuntimeWrapperException;
import app.betting.offer.BettingConfig;
import app.betting.offer.BitSettings;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.League;
import app.betting.offer.Match;
import app.betting.offer.OfferBundle;
import app.betting.offer.OngoingMatch;
import app.betting.offer.TeamCompetition;
import app.betting.offer.Tournament;
import app.clan.ui.ClanWindow;
import app.clock.sync.DateFormatter;
import app.clock.timing.GameTiming;
import app.event.plan.PlanSlot;
import app.film.Picture;
import app.film.math.Sizes;
import app.game.model.Page;
import app.game.players.AiLevel;
import app.game.session.GameSession;
import app.advice.label.LabelView;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.lair.room.RoomGateway;
import app.message.parse.TextNode;
import app.mesh.layout.Orientation;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton3;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

/**
 * The view draws nothing itself. It holds a SetupPresenter as its host, so the presenter passed in
 * decides the content, and every binding call reaches that presenter through getPresenter.
 */
public class GameSetupPanel extends ForwardingView {
	/**
	 * No game is bound, so the presenter keeps whatever state it already has until bindGame or
	 * bindMatch is called.
	 */
	public GameSetupPanel(SetupPresenter presenter) {
		this(presenter, null);
	}
	/**
	 * The presenter is created from Forms.DEFAULT_CONTEXT using SetupPresenter.typeKey, and the
	 * result is cast. If the context returns a different type for that key, the cast throws
	 * ClassCastException.
	 */
	public GameSetupPanel(GameSession game) {
		this((SetupPresenter) Forms.DEFAULT_CONTEXT.create(SetupPresenter.typeKey), game);
	}
	
	/**
	 * A null game skips binding entirely rather than clearing. A freshly built SetupView therefore
	 * shows its constructor defaults, not the clear() state.
	 */
	public GameSetupPanel(SetupPresenter presenter, GameSession game) {
		super(presenter);
		
		// Binding must come after super(presenter), because bindGame reaches the presenter through
		// getHost.
		if (game != null) {
			bindGame(game);
		}
	}
	
	/**
	 * The cast holds because every constructor hands a SetupPresenter to super.
	 */
	public SetupPresenter getPresenter() {
		return (SetupPresenter) super.getHost();
	}
	
	/**
	 * Forwards to the presenter. For SetupView, a null game resets the panel through clear().
	 */
	public void bindGame(GameSession game) {
		getPresenter().bindGame(game);
	}
	/**
	 * Forwards to the presenter. For SetupView, a null match resets the panel, and any call drops
	 * the bound live game.
	 */
	public void bindMatch(RoomGateway room, PlanSlot match, String format) {
		getPresenter().bindMatch(room, match, format);
	}
	
	/**
	 * Concrete presenter. Every field widget is built once in the constructor and reused across
	 * binds. Only prizeRows, feeRows and ownerLabel get new children on each populate; every other
	 * row just changes text or visibility.
	 */
	public static class SetupView extends SetupPresenter {
		public WeightedLinearLayout rowContainer;
		public LabelText nameLabel;
		public LabelText subtitleLabel;
		public DualDrawable avatarView;
		public ToggleButton3 websiteLabel;
		public WeightedLinearLayout websiteRow;
		public WeightedLinearLayout headerRow;
		public LabelText playersLabel;
		/**
		 * Starts at Long.MIN_VALUE in the constructor. Within this class it is only read or
		 * written through the static accessors below.
		 */
		public long lastGameTime;
		public PlacementWidget ownerLabel;
		public WeightedLinearLayout startDateRow;
		public LabelText startDateLabel;
		public WeightedLinearLayout currentRoundRow;
		public LabelText currentRoundLabel;
		/**
		 * Both start at Long.MIN_VALUE and, like lastGameTime, are only touched here through their
		 * static get and set accessors.
		 */
		public long cachedEntryTime;
		public long cachedSecondTime;
		public LabelText advancingLabel, advancingValueLabel;
		
		public LabelText turnsLabel, maxTurnsLabel;
		public LabelText turnDaysLabel, turnHoursLabel;
		
		public LabelText mapLabel, mapScenarioLabel;
		public Widget mapScenarioRow;
		public LabelText difficultyLabel;
		public Widget difficultyRow;
		public LabelText setupLabel;
		public Widget setupRow;
		public LabelText setupOptionsLabel;
		public Widget setupOptionsRow;
		
		public Widget neverEndingRow;
		public Widget matchRow;
		public Widget tournamentRow;
		public Widget leaguePlayRow;
		public Widget passwordRow;
		public Widget ratedRow;
		
		public WeightedLinearLayout prizeRows;
		public Widget sponsoredRow;
		public WeightedLinearLayout feeRows;
		public Widget gamblingRow;
		
		/**
		 * Set by bindGame and nulled by bindMatch before populate runs. populate reads it to
		 * choose between the live-game rows (start date, current round) and the planned-slot
		 * players text.
		 */
		public GameSession currentGame;
		/**
		 * Holds the offer last given to populate. clear() leaves it and currentGame untouched.
		 */
		public OfferBundle offer;
		
		/**
		 * These static helpers read or write fields of the view passed in. getDetails returns its
		 * argument unchanged.
		 */
		public static GameSession getGame(SetupView view) {
			return view.currentGame;
		}

		public static LabelText getPlayersLabel(SetupView view) {
			return view.playersLabel;
		}

		public static SetupView getDetails(SetupView view) {
			return view;
		}

		/**
		 * Wraps the subtitle label's current text, cast to String, in a TextNode. It therefore
		 * reflects the last populate or clear.
		 */
		public TextNode getSubtitle() {
			return TextNode.create((String) subtitleLabel.getText());
		}

		public static LabelText getCurrentRoundLabel(SetupView view) {
			return view.currentRoundLabel;
		}

		public static long getLastGameTime(SetupView view) {
			return view.lastGameTime;
		}

		public static void setLastGameTime(SetupView view, long time) {
			view.lastGameTime = time;
		}

		public static long getCachedEntryTime(SetupView view) {
			return view.cachedEntryTime;
		}

		public static void setCachedEntryTime(SetupView view, long time) {
			view.cachedEntryTime = time;
		}

		public static long getCachedSecondTime(SetupView view) {
			return view.cachedSecondTime;
		}

		public static void setCachedSecondTime(SetupView view, long time) {
			view.cachedSecondTime = time;
		}
		
		/**
		 * Uses Forms.DEFAULT_CONTEXT as host with the given icons.
		 */
		public SetupView(IconSet icons) {
			this(Forms.DEFAULT_CONTEXT, icons);
		}
		/**
		 * Uses a new default IconSet with the given host.
		 */
		public SetupView(FormContext host) {
			this(host, new IconSet());
		}
		/**
		 * Builds every widget and appends rows to rowContainer in a fixed sequence. The order of
		 * the appendChild calls is the top-to-bottom order on screen, so moving a call moves its
		 * row.
		 */
		public SetupView(FormContext host, IconSet icons) {
			super(host);
			
			// rowContainer is the root widget returned by getDelegate. It is a TurnInfoUpdater
			// built with this view and 32, and every row below is appended to it.
			rowContainer = new TurnInfoUpdater(this, 32);
			
			// Only the name label gets its player's line spacing scaled by 1.25 through
			// Sizes.scale before being wrapped in a LabelText.
			final LabelView text = (LabelView) getServices().createAnimationPlayer();
			text.setLineSpacing(Sizes.scale(text.getLineSpacing(), 1.25f));
			nameLabel = new LabelText(text);
			subtitleLabel = new LabelText(getServices().createAnimationPlayer());
			avatarView = LayoutFactory.createDualDrawable();
			websiteLabel = new ToggleButton3(getServices().createSwipeDetector());
			// A spacer, then the link caption beside websiteLabel. The row stays hidden unless
			// populate gets a website and the setting that hides web links is off.
			websiteRow = LayoutFactory.createVerticalStack("..", new Widget[] {
					LayoutFactory.createContainerOf(5),
					LayoutFactory.createHorizontalStack("..", new Widget[] {
							LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Link[i18n]: Link") + ": ")),
							websiteLabel
					})
			});
			// Groups the subtitle and website row beside the centered avatar, followed by a
			// spacer. populate hides the whole group when description, picture and website are all
			// null.
			headerRow = LayoutFactory.createVerticalStack("..", new Widget[] {
				LayoutFactory.createHorizontalStack("-..", new Widget[] {
					LayoutFactory.createVerticalStack("..", new Widget[] {
							LayoutFactory.withSmallBorder(subtitleLabel),
							websiteRow
					}),
					LayoutFactory.createContainerOf(3),
					LayoutFactory.centerMiddle(avatarView)
				}),
				LayoutFactory.createContainerOf(20)
			});
			playersLabel = new LabelText(getServices().createAnimationPlayer());
			
			// Long.MIN_VALUE marks the time as not yet set, matching cachedEntryTime and
			// cachedSecondTime below.
			lastGameTime = Long.MIN_VALUE;
			
			ownerLabel = new PlacementWidget(getServices().createStatusBar());
			startDateLabel = new LabelText(getServices().createAnimationPlayer());
			// Kept in a field because populate shows it only when a live game is bound. Its
			// leading empty cell has fixed width 28, like the other indented rows.
			startDateRow = LayoutFactory.createHorizontalStack("...", new Widget[] {
				LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
				LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("StartDate[i18n]: Start Date") + ": ")),
				startDateLabel
			});
			currentRoundLabel = new LabelText(getServices().createAnimationPlayer());
			// Its visibility follows currentGame in populate. Within this class, currentRoundLabel
			// is only cleared, and is reachable through getCurrentRoundLabel.
			currentRoundRow = LayoutFactory.createHorizontalStack("...", new Widget[] {
				LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
				LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("CurrentRound[i18n]: Current Round") + ": ")),
				currentRoundLabel
			});
			
			cachedEntryTime = Long.MIN_VALUE;
			cachedSecondTime = Long.MIN_VALUE;
			
			advancingLabel = new LabelText(getServices().createAnimationPlayer());
			advancingValueLabel = new LabelText(getServices().createAnimationPlayer());
			
			turnsLabel = new LabelText(getServices().createAnimationPlayer());
			maxTurnsLabel = new LabelText(getServices().createAnimationPlayer());
			
			turnDaysLabel = new LabelText(getServices().createAnimationPlayer());
			turnHoursLabel = new LabelText(getServices().createAnimationPlayer());
			
			mapLabel = new LabelText(getServices().createAnimationPlayer());
			mapScenarioLabel = new LabelText(getServices().createAnimationPlayer());
			
			difficultyLabel = new LabelText(getServices().createAnimationPlayer());
			
			setupLabel = new LabelText(getServices().createAnimationPlayer());
			setupOptionsLabel = new LabelText(getServices().createAnimationPlayer());
			
			// The top of the panel: the bold name, a horizontal Slider used as a divider line,
			// then the header group.
			rowContainer.appendChild(nameLabel);
			rowContainer.appendChild(new Slider(getServices().createLinearPainter(), Orientation.HORIZONTAL));
			rowContainer.appendChild(headerRow);
			
			// The first of four competition-kind rows, all built the same way: an icon and a dash
			// in a fixed-width cell, then the kind's caption. populate shows at most one of them.
			neverEndingRow = LayoutFactory.createVerticalStack("...", new Widget[] {
				LayoutFactory.createContainerOf(1),
				LayoutFactory.createHorizontalStack("..", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createHorizontalStack(".-", new Widget[] {
							LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(icons.getFallbackIcon())),
							LayoutFactory.rightMiddle(LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), "-")))
					}), 28),
					LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Matchneverending[i18n]: Match (never ending)")))
				}),
				LayoutFactory.createContainerOf(1)
			});
			rowContainer.appendChild(neverEndingRow);
			
			matchRow = LayoutFactory.createVerticalStack("...", new Widget[] {
					LayoutFactory.createContainerOf(1),
					LayoutFactory.createHorizontalStack("..", new Widget[] {
						LayoutFactory.withFixedWidth(LayoutFactory.createHorizontalStack(".-", new Widget[] {
								LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(icons.getTopIcon())),
								LayoutFactory.rightMiddle(LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), "-")))
						}), 28),
						LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Match[i18n]: Match")))
					}),
					LayoutFactory.createContainerOf(1)
			});
			rowContainer.appendChild(matchRow);
			
			tournamentRow = LayoutFactory.createVerticalStack("...", new Widget[] {
					LayoutFactory.createContainerOf(1),
					LayoutFactory.createHorizontalStack("..", new Widget[] {
						LayoutFactory.withFixedWidth(LayoutFactory.createHorizontalStack(".-", new Widget[] {
								LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(icons.getCenterIcon())),
								LayoutFactory.rightMiddle(LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), "-")))
						}), 28),
						LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Tournament[i18n]: Tournament")))
					}),
					LayoutFactory.createContainerOf(1)
			});
			rowContainer.appendChild(tournamentRow);
			
			leaguePlayRow = LayoutFactory.createVerticalStack("...", new Widget[] {
					LayoutFactory.createContainerOf(1),
					LayoutFactory.createHorizontalStack("..", new Widget[] {
						LayoutFactory.withFixedWidth(LayoutFactory.createHorizontalStack(".-", new Widget[] {
								LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(icons.getBottomIcon())),
								LayoutFactory.rightMiddle(LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), "-")))
						}), 28),
						LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("LeaguePlay[i18n]: League Play")))
					}),
					LayoutFactory.createContainerOf(1)
			});
			rowContainer.appendChild(leaguePlayRow);
			
			// A spacer separating the kind rows from the flag rows.
			rowContainer.appendChild(LayoutFactory.createContainerOf(5));
			
			// Shown when populate receives locked as true. bindGame passes page.isReady(), while
			// bindMatch always passes false.
			passwordRow = LayoutFactory.createVerticalStack("..", new Widget[] {
					LayoutFactory.createHorizontalStack("..", new Widget[] {
							LayoutFactory.withFixedWidth(LayoutFactory.createHorizontalStack(".-", new Widget[] {
									LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(icons.getRightIcon())),
									LayoutFactory.rightMiddle(LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), "-")))
							}), 28),
							LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("PasswordProtected[i18n]: Password Protected")))
					}),
					LayoutFactory.createContainerOf(5)
			});
			rowContainer.appendChild(passwordRow);
			
			// Visible only when the offer's progression is enabled.
			ratedRow = LayoutFactory.createVerticalStack("..", new Widget[] {
					LayoutFactory.createHorizontalStack("..", new Widget[] {
							LayoutFactory.withFixedWidth(LayoutFactory.createHorizontalStack(".-", new Widget[] {
									LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(icons.getSideIcon())),
									LayoutFactory.rightMiddle(LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), "-")))
							}), 28),
							LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("RatedGame[i18n]: Rated Game")))
					}),
					LayoutFactory.createContainerOf(5)
			});
			rowContainer.appendChild(ratedRow);
			
			// Starts empty. populate removes all its children and adds one row per sponsor amount
			// on every call.
			prizeRows = new WeightedLinearLayout(Orientation.VERTICAL, 4);
			sponsoredRow = LayoutFactory.createVerticalStack("...", new Widget[] {
					LayoutFactory.createHorizontalStack("..", new Widget[] {
							LayoutFactory.withFixedWidth(LayoutFactory.createHorizontalStack(".-", new Widget[] {
									LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(icons.getGridIcon())),
									LayoutFactory.rightMiddle(LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), "-")))
							}), 28),
							LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("SponsoredWithPrizes[i18n]: Sponsored (coins/prizes)")))
					}),
					LayoutFactory.createHorizontalStack("..", new Widget[] {
						LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
						prizeRows
					}),
					LayoutFactory.createContainerOf(5)
			});
			rowContainer.appendChild(sponsoredRow);
			
			// Starts empty and is rebuilt by populate with entry fee rows followed by
			// take-per-place rows.
			feeRows = new WeightedLinearLayout(Orientation.VERTICAL, 4);
			gamblingRow = LayoutFactory.createVerticalStack("...", new Widget[] {
					LayoutFactory.createHorizontalStack("..", new Widget[] {
							LayoutFactory.withFixedWidth(LayoutFactory.createHorizontalStack(".-", new Widget[] {
									LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(icons.getRingIcon())),
									LayoutFactory.rightMiddle(LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), "-")))
							}), 28),
							LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Gamblingcoins[i18n]: Gambling (coins)")))
					}),
					LayoutFactory.createHorizontalStack("..", new Widget[] {
							LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
							feeRows
					}),
					LayoutFactory.createContainerOf(5)
			});
			rowContainer.appendChild(gamblingRow);
			
			rowContainer.appendChild(LayoutFactory.createContainerOf(5));
			
			// The players row. Its value label is filled by populate only when no live game is
			// bound.
			rowContainer.appendChild(LayoutFactory.createHorizontalStack("...", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createHorizontalStack(".-", new Widget[] {
							LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(icons.getCornerIcon())),
							LayoutFactory.rightMiddle(LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), "-")))
					}), 28),
				LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Players[i18n]: Players") + ": ")),
				playersLabel
			}));
			
			rowContainer.appendChild(LayoutFactory.createContainerOf(5));
			
			// ownerLabel is an empty slot whose child populate replaces, either with an anonymous
			// owner row or with a ClanWindow.
			rowContainer.appendChild(LayoutFactory.createHorizontalStack("..-", new Widget[] {
					LayoutFactory.createContainerOf(28),
					ownerLabel,
					LayoutFactory.createEmptyGrid()
			}));
			rowContainer.appendChild(startDateRow);
			rowContainer.appendChild(currentRoundRow);
			// Has no fixed caption. Both advancingLabel and advancingValueLabel get text from
			// populate only for tournaments, and are otherwise null.
			rowContainer.appendChild(LayoutFactory.createHorizontalStack("...", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
					LayoutFactory.withSmallBorder(advancingLabel),
					advancingValueLabel
			}));
			
			rowContainer.appendChild(LayoutFactory.createContainerOf(5));
			
			// The four timing rows are always attached, and their values come from the player
			// settings' GameTiming.
			rowContainer.appendChild(LayoutFactory.createHorizontalStack("...", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
					LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Turns[i18n]: Turns") + ": ")),
					turnsLabel
			}));
			rowContainer.appendChild(LayoutFactory.createHorizontalStack("...", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
					LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("MaxTurns[i18n]: Max Turns") + ": ")),
					maxTurnsLabel
			}));

			rowContainer.appendChild(LayoutFactory.createHorizontalStack("...", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
					LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("TurnDays[i18n]: Turn/Days") + ": ")),
					turnDaysLabel
			}));
			rowContainer.appendChild(LayoutFactory.createHorizontalStack("...", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
					LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("TurnHours[i18n]: Turn/Hours") + ": ")),
					turnHoursLabel
			}));
			
			rowContainer.appendChild(LayoutFactory.createContainerOf(5));
			
			// The map row is always visible. The scenario, difficulty, setup and setup-options
			// rows that follow are kept in fields because populate hides each one whose text is
			// null.
			rowContainer.appendChild(LayoutFactory.createHorizontalStack("..-", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
					LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Map[i18n]: Map") + ": ")),
					mapLabel
			}));
			mapScenarioRow =  LayoutFactory.createHorizontalStack("..-", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
					LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("MapScenario[i18n]: Map Scenario") + ": ")),
					mapScenarioLabel
			});
			rowContainer.appendChild(mapScenarioRow);
			
			difficultyRow = LayoutFactory.createHorizontalStack("..-", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
					LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Difficulty[i18n]: Difficulty") + ": ")),
					difficultyLabel
			});
			rowContainer.appendChild(difficultyRow);
			setupRow = LayoutFactory.createHorizontalStack("..-", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
					LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Setup[i18n]: Setup") + ": ")),
					setupLabel
			});
			rowContainer.appendChild(setupRow);
			setupOptionsRow = LayoutFactory.createHorizontalStack("..-", new Widget[] {
					LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 28),
					LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("SetupOptions[i18n]: Setup Options") + ": ")),
					setupOptionsLabel
			});
			rowContainer.appendChild(setupOptionsRow);
		}
		
		/**
		 * Returns the root container the ForwardingView displays.
		 */
		public Widget getDelegate() {
			return rowContainer;
		}
		
		/**
		 * Resets to an empty panel. Kind rows are hidden while the password, rated, sponsored and
		 * gambling rows are left visible. prizeRows and feeRows keep their children, and the start
		 * date and current round rows keep their visibility; only populate changes those.
		 */
		public final void clear() {
			avatarView.setPrimary(null);
			nameLabel.setText(null);
			subtitleLabel.setText(null);
			headerRow.setVisibility(Visibility.VISIBLE);
			websiteLabel.setText(null);
			websiteRow.setVisibility(Visibility.HIDDEN);
			
			neverEndingRow.setVisibility(Visibility.HIDDEN);
			matchRow.setVisibility(Visibility.HIDDEN);
			tournamentRow.setVisibility(Visibility.HIDDEN);
			leaguePlayRow.setVisibility(Visibility.HIDDEN);
			passwordRow.setVisibility(Visibility.VISIBLE);
			ratedRow.setVisibility(Visibility.VISIBLE);
			sponsoredRow.setVisibility(Visibility.VISIBLE);
			gamblingRow.setVisibility(Visibility.VISIBLE);
			
			ownerLabel.setChild(null);
			playersLabel.setText(null);
			startDateLabel.setText(null);
			currentRoundLabel.setText(null);
			advancingLabel.setText(null);
			advancingValueLabel.setText(null);
			
			turnsLabel.setText(null);
			maxTurnsLabel.setText(null);
			turnDaysLabel.setText(null);
			turnHoursLabel.setText(null);
			
			mapLabel.setText(null);
			mapScenarioRow.setVisibility(Visibility.HIDDEN);
			mapScenarioLabel.setText(null);
			
			difficultyRow.setVisibility(Visibility.HIDDEN);
			difficultyLabel.setText(null);
			setupRow.setVisibility(Visibility.HIDDEN);
			setupLabel.setText(null);
			setupOptionsRow.setVisibility(Visibility.HIDDEN);
			setupOptionsLabel.setText(null);
		}
		
		@Override
		public void bindGame(GameSession game) {
			this.currentGame = game;
			
			if (currentGame != null) {
				final Page page = currentGame.getPage();
				// The room client gives the gateway; the name is the one this session's user sees.
				populate(currentGame.getRoomClient().getRoomManager(),
						page.isReady(), page.getOwner(), page.getNameFor(currentGame.getUserId()),
						page.getPath(), page.get(), page.getTitle(), page.getClock(), page.getTracker(), page.getSpec());
				// Returning here skips the clear() below, which runs only when no game is bound.
				return;
			}
			
			clear();
		}
		@Override
		public void bindMatch(RoomGateway room, PlanSlot match, String format) {
			// currentGame is nulled before populate so that the start date and current round rows
			// are hidden and the players label is filled from the slot's settings.
			this.currentGame = null;
			
			if (match != null) {
				// Locked is always false for a planned slot. Owner, description, picture, website,
				// competition and offer all come from the slot's plan, and settings come from the
				// slot itself.
				populate(room, false, match.getPlan().getOwner(), format, match.getPlan().getDescription(), match.getPlan().getPicture(), match.getPlan().getWebsite(),
						match.getPlan().getCompetition(), match.getPlan().getOffer(), match.getSlot().getSettings());
				return;
			}
			
			clear();
		}
		
		/**
		 * Fills every row in a fixed order. competition, offer, player and room are dereferenced
		 * without null checks, so each must be non-null. If it throws on an unknown competition
		 * kind, the name, header and kind rows are already updated and everything after keeps its
		 * old state.
		 */
		public final void populate(RoomGateway room, boolean locked, User owner, String label, String description, Picture picture, String website, Competition competition, OfferBundle offer, GameSettings player) {
			// Stored before any row is touched, so the field already holds this offer even if a
			// later step throws.
			this.offer = offer;
			
			// The label is normalized and wrapped in BOLD markers before PhoneNumberHelper.format.
			// The name row has no null check of its own here.
			nameLabel.setText(PhoneNumberHelper.format("{BOLD}" + PhoneNumberFacade.normalize(label) + "{/BOLD}"));
			subtitleLabel.setText(PhoneNumberFacade.normalize(description));
			
			avatarView.setPrimary(picture);
			
			// Three cases: no website, website with links hidden, and website shown. Only the last
			// sets a value on websiteLabel and makes the row visible; the other two clear the text
			// and hide the row.
			if (website != null) {
				if (!AppContext.get().getSettings().isWebLinkHidden()) {
					websiteLabel.setText(PhoneNumberFacade.normalize("gotoWebsite[i18n]: goto Website!"));
					websiteLabel.setValue(website);
					websiteRow.setVisibility(Visibility.VISIBLE);
				} else {
					websiteLabel.setText(null);
					websiteRow.setVisibility(Visibility.HIDDEN);
				}
			} else {
				websiteLabel.setText(null);
				websiteRow.setVisibility(Visibility.HIDDEN);
			}
			
			// The header hides only when all three inputs are null. The name label sits outside
			// this group and is not considered.
			if (description == null && picture == null && website == null) {
				headerRow.setVisibility(Visibility.HIDDEN);
			} else {
				headerRow.setVisibility(Visibility.VISIBLE);
			}
			
			// All four kind rows are hidden first, so rebinding to a different kind never leaves
			// an earlier kind's row visible.
			neverEndingRow.setVisibility(Visibility.HIDDEN);
			matchRow.setVisibility(Visibility.HIDDEN);
			tournamentRow.setVisibility(Visibility.HIDDEN);
			leaguePlayRow.setVisibility(Visibility.HIDDEN);
			
			// Kinds are compared by identity. UnknownCompetition.kind leaves all four rows hidden,
			// and any other unlisted kind throws RuntimeWrapperException.
			if (competition.getKind() == OngoingMatch.kind) {
				neverEndingRow.setVisibility(Visibility.VISIBLE);
			} else if (competition.getKind() == Match.kind) {
				matchRow.setVisibility(Visibility.VISIBLE);
			} else if (competition.getKind() == Tournament.kind) {
				tournamentRow.setVisibility(Visibility.VISIBLE);
			} else if (competition.getKind() == League.kind) {
				leaguePlayRow.setVisibility(Visibility.VISIBLE);
			} else if (competition.getKind() != TeamCompetition.UnknownCompetition.kind) {
				throw new RuntimeWrapperException("Info not available for form " + competition);
			}
			
			// Unlike clear(), these flag rows are set from the data, so a populate after a clear
			// can hide them again.
			passwordRow.setVisibility(locked ? Visibility.VISIBLE : Visibility.HIDDEN);
			ratedRow.setVisibility(offer.getProgression().isEnabled() ? Visibility.VISIBLE : Visibility.HIDDEN);
			
			// Both sponsoredRow and gamblingRow follow this BettingConfig.
			final BettingConfig bnd = offer.getRules();
			sponsoredRow.setVisibility(bnd.hasSponsors() ? Visibility.VISIBLE : Visibility.HIDDEN);
			// Children are removed on every call so that repeated populates do not pile up prize
			// rows.
			prizeRows.removeAllChildren();
			
			if (offer.getRules().hasSponsors()) {
				// Adds one row per amount per sponsor, and every row uses its sponsor's rank. For
				// example, a sponsor of rank 1 with two amounts adds two rows, both captioned with
				// place 1.
				for (int i = 0; i < bnd.playSponsorCount(); i++) {
					final long rank = bnd.getPlaySponsor(i).getRank();
					
					for (int j = 0; j < bnd.getPlaySponsor(i).amountCount(); j++) {
						final BettingConfig.ConsumableAmount o = bnd.getPlaySponsor(i).amountAt(j);
						
						prizeRows.appendChild(LayoutFactory.createHorizontalStack("..", new Widget[] {
								LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(),
										PhoneNumberFacade.format("PrizeForXPlace[i18n]: Prize for {0}. Place", new Object[] { rank }) + ": ")),
								new LabelText(getServices().createAnimationPlayer(), String.valueOf(o.getItem()))
						}));
					}
				}
			}
			
			gamblingRow.setVisibility(bnd.hasProducts() ? Visibility.VISIBLE : Visibility.HIDDEN);
			// Cleared on every call, the same way as prizeRows.
			feeRows.removeAllChildren();
			
			if (offer.getRules().hasProducts()) {
				// Adds entry fee rows first, one per consumable cost, then one take row per rank
				// product.
				for (int i = 0; i < bnd.consumableCostCount(); i++) {
					feeRows.appendChild(LayoutFactory.createHorizontalStack("..", new Widget[] {
							LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("EntryFee[i18n]: Entry Fee") + ": ")),
							new LabelText(getServices().createAnimationPlayer(), String.valueOf(bnd.getConsumableCost(i).getAmount()))
					}));
				}
				
				for (int i = 0; i < bnd.productCount(); i++) {
					// getProduct(i) returns an array, and each element adds one row captioned with
					// its own rank.
					for (int j = 0; j < bnd.getProduct(i).length; j++) {
						final BettingConfig.RankProduct o = bnd.getProduct(i)[j];
						
						// The factor goes through scaleToInt(100), and "%" is appended to the
						// result.
						feeRows.appendChild(LayoutFactory.createHorizontalStack("..", new Widget[] {
								LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.format("TakeForXPlace[i18n]: Take for {0}. Place", new Object[] { o.getRank() }) + ": ")),
								new LabelText(getServices().createAnimationPlayer(), o.getFactor().scaleToInt(100) + "%")
						}));
					}
				}
			}
			
			// Applies only to planned slots; for a live game this label keeps its previous text.
			// The text is the settings' createdAt value with the schedule in parentheses when
			// there is one. For example, 8 with a null schedule gives "8", and 8 with schedule "x"
			// gives "8 (x)".
			if (currentGame == null) {
				final String schedule = offer.getSchedule().describeClanLimit();
				playersLabel.setText(String.valueOf(player.getCreatedAt()) + (schedule == null ? "" : " (" + schedule + ")"));
			}
			
			// The owner row is only filled when an owner is given and it is not
			// AccessRules.NO_OWNER. In every other case its child is cleared.
			if (owner != null && !AccessRules.NO_OWNER.equals(owner)) {
				// For an open competition whose room session fails AccessRules.canAccess, the
				// owner appears as an anonymous caption; otherwise a ClanWindow is built for the
				// owner. Both branches cast room to CachingSource, which throws ClassCastException
				// for any other gateway.
				if (competition.isOpen() && !AccessRules.canAccess(((CachingSource) room).getSession())) {
					ownerLabel.setChild(LayoutFactory.createHorizontalStack("..", new Widget[] {
						LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Owner[i18n]: Owner") + ": ")),
						new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("anon[i18n]: anon"))
					}));
				} else {
					ownerLabel.setChild(ClanWindow.create(((CachingSource) room).getSession(), owner, PhoneNumberFacade.normalize("Owner[i18n]: Owner") + ": ", false));
				}
			} else {
				ownerLabel.setChild(null);
			}
			
			// A live game shows its start time in the given day.month.year @ hour:minute pattern.
			// A null start time shows the manual caption instead.
			if (currentGame != null) {
				final DateFormatter d = competition.getStartTime();
				startDateLabel.setText(d != null ? d.format("{d}.{M}.{yyyy} @ {hh}:{mm}") : PhoneNumberFacade.normalize("Manual[i18n]: Manual"));
				startDateRow.setVisibility(Visibility.VISIBLE);
			} else {
				startDateRow.setVisibility(Visibility.HIDDEN);
			}
			
			// Like the start date row, shown only for a live game.
			currentRoundRow.setVisibility(currentGame != null ? Visibility.VISIBLE : Visibility.HIDDEN);
			
			
			// The cast follows the identity check against Tournament.kind. The value reads as the
			// advancing count, " / ", the normalized max caption, then the game size.
			if (competition.getKind() == Tournament.kind) {
				final Tournament t = (Tournament) competition;
				
				advancingLabel.setText(PhoneNumberFacade.normalize("Advancing[i18n]: Advancing") + ": ");
				advancingValueLabel.setText(t.getAdvancingCount() + " / " + PhoneNumberFacade.normalize("max[i18n]: max.") + " " + t.getGameSize());
			} else {
				// Clearing both labels keeps a tournament's text from lingering after a rebind to
				// another kind.
				advancingLabel.setText(null);
				advancingValueLabel.setText(null);
			}

			// Timing always comes from the player settings, never from the competition. Max turns
			// shows the n/a caption when the last period is finished.
			final GameTiming sc = player.getSchedule();
			turnsLabel.setText(sc.describe(false));
			maxTurnsLabel.setText(sc.isLastFinished() ? PhoneNumberFacade.normalize("na[i18n]: n/a") : String.valueOf(sc.getLast().getTurns()));
			turnDaysLabel.setText(sc.getTerm().getDays());
			turnHoursLabel.setText(sc.getTerm().getHours());
			
			// The map name comes from the static GameSettings.getName and is normalized before
			// display.
			mapLabel.setText(PhoneNumberFacade.normalize(GameSettings.getName(player)));
			// The room's BitSettings produces the texts for the scenario, setup and setup-options
			// rows. A null text hides its row and clears its label, so stale text cannot reappear
			// when the row is shown again.
			final BitSettings clock = room.getClock();
			String clockText = clock.describeDefault(player);
			
			if (clockText != null) {
				mapScenarioRow.setVisibility(Visibility.VISIBLE);
				mapScenarioLabel.setText(clockText);
			} else {
				mapScenarioRow.setVisibility(Visibility.HIDDEN);
				mapScenarioLabel.setText(null);
			}
			// Difficulty is the toString of the settings' AiLevel, and a null AiLevel hides the
			// row.
			AiLevel s = player.getBettingRules();
			
			if (s != null) {
				difficultyRow.setVisibility(Visibility.VISIBLE);
				difficultyLabel.setText(s.toString());
			} else {
				difficultyRow.setVisibility(Visibility.HIDDEN);
				difficultyLabel.setText(null);
			}
			
			clockText = clock.describe(player, false);
			
			if (clockText != null) {
				setupRow.setVisibility(Visibility.VISIBLE);
				setupLabel.setText(clockText);
			} else {
				setupRow.setVisibility(Visibility.HIDDEN);
				setupLabel.setText(null);
			}
			
			clockText = clock.describeValues(player, false);
			
			if (clockText != null) {
				setupOptionsRow.setVisibility(Visibility.VISIBLE);
				setupOptionsLabel.setText(clockText);
			} else {
				setupOptionsRow.setVisibility(Visibility.HIDDEN);
				setupOptionsLabel.setText(null);
			}
		}
	}
	
	/**
	 * Defines the contract the panel forwards to: bindGame and bindMatch. typeKey is the
	 * OptionType used both to create the default presenter and as the type every TypedBase
	 * reports.
	 */
	public abstract static class SetupPresenter extends ForwardingView.Delegate {
		public static final OptionType typeKey = new ProfileListType();
		
		public SetupPresenter(FormContext host) {
			super(host);
		}
		
		public abstract void bindGame(GameSession game);
		public abstract void bindMatch(RoomGateway room, PlanSlot match, String format);
	}
	
	/**
	 * Subclasses report SetupPresenter.typeKey as their type. getType is final, so no subclass can
	 * report another key.
	 */
	public abstract static class TypedBase implements Typed {
		@Override
		public final OptionType getType() {
			return SetupPresenter.typeKey;
		}
	}
}
