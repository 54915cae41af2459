/*
 * Encodes tile bitmaps, in array order, through one StreamEncoder into a single byte array for the
 * given total width and height.
 */
package anime.frame;

import app.image.Bitmap;
import app.io.buffer.ByteChunkBuffer;
import app.loader2.ByteString;

public final class SpriteEncoder {

   public static final ByteString.LeafByteString MARKER = ByteString.wrap(new byte[]{'/', '1', '.'});

   public static byte[] encodeTiles(Bitmap[] tiles, int totalW, int totalH) {
      // The starting capacity is estimated from the first tile only, at two bytes per pixel per
      // tile: three 16x16 tiles give 3*16*16*2 = 1536, and an empty array keeps 256.
      int estimatedSize = 256;
      if (tiles.length > 0) {
         estimatedSize = tiles.length * tiles[0].getW() * tiles[0].getHeight2() * 2;
      }

      ByteChunkBuffer buffer = new ByteChunkBuffer(estimatedSize);
      StreamEncoder enc = new StreamEncoder();
      enc.setOutput(buffer);
      enc.setWidth(totalW);
      enc.setHeight(totalH);

      for(int i = 0; i < tiles.length; ++i) {
         enc.addFrame(tiles[i]);
      }

      enc.finish();
      return buffer.toByteArray();
   }
}
