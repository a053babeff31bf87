/*
 * Writes a string as a short of 2 plus its byte count, a short 3, then the bytes: "abc" gives 5,
 * 3, abc.
 */
package com.valranex.app.util;

import java.nio.ByteBuffer;

public final class BufferUtil {

    public static void writeString(ByteBuffer buf, String value) {
        byte[] values = value.getBytes();
        buf.putShort((short) (2 + values.length));
        buf.putShort((short) 3);
        buf.put(values);
    }

}
