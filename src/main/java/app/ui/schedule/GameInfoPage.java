/*
 * Shows and edits one saved game. GameInfoPage wraps a GameInfoFormBase host, and GameInfoForm is
 * the concrete form, with an editable name field plus read-only labels for pack, game, size, turn
 * and time. The page constructor installs an OptionalActionHandler as the form's callback, then
 * pushes the initial SavedGame through setGameInfo, which fills or clears every field.
 * buildGameInfo asks the form to copy the SavedGame last given to setGameInfo, apply the typed
 * name and stamp the current time. The static getListener and getCallback expose the page listener
 * and the form callback to forwarding classes.
 */
package app.ui.schedule;

import app.betting.offer.GameSettings;
import app.clock.sync.DateFormatter;
import app.event.plan.SavedGame;
import app.glyph.error.RecoverableError;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

public class GameInfoPage
	extends ForwardingView
{
	/**
	 * Starts the form empty: null makes setGameInfo blank the labels and show n/a as the time.
	 */
	public GameInfoPage( GameInfoFormBase section )
	{
		this( section, null );
	}

	/**
	 * Fails with RecoverableError when the name field's text is null; otherwise it returns the
	 * SavedGame freshly built by the form.
	 */
	public SavedGame buildGameInfo()
	{
		return getPageImpl().createGameInfo();
	}

	/**
	 * super must run first so getPageImpl can reach the section, and the callback is wired before
	 * the first setGameInfo call.
	 */
	public GameInfoPage(
		GameInfoFormBase section,
		SavedGame progress )
	{
		super( section );

		section.setCallback( new OptionalActionHandler( this ) );
		setGameInfo( progress );
	}

	public GameInfoPage setListener( GameInfoListener listener )
	{
		this.listener = listener;
		return this;
	}

	public void setGameInfo( SavedGame settings )
	{
		getPageImpl().setGameInfo( settings );
	}

	/**
	 * The cast relies on the host being the GameInfoFormBase that both constructors hand to super.
	 */
	public GameInfoFormBase getPageImpl()
	{
		return (GameInfoFormBase)( super.getHost() );
	}

	// Lets the forwarding callbacks reach the page's listener.
	public static GameInfoListener getListener( GameInfoPage page )
	{
		return page.listener;
	}

	/**
	 * Stays null until setListener is called; getListener returns it as is.
	 */
	public GameInfoListener listener;

	public interface GameInfoListener
	{
		void execute();
	}

	/**
	 * getType is final, so every game-info factory reports the same shared TYPE and subclasses
	 * supply only create.
	 */
	public static abstract class GameInfoFactoryBase
		implements Factory
	{
		@Override
		public final OptionType getType()
		{
			return GameInfoFormBase.TYPE;
		}
	}

	public static abstract class GameInfoFormBase
		extends Base
	{
		/**
		 * A single GameInfoType shared by all game-info factories; its createFactory builds a
		 * GameInfoFactory.
		 */
		public static final OptionType TYPE = new GameInfoType();

		public abstract void setGameInfo( SavedGame progress );

		public GameInfoFormBase( FormContext state )
		{
			super( state );
		}

		public abstract void setCallback( GameInfoCallback pageImpl );

		public abstract SavedGame createGameInfo();

		public interface GameInfoCallback
		{
			void execute();
		}
	}

	public static class GameInfoForm
		extends GameInfoFormBase
	{
		public GameInfoForm()
		{
			this( Contexts.DEFAULT_CONTEXT );
		}

		// Lets the forwarding callbacks reach the form's callback.
		public static GameInfoCallback getCallback( GameInfoForm form )
		{
			return form.callback;
		}

		/**
		 * Lays out six rows in a vertical group with spacing 16, each row a caption followed by a
		 * control 330 wide; the read-only values sit in bordered 330 by 30 boxes with a margin of
		 * 16.
		 */
		public GameInfoForm( FormContext ctx )
		{
			super( ctx );

			panel = LayoutFactory.createVerticalGroup( 16 );

			nameField =
				new SinglelineTextField(
					context().createBadgeLabel()
				);

			nameField.setListener(
				new NotifyAction( this )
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

			packLabel =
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
								"Pack[i18n]: Pack"
							)
							+ ": "
						)
					),

					LayoutFactory.withSmallBorder(
						LayoutFactory.createSizedBox(
							LayoutFactory.uniformMargin(
								LayoutFactory.fillXMiddle(
									packLabel
								),
								16
							),
							330,
							30
						)
					)
				)
			);

			gameLabel =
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
								"Game[i18n]: Game"
							)
							+ ": "
						)
					),

					LayoutFactory.withSmallBorder(
						LayoutFactory.createSizedBox(
							LayoutFactory.uniformMargin(
								LayoutFactory.fillXMiddle(
									gameLabel
								),
								16
							),
							330,
							30
						)
					)
				)
			);

			sizeLabel =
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
								"Size[i18n]: Size"
							)
							+ ": "
						)
					),

					LayoutFactory.withSmallBorder(
						LayoutFactory.createSizedBox(
							LayoutFactory.uniformMargin(
								LayoutFactory.fillXMiddle(
									sizeLabel
								),
								16
							),
							330,
							30
						)
					)
				)
			);

			turnLabel =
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
								"Turn[i18n]: Turn"
							)
							+ ": "
						)
					),

					LayoutFactory.withSmallBorder(
						LayoutFactory.createSizedBox(
							LayoutFactory.uniformMargin(
								LayoutFactory.fillXMiddle(
									turnLabel
								),
								16
							),
							330,
							30
						)
					)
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
		public void setCallback( GameInfoCallback pageImpl )
		{
			this.callback = pageImpl;
		}

		@Override
		public void setGameInfo( SavedGame settings )
		{
			// Kept so createGameInfo can build on it later; it is null after a clear.
			this.gameInfo = settings;

			if( settings != null )
			{
				// A null name is shown as an empty field.
				nameField.setText(
					( settings.getName() != null ) ? settings.getName() : ""
				);

				// Shows the pack name, then ", Version " and the getSettings value of the same
				// details.
				packLabel.setText(
					PhoneNumberFacade.normalize(
						GameSettings.getName(settings.getDetails())
					) + ", Version " + settings.getDetails().getSettings()
				);

				gameLabel.setText(
					PhoneNumberFacade.normalize(
						settings.getDetails().getCode()
					)
				);

				// The leading empty string makes the expression text from the start; with
				// createdAt 4 and endedAt 2 the label reads "4 players, 2 teams", and with endedAt
				// null it reads just "4 players".
				sizeLabel.setText(
					"" + settings.getDetails().getCreatedAt() + " players" +
						(
							( settings.getDetails().getEndedAt() != null ) ?
							(", " + settings.getDetails().getEndedAt().longValue() + " teams") :
							""
						)
				);

				// The schedule is described in its long form, and the time zone is appended after a
				// comma.
				turnLabel.setText(
					(
						settings.getDetails().getSchedule().describe(
							false
						) + ", " +
						settings.getDetails().getSchedule().getTimeZone()
					)
				);

				// Puts the last-saved date first and the creation date in parentheses, both in the
				// same month, day, year pattern.
				timeLabel.setText(
					(
						settings.getLastSaved().format(
							"{MMM} {D}, {YYYY}"
						) +
						" (created: "
						+ settings.getLastKnown().format(
							"{MMM} {D}, {YYYY}"
						) + ")"
					)
				);
			}
			else
			{
				nameField.setText( "" );
				// Casting null picks the CharSequence overload of setText.
				packLabel.setText( (CharSequence)( null ) );
				gameLabel.setText( (CharSequence)( null ) );
				sizeLabel.setText( (CharSequence)( null ) );
				turnLabel.setText( (CharSequence)( null ) );
				timeLabel.setText( "n/a" );
			}
		}

		/**
		 * Works from SavedGame.serializer.copy of the stored gameInfo, then applies the typed name
		 * and a current last-saved time; exceptions reach the caller unchanged.
		 */
		@Override
		public SavedGame createGameInfo()
		{
			try
			{
				// Only a null text is rejected here; an empty string gets past this check.
				if( nameField.getTextValue() == null )
				{
					throw new RecoverableError(
						"Name cannot be empty."
					);
				}

				SavedGame game =
					SavedGame.serializer.copy( gameInfo );

				game.setName( nameField.getTextValue() );
				game.setLastSaved( new DateFormatter( DateFormatter.now() ) );

				return game;
			}
			catch( Exception exc )
			{
				throw exc;
			}
		}

		/**
		 * Holds whatever setCallback last received; the page constructor supplies an
		 * OptionalActionHandler.
		 */
		public GameInfoCallback callback;
		public SavedGame gameInfo;
		public WeightedLinearLayout panel;
		public SinglelineTextField nameField;
		public LabelText packLabel;
		public LabelText gameLabel;
		public LabelText sizeLabel;
		public LabelText turnLabel;
		public LabelText timeLabel;
	}
}
