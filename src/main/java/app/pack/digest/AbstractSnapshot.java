package app.pack.digest;

/**
 * The name a scenario snapshot takes its pack base by: a serializable summary of a pack, whose
 * items are addressed by index.
 */
public abstract class AbstractSnapshot extends Pack.AbstractPack
	{
	}
