package app.platform;

/**
 * Touch dispatcher bound to the platform application.
 */
public class SessionNode extends app.input.TouchSource.TouchDispatcher {
	/**
	 * Application this dispatcher belongs to.
	 */
	public final PlatformApplication owner;
	
	public SessionNode(PlatformApplication owner) {
		this.owner = owner;
	}
}
