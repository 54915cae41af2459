/*
 * Contract for per-colour filters. AbstractColorFilter derives whole-image filtering by rewriting
 * each pixel in place, row by row, through filterColor.
 */
package app.color;

import app.image.Bitmap;

/**
 * Filter für einzelne ARGB-Farben und ganze Bilder.
 */
public interface ColorFilter {
	
	abstract class AbstractColorFilter implements ColorFilter {
	  @Override
	  public final void filterImage(Bitmap image) {
	    int w = image.getW();
	    int h = image.getHeight2();
	    for (int y = 0; y < h; y++) {
	      for (int x = 0; x < w; x++) {
	        image.setPixel(x, y, filterColor(image.getPixel(x, y)));
	      }
	    }
	  }
	}
  
	/**
	 * Shared instance that returns every colour unchanged.
	 */
	public final static ColorFilter IDENTITY = new IdentityFilter();
	
	int filterColor(int argb);
	
	void filterImage(Bitmap image);
	
}
