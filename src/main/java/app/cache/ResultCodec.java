/*
 * Abstract base that fixes the BufferSource callback's source type to CharDecodingSource.
 */
package app.cache;

import app.io.buffer.BufferSource;
import app.io.buffer.CharDecodingSource;

public abstract class ResultCodec implements BufferSource.Callback<CharDecodingSource> {
}
