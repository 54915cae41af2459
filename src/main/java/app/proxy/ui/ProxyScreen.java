/*
 * Shows a proxy suggestion banner on the game view. bind reads the proxy from the software report
 * and checks three things: that a proxy is set, that it differs from the view settings or the
 * proxy mode is not PROXY, and that the locale country is RU. When all hold, it places a tinted
 * link label whose link is handled by ProxyCommitListener; otherwise the placement stays empty.
 * The presenter comes from the default wrapper cache under ProxyScreenBase.TYPE.
 */
package app.proxy.ui;

import app.color.ArgbColors;
import app.layout.wrap.PlacementWidget;
import app.game.context.GameContext;
import app.map.download.ViewSettings;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.software.catalog.SoftwareReport;
import app.text.digits.Country;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import net.elrara.Proxy2;
import net.elrara.ProxyMode;

public class ProxyScreen
	extends ForwardingView
{
	public ProxyScreen( ViewSettings w )
	{
		this( (ProxyScreenBase)WrapperHost.defaultCache.obtain( ProxyScreenBase.TYPE ), w );
	}


	public static ProxyScreen createFor( GameContext c )
	{
		return create( c.getViewSettings() );
	}


	/**
	 * True only when the configured locale has a country and that country is RU; a null country
	 * gives false.
	 */
	public static boolean isRussianLocale()
	{
		Country e = AppContext.getInstance().getConfig().getLocale().getCountry();
		if( e != null )
		{
			switch( e )
			{
				case RU:
					return true;
			}
		}
		return false;
	}


	public ProxyScreen( ProxyScreenBase b, ViewSettings w )
	{
		super( b );
		b.bind( w );
	}


	public static abstract class ProxyScreenBase
		extends ForwardingView.ForwardingWrapper
	{
		public ProxyScreenBase( WrapperHost.WrapperCache eCache )
		{
			super( eCache );
		}


		public static final WrapperHost.Wrapper.WrapperKey TYPE = new ProxyScreenTypeKey();


		public abstract void bind( ViewSettings w );
	}


	public static abstract class ProxyScreenType
		implements WrapperHost.WrapperFactory
	{
		@Override
		public final WrapperHost.Wrapper.WrapperKey getType()
		{
			return ProxyScreenBase.TYPE;
		}
	}


	public static ProxyScreen create( ViewSettings w )
	{
		return new ProxyScreen( w );
	}


	public static class ProxyScreenPresenter
		extends ProxyScreenBase
	{
		public PlacementWidget view;
		public ProxyScreenPresenter()
		{
			super( WrapperHost.defaultCache );
			this.view = LayoutFactory.createHoverPlacement();
		}


		public static PlacementWidget getView( ProxyScreenPresenter presenter )
		{
			return presenter.view;
		}


		@Override
		public Widget getDelegate()
		{
			return this.view;
		}


		@Override
		public void bind( ViewSettings w )
		{
			// Clearing first means a rebind that no longer qualifies removes any earlier banner.
			this.view.setChild( null );
			final Proxy2 k = Proxy2.parse( SoftwareReport.SoftwareReportHolder.getInstance().getProxy() );
			// For example, a parsed proxy equal to the settings' proxy with mode PROXY gives false
			// and no banner. The same proxy with any other mode gives true.
			boolean r =
				true &&
				k != null &&
				( !k.equals( w.getProxy() ) || w.getProxyMode() != ProxyMode.PROXY )
			;
			if( r )
			{
				if( isRussianLocale() )
				{
					Country e = AppContext.getInstance().getConfig().getLocale().getCountry();
					// The country label is the first format argument, and "setup" is the second,
					// which sits in the text's link.
					final LinkLabel m = new HighlightedField( this, getTheme().createDividerView(), "{TINT:" + ArgbColors.toHexString( -40960 ) + "}" + PhoneNumberFacade.format( "ProxyMightBeRequiredInfoXYETC[i18n]: Some of our servers might be blocked in {LINE}{0}{/LINE}. If you have connections problems, please {LINK:{1}}enable our proxy{/LINK}.", ( e != null ? e.getLabel(): "???" ), "setup" ) + "{/TINT}" );
					m.setListener( new ProxyCommitListener( this, w, k ) );
					this.view.setChild( LayoutFactory.createPaddedPanel( m, 10, 10, 5, 5 ) );
				}
			}
		}
	}
}
