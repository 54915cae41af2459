/*
 * A weighted linear layout whose tick does one of two things. While auto-moving is set, it picks
 * its orientation from its shape and copies the menu's promotion kind and flip setting into the
 * controller. Otherwise it submits one GameStartTask to the app context. tick reads both flags
 * under a private lock and then always delegates to the superclass.
 */
package app.chess.ai;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.nav.AppContext;
import app.feature.capture.Clock;
import app.ui.view.base.BaseLayouter;

public class AutoPlayTask extends WeightedLinearLayout {

	final ChessModule.GameScreen screen;

	public AutoPlayTask( final ChessModule.GameScreen owner, final BaseLayouter context, final Orientation axis, final int weight ) {
		super( context, axis, weight );
		screen = owner;
	}

	private boolean autoMoving, scheduled;
	private final Object lock = new Object();

	/**
	 * Exposes the monitor that tick synchronizes on, for code that changes the flags.
	 */
	public static Object getLock( final AutoPlayTask task ) {
		return task.lock;
	}

	public static boolean setAutoMoving( final AutoPlayTask task, final boolean value ) {
		task.autoMoving = value;
		return value;
	}

	public static boolean setScheduled( final AutoPlayTask task, final boolean value ) {
		task.scheduled = value;
		return value;
	}

	@Override public void tick( final Clock time ) {
		final boolean isAutoMoving;
		synchronized ( lock ) {
			isAutoMoving = autoMoving;
		}

		if ( isAutoMoving ) {
			// A square view counts as tall and stacks vertically.
			if ( getW() > getHeight() ) {
				// It's a wide screen.
				setOrientation( Orientation.HORIZONTAL );
			} else {
				// It's a tall screen.
				setOrientation( Orientation.VERTICAL );
			}
			screen.getController().setPieceType( screen.getMenu().getPromotionKind() );
			screen.getController().setFlipped( screen.getMenu().isBoardFlipped() );
		} 
		else {
			final boolean isScheduled;
			synchronized ( lock ) {
				isScheduled = scheduled;
			}
			// Setting scheduled before the submit keeps later ticks from submitting again.
			if ( !isScheduled ) {
				// Schedule the start task only once
				synchronized ( lock ) {
					scheduled = true;
				}

				AppContext.getInstance().submit( new GameStartTask( this ) );
			}
		}
		super.tick( time );
	}
}
