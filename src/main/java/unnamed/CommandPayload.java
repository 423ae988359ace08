/*
 * Holds a one-byte header and up to 32 payload bytes copied out of a PacketBuffer; packets of one
 * byte or less are replaced by 64 zero bytes.
 */
package unnamed;

import java.util.Arrays;

public class CommandPayload {
	public byte header;
	public byte[] payload = new byte[32];

	private byte payloadLength;

	public final void reset() {
		byte[] bytes = new byte[64];
		Arrays.fill(bytes, (byte)0);
		parse(new PacketBuffer(bytes, 64));
	}
	
	public final void parse(PacketBuffer packet) {
		if(packet.length <= 1) {
			reset();
			return;
		}
		// payloadLength is the packet length minus two, so a 10-byte packet copies 8 bytes
		// starting at data[1].
		this.payloadLength = Integer.valueOf(packet.length - 1 - 1).byteValue();
        this.header = packet.data[0];
        System.arraycopy(packet.data, 1, this.payload, 0, Math.min(this.payloadLength, this.payload.length));
	}
}
