package app.ui.layout2;

import app.mesh.layout.Rotation;

/**
 * Maps each Rotation constant to a fixed case number, whatever its ordinal position.
 */
public class RotationMap
{
	// Case number for each rotation, indexed by ordinal; 0 means no case
	public static final int[] CASE_BY_ROTATION = new int[Rotation.values().length];
	
	static
	{
		// A constant missing at runtime is skipped
		try
		{
			CASE_BY_ROTATION[Rotation.DEG_000.ordinal()] = 1;
		}
		catch(NoSuchFieldError e)
		{}
		try
		{
			CASE_BY_ROTATION[Rotation.DEG_180.ordinal()] = 2;
		}
		catch(NoSuchFieldError e)
		{}
		try
		{
			CASE_BY_ROTATION[Rotation.DEG_090.ordinal()] = 3;
		}
		catch(NoSuchFieldError e)
		{}
		try
		{
			CASE_BY_ROTATION[Rotation.DEG_270.ordinal()] = 4;
		}
		catch(NoSuchFieldError e)
		{}
	}
}
