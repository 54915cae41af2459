/*
 * Base of all chat entries; getKind supplies the tag that ChatEntryCodec dispatches on.
 */
package app.chat.entry;

import app.loader2.AbstractSerializer;

public abstract class ChatEntry {
   public static final AbstractSerializer<ChatEntry> codec = new ChatEntryCodec();

   public abstract byte getKind();
}
