package app.feature.capture;

import app.graphics.texture.Drawer;
import app.graphics.texture.TextureBatch;

/**
 Wraps a {@link TextureBatch} and keeps a mutable clock alongside it.
 **/
public class FrameClock extends Drawer.DrawerDelegate implements Recordable{

	/**
	 * Final, so setTime changes this shared clock in place and never swaps it.
	 */
	public final MutableClock clock;
	
	/**
	 Creates an object wrapping the given {@link TextureBatch}, with the clock starting at zero.
	 
	 @param recorder the {@link TextureBatch} to wrap.
	 **/
	public FrameClock(TextureBatch recorder){
		this(recorder, 0);
	}
	
	/**
	 * The clock passed in is shared, not copied; anyone holding it sees its changes.
	 */
	public FrameClock(TextureBatch recorder, MutableClock clock){
		this.clock = clock;
		this.delegate = recorder;
	}
	
	
	public FrameClock(TextureBatch recorder, long startMillis){
		this(recorder, new MutableClock(startMillis));
	}
	
	@Override
	public long timeMillis(){
		return this.clock.timeMillis();
	}
	
	/**
	 * The cast only holds while the delegate is still the batch set by a constructor.
	 */
	public TextureBatch getRecorder(){
		return (TextureBatch) this.delegate;
	}
	
	@Override
	public double seconds(){
		return this.clock.seconds();
	}
	
	/**
	 * Returns the clock itself rather than this wrapper.
	 */
	public MutableClock setTime(long millis){
		MutableClock clock = this.clock;
		clock.setTime(millis);
		return clock;
	}
}
