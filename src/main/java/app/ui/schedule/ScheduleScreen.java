/*
 * Builds the schedule panel and loads the data it shows. launch creates a ScheduleScreen on the
 * default context, binds it to a game and hands it to the cached panel for drawing. The screen
 * forwards bind to its ScheduleScreenImpl, whose "Schedule" checkbox holds a fixed-size column: an
 * add-event footer with a slider, then a date label. bind loads the player list, then starts four
 * range fetches (event plans, saved games, room data and achievements) on one root loader and
 * hands all four result holders to a PoolSyncTask. Static setters exist for storing the resulting
 * arrays.
 */
package app.ui.schedule;

import app.achievements.Achievement;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.clock.sync.DateFormatter;
import app.event.plan.EventPlan;
import app.event.plan.RoomId;
import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.game.context.GameContext;
import app.id.IdList;
import app.phone.util.PhoneNumberFacade;
import app.layout.wrap.WeightedLinearLayout;
import app.loader2.Loader2;
import app.mesh.layout.Orientation;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.dialog2.MenuButton;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.TextLabel;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingDrawer;

public class ScheduleScreen extends ForwardingDrawer
{

	/**
	 * Binding happens before drawWith, so the presenter has its context and has started loading
	 * before the cached panel draws it.
	 */
	public static void launch( GameContext context ) {
		
		ScheduleScreen screen = new ScheduleScreen();
		screen.bind( context );
		
		LayoutFactory.getCachedPanel().drawWith( screen );
	}

	/**
	 * The cast requires Contexts.DEFAULT to return a ScheduleScreenBase for
	 * ScheduleScreenBase.TYPE.
	 */
	public ScheduleScreen() {
		this( ( ScheduleScreen.ScheduleScreenBase ) Contexts.DEFAULT.get( ScheduleScreen.ScheduleScreenBase.TYPE ) );
	}
	
	public ScheduleScreen( final ScheduleScreen.ScheduleScreenBase presenter ) {
		super( presenter );
	}

	/**
	 * Casts the wrapper back to the presenter that was passed to the constructor.
	 */
	public ScheduleScreenBase getPresenter() {
		return ( ScheduleScreenBase) getWrapper();
	}
	
	public void bind( GameContext context ) {
		getPresenter().bind( context );
	}
	
	public static class ScheduleScreenImpl extends ScheduleScreenBase {

	public ScheduleScreenImpl() {
		this( Contexts.DEFAULT );
	}
	
	private PlayerListPresenter adapter;
	private TextLabel dateLabel;
	private KineticScroller detailsWidget;
	private CheckBox scheduleWidget;
	private GameContext game;
	private SavedGame[] matches; 
	private RoomData[] entries;
	private Achievement[] filters;
	/**
	 * rows is the checkbox content; footer becomes its first child in the constructor.
	 */
	private WeightedLinearLayout rows = LayoutFactory.createVerticalGroup( 4 );
	private WeightedLinearLayout footer = LayoutFactory.createVerticalGroup( 4 );
	
	public ScheduleScreenImpl( FormContext context ) {
		
		super( context );
		
		// The footer is added first, so it stays above the date label that bind appends later.
		rows.appendChild( footer );
		
		// Add button of kind MAKE; clicks go to a PoolStartAction that holds this presenter.
		MenuButton addButton = new MenuButton( (MenuButton.ButtonPresenter) obtain( MenuButton.ButtonPresenter.TYPE ), MenuButton.ButtonKind.MAKE );
		addButton.setClickListener( new PoolStartAction( this ) );
		
		// Footer row: an empty filler, the "Add Event:" label and the button, with a fixed height
		// of 24.
		footer.appendChild(
				LayoutFactory.leftMiddle( 
				LayoutFactory.withFixedHeight(
					LayoutFactory.createHorizontalStack( "-..",
							LayoutFactory.createEmptyGrid(),
							LayoutFactory.withSmallBorder(
									LayoutFactory.wrapMargin(
											new LabelText( services().createAnimationPlayer(), PhoneNumberFacade.normalize( "AddEvent[i18n]: Add Event" ) + ":" ) ) ),
				addButton ), 24 ) ) );
		
		footer.appendChild( new app.ui.menu2.Slider( services().createLinearPainter(), Orientation.HORIZONTAL ) );
		
		dateLabel = new TextLabel( services().createIconView() );
		adapter = new PlayerListPresenter( (PlayerListPresenter.PlayerListPresenterBase) obtain( PlayerListPresenter.PlayerListPresenterBase.TYPE ) );
		// Scroller over the player list presenter; bind takes it out of rows.
		detailsWidget = new KineticScroller( services().createGestureRecognizer(), adapter );
		
		scheduleWidget = new CheckBox( services().createStateMachine() );
		scheduleWidget.setLabel( PhoneNumberFacade.normalize( "Schedule[i18n]: Schedule" ) );
		// The row column gets a fixed size of 500 by 400 inside the checkbox.
		scheduleWidget.setContent(
				LayoutFactory.withFixedSize( this.rows, 500, 400 ) );
	}
	
	/**
	 * Attaches only the schedule checkbox to the host.
	 */
	public void paint( Component host, int left, int top ) {
		host.attach( scheduleWidget );
	}
	
	@Override
	public void bind( GameContext context ) {
		this.game = context;
		footer.setVisibility( Visibility.VISIBLE );
		
		adapter.bind( context );
		adapter.load();
		
		// Removing the scroller and adding the date label only when it is missing leaves rows as
		// the footer followed by one date label, however often bind runs.
		rows.removeChild( detailsWidget );
		if ( !rows.containsChild( dateLabel ) )
			rows.addExpanded( dateLabel );
		
		// One holder per fetch, each filled through loader.toValueFuture. PoolSyncTask receives
		// all four holders together with the context.
		Loader2.ResultHolder<IdList<EventPlan, RoomId>> plans = new Loader2.ResultHolder<IdList<EventPlan, RoomId>>();
		Loader2.ResultHolder<IdList<SavedGame, SheetSpecOption>> games = new Loader2.ResultHolder<IdList<SavedGame, SheetSpecOption>>();
		Loader2.ResultHolder<IdList<RoomData, EntryWrapper>> rooms = new Loader2.ResultHolder<IdList<RoomData, EntryWrapper>>();
		Loader2.ResultHolder<IdList<Achievement, Achievement.AchievementKey>> pages = new Loader2.ResultHolder<IdList<Achievement, Achievement.AchievementKey>>();
		
		Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
		
		// Bounds of 0 to Long.MAX_VALUE put no upper limit on any of the four requests.
		context.getNetwork().getPool().fetchEventRange( loader.toValueFuture( plans ), 0, Long.MAX_VALUE );
		context.getNetwork().getPool().fetchSavedGames( loader.toValueFuture( games ), 0, Long.MAX_VALUE );
		
		context.getNetwork().getProxyManager().listByRange( loader.toValueFuture( rooms ), 0, Long.MAX_VALUE );
		context.getNetwork().getPageCache().loadRange( loader.toValueFuture( pages ), 0, Long.MAX_VALUE );
		
		// runs once all four fetches have delivered their results
		loader.attachCallDone( new PoolSyncTask( this, context, pages, rooms, games, plans ) );
	}
	
	/**
	 * Each setter returns the array it stored, so a caller can assign it and pass it on in one
	 * step.
	 */
	public static SavedGame[] setSavedGames( ScheduleScreen.ScheduleScreenImpl impl, SavedGame[] matches ) {
		impl.matches = matches;
		return matches;
	}

	public static RoomData[] setRoomData( ScheduleScreen.ScheduleScreenImpl impl, RoomData[] entries ) {
		impl.entries = entries;
		return entries;
	}

	public static Achievement[] setAchievements( ScheduleScreen.ScheduleScreenImpl impl, Achievement[] filters ) {
		impl.filters = filters;
		return filters;
	}

	public static PlayerListPresenter getAdapter( ScheduleScreen.ScheduleScreenImpl impl ) {
		return impl.adapter;
	}

	public static GameContext getGame( ScheduleScreen.ScheduleScreenImpl impl ) {
		return impl.game;
	}

	public static SavedGame[] getMatches( ScheduleScreen.ScheduleScreenImpl impl ) {
		return impl.matches;
	}

	public static RoomData[] getEntries( ScheduleScreen.ScheduleScreenImpl impl ) {
		return impl.entries;
	}

	public static Achievement[] getFilters( ScheduleScreen.ScheduleScreenImpl impl ) {
		return impl.filters;
	}

	public static TextLabel getDateLabel( ScheduleScreen.ScheduleScreenImpl impl ) {
		return impl.dateLabel;
	}

	public static WeightedLinearLayout getRows( ScheduleScreen.ScheduleScreenImpl impl ) {
		return impl.rows;
	}

	public static WeightedLinearLayout getFooter( ScheduleScreen.ScheduleScreenImpl impl ) {
		return impl.footer;
	}

	public static KineticScroller getDetailsWidget( ScheduleScreen.ScheduleScreenImpl impl ) {
		return impl.detailsWidget;
	}

	public static app.ui.control.CheckBox getScheduleWidget( ScheduleScreen.ScheduleScreenImpl impl ) {
		return impl.scheduleWidget;
	}

	

	}

	/**
	 * Presenter contract: bind to a game context. TYPE is the key the default ScheduleScreen
	 * constructor uses to look up the presenter.
	 */
	public static abstract class ScheduleScreenBase extends Base {

	public static final OptionType TYPE = new ScheduleScreenTypeHolder();

	public ScheduleScreenBase( FormContext context ) {
		super( context );
	}

	public abstract void bind( GameContext context );
}

	
	/**
	 * getType is final, so every provider subclass answers for ScheduleScreenBase.TYPE.
	 */
	public static abstract class ScheduleScreenProvider implements app.ui.widget.wrapper.Contexts.Typed {

	public ScheduleScreenProvider() {
	}

	public final app.ui.widget.wrapper.Contexts.Options.OptionType getType() {
		return ScheduleScreenBase.TYPE;
	}

}

}
