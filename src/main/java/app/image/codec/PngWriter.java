/*
 * Encodes ARGB pixel arrays as PNG files and checks PNG headers. encodeImage builds an IHDR chunk
 * and an IDAT chunk, then an IEND chunk, and joins the three after the signature. The IDAT rows
 * are reordered to RGB or RGBA and wrapped by ZlibWriter in stored, uncompressed deflate blocks
 * with an Adler-32 trailer. createChunk frames each chunk with a length and a CRC-32, taken from a
 * static lookup table that updateCrc builds on first use and all later calls share.
 */
package app.image.codec;

import app.image.Bitmap;
import app.io.buffer.ByteChunkBuffer;
import app.io.buffer.ByteSink;
import app.loader2.ByteString;

/**
 * Simple Portable Network Graphics (PNG) encoder writing uncompressed image data.
 */
public final class PngWriter {

    /**
     * The eight-byte PNG file signature: encodeImage writes it first and matchesSignature compares
     * against it.
     */
    public static final ByteString.LeafByteString SIGNATURE = ByteString.wrap(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});

    /**
     * CRC lookup table
     */
    public static int[] crcTable = null;

    // =========================================================================
    // Methods
    // -------------------------------------------------------------------------

    public static int getBitDepth(byte[] data) {
        // Offset 24 is the IHDR bit-depth byte, after 8 signature bytes, 4 length bytes, 4 type
        // bytes, 4 width bytes and 4 height bytes. The array needs at least 25 bytes.
        return data[24];
    }

    /**
     * Check whether header matches signature
     */
    public static boolean matchesSignature(byte[] header) {
        if (header == null) {
            return false;
        }

        int i = 0;
        // A header shorter than the signature throws ArrayIndexOutOfBoundsException rather than
        // returning false.
        for (; i < SIGNATURE.getBytes().length; i++) {
            if (header[i] != SIGNATURE.getBytes()[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Check whether the bit depth byte of the PNG is 8
     */
    public static boolean hasBitDepth8(byte[] data) {
        if (data == null) {
            return false;
        }

        return getBitDepth(data) == 8;
    }

    /**
     * Creates uncompressed zlib deflate stream from <i>data</i>
     */
    public static byte[] deflate(byte[] data) {
        return ZlibWriter.deflateStored(data);
    }

    /**
     * Encodes the bitmap as PNG
     */
    public static byte[] encodePng(Bitmap bmp) {
        // The bitmap's hasTransparency decides between RGBA and RGB output.
        return encodePng(bmp, bmp.hasTransparency());
    }

    public static byte[] encodePng(Bitmap bmp, boolean hasAlpha) {
        return encodeImage(bmp.getW(), bmp.getHeight2(), bmp.getData(), hasAlpha);
    }

    /**
     * Encodes ARGB pixel data (4 bytes per pixel) as PNG
     */
    public static byte[] encodeImage(int width, int height, byte[] pixelData, boolean hasAlpha) {
        byte[] ihdr = createIhdr(width, height, hasAlpha);

        byte[] idat = createIdat(width, height, pixelData, hasAlpha);
        byte[] iend = createIend();

        // All three chunks are built first, so the exact total length is known before the buffer
        // is created.
        int bufflength = SIGNATURE.getBytes().length + ihdr.length + idat.length + iend.length;

        ByteChunkBuffer b = new ByteChunkBuffer(bufflength);
        b.write(SIGNATURE.getBytes());
        b.write(ihdr);
        b.write(idat);
        b.write(iend);

        return b.toByteArray();
    }

    /**
     * IHDR
     */
    public static byte[] createIhdr(int width, int height, boolean hasAlpha) {
        // IHDR data is always 13 bytes: width and height as big-endian ints, then five one-byte
        // fields.
        ByteChunkBuffer dntBuff = new ByteChunkBuffer(13);

        dntBuff.writeByte((byte)(width >>> 24 & 0xFF));
        dntBuff.writeByte((byte)(width >>> 16 & 0xFF));
        dntBuff.writeByte((byte)(width >>> 8 & 0xFF));
        dntBuff.writeByte((byte)(width >>> 0 & 0xFF));

        dntBuff.writeByte((byte)(height >>> 24 & 0xFF));
        dntBuff.writeByte((byte)(height >>> 16 & 0xFF));
        dntBuff.writeByte((byte)(height >>> 8 & 0xFF));
        dntBuff.writeByte((byte)(height >>> 0 & 0xFF));

        // Eight bits per channel.
        dntBuff.writeByte((byte)8);

        if (hasAlpha) {
            // Colour type 6 is truecolour with alpha and 2 is truecolour without.
            dntBuff.writeByte((byte)6);
        } else {
            dntBuff.writeByte((byte)2);
        }

        // Compression method 0, filter method 0 and no interlacing.
        dntBuff.writeByte((byte)0);
        dntBuff.writeByte((byte)0);
        dntBuff.writeByte((byte)0);

        return createChunk("IHDR", dntBuff.toByteArray());
    }

    /**
     * IEND
     */
    public static byte[] createIend() {
        return createChunk("IEND", new byte[] {});
    }

    /**
     * IDAT
     */
    public static byte[] createIdat(int width, int height, byte[] data, boolean hasAlpha) {
        // One filter byte per row plus 3 or 4 bytes per pixel, so a 2x1 image with alpha needs 4*2
        // + 1 = 9 bytes.
        int dataLength = hasAlpha ? 4 * (width * height) + height : 3 * (width * height) + height;
        byte[] od = new byte[dataLength];

        int currentOffs = 0;

        for (int y = 0; y < height; y++) {
            // Filter type 0 (None) at the start of each row, so the pixel bytes are stored as they
            // are.
            od[currentOffs] = 0;

            currentOffs++;

            for (int x = 0; x < width; x++) {
                // Input pixels take 4 bytes each in A, R, G, B order, rows packed with no padding,
                // so data must hold width*height*4 bytes. Bytes 1 to 3 become R, G, B and byte 0
                // the alpha, which PNG places last.
                od[currentOffs++] = data[x * 4 + y * (width * 4) + 1];
                od[currentOffs++] = data[x * 4 + y * (width * 4) + 2];
                od[currentOffs++] = data[x * 4 + y * (width * 4) + 3];

                if (hasAlpha) {
                    od[currentOffs++] = data[x * 4 + y * (width * 4)];
                }
            }
        }

        return createChunk("IDAT", deflate(od));
    }

    public static byte[] createChunk(String type, byte[] data) {
        // Chunk layout: a 4-byte big-endian length of the data alone, the 4-byte type, the data,
        // and a CRC-32, which makes 12 bytes of framing. An empty IEND chunk is exactly 12 bytes.
        ByteChunkBuffer b = new ByteChunkBuffer(data.length + 12);

        b.writeByte((byte)(data.length >>> 24 & 0xFF));
        b.writeByte((byte)(data.length >>> 16 & 0xFF));
        b.writeByte((byte)(data.length >>> 8 & 0xFF));
        b.writeByte((byte)(data.length >>> 0 & 0xFF));

        byte[] typeBy = new byte[4];

        for (int tg = 0; tg < typeBy.length; tg++) {
            // The type needs at least four characters, and each char is cut to its low byte.
            typeBy[tg] = (byte)type.charAt(tg);
        }

        b.write(typeBy);
        b.write(data);

        // The CRC covers the type bytes and then the data but not the length, starting from all
        // ones and inverted at the end.
        int crc = updateCrc(updateCrc(0xffffffff, typeBy), data) ^ 0xffffffff;
        b.writeByte((byte)(crc >>> 24 & 0xFF));
        b.writeByte((byte)(crc >>> 16 & 0xFF));
        b.writeByte((byte)(crc >>> 8 & 0xFF));
        b.writeByte((byte)(crc >>> 0 & 0xFF));

        return b.toByteArray();
    }

    /**
     * CRC table speeds up generation of CRCs
     */
    public static void buildCrcTable() {
        // Each entry is the CRC of one byte value after eight shift steps with the reflected
        // polynomial 0xedb88320; updateCrc triggers this on its first call.
        crcTable = new int[256];

        for (int n = 0; n < 256; n++) {
            int c = n;

            for (int k = 0; k < 8; k++) {
                if ((c & 1) > 0) {
                    c = 0xedb88320 ^ c >>> 1;
                } else {
                    c >>>= 1;
                }
            }

            crcTable[n] = c;
        }
    }

    /**
     * Takes and returns the running, not yet inverted register, so calls chain as they do in
     * createChunk.
     */
    public static int updateCrc(int crc, byte[] buf) {
        if (crcTable == null) {
            buildCrcTable();
        }

        int c = crc;

        for (int n = 0; n < buf.length; n++) {
            // The low byte of register XOR input byte selects the entry; the 0xff mask drops the
            // sign extension of negative Java bytes.
            c = crcTable[ (c ^ buf[n]) & 0xff] ^ c >>> 8;
        }

        return c;
    }

    /**
     * Class to create zlib data streams made of stored (uncompressed) deflate blocks.
     */
    private static final class ZlibWriter {

        /**
         * Write a zlib storage block to output buffer
         */
        public static void writeStoredBlock(ByteSink buffer, boolean finalBlock, byte[] data, int startAt, char blockLength) {
            // Bit 0 marks the last block, and the block-type bits stay 00, meaning stored.
            buffer.writeByte((byte)(finalBlock ? 1 : 0));

            // LEN is little-endian, unlike the big-endian PNG fields, and is followed by NLEN, the
            // low 16 bits of its ones' complement.
            buffer.writeByte((byte)(blockLength & 0xFF));
            buffer.writeByte((byte)((blockLength & 0xFF00) >> 8));

            int complement = ~blockLength;

            buffer.writeByte((byte)(complement & 0xFF));
            buffer.writeByte((byte)((complement & 0xFF00) >> 8));

            buffer.write(data, startAt, blockLength);
        }

        /**
         * Create zlib-compliant data stream from <i>data</i>, split into stored blocks of at most 32000 bytes.
         *
         * @param data
         * - byte array to store
         */
        public static byte[] deflateStored(byte[] data) {
            ByteChunkBuffer buff = new ByteChunkBuffer(data.length + 6 + 5 * (data.length / 32000));

            // 0x08 selects deflate, and 0x081d = 2077 = 67 × 31, so the two header bytes pass
            // zlib's multiple-of-31 check.
            buff.writeByte((byte)0x8);
            buff.writeByte((byte)0x1d);

            int offs = 0;

            // The strict > keeps a remainder of exactly 32000 bytes for the final block. 70000
            // bytes give blocks of 32000, 32000 and a final 6000, and empty data gives one empty
            // final block.
            while (data.length - offs > 32000) {
                writeStoredBlock(buff, false, data, offs, (char)32000);
                offs += 32000;
            }

            writeStoredBlock(buff, true, data, offs, (char) (data.length - offs));

            // Adler-32 of the uncompressed data, written big-endian as the zlib trailer.
            int adler32 = adler32(data);

            buff.writeByte((byte)(adler32 >>> 24 & 0xFF));
            buff.writeByte((byte)(adler32 >>> 16 & 0xFF));
            buff.writeByte((byte)(adler32 >>> 8 & 0xFF));
            buff.writeByte((byte)(adler32 >>> 0 & 0xFF));

            return buff.toByteArray();
        }

        /**
         * Create adler-32 checksum for input byte array
         *
         * @param data
         * - byte array to use for checksum generation
         */
        public static int adler32(byte[] data) {
            // s1 starts at 1 and s2 at 0, and both are reduced mod 65521 after each byte. The data
            // {1} gives s1 = 2 and s2 = 2, so the result is 0x00020002.
            int s1 = 1;
            int s2 = 0;

            for (int i = 0; i < data.length; i++) {
                int c;

                // Turns the signed Java byte into its 0..255 value.
                if (data[i] >= 0) {
                    c = data[i];
                } else {
                    c = data[i] + 256;
                }

                s1 = (s1 + c) % 65521;
                s2 = (s2 + s1) % 65521;
            }

            int adler32 = (s2 << 16) + s1;

            return adler32;
        }
    }
}
