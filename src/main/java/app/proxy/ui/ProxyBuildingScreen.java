/*
 * Defines the building screen, a forwarding view whose presenter shows a "building..." label.
 * After a delay, ConnectionSetupScheduler and ConnectionSetupTask replace that label with the
 * documents from a ProxyPairSource. The presenter is obtained from the default wrapper cache under
 * ProxyBuildingBase.TYPE, whose key creates ProxyBuildingFactory. Constructing the screen starts
 * the presenter right away.
 */
package app.proxy.ui;

import app.layout.wrap.WeightedLinearLayout;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextLabel;
import app.ui.container.Widget;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class ProxyBuildingScreen
	extends ForwardingView
{
	public ProxyBuildingScreen( ProxyPairSource d )
	{
		this( (ProxyBuildingBase)WrapperHost.defaultCache.obtain( ProxyBuildingBase.TYPE ), d );
	}


	public ProxyBuildingBase getPresenter()
	{
		return (ProxyBuildingBase)super.getHost();
	}


	public ProxyBuildingScreen( ProxyBuildingBase b, ProxyPairSource d )
	{
		super( b );
		// start runs inside the constructor, so the delayed setup is scheduled as soon as the
		// screen exists.
		this.getPresenter().start( d );
	}


	public static interface ProxyPairSource
	{
		public RichDocument getFirstProxy();
		/**
		 * May return null, and ConnectionSetupTask then shows only the first link.
		 */
		public RichDocument getSecondProxy();
	}


	public static abstract class ProxyBuildingBase
		extends ForwardingWrapper
	{
		public ProxyBuildingBase( WrapperHost.WrapperCache eCache )
		{
			super( eCache );
		}


		public static final WrapperHost.Wrapper.WrapperKey TYPE = new ProxyBuildingTypeKey();


		public abstract void start( final ProxyPairSource server );
	}


	public static abstract class ProxyBuildingType
		implements WrapperHost.WrapperFactory
	{
		@Override
		public final WrapperHost.Wrapper.WrapperKey getType()
		{
			return ProxyBuildingBase.TYPE;
		}
	}


	public static class ProxyBuildingPresenter
		extends ProxyBuildingBase
	{
		/**
		 * Shared with ConnectionSetupTask through getProgressView, which rebuilds its children
		 * when the delay ends.
		 */
		public WeightedLinearLayout progressView;


		public ProxyBuildingPresenter()
		{
			this( WrapperHost.defaultCache );
		}


		public static WeightedLinearLayout getProgressView( ProxyBuildingPresenter presenter )
		{
			return presenter.progressView;
		}


		@Override
		public Widget getDelegate()
		{
			return this.progressView;
		}


		public ProxyBuildingPresenter( WrapperHost.WrapperCache eCache )
		{
			super( eCache );
			this.progressView = LayoutFactory.createVerticalGroup( 8 );
		}


		@Override
		public void start( final ProxyPairSource server )
		{
			// A null source leaves the view as built and schedules nothing.
			if( server != null )
			{
				this.progressView.removeAllChildren();
				this.progressView.addExpanded( new TextLabel(
					this.getTheme().createIconView(),
					PhoneNumberFacade.normalize( "building[i18n]: building" ) + "..."
				) );
				AppContext.getInstance().schedule( new ConnectionSetupScheduler( this, 1000, server ) );
			}
		}
	}
}
