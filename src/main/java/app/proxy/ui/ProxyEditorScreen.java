/*
 * Builds a proxy editor shown in a drawer, in which ProxyEditorPresenter wraps a
 * ProxySettingsPanel in a RadioGroup dialog with Apply and Cancel items. The screen hands the
 * presenter a ProxyEditorForwarder, so presenter events reach whatever ProxyEditorCallback is set
 * on the screen. show builds the screen from the default cache, sets the callback and draws the
 * screen on the cached panel. The presenter is found through ProxyEditorFactory.TYPE, whose key
 * creates ProxyEditorFactoryImpl.
 */
package app.proxy.ui;

import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.RadioGroup;
import app.ui.container.Component;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;
import net.elrara.Proxy2;

public class ProxyEditorScreen
	extends ForwardingDrawer
{
	public ProxyEditorCallback listener;


	public ProxyEditorScreen( Proxy2 k, Proxy2 m )
	{
		this( (ProxyEditorFactory)WrapperHost.defaultCache.obtain( ProxyEditorFactory.TYPE ), k, m );
	}


	public static ProxyEditorCallback getListener( ProxyEditorScreen screen )
	{
		return screen.listener;
	}


	public ProxyEditorScreen( ProxyEditorFactory factory, Proxy2 k, Proxy2 m )
	{
		super( factory );
		// The forwarder reads the screen's callback on each event, so it can be installed here
		// even though setListener is only called later, as in show.
		factory.setListener( new ProxyEditorForwarder( this ) );
		factory.update( k, m );
	}


	@Override
	public ProxyEditorFactory getWrapper()
	{
		return (ProxyEditorFactory)super.getWrapper();
	}


	/**
	 * Returns this so calls can be chained; a null callback makes the forwarder drop events.
	 */
	public ProxyEditorScreen setListener( ProxyEditorCallback listener )
	{
		this.listener = listener;
		return this;
	}


	public static void show( ProxyEditorCallback callback, Proxy2 local, Proxy2 other )
	{
		ProxyEditorScreen screen = new ProxyEditorScreen( local, other );
		screen.setListener( callback );
		LayoutFactory.getCachedPanel().drawWith( screen );
	}


	public static interface ProxyEditorCallback
	{
		public void onClosed();
		public void onProxyChosen( Proxy2 l );
	}


	public static abstract class ProxyEditorFactory
		extends ForwardingDrawer.DrawerWrapper
	{
		public static final WrapperHost.Wrapper.WrapperKey TYPE = new ProxyEditorTypeKey();


		public ProxyEditorFactory( WrapperHost.WrapperCache eCache )
		{
			super( eCache );
		}


		/**
		 * Takes the two proxies for the editor; ProxyEditorPresenter passes them on to
		 * ProxySettingsPanel.update as given.
		 */
		public abstract void update( Proxy2 k, Proxy2 m );
		public abstract void setListener( Listener listener );


		public interface Listener
		{
			public void onDone();
			public void onProxySelected( Proxy2 k );
		}
	}


	public static abstract class ProxyEditorType
		implements WrapperHost.WrapperFactory
	{
		@Override
		public final WrapperHost.Wrapper.WrapperKey getType()
		{
			return ProxyEditorFactory.TYPE;
		}
	}


	public static class ProxyEditorPresenter
		extends ProxyEditorFactory
	{
		public Listener listener;
		public ProxySettingsPanel editor;
		/**
		 * Item 0 is Apply and item 1 is Cancel. ProxyEditorApplyListener and
		 * ProxyEditorDialogListener both rely on that order.
		 */
		public RadioGroup dialog;


		public static RadioGroup getDialog( ProxyEditorPresenter presenter )
		{
			return presenter.dialog;
		}


		public static ProxySettingsPanel getEditor( ProxyEditorPresenter presenter )
		{
			return presenter.editor;
		}


		public static Listener getListener( ProxyEditorPresenter presenter )
		{
			return presenter.listener;
		}


		@Override
		public void setListener( Listener listener )
		{
			this.listener = listener;
		}


		@Override
		public void update( Proxy2 k, Proxy2 m )
		{
			this.editor.update( k, m );
		}


		public ProxyEditorPresenter( WrapperHost.WrapperCache cache )
		{
			super( cache );
			WeightedLinearLayout n = LayoutFactory.createVerticalGroup( 4 );
			this.editor = new ProxySettingsPanel(
				(ProxySettingsPanel.ProxySettingsPanelBase)obtain( ProxySettingsPanel.ProxySettingsPanelBase.TYPE )
			);
			// Any change in the panel highlights the Apply item.
			this.editor.setListener( new ProxyEditorApplyListener( this ) );
			n.addExpanded( this.editor );
			this.dialog = new RadioGroup( getTheme().createRouteNode() );
			this.dialog.setLabel( PhoneNumberFacade.normalize( "ProxyEditor[i18n]: Proxy Editor" ) );
			this.dialog.setContent( LayoutFactory.withFixedSize( n, 420, 190 ) );
			this.dialog.setItems( new CharSequence[]{
				PhoneNumberFacade.normalize( "Apply[i18n]: Apply" ),
				PhoneNumberFacade.normalize( "Cancel[i18n]: Cancel" )
			} );
			this.dialog.setClickListener( new ProxyEditorDialogListener( this ) );
		}


		@Override
		public void paint( Component dialog, int width, int height )
		{
			// Only attaches the dialog to the given component; the width and height are not used.
			dialog.attach( this.dialog );
		}
	}
}
