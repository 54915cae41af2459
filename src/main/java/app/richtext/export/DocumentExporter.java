/*
 * Contract for exporters that turn a RichDocument into bytes of a named format.
 */
package app.richtext.export;

import app.richtext.RichDocument;

public interface DocumentExporter {
  public String getFormatName();
  public byte[] export(RichDocument document);
}
