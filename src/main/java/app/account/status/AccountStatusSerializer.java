/*
 * Writes an AccountStatus in three layers: a character code, then a byte that version 2 turns into
 * a status, then the exact ordinal. readObject uses the code at version 1, the first byte at
 * version 2 and the second byte at version 3.
 */
package app.account.status;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.math.MathUtils;

public final class AccountStatusSerializer extends AbstractSerializer<AccountStatus> {
    public int getVersion() {
        return 3;
    }

    @Override
    public void writeObject(TaggedDataWriter out, AccountStatus detail) {

        char code;
        switch (detail) {

            case DELETED:
                // DELETED is written with INVALID's code '-', and MINIMAL and LIMITED share '~',
                // so the code alone cannot tell these apart.
                code = AccountStatus.getCode(AccountStatus.INVALID);
                break;

            case MINIMAL:
            case LIMITED:
                code = '~';
                break;

            default:
                code = AccountStatus.getCode(detail);
                break;
        }
        out.writeChar(code);

        //2
        out.writeAltCompactInt(2);
        // Example: LIMITED, ordinal 3, writes 2, and a version-2 read takes all()[1 + 2], LIMITED
        // again; DELETED and INVALID both write 0 and read back as INVALID.
        byte maxValidCode = (byte) MathUtils.max(0, detail.ordinal() - 1);
        out.writeByte(maxValidCode);

        //3
        out.writeAltCompactInt(3);
        out.writeByte((byte) detail.ordinal());
    }

    @Override
    public AccountStatus readObject(ControlAwareReader in, int version) {
        if (version >= 2) {
            // The code is read only to move past it; its value is discarded.
            AccountStatus.fromCode(in.readChar());
            AccountStatus minValidCode = AccountStatus.all()[1 + in.readByte()];

            if (version >= 3) {
                int ordinal = (int) in.readByte();
                return AccountStatus.all()[ordinal];

            } else {
                return minValidCode;
            }
        } else {
            return AccountStatus.fromCode(in.readChar());
        }
    }
}
