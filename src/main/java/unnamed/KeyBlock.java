/*
 * Splits a packet of at least 64 bytes into two header bytes and two 32-byte keys; a shorter
 * packet is replaced by 64 zero bytes.
 */
package unnamed;

import java.util.Arrays;

public class KeyBlock {
	public byte headerA;
	public byte headerB;
	public byte[] keyA = new byte[32];
	public byte[] keyB = new byte[32];

	public final void reset() {
		byte[] bytes = new byte[64];
		Arrays.fill(bytes, (byte)0);
		parse(new PacketBuffer(bytes, 64));
	}
	
	public final void parse(PacketBuffer packet) {
		if(packet.length < 64) {
			reset();
			return;
		}

        this.headerA = packet.data[0];
        this.headerB = packet.data[1];
        
        // keyA comes from data[2..33] and keyB from data[34..65].
        System.arraycopy(packet.data, 2, this.keyA, 0, 32);
        System.arraycopy(packet.data, 34, this.keyB, 0, 32);
	}
}
