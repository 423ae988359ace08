package unnamed;

/**
 * Defines the lowest level methods for sending and receiving bytes
 */
public interface ByteTransport
{
    /**
     * send takes a whole array and returns a boolean; receive returns a byte array.
     */
    boolean send(byte[] data);

    byte[] receive();
	
}
