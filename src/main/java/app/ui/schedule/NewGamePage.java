/*
 * Builds the setup form for a new Match. NewGamePage wraps a NewGameFormBase host, and NewGameForm
 * shows a live toggle, a name field, room and ware dropdowns, rated and anon toggles and a time
 * label. Rooms and wares arrive through setRooms and setWares and are only stored. setSettings
 * rebuilds both dropdowns from those arrays and preselects the entries whose ids match the Match,
 * so the arrays must be set before a non-null Match is passed. createGame checks that a room and a
 * ware are chosen, reads the selected indices back into the same arrays and assembles a new Match
 * from a copy of the stored settings.
 */
package app.ui.schedule;

import app.betting.offer.AwardSet;
import app.betting.offer.BettingConfig;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.Marker;
import app.betting.offer.OfferBundle;
import app.betting.offer.Requirements;
import app.cache.entry.RoomData;
import app.clock.sync.DateFormatter;
import app.event.plan.Match;
import app.event.plan.SavedGame;
import app.glyph.error.RecoverableError;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton2;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

public class NewGamePage
	extends ForwardingView
{
	/**
	 * null progress leaves every control cleared and the time shown as n/a.
	 */
	public NewGamePage( NewGameFormBase group )
	{
		this( group, null );
	}

	/**
	 * Throws RecoverableError when no room or no ware is selected; otherwise it returns the Match
	 * assembled by the form.
	 */
	public Match buildGame()
	{
		return getPageImpl().createGame();
	}

	/**
	 * With a non-null progress, setSettings walks the form's rooms and wares right away, so those
	 * must already be set on the group.
	 */
	public NewGamePage(
		NewGameFormBase group,
		Match progress )
	{
		super( group );

		group.setCallback( new RoomUpdateListener( this ) );
		setSettings( progress );
	}

	public NewGamePage setListener( Listener listener )
	{
		this.listener = listener;
		return this;
	}

	/**
	 * Only stored; the ware dropdown is refilled on the next setSettings call.
	 */
	public void setWares( SavedGame[] template )
	{
		getPageImpl().setWares( template );
	}

	/**
	 * Only stored; the room dropdown is refilled on the next setSettings call.
	 */
	public void setRooms( RoomData[] rooms )
	{
		getPageImpl().setRooms( rooms );
	}

	public void setSettings( Match settings )
	{
		getPageImpl().setSettings( settings );
	}

	public NewGameFormBase getPageImpl()
	{
		// The cast relies on the host being the NewGameFormBase that both constructors hand to
		// super.
		return (NewGameFormBase)( super.getHost() );
	}

	// Lets the forwarding callbacks reach the page's listener.
	public static Listener getListener( NewGamePage page )
	{
		return page.listener;
	}

	/**
	 * Stays null until setListener is called; getListener returns it as is.
	 */
	public Listener listener;

	public interface Listener
	{
		void execute();
	}

	/**
	 * getType is final, so every new-game factory reports the shared TYPE and subclasses supply
	 * only create.
	 */
	public static abstract class NewGameFactoryBase
		implements Factory
	{
		@Override
		public final OptionType getType()
		{
			return NewGameFormBase.TYPE;
		}
	}

	public static abstract class NewGameFormBase
		extends Base
	{
		/**
		 * A single NewGameType shared by all new-game factories; its createFactory builds a
		 * NewGameFactory.
		 */
		public static final OptionType TYPE = new NewGameType();

		public abstract void setSettings( Match settings );

		public NewGameFormBase( FormContext state )
		{
			super( state );
		}

		public abstract void setWares( SavedGame[] template );

		public abstract void
			setRooms( RoomData[] rooms );

		public abstract void setCallback( Callback callback );

		public abstract Match createGame();

		public interface Callback
		{
			void execute();
		}
	}

	public static class NewGameForm
		extends NewGameFormBase
	{
		public NewGameForm()
		{
			this( Contexts.DEFAULT_CONTEXT );
		}

		// Lets the forwarding callbacks reach the form's callback.
		public static Callback getCallback( NewGameForm form )
		{
			return form.callback;
		}

		/**
		 * Each row pairs a caption with a control 330 wide; horizontal Slider widgets are appended
		 * between sections and are not kept in any field.
		 */
		public NewGameForm( FormContext state )
		{
			super( state );

			panel = LayoutFactory.createVerticalGroup( 16 );

			privateToggle =
				new ToggleButton2(
					context().createSliderView()
				);

			privateToggle.setListener(
				new ReloadTask( this )
			);

			panel.appendChild(
				LayoutFactory.createHorizontalStack(
					"-.",
				LayoutFactory.leftMiddle(
					new LabelText(
						context().createAnimationPlayer(),
						PhoneNumberFacade.normalize(
							"Live[i18n]: Live"
						)
						+ ": "
					)
				),
				LayoutFactory.withFixedWidth(
					LayoutFactory.fillXMiddle(
						LayoutFactory.createHorizontalStack(
							"...",
							privateToggle,
							LayoutFactory.createContainerOf(
								5
							),
							LayoutFactory.fillXMiddle(
								LayoutFactory.withSmallBorder(
									new LabelText(
										context().createAnimationPlayer(),
										PhoneNumberFacade.normalize(
									"UnchecktodeactivateEXC[i18n]: Uncheck to deactivate!"
										)
									)
								)
							)
						)
					),
					330
				)
				)
			);

			panel.appendChild(
				new Slider(
					context().createLinearPainter(),
					Orientation.HORIZONTAL
				)
			);

			nameField =
				new SinglelineTextField(
					context().createBadgeLabel()
				);

			nameField.setPlaceholderText(
				"Use {ITER} in the name!"
			);

			nameField.setListener(
				new CloseTask( this )
			);

			panel.appendChild(
				LayoutFactory.createHorizontalStack(
					"-.",

					LayoutFactory.leftMiddle(
						new LabelText(
							context().createAnimationPlayer(),

							PhoneNumberFacade.normalize(
								"Name[i18n]: Name"
							)
							+ ": "
						)
					),

					LayoutFactory.createRowBox(
						nameField,
						330
					)
				)
			);

			roomSelect =
				new Dropdown(
					context().createMenuBinder(),
					PhoneNumberFacade.normalize(
						"Select[i18n]: Select"
					)
					+ "..."
				);

			roomSelect.setCallback(
				new ScheduleAction( this )
			);

			panel.appendChild(
				LayoutFactory.createHorizontalStack(
					"-.",

					LayoutFactory.leftMiddle(
						new LabelText(
							context().createAnimationPlayer(),
							PhoneNumberFacade.normalize(
								"Room[i18n]: Room"
							)
							+ ": "
						)
					),

					LayoutFactory.withFixedWidth(
						roomSelect,
						330
					)
				)
			);

			panel.appendChild(
				new Slider(
					context().createLinearPainter(),
					Orientation.HORIZONTAL
				)
			);

			wareSelect =
				new Dropdown(
					context().createMenuBinder(),
					PhoneNumberFacade.normalize(
						"Select[i18n]: Select"
					)
					+ "..."
				);

			// setSettings also invokes this callback directly after refilling the ware list.
			wareSelect.setCallback(
				new ScheduleConfirm( this )
			);

			panel.appendChild(
				LayoutFactory.createHorizontalStack(
					"-.",

					LayoutFactory.leftMiddle(
						new LabelText(
							context().createAnimationPlayer(),
							PhoneNumberFacade.normalize(
								"Ware[i18n]: Ware"
							)
							+ ": "
						)
					),

					LayoutFactory.withFixedWidth(
						wareSelect,
						330
					)
				)
			);

			panel.appendChild(
				new Slider(
					context().createLinearPainter(),
					Orientation.HORIZONTAL
				)
			);

			ratedToggle =
				new ToggleButton2(
					context().createSliderView()
				);

			ratedToggle.setListener(
				new ScheduleHideAction( this )
			);

			panel.appendChild(
				LayoutFactory.createHorizontalStack(
					"-.",

					LayoutFactory.leftMiddle(
						new LabelText(
							context().createAnimationPlayer(),
							PhoneNumberFacade.normalize(
								"Rated[i18n]: Rated"
							)
							+ ": "
						)
					),

					LayoutFactory.withFixedWidth(
						LayoutFactory.fillXMiddle(
							ratedToggle
						),
						330
					)
				)
			);

			anonToggle =
				new ToggleButton2(
					context().createSliderView()
				);

			anonToggle.setListener(
				new ScheduleStopAction( this )
			);

			panel.appendChild(
				LayoutFactory.createHorizontalStack(
					"-.",

					LayoutFactory.leftMiddle(
						new LabelText(
							context().createAnimationPlayer(),
							PhoneNumberFacade.normalize(
								"Anon[i18n]: Anon"
							)
							+ ": "
						)
					),

					LayoutFactory.withFixedWidth(
						LayoutFactory.fillXMiddle(
							LayoutFactory.createHorizontalStack(
								"...",
								anonToggle,
								LayoutFactory.createContainerOf(
									5
								),
								LayoutFactory.fillXMiddle(
									LayoutFactory.withSmallBorder(
										new LabelText(
											context().createAnimationPlayer(),
											PhoneNumberFacade.normalize(
										"IncognitoMode[i18n]: Incognito Mode"
										)
									)
								)
							)
						)
					),
					330
				)
				)
			);

			panel.appendChild(
				new Slider(
					context().createLinearPainter(),
					Orientation.HORIZONTAL
				)
			);

			timeLabel =
				new LabelText(
					context().createAnimationPlayer()
				);

			panel.appendChild(
				LayoutFactory.createHorizontalStack(
					"-.",

					LayoutFactory.leftMiddle(
						new LabelText(
							context().createAnimationPlayer(),
							PhoneNumberFacade.normalize(
								"Time[i18n]: Time"
							)
							+ ": "
						)
					),

					LayoutFactory.withSmallBorder(
						LayoutFactory.createSizedBox(
							LayoutFactory.uniformMargin(
								LayoutFactory.fillXMiddle(
									timeLabel
								),
								16
							),
							330,
							30
						)
					)
				)
			);
		}

		@Override
		public Widget getDelegate()
		{
			return panel;
		}

		@Override
		public void setCallback( Callback callback )
		{
			this.callback = callback;
		}

		@Override
		public void setWares( SavedGame[] template )
		{
			this.wares = template;
		}

		@Override
		public void setRooms( RoomData[] rooms )
		{
			this.rooms = rooms;
		}

		@Override
		public void setSettings( Match settings )
		{
			// Stored before anything else so that createGame copies this Match; null clears every
			// control instead.
			this.settings = settings;

			if( settings != null )
			{
				privateToggle.setChecked(
					settings.isActive()
				);

				nameField.setText(
					( settings.getName() != null ) ? settings.getName() : ""
				);

				// Clearing and then selecting -1 leaves no room chosen unless an id matches.
				// getItemCount() - 1 is the item just added, and if several rooms match, the last
				// one wins: ids a, b, b with roomRef b select index 2.
				roomSelect.clear2();
				roomSelect.selectItem( -1 );

				// rooms must be non-null here; setRooms has to come before any non-null Match.
				for( int i = 0; i < rooms.length; i += 1 )
				{
					roomSelect.addItem(
						PhoneNumberFacade.normalize(
							rooms[ i ].getName()
						)
					);

					if( rooms[ i ].id().equals( settings.getRoomRef() ) )
					{
						roomSelect.selectItem( roomSelect.getItemCount() - 1 );
					}
				}

				// Same clear-and-preselect pass as for rooms, matched against getWareRef.
				wareSelect.clear2();
				wareSelect.selectItem( -1 );

				for( int i = 0; i < wares.length; i += 1 )
				{
					// Real-time wares get their name run through compileFormat; the rest
					// show the plain name.
					wareSelect.addItem(
						wares[ i ].getDetails().getSchedule().getMode()
							.isRealtime() ?
							PhoneNumberHelper.compileFormat(
								PhoneNumberFacade.normalize(
									wares[ i ].getName()
								)
							) :
							PhoneNumberFacade.normalize(
								wares[ i ].getName()
							)
					);

					if( wares[ i ].id().equals( settings.getWareRef() ) )
					{
						wareSelect.selectItem( wareSelect.getItemCount() - 1 );
					}
				}

				// Invokes the ware dropdown's callback once after the list is rebuilt and
				// preselected, including when no ware matched.
				wareSelect.getCallback().onSelect();

				// Read from the rule's progression flag, which createGame sets again from this
				// toggle.
				ratedToggle.setChecked(
					settings.getRuleRef().getProgression().isEnabled()
				);

				// A missing form ref leaves anon unchecked; createGame writes this toggle back as
				// the new form's auto-end flag.
				anonToggle.setChecked(
					(
						( settings.getFormRef() != null ) &&
						settings.getFormRef().isAutoEnd()
					)
				);

				// Puts the template ref date first and the schedule ref date in parentheses, both
				// as month, day, year.
				timeLabel.setText(
					(
						settings.getTemplateRef().format(
							"{MMM} {D}, {YYYY}"
						) +
						" (created: "
						+ settings.getScheduleRef().format(
							"{MMM} {D}, {YYYY}"
						) + ")"
					)
				);
			}
			else
			{
				// Resets every control; the stored settings is now null.
				privateToggle.setChecked( false );
				nameField.setText( "" );
				roomSelect.clear2();
				roomSelect.selectItem( -1 );
				wareSelect.clear2();
				wareSelect.selectItem( -1 );
				ratedToggle.setChecked( false );
				anonToggle.setChecked( false );
				timeLabel.setText( "n/a" );
			}
		}

		/**
		 * Checks the room before the ware, so with neither chosen the room error is raised. The
		 * selected indices go straight into the current rooms and wares arrays, which match the
		 * dropdowns only if neither array has been replaced since the last setSettings.
		 */
		@Override
		public Match createGame()
		{
			try
			{
				if( roomSelect.getSelectedIndex() < 0 )
				{
					// The message key takes the untranslated caption key as its {0} argument.
					throw new RecoverableError(
						"XNotSelectedETC[i18n]: {0} not selected.",
						new Object[]{ "Room[i18n]: Room" }
					);
				}

				if( wareSelect.getSelectedIndex() < 0 )
				{
					throw new RecoverableError(
						"XNotSelectedETC[i18n]: {0} not selected.",
						new Object[]{ "Ware[i18n]: Ware" }
					);
				}

				// Also used at the end for checkQuickJoin.
				GameSettings ware = wares[ wareSelect.getSelectedIndex() ].getDetails();

				// Fully qualified because the imported Match is the event-plan type. The
				// competition gets 0L plus the ware's createdAt and endedAt, the same two values
				// the info page shows as players and teams.
				Competition match = app.betting.offer.Match.create(
					0L,
					ware.getCreatedAt(),
					ware.getEndedAt()
				);

				match.setAutoEnd( anonToggle.isChecked() );

				// Starts from fresh default parts; only the progression flag is then taken from
				// the rated toggle.
				OfferBundle config =
					OfferBundle.create(
						Requirements.create(),
						AwardSet.createEmpty(),
						BettingConfig.create(),
						Marker.create()
					);

				config.getProgression().setEnabled( ratedToggle.isChecked() );

				// Built on a serializer copy of the Match last passed to setSettings, and every
				// edited field is then applied to it.
				Match game =
					Match.serializer.copy( settings );

				game.setEnabled( privateToggle.isChecked() );
				game.setName( nameField.getTextValue() );
				game.setRoom( rooms[roomSelect.getSelectedIndex()].getOwnerId() );
				game.setWare( wares[ wareSelect.getSelectedIndex() ].getKey() );
				game.setForm( match );
				game.setRule( config );
				game.setSchedule( DateFormatter.getInstance() );
				// Runs last, once the form, rule, room and ware have been set on the copy.
				game.checkQuickJoin( ware );

				return game;
			}
			catch( Exception exc )
			{
				throw exc;
			}
		}

		/**
		 * Must be set before setSettings receives a non-null Match, and kept in step with the room
		 * dropdown until createGame.
		 */
		public RoomData[] rooms;
		public SavedGame[] wares;
		public Match settings;
		public Callback callback;
		public WeightedLinearLayout panel;
		public ToggleButton2 privateToggle;
		public Dropdown roomSelect;
		public Dropdown wareSelect;
		public SinglelineTextField nameField;
		public ToggleButton2 ratedToggle;
		public ToggleButton2 anonToggle;
		public LabelText timeLabel;
	}
}
