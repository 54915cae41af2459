/*
 * Defines the loading screen, a forwarding view whose presenter shows a "building..." label. After
 * a delay, ProxyDisplayScheduler and ProxyDisplayTask replace that label with one document from a
 * ProxyLoadingSource. The presenter comes from the default wrapper cache under
 * ProxyLoadingBase.TYPE. create wires in ProxyConfigSource, so that document is built by
 * ApiDocBuilder.
 */
package app.proxy.ui;

import app.layout.wrap.WeightedLinearLayout;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class ProxyLoadingScreen
	extends ForwardingView
{
	public ProxyLoadingScreen( ProxyLoadingSource d )
	{
		this( (ProxyLoadingBase)WrapperHost.defaultCache.obtain( ProxyLoadingBase.TYPE ), d );
	}


	public static ProxyLoadingScreen create()
	{
		return new ProxyLoadingScreen( new ProxyConfigSource() );
	}


	public ProxyLoadingBase getPresenter()
	{
		return (ProxyLoadingBase)super.getHost();
	}


	public ProxyLoadingScreen( ProxyLoadingBase b, ProxyLoadingSource d )
	{
		super( b );
		// Starting inside the constructor schedules the delayed display as soon as the screen
		// exists.
		this.getPresenter().start( d );
	}


	public static interface ProxyLoadingSource
	{
		public RichDocument getProxyConfig();
	}


	public static abstract class ProxyLoadingBase
		extends ForwardingWrapper
	{
		public ProxyLoadingBase( WrapperHost.WrapperCache eCache )
		{
			super( eCache );
		}


		public static final WrapperHost.Wrapper.WrapperKey TYPE = new LoadingPageType();


		public abstract void start( final ProxyLoadingSource d );
	}


	public static abstract class ProxyLoadingType
		implements WrapperHost.WrapperFactory
	{
		@Override
		public final WrapperHost.Wrapper.WrapperKey getType()
		{
			return ProxyLoadingBase.TYPE;
		}
	}


	public static class ProxyLoadingPresenter
		extends ProxyLoadingBase
	{
		/**
		 * ProxyDisplayTask reaches this view through getProgressView and rebuilds its children
		 * when the delay ends.
		 */
		public WeightedLinearLayout progressView;


		public ProxyLoadingPresenter( WrapperHost.WrapperCache eCache )
		{
			super( eCache );
			this.progressView = LayoutFactory.createVerticalGroup( 8 );
		}


		public static WeightedLinearLayout getProgressView( ProxyLoadingPresenter presenter )
		{
			return presenter.progressView;
		}


		@Override
		public Widget getDelegate()
		{
			return this.progressView;
		}


		@Override
		public void start( final ProxyLoadingSource d )
		{
			// With a null source nothing is scheduled and the view stays as built.
			if( d != null )
			{
				this.progressView.removeAllChildren();
				this.progressView.addExpanded( new TextLabel(
					this.getTheme().createIconView(),
					PhoneNumberFacade.normalize( "building[i18n]: building" ) + "..."
				) );
				// This delay of 1000 is the same one the building screen uses.
				AppContext.getInstance().schedule( new ProxyDisplayScheduler( this, 1000, d ) );
			}
		}
	}
}
