package ai.runner.ui;

import app.App;
import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.format.number.Ratio;
import app.game.config.GameSettings;
import app.game.config.TutorialScenario;
import app.game.dialog.HudPanel;
import game.map.hex.HexCoordinate;
import app.game.save.World;
import app.refcount.RefCountedBase;
import app.ui.map.DiplomacyTab;
import app.ui.map.MapPanel;
import app.ui.map.MapView;

/**
 * GUI for nation-wide view.
 */
public final class NationWidget
extends HudPanel {

	/**
	 * The changes listener.
	 */
	public static interface Listener
	extends HudPanel.Listener {
		public void onItemSelected(
				HexCoordinate aLocation );
	}
	
	/**
	 * The map view.
	 */
	public MapPanel view;

	/**
	 * The host.
	 */
	public final Listener host;


	/**
	 * Creates a new instance.
	 *
	 * @param aHost the host
	 */
	public NationWidget(
			final Listener aHost 		 ){
		super( aHost,
			   ((GameSettings) App.getInstance().getSettings()).isDisplayOverviewMap(),
			   TutorialScenario.MAP_PANEL_ICON,
			   MapView.TILE_SCALE );

	    host = aHost;
	}


	@Override
	public BoardHost getSession() {
		return (BoardHost) super.getSession();
	}
	
	/**
	 * Returns the capability that displays the actual data in the panel.
	 *
	 * @return the control capability
	 */
	public RefCountedBase getWidget() {
		return view != null
		       ? view.getMapStyle()
		       : null;
	}
    
	/**
	 * Returns the host.
	 *
	 * @param aPanel the source
	 * @return the host
	 */
	public static Listener getHost(
			final NationWidget aPanel ) {
		return aPanel.host;
	}
	
	/**
	 * Creates the map view.
	 */
	@Override
	public void onInit() {

		super.onInit();
		view = new MapPanel
					 ( getSession(),
					   new SelectionForwarder( this ) );
		view.setTab( DiplomacyTab.NATION );
		
		addControlRow(view, 
					  Ratio.of( getSession().getOwner().getBoard().getWidth(),
							    getSession().getOwner().getBoard().getHeight() ) );

	}

	

	/**
	 * Updates this panel as underlying data changes.
	 *
	 * @param aTimeDelta the time delta
	 */
	@Override
	public void onScale(
			final double aTimeDelta ) {

		super.onScale( aTimeDelta );

		if ( view != null ) {
			view.setSelectedTile( getSession().getOwner() );
			view.setOverlayLayer( getSession().getMember() );
		}
	}

	
	/**
	 * Sets the border of the map view.
	 */
	public void setBorder(
			final float aBowl,
			final float aPizza,
			final float aCheese,
			final float aFlavor ) {

		if ( view != null ) {
			view.setBorder( aBowl, aPizza, aCheese, aFlavor );
		}
	}
}
