package app.feature.capture;

public interface Clock{
	
	long timeMillis();
	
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
