package app.feature.capture;

public interface Clock{
	
	long timeMillis();
	
	/** Same as timeMillis. */
	default long getTime(){
		return timeMillis();
	}
	
	/** Same as timeMillis. */
	default long now(){
		return timeMillis();
	}
	
	/** Same as timeMillis. */
	default long currentTime(){
		return timeMillis();
	}
	
	/** Same as timeMillis: the time that the meshes' draw calls take as their flags argument. */
	default long getFlags(){
		return timeMillis();
	}
	
	double seconds();
	
	/**
	 * A settable clock with both fields public; use setTime so they do not drift apart.
	 */
	class MutableClock implements Clock{
		public double seconds;
		public long millis;
		
		public MutableClock(){
			this(0);
		}
		
		public MutableClock(long millis){
			setTime(millis);
		}
		
		@Override
		public long timeMillis(){
			return millis;
		}
		
		@Override
		public double seconds(){
			return seconds;
		}
		
		public MutableClock setTime(long millis){
			this.millis = millis;
			// Seconds are derived from millis. Example: 1500 ms gives 1.5.
			this.seconds = millis / 1000.0;
			return this;
		}
	}
	
}
