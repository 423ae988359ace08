/*
 * Fixed 18-byte header and 16-byte data block, zeroed on creation and by clear. concatenated
 * returns a new 36-byte array with the header followed by the data.
 */
package unnamed;

import java.util.Arrays;

public class KeyBuffer
{
    public KeyBuffer()
    {
        headerBytes = new byte[18];
        dataBytes = new byte[16];
        clear();
    }

    public final void clear()
    {
        Arrays.fill(dataBytes, (byte) 0);
        Arrays.fill(headerBytes, (byte) 0);
    }

    public byte[] dataBytes;
    public byte[] headerBytes;

    public final byte[] concatenated()
    {
        final byte[] result = new byte[36];
        System.arraycopy(headerBytes, 0, result, 0, 18);
        System.arraycopy(dataBytes, 0, result, 18, 16);
        return result;
    }

    public final void setData(byte[] data)
    {
        // Copies the first 16 bytes. A shorter array throws IndexOutOfBoundsException, and any
        // extra bytes are ignored.
        System.arraycopy(data, 0, dataBytes, 0, 16);
    }

}
