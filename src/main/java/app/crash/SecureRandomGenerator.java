/*
 * Random source backed by one SecureRandom that is seeded with 16 generated bytes and warmed up
 * once, on construction. Each method draws straight from that instance; nextLongBelow passes a
 * full random long through MathUtils.floorMod with the bound.
 */
package app.crash;

import app.math.MathUtils;
import app.noise.RandomSource.AbstractRandomSource;
import java.security.SecureRandom;

public final class SecureRandomGenerator extends AbstractRandomSource
{
	//
	// Static factory.
	//
	
	public static SecureRandomGenerator create()
	{
		return new SecureRandomGenerator();
	}
	

	//
	// Member.
	//
	
	public final SecureRandom random = new SecureRandom();
	
	
	//
	// Constructor.
	//
	
	public SecureRandomGenerator()
	{
		// grab a 128-bit (= 16 byte) seed from OS!
		random.setSeed(random.generateSeed(16));
		
		// warm up/initialize
		random.nextBytes(new byte[20]);
	}

	
	//
	// Generation.
	//
	
	@Override
	public byte nextByte()
	{
		// The cast keeps only the low 8 bits of a full random int.
		return (byte) random.nextInt();
	}

	@Override
	public int nextIntBelow(int bound)
	{
		// SecureRandom.nextInt(bound) throws IllegalArgumentException for a bound of zero or less.
		return random.nextInt(bound);
	}

	@Override
	public long nextLong()
	{
		return random.nextLong();
	}
	
	@Override
	public long nextLongBelow(long bound)
	{
		return MathUtils.floorMod(random.nextLong(), bound);
	}

	@Override
	public float nextFloat()
	{
		return random.nextFloat();
	}
}
