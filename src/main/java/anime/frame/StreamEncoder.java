package anime.frame;

import app.image.Bitmap;
import app.io.buffer.ByteChunkBuffer;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes bitmaps as one animated GIF89a. Every frame is mapped onto a fixed palette of 6 red, 7
 * green and 6 blue levels and LZW-compressed; pixels under half alpha use the transparent index.
 */
public final class StreamEncoder {

   public static final int TRANSPARENT = 255;

   public ByteChunkBuffer out;

   /** Delay after each frame in milliseconds; SpriteEncoder hands it over through setWidth. */
   public int delay;

   /** Loop count, 0 meaning endless; SpriteEncoder hands it over through setHeight. */
   public int repeat;

   public boolean started;

   // LZW bit packing state
   public int size, maxCode, next;
   public boolean clearFlag;
   public int bits, bitCount;
   public final byte[] block = new byte[255];
   public int blockLength;

   public void setOutput(ByteChunkBuffer out) {
      this.out = out;
   }

   public void setWidth(int delay) {
      this.delay = delay;
   }

   public void setHeight(int repeat) {
      this.repeat = repeat;
   }

   public void addFrame(Bitmap frame) {
      int w = frame.getW();
      int h = frame.getHeight2();
      if (!started) {
         writeHeader(w, h);
      }
      // Graphic control: restore to background, transparent index set, delay in 1/100 s.
      writeBytes(0x21, 0xF9, 4, 0x09);
      writeShort(delay / 10);
      writeBytes(TRANSPARENT, 0);
      // Image descriptor at 0,0 using the global palette.
      writeBytes(0x2C);
      writeShort(0);
      writeShort(0);
      writeShort(w);
      writeShort(h);
      writeBytes(0);
      byte[] indices = new byte[w * h];
      for (int y = 0; y < h; y++) {
         for (int x = 0; x < w; x++) {
            indices[y * w + x] = (byte) indexOf(frame.getPixel(x, y));
         }
      }
      writeLzw(indices);
   }

   public void finish() {
      if (!started) {
         writeHeader(0, 0);
      }
      writeBytes(0x3B);
   }

   public static int indexOf(int argb) {
      if ((argb >>> 24) < 128) {
         return TRANSPARENT;
      }
      int r = ((argb >> 16) & 0xFF) * 5 + 127;
      int g = ((argb >> 8) & 0xFF) * 6 + 127;
      int b = (argb & 0xFF) * 5 + 127;
      return ((r / 255) * 7 + g / 255) * 6 + b / 255;
   }

   public void writeHeader(int w, int h) {
      started = true;
      writeBytes('G', 'I', 'F', '8', '9', 'a');
      writeShort(w);
      writeShort(h);
      // Global palette of 256 entries; the background is the transparent index.
      writeBytes(0xF7, TRANSPARENT, 0);
      for (int i = 0; i < 256; i++) {
         if (i < 252) {
            writeBytes(i / 42 * 255 / 5, i / 6 % 7 * 255 / 6, i % 6 * 255 / 5);
         } else {
            writeBytes(0, 0, 0);
         }
      }
      // NETSCAPE2.0 loop extension
      writeBytes(0x21, 0xFF, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1);
      writeShort(repeat);
      writeBytes(0);
   }

   public void writeLzw(byte[] pixels) {
      writeBytes(8);
      size = 9;
      maxCode = 511;
      next = 258;
      clearFlag = false;
      bits = 0;
      bitCount = 0;
      blockLength = 0;
      Map<Integer, Integer> codes = new HashMap<>();
      emit(256);
      if (pixels.length > 0) {
         int prefix = pixels[0] & 0xFF;
         for (int i = 1; i < pixels.length; i++) {
            int c = pixels[i] & 0xFF;
            int key = (prefix << 8) | c;
            Integer code = codes.get(key);
            if (code != null) {
               prefix = code;
               continue;
            }
            emit(prefix);
            if (next < 4096) {
               codes.put(key, next++);
            } else {
               codes.clear();
               next = 258;
               clearFlag = true;
               emit(256);
            }
            prefix = c;
         }
         emit(prefix);
      }
      emit(257);
      if (bitCount > 0) {
         addToBlock(bits & 0xFF);
      }
      flushBlock();
      writeBytes(0);
   }

   /** Writes one code, then widens the codes once the next table entry needs another bit. */
   public void emit(int code) {
      bits |= code << bitCount;
      bitCount += size;
      while (bitCount >= 8) {
         addToBlock(bits & 0xFF);
         bits >>>= 8;
         bitCount -= 8;
      }
      if (clearFlag) {
         size = 9;
         maxCode = 511;
         clearFlag = false;
      } else if (next > maxCode) {
         size++;
         maxCode = size == 12 ? 4096 : (1 << size) - 1;
      }
   }

   public void addToBlock(int b) {
      block[blockLength++] = (byte) b;
      if (blockLength == 255) {
         flushBlock();
      }
   }

   public void flushBlock() {
      if (blockLength > 0) {
         out.appendByte((byte) blockLength);
         for (int i = 0; i < blockLength; i++) {
            out.appendByte(block[i]);
         }
         blockLength = 0;
      }
   }

   public void writeShort(int value) {
      writeBytes(value & 0xFF, (value >> 8) & 0xFF);
   }

   public void writeBytes(int... values) {
      for (int v : values) {
         out.appendByte((byte) v);
      }
   }
}
