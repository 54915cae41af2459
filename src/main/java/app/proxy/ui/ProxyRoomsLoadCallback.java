/*
 * Turns a loaded room list into server rows on the loading page, leaving out rooms that match one
 * of the known providers. On success the status area is cleared, and each remaining room gets a
 * ServerControlPage followed by a horizontal slider in the content area. On failure the status
 * area shows an error label and a slider instead.
 */
package app.proxy.ui;

import app.lobby.roomstate.RoomState;
import app.cache.entry.RoomData;
import app.bootstrap.request.BootRequest;
import app.logging.Logs;
import app.network.managers.ManagerGroup;
import app.network.managers.Source;
import net.elrara.HostPortList;
import app.phone.util.PhoneNumberHelper;
import app.render.task.Callback;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;

public class ProxyRoomsLoadCallback
	extends Callback.ThreadSafeCallback<RoomState>
{
	public final LoadingServerPage.LoadingServerPageImpl presenter;
	public final ManagerGroup[] providers;
	@Override
	public void handleSuccess( RoomState c )
	{
		LoadingServerPage.LoadingServerPageImpl.getStatusLabel( this.presenter ).removeAllChildren();
		for( int i0 = 0; i0 < c.size(); ++i0 )
		{
			RoomData cc = c.getRoomAt( i0 );
			// A room with no existing entry under its id gets a BootRequest built from its
			// normalized name and host cache, so every room can be compared the same way.
			Object nd = c.getRoom( cc.id() );
			if( nd == null )
			{
				nd = BootRequest.create
				(
					PhoneNumberFacade.normalize( cc.getName() ),
					cc.getHostCache()
				)
				;
			}
			boolean c2 = false;
			HostPortList ii = ( (Source)nd ).getTags();
			{
				// For example, with providers tagged A and B, a room tagged B is skipped and a
				// room tagged C is shown. The comparison uses equals on the tag lists.
				for( int w = 0; w < this.providers.length; ++w )
				{
					if( ii.equals( this.providers[ w ].getTags() ) )
					{
						c2 = true;
						break;
					}
				}
			}
			if( !c2 )
			{
				// Rows are appended to the content area, which this callback does not clear; only
				// the status area is reset.
				LoadingServerPage.LoadingServerPageImpl.getContent( this.presenter ).appendChild( LayoutFactory.uniformMargin(
					new ServerControlPage( (ServerControlPage.ServerControlPageBase)this.presenter.obtain( ServerControlPage.ServerControlPageBase.TYPE_KEY ), (Source)nd ),
					8
				) );
				LoadingServerPage.LoadingServerPageImpl.getContent( this.presenter ).appendChild( new Slider(
					this.presenter.getTheme().createLinearPainter(),
					Orientation.HORIZONTAL
				) );
			}
		}
	}
	@Override
	public void handleError( Exception c )
	{
		LoadingServerPage.LoadingServerPageImpl.getStatusLabel( this.presenter ).removeAllChildren();
		Logs.error( "Error loading rooms.", c );
		LoadingServerPage.LoadingServerPageImpl.getStatusLabel( this.presenter ).appendChild( LayoutFactory.uniformMargin( new LabelText(
			this.presenter.getTheme().createAnimationPlayer(),
			PhoneNumberHelper.formatWithLimit( "Error loading the room list.", -40960 )
		), 8 ) );
		LoadingServerPage.LoadingServerPageImpl.getStatusLabel( this.presenter ).appendChild( new Slider(
			this.presenter.getTheme().createLinearPainter(),
			Orientation.HORIZONTAL
		) );
	}
	public ProxyRoomsLoadCallback( LoadingServerPage.LoadingServerPageImpl a, ManagerGroup[] is )
	{
		super();
		this.presenter = a;
		this.providers = is;
	}
}
