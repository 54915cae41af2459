/*
 * Keeps a top-bar panel in step with the session's current member nation: resource entries, a
 * colour-tinted mood readout with a particle highlight, and nine dismissable notification rows.
 * The constructor seeds the super panel from the session owner's currency. onInit then builds the
 * resource entries, the mood widgets and the rows in a fixed order, and onScale re-reads the
 * session each frame. The fields nation, nationName, lastHappiness, lastMinHappiness, notifyKey
 * and notifyTurn hold what was shown last, so onScale can spot changes. needsAttention checks the
 * same row conditions as onScale, by the same row indices, without changing anything.
 */
package ai.runner.ui;

import anime.frame.ParticleEffect;
import app.advice.label.LabelView;
import app.ai.control.BoardHost;
import app.color.ArgbColors;
import app.diplomacy.Profile;
import app.diplomacy.Unit;
import app.diplomacy.SetupSource;
import app.format.number.SuffixFormat;
import app.game.rules.TileRules;
import app.game.config.TutorialScenario;
import app.game.dialog.OptionsPanel;
import app.game.save.World;
import app.game.session2.ChatSession;
import app.game.undo.MutableWorld;
import app.account.status.User;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.emoticon.FontFactory;
import app.ui.layout.value.Insets;
import app.ui.menu2.LabelText;
import font.bitmap.Justification;
import app.ui.menu2.ContainerWidget;

/**
 * The player's overview panel.
 *
 * <p>Shows the resources, the mood and the pending notifications
 * of the nation shown in the screen.</p>
 */
public final class NationStatusPanel extends OptionsPanel {
	
    /**
     * The callbacks required by the panel.
     */
	public static interface Host
			extends PanelCallbacks {
		public void refresh();
		
		public void reset();

		public void showNation(SetupSource.Holder aNotifications);
	}
	
	
	/**
	 * The nation shown.
	 */
	public Unit nation;
	
	/**
	 * The nation's name.
	 */
	public String nationName;
	
	/**
	 * The mood indicator.
	 */
	public LabelText moodLabel;

	/**
	 * The last shown average happiness.
	 */
	public int lastHappiness;
	
	/**
	 * The last shown minimum happiness.
	 */
	public int lastMinHappiness;
	
	/**
	 * The highlight played when the mood changes.
	 */
	public ParticleEffect highlight;

	/**
	 * The notification rows.
	 */
	public RowItem[] notifications;
	
	/**
	 * The goal for which the notifications were last shown again,
	 * together with {@link #notifyTurn}.
	 */
	public User notifyKey;
	
	/**
	 * Turn value of the session clock when the rows were last made visible again; -1 together with
	 * a null notifyKey forces the next onScale to reset the rows.
	 */
	public long notifyTurn;
	
	/**
	 * The callbacks.
	 */
	public Host host;
	
	
	/**
	 * Creates a new instance.
	 *
	 * @param aHost the callbacks
	 * @param aSession the session this panel shows
	 */
	public NationStatusPanel(
			final Host aHost,
			final BoardHost aSession) {
		
		// The super panel gets the owner's currency name, its first matter entry, its count and
		// the owner's last matter index; onInit then fills entries 0 up to that index.
		super( aHost, 
			   TutorialScenario.PANEL_LEFT,
			   TutorialScenario.PANEL_LEFT_FOCUSED,
			   TutorialScenario.tutorialEvent50,
			   TutorialScenario.tutorialTrigger138,
			   TutorialScenario.PANEL_RIGHT,
			   TutorialScenario.PANEL_RIGHT_FOCUSED,
			   null,
			   aSession.getOwner().getCurrency().toString(),
			   aSession.getTileRules().matterEntryOf( aSession.getOwner().getCurrency() ).getFirst(),
			   aSession.getOwner().getCurrency().getCount(),
			   aSession.getOwner().getLastMatterIndex() );
		
		host = aHost;
	}
	
	
	/**
	 * Static accessors let the row handler classes built in onInit reach this panel's state.
	 */
	public static ParticleEffect getHighlight(
			final NationStatusPanel aPanel ) {
		return aPanel.highlight;
	}
	
	public static Unit getNation(
			final NationStatusPanel aPanel ) {
		return aPanel.nation;
	}
	
	public static Host getHost(
			final NationStatusPanel aPanel ) {
		return aPanel.host;
	}
	
	/**
	 * Returns the effect it stores, so a caller can assign and use it in one expression.
	 */
	public static ParticleEffect setHighlight(
			final NationStatusPanel aPanel,
			final ParticleEffect anEffect ) {
		aPanel.highlight = anEffect;
		return anEffect;
	}
	
	
    @Override
	public BoardHost getSession() {
		// The cast holds because the constructor takes a BoardHost as the session.
		return ( BoardHost ) super.getSession();
	}
	
    @Override
	public void onInit() {
		super.onInit();
		
		final World world = getSession().getOwner();
		
		// One entry per matter index, from 0 up to getLastMatterIndex exclusive, each showing the
		// card's name, first matter entry and count.
		for ( int i = 0; i < world.getLastMatterIndex(); i++ ) {
			final Card card = world.getMatterAfter( i );
			
			setEntry
				( i,
				  null,
				  card.toString(),
				  getSession().getTileRules().matterEntryOf( card ).getFirst(),
				  card.getCount() );
		}
		
		final LabelText moodCaption = new LabelText
			( new  LabelView
				(  new  LabelView.LabelAppearance
					( Insets.zero(),
					  FontFactory.getFont(),
					  -8356493,
					  Justification.POPULAR,
					  Justification.POPULAR ) ) );
		moodCaption.setText( PhoneNumberFacade.normalize( "Mood[i18n]: Mood" ) + ":" );
		
		moodLabel = new LabelText
			( new  LabelView
			    ( new LabelView.LabelAppearance
			    	( Insets.zero(),
			    	  FontFactory.getFont(),
			    	  -1,
			    	  Justification.POPULAR_OPPOSITE,
			    	  Justification.POPULAR ) ) );
		
		// The caption and the value share the same bounds.
		final int anX = ( world.getLastMatterIndex() < 4
						  ? 4
						  : world.getLastMatterIndex() ) * 110 + 77 - 158;
		
		// Both widgets get the same 161 by 25 rectangle at y 5. The x value treats fewer than four
		// matter entries as four, so 2 entries give 4*110+77-158 = 359, and 6 give 6*110+77-158 =
		// 579.
		setPanelBounds( moodCaption,
				        anX,
				        5,
				        161,
				        25 );
		
		setPanelBounds( new ContainerWidget
							( moodLabel,
							  PhoneNumberFacade.normalize( "TooltipAverageAndMaxHappinessETC[i18n]: The nation-wide average happiness, plus the minimum happiness in parentheses if different from the average." ) ) ,
				        anX,
					    5,
					    161,
					    25 );
		
		// Integer.MIN_VALUE cannot equal a real reading, so the first onScale always rebuilds the
		// mood text.
		this.lastHappiness = Integer.MIN_VALUE;
		
		// Nine slots, one per addRow call below. onScale and needsAttention refer to the rows by
		// index 0 to 8, so the order of the calls here fixes what each index means.
		notifications = new RowItem[ 9 ];
		notifyKey = null;
		notifyTurn = -1;
		
		// Java evaluates the array index before the argument, so the first call stores into slot
		// 0, passes position 0 and leaves aPosition at 1. Slot and row position stay equal for
		// every row.
		int aPosition = 0;
		
		notifications[ aPosition ] = addRow
			( new DraftAction( this ), 
			  aPosition++,
			  -252144611,
			  PhoneNumberFacade.normalize( "TooltipNotifyGrandRulerETC[i18n]: You can call for an election!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator." ) );
		
		notifications[ aPosition ] = addRow
			( new SpawnHandler( this ), 
			  aPosition++,
			  -252144611,
			  PhoneNumberFacade.normalize( "TooltipNotifyGrandRulerVotingETC[i18n]: An election has been called!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator." ) );
		
		notifications[ aPosition ] = addRow
			( new AddToTeamHandler( this ), 
			  aPosition++,
			  -268390673,
			  PhoneNumberFacade.normalize( "TooltipNotifyDispatchETC[i18n]: You have unread messages waiting!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator." ) );
		
		notifications[ aPosition ] = addRow
			( new ShowEffectsHandler( this ), 
			  aPosition++,
			  -268390673,
			  PhoneNumberFacade.normalize( "TooltipNotifyInquiryETC[i18n]: You have unread inquiries waiting!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator." ) );
		
		notifications[ aPosition ] = addRow
			( new TaxSeasonAction( this ), 
			  aPosition++,
			  -251663104,
			  PhoneNumberFacade.normalize( "TooltipNotifyTaxSeasonETC[i18n]: Next turn is tax season!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator." ) );
		
		notifications[ aPosition ] = addRow
			( new TaxIncomeAction( this ), 
			  aPosition++,
			  -251663104,
			  PhoneNumberFacade.normalize( "TooltipNotifyTaxIncomeETC[i18n]: You have received tax income!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator." ) );
		
		notifications[ aPosition ] = addRow
			( new NoResearchAction( this ), 
			  aPosition++,
			  -251723776,
			  PhoneNumberFacade.normalize( "TooltipNotifyNoResearchETC[i18n]: You have no research selected!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator." ) );
		
		notifications[ aPosition ] = addRow
			( new LowFoodHandler( this ), 
			  aPosition++,
			  -251723776,
			  PhoneNumberFacade.normalize( "TooltipNotifyNotEnoughFoodETC[i18n]: You don't have enough food!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator." ) );
		
		notifications[ aPosition ] = addRow
			( new UnhappyResidentsListener( this ), 
			  aPosition++,
			  -251723776,
			  PhoneNumberFacade.normalize( "TooltipNotifyHappinessLowETC[i18n]: Your happiness is very low!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator." ) );
	}
	
	
    /**
     * Runs each frame; does nothing beyond the super call and clearing the notify key when the
     * session has no member.
     */
    @Override
	public void onScale(final double aTimeDelta) {
		super.onScale( aTimeDelta );
		
		final Unit unit = getSession().getMember();
		
		if ( unit != null ) {
			final World world = getSession().getOwner();
			
			final int noMagic = unit.getHealth( world );
			final int noWordMoved = unit.getMorale( world );
			
			// The mood text is rebuilt only when the member changed or either reading differs from
			// the last shown values.
			if ( unit != nation ||
				  this.lastHappiness != noMagic ||
				  this.lastMinHappiness != noWordMoved ) {
			
				// Compared before the fields are overwritten, so this is true when the reading
				// rose since the last frame.
				final boolean goodEffect = noMagic > lastHappiness;
				
				this.lastHappiness = noMagic;
				this.lastMinHappiness = noWordMoved;
				
				final int average = world
					.getBoard()
					.getTileRules()
					.getReach();
				
				// The main value is tinted by whether it reaches the rules' reach value. The
				// second value is appended in parentheses only when the two readings differ.
				moodLabel.setText
					( PhoneNumberHelper.format
						( "{TINT:"
						  + ArgbColors.toHexString( noMagic >= average ? -16711936 : -40960 )
						  + "}"
						  + SuffixFormat.formatPercent( noMagic )
						  + "{/TINT}"
						  + ( noMagic == noWordMoved
							  ? ""
							  : " ({TINT:"
							    + ArgbColors.toHexString( -5197648 )
							    + "}"
							    + SuffixFormat.formatPercent( noWordMoved )
							    + "{/TINT})" ) ) );
				
				( ( LabelView ) moodLabel.getRenderer() )
					.setAlpha( -5197648 );
				
				// nation is not updated until further down, so in this frame it still holds the
				// previous member. A member switch therefore rebuilds the text without playing the
				// highlight.
				if ( highlight != null &&
					  unit == nation ) {
					int a;
					
					// Three cases: rose and at least reach, rose but below reach, or fell or
					// stayed.
					if ( goodEffect ) {
						if ( noMagic >= world.getBoard().getTileRules().getReach() ) {
						    a = -1602945164;
						}
						else {
							a = -1593869509;
						}
					}
					else {
						a = -1596927792;
					}
					
					( ( ParticleEffect.ColorInterpolator ) highlight.getTint() )
						.setColorA( a );
					( ( ParticleEffect.ColorInterpolator ) highlight.getTint() )
						.setColorB( a & 0x00ffffff );
					
					// Clearing the particles and resetting restarts the effect with the new
					// colours.
					highlight.clearParticles();
					highlight.reset();
				}
			}
			
			// Computed before nation is updated below, so it is true only for the frame where the
			// member switches.
			final boolean somethingWrong = unit != nation;
			
			final boolean inputNeeded =  getSession().getPayload() != null &&
					  					 getSession().getPayload().isValid();
			
			// nationName is compared by reference, so any new String instance from toString
			// triggers the refresh, even with equal text.
			if ( unit != nation ||
				 unit != null &&
				 unit.toString() != nationName ) {
				nation = unit;
				nationName = unit.toString();
				
				updateNation
					( getSession()
							              .findPlayerInfo( unit.getIdentity() ),
					  nationName,
					  Profile.ProfileHandle.getSpan( getSession().getTileRules().beliefEntryOf( unit.getProfile() ) ),
					  unit.getProfile().getColor() );
			}
			
			// Values are shown enabled only when the member did not just switch and the payload is
			// absent or not valid.
			updateTimeDisplay( unit.getHealth(),
					        !somethingWrong && !inputNeeded );
			
			for ( int i = 0; i < world.getLastMatterIndex(); i++ ) {
				updateTimeDisplay
					( unit.getCardCount( world.getMatterAfter( i ) ),
					  !somethingWrong && !inputNeeded,
					  i );
			}
			
			// A new goal or a new clock time makes every row visible again, so rows hidden earlier
			// come back on each change. equals(null) is false under the Object contract, so the
			// first check after a reset always enters.
			if ( !unit.getGoal().equals( notifyKey ) ||
				 this.notifyTurn != world.getClock().getTime() ) {
				this.notifyKey = unit.getGoal();
				this.notifyTurn = world.getClock().getTime();
				
				for ( int i = 0; i < notifications.length; i++ ) {
					notifications[ i ].setVisible( true );
				}
			}
			
			// With no payload, or a valid one, all rows are hidden and the per-row checks below
			// are skipped.
			if ( getSession().getPayload() == null ||
				  getSession().getPayload().isValid() ) {
				for ( int i = 0; i < notifications.length; i++ ) {
					notifications[ i ].setVisible( false );
				}
				
				return;
			}
			
			// A shown row is hidden once its holder is missing or repeating. Nothing below makes a
			// row visible again; only the reset above does.
			if ( notifications[ 0 ].isShown() &&
				  unit.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.GRAND_RULER ) ) {
				notifications[ 0 ].setVisible( false );
			}
			
			if ( notifications[ 1 ].isShown() &&
				  unit.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.GRAND_RULER_VOTING ) ) {
				notifications[ 1 ].setVisible( false );
			}
			
			final int count = unit
				.getSkills()
				.countVisible( world, unit );
			
			// Rows 2 and 3 show a count while it is positive. At zero or below they are hidden
			// until the next reset.
			if ( notifications[ 2 ].isShown() &&
				  count > 0 ) {
				notifications[ 2 ].setValue( count );
			}
			else {
				notifications[ 2 ].setVisible( false );
			}

			final int noUnderline = unit.getAbilities().getItemCount();
			
			if ( notifications[ 3 ].isShown() &&
				  noUnderline > 0 ) {
				notifications[ 3 ].setValue( noUnderline );
			}
			else {
				notifications[ 3 ].setVisible( false );
			}
			
			if ( notifications[ 4 ].isShown() &&
				  unit.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.TAX_SEASON ) ) {
				notifications[ 4 ].setVisible( false );
			}
			
			if ( notifications[ 5 ].isShown() &&
				  unit.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.TAX_INCOME ) ) {
				notifications[ 5 ].setVisible( false );
			}
			
			if ( notifications[ 6 ].isShown() &&
				  unit.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.NO_RESEARCH ) ) {
				notifications[ 6 ].setVisible( false );
			}
			
			if ( notifications[ 7 ].isShown() &&
				  unit.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.LOW_ON_FOOD ) ) {
				notifications[ 7 ].setVisible( false );
			}
			
			if ( notifications[ 8 ].isShown() &&
				  unit.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.UNHAPPY_RESIDENTS ) ) {
				notifications[ 8 ].setVisible( false );
			}
		}
		else {
			// Clearing the key means the next member seen triggers the visibility reset.
			this.notifyKey = null;
			this.notifyTurn = -1;
		}
	}
	
	
	/**
	 * Returns whether or not a shown notification of this panel
	 * still needs the player's attention.
	 *
	 * @return <CODE>true</CODE> if this panel needs attention;
	 *         <BR><CODE>false</CODE> if not.
	 */
	public boolean needsAttention() {
		// Applies the same conditions as onScale, reading the stored nation rather than the
		// session member. The first shown row whose condition still holds returns true.
		if ( getSession().getPayload() != null &&
			 !getSession().getPayload().isValid() &&
			  nation != null ) {
			if ( notifications[ 0 ].isShown() &&
				 !nation.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.GRAND_RULER ) ) {
				return true;
			}
			
			if ( notifications[ 1 ].isShown() &&
				 !nation.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.GRAND_RULER_VOTING ) ) {
				return true;
			}
			
			final int aDisplayCount = nation
				.getSkills()
				.countVisible( getSession().getOwner(), nation );
			
			if ( notifications[ 2 ].isShown() &&
				 aDisplayCount > 0 ) {
				return true;
			}

			final int count = nation.getAbilities().getItemCount();
			
			if ( notifications[ 3 ].isShown() &&
				  count > 0 ) {
				return true;
			}
			
			if ( notifications[ 4 ].isShown() &&
				 !nation.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.TAX_SEASON ) ) {
				return true;
			}
			
			if ( notifications[ 5 ].isShown() &&
				 !nation.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.TAX_INCOME ) ) {
				return true;
			}
			
			if ( notifications[ 6 ].isShown() &&
				 !nation.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.NO_RESEARCH ) ) {
				return true;
			}
			
			if ( notifications[ 7 ].isShown() &&
				 !nation.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.LOW_ON_FOOD ) ) {
				return true;
			}
			
			if ( notifications[ 8 ].isShown() &&
				 !nation.getAbilities().isHolderMissingOrRepeating( SetupSource.HolderRef.UNHAPPY_RESIDENTS ) ) {
				return true;
			}
		}
		
		// Also reached when the payload is null or valid, or when no nation has been shown yet.
		return false;
	}
	
	
}
