package app.cache.report;

/**
 * Passes the job's confirmation on to the listener set on the owning launcher; with no listener
 * set nothing happens.
 */
public class ConfirmCallback implements EnrollmentLauncher.BaseJob.Callback {
	public final EnrollmentLauncher owner;

	public ConfirmCallback(EnrollmentLauncher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (EnrollmentLauncher.getListener(owner) != null) {
			EnrollmentLauncher.getListener(owner).run();
		}
	}
}
