/*
 * Builds the matchmaking pool waiting screen and links it to whatever reacts to its outcome.
 * PoolMatchmakingPresenter wraps a PoolPresenterBase host, installs a forwarder as the host's
 * listener, and then starts the host with the game context and both speeds. PoolPresenterImpl lays
 * out a split view: the start side holds the leave button, the player count, the "Connected to
 * pool" and "Preparing game" rows, an orange label, an auto-setup note and a countdown, and the
 * end side holds the pool's chat view. Its start method records the start time and speeds and has
 * the pool configure an AutoSetupPool. Static getters and setters expose its private state.
 */
package app.ui.schedule;

import app.autosetup.AutoSetupPool;
import app.cache.entry.EntryWrapper;
import chat.commands.ChatView;
import app.clock.sync.DateFormatter;
import app.clock.timing.SpeedRule.Speed;
import app.game.context.GameContext;
import app.game.model.GameAddress;
import app.game.model.Location;
import app.advice.label.LabelView;
import app.phone.util.PhoneNumberFacade;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;
import app.ui.dialog2.LoadingAnimator;
import app.ui.dialog2.CountdownPanel;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.TitledLabel;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

/**
 * Wraps a PoolPresenterBase host and relays its result or cancel events to whichever
 * PoolPresenterView was set last through setListener.
 */
public class PoolMatchmakingPresenter extends ForwardingView {

	/**
	 * Returns this so the call can be chained onto construction. Each call replaces the earlier
	 * view, and passing null clears it.
	 */
	public PoolMatchmakingPresenter setListener( PoolMatchmakingPresenter.PoolPresenterView view ) {
		this.view = view;
		return this;
	}
	
	private PoolPresenterView view;
	
	/**
	 * Static accessor for the current view; it returns null until setListener has been called.
	 */
	public static PoolMatchmakingPresenter.PoolPresenterView getView( PoolMatchmakingPresenter presenter ) {
		return presenter.view;
	}

	/**
	 * Receives the outcome: either a found game with its entry, location and address, or a cancel.
	 */
	public interface PoolPresenterView

{

	void onResult( EntryWrapper entry, Location location, GameAddress gameAddress );
	
	void onCancel();
	
}

	/**
	 * The host gets its listener before start runs, so any event raised during start can already
	 * be forwarded.
	 */
	public PoolMatchmakingPresenter( PoolMatchmakingPresenter.PoolPresenterBase host, GameContext context, Speed playerOne, Speed playerTwo ) {
		
		super( host );
		
		// The forwarder holds this presenter rather than the view, so a view set later through
		// setListener still receives the events.
		host.setListener( new SessionCallbackForwarder( this ) );
		getPresenterBase().start( context, playerOne, playerTwo );
	}

	/**
	 * The cast matches because the constructor only accepts a PoolPresenterBase host.
	 */
	public PoolPresenterBase getPresenterBase() {
		return ( PoolMatchmakingPresenter.PoolPresenterBase ) super.getHost();
	}

	/**
	 * Contract for the pool presenter: a single listener, a start call that carries the context
	 * and both speeds, and a shared TYPE key for provider lookup.
	 */
	public static abstract class PoolPresenterBase extends ForwardingView.Base {

	public abstract void setListener( PoolPresenterListener listener );

	public interface PoolPresenterListener
	
		{

		void onResult( EntryWrapper entry, Location location, GameAddress gameAddress );
		
		void onCancel();
		
	}

	/**
	 * Key shared with PoolPresenterProvider.getType. It is a ScheduleScreenType, whose factory
	 * builds a PoolPresenterProviderImpl.
	 */
	public static final OptionType TYPE = new ScheduleScreenType();

	public PoolPresenterBase( FormContext context ) {
		super( context );
	}

	public abstract void start( GameContext context, Speed playerOne, Speed playerTwo );

}

	/**
	 * getType is final, so every provider subclass registers under the pool presenter's single
	 * TYPE key.
	 */
	public static abstract class PoolPresenterProvider implements Contexts.Typed

	{

		public final OptionType getType() {
			return PoolMatchmakingPresenter.PoolPresenterBase.TYPE;
		}
	
	}

	/**
	 * Default pool presenter. Its helper tasks are built with this instance, and its state is
	 * reachable through the static accessors below.
	 */
	public static class PoolPresenterImpl extends PoolMatchmakingPresenter.PoolPresenterBase {

	/**
	 * Uses Contexts.DEFAULT as the form context.
	 */
	public PoolPresenterImpl() {
		this( Contexts.DEFAULT );
	}
	
	private WeightedLinearLayout	statusLabel;
	private PlacementWidget	queue;
	private SplitFlowLayout	schedule;
	
	private WeightedLinearLayout titleLabel;
	private LabelText countLabel;
	
	private GameContext game;
	private CountdownPanel poolWidget;
	private Button leaveButton;
	
	private Speed playerOne;
	private Speed playerTwo;
	
	/**
	 * Holds Long.MIN_VALUE until start stores DateFormatter.now() here.
	 */
	private long startTime = Long.MIN_VALUE;
	private AutoSetupPool matchmaker;
	
	/**
	 * Holds Long.MIN_VALUE until setLastRatingsTimestamp stores a value.
	 */
	private long lastUpdate = Long.MIN_VALUE;
	/**
	 * Changed only through setReady, and false until then.
	 */
	private boolean ready = false;
	
	/**
	 * Set while a found game is being fetched; GameSearchTask stops refreshing the pool until
	 * ReconnectTask clears it.
	 */
	private boolean connecting = false;
	
	private LabelText topLabel;
	
	/**
	 * Null until setListener is called; the wrapping PoolMatchmakingPresenter calls it in its
	 * constructor.
	 */
	private PoolPresenterListener listener;
	
	/**
	 * Builds the whole widget tree up front. The queue placement stays empty and no pool is
	 * configured until start runs.
	 */
	public PoolPresenterImpl( FormContext context ) {
		
		super( context );
		
		// The 600 passed to MinWidthCondition is the width the split layout uses to decide its
		// arrangement; 8 is passed through to GameSearchTask.
		schedule	=	new GameSearchTask( this, services().createScrollList(), 8, new SplitFlowLayout.MinWidthCondition( 600 ) );
		
		queue		=	LayoutFactory.createHoverPlacement();
		
		// A "Connected to pool" row with a loading animator, exposed as getWaitingPanel.
		titleLabel = LayoutFactory.createHorizontalStack( "..",
				LayoutFactory.withSmallBorder( new LabelText( services().createAnimationPlayer(), PhoneNumberFacade.normalize( "ConnectedToPool[i18n]: Connected to pool" ) ) ),
				LayoutFactory.withSmallBorder( new LoadingAnimator( (LoadingAnimator.LoadingAnimatorPresenter) obtain( LoadingAnimator.LoadingAnimatorPresenter.TYPE ) ) ) );
		
		titleLabel.setVisibility( Visibility.VISIBLE );
		
		// A "Preparing game" row with its own loading animator, exposed as getConnectingPanel.
		// Both rows start visible.
		statusLabel = LayoutFactory.createHorizontalStack( "..",
				new LabelText( services().createAnimationPlayer(), PhoneNumberFacade.normalize( "PreparingGame[i18n]: Preparing game" ) ),
				new LoadingAnimator( (LoadingAnimator.LoadingAnimatorPresenter) obtain( LoadingAnimator.LoadingAnimatorPresenter.TYPE ) ) );
		
		statusLabel.setVisibility( Visibility.VISIBLE );
		
		// The cast requires this animation player to be a LabelView, or a ClassCastException is
		// thrown.
		LabelView v1 = (LabelView) services().createAnimationPlayer();
		// opaque orange (0xFFFF6000)
		v1.setColor( -40960 );
		
		// Label drawn with the orange view, exposed as getErrorLabel.
		topLabel = new LabelText( v1 );
		topLabel.setVisibility( Visibility.VISIBLE );
		
		// Shown right after "Players in Pool: " and exposed as getRatingsLabel.
		countLabel = new LabelText( services().createAnimationPlayer() );
		
		// The countdown reads its time through a RemainingTimeProvider that holds this presenter.
		poolWidget = new CountdownPanel( (CountdownPanel.CountdownBase) obtain( CountdownPanel.CountdownBase.TYPE ), new RemainingTimeProvider( this ), false, false );
		
		// The arrow character U+27B2 is appended after the localized button text.
		leaveButton = new Button( services().createClipper(), PhoneNumberFacade.normalize( "LeaveMatchmaker[i18n]: Leave Matchmaker" ) + " \u27B2" );
		
		// Clicks on the leave button go to a JoinPoolTask that holds this presenter.
		leaveButton.setListener( new JoinPoolTask( this ) );
		
		// Start side, from top to bottom: the leave button, the player count row, a bordered box
		// with the three status rows and the auto-setup note, then the countdown.
		schedule.addStartChild( new SingleChildFrameLayout( services().createScrollGrid(),
				LayoutFactory.createVerticalStack( "..-.",
						LayoutFactory.createSizedBox( leaveButton, 0, 60 ),
						
				LayoutFactory.createPaddedPanel(
				
					LayoutFactory.wrapMargin( LayoutFactory.createHorizontalStack( "..",
						LayoutFactory.withSpacing( LayoutFactory.withSmallBorder( new LabelText( services().createAnimationPlayer(), PhoneNumberFacade.normalize( "PlayersInPool[i18n]: Players in Pool" ) + ": " ) ), 10 ),
						countLabel ) ), 0, 0, 10, 30 ),
				
				// translucent black background (0x20000000)
				LayoutFactory.createBorderedBox( 536870912,
						LayoutFactory.createVerticalStack( ".-.",
								LayoutFactory.fillXMiddle(
										LayoutFactory.withSpacing(
										LayoutFactory.createVerticalStack( "...", titleLabel, statusLabel, topLabel ),
										5 ) ),
								LayoutFactory.createEmptyGrid(),
								
						LayoutFactory.fillXMiddle( LayoutFactory.withSmallBorder(
						
								new TitledLabel( services().createPaintPool(), PhoneNumberFacade.normalize( "GamesWillBeAutoSetupETC[i18n]: Games will be auto setup. Please wait until enough players are in the matchmaking pool." ) )
							) ) ) ),
				LayoutFactory.createSizedBox( LayoutFactory.wrapMargin( LayoutFactory.withSmallBorder( poolWidget ) ), 0, 42 ) ) ), true );
		
		// The end side holds the queue placement, which start fills with the pool's chat view.
		schedule.addEndChild( LayoutFactory.wrapPlacement(
	    		LayoutFactory.withSpacing( this.queue, 3 ) ), true );
	}

	
	
	/**
	 * Returns the split layout as the root widget of this presenter.
	 */
	public Widget getDelegate() {
		return this.schedule;
	}
	
	

	@Override
	public void setListener( PoolPresenterListener listener ) {
		this.listener = listener;
	}

	/**
	 * Calling start again overwrites the start time, the speeds, the AutoSetupPool and the queue's
	 * chat view.
	 */
	@Override
	public void start( GameContext context, Speed playerOne, Speed playerTwo ) {
		
		this.game = context;
		startTime = DateFormatter.now();
		this.playerOne = playerOne;
		this.playerTwo = playerTwo;
		
		// The pool builds the AutoSetupPool from both speeds and the context, and setPool can swap
		// it later.
		matchmaker = this.game.getNetwork().getPool().configureFrom( playerOne, playerTwo, context );
		
		// The chat view shows the room view of the pool's title, and setChild places it in the
		// end-side queue placement.
		this.queue.setChild( new ChatView( (ChatView.ChatViewBase) obtain( ChatView.ChatViewBase.TYPE ), context.getNetwork().getPool().createTitle().roomView() ) );
	}
	
	/**
	 * The static accessors from here on give collaborating classes read access to private fields
	 * that have no instance getters.
	 */
	public static AutoSetupPool getAutoSetup( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.matchmaker;
	}

	public static PoolPresenterListener getListener( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.listener;
	}

	public static Speed getPlayerOne( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.playerOne;
	}

	public static Speed getPlayerTwo( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.playerTwo;
	}

	public static long getStartTime( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.startTime;
	}

	public static boolean isReady( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.ready;
	}

	public static boolean isConnecting( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.connecting;
	}

	public static long getLastRatingsTimestamp( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.lastUpdate;
	}

	public static LabelText getRatingsLabel( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.countLabel;
	}

	public static Button getLeaveButton( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.leaveButton;
	}

	public static WeightedLinearLayout getWaitingPanel( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.titleLabel;
	}

	public static WeightedLinearLayout getConnectingPanel( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.statusLabel;
	}

	public static LabelText getErrorLabel( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.topLabel;
	}

	public static GameContext getSession( PoolMatchmakingPresenter.PoolPresenterImpl impl ) {
		return impl.game;
	}

	/**
	 * Each setter returns the value it stored, so a caller can assign and use that value in one
	 * expression.
	 */
	public static AutoSetupPool setPool( PoolMatchmakingPresenter.PoolPresenterImpl impl, AutoSetupPool matchmaker ) {
		impl.matchmaker = matchmaker;
		return matchmaker;
	}

	public static boolean setReady( PoolMatchmakingPresenter.PoolPresenterImpl impl, boolean ready ) {
		impl.ready = ready;
		return ready;
	}

	public static boolean setConnecting( PoolMatchmakingPresenter.PoolPresenterImpl impl, boolean connecting ) {
		impl.connecting = connecting;
		return connecting;
	}

	public static long setLastRatingsTimestamp( PoolMatchmakingPresenter.PoolPresenterImpl impl, long lastUpdate ) {
		impl.lastUpdate = lastUpdate;
		return lastUpdate;
	}
	
	}
	
}
