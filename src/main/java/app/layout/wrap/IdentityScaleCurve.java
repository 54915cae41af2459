package app.layout.wrap;

/**
 * Minimal curve implementation for maintaining uniformly scaled geometries
 */
public final class IdentityScaleCurve implements ZoomLayout.ScaleCurve {
	@Override
	public float verticalScale(float linearScale) {
		return 1.0f;
	}

	@Override
	public float horizontalScale(float linearScale) {
		return 1.0f;
	}
}
