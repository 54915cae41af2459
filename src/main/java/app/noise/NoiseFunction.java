package app.noise;

/**
 * Represents a noise function, which is a class of functions defined to have some randomness, within a certain seed.
 * The source of randomness may come from any noise function, including but not limited to Perlin or Simplex noise.
 * 
 * Implements a 2D function F(x, y) :: ℝ² → ℝ
 */
public interface NoiseFunction extends Function2D {


}
