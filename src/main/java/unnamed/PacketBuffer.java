/*
 * Byte buffer with a logical length that the parse methods take as input.
 */
package unnamed;

public final class PacketBuffer {
	public byte[] data = new byte[196];
	public int length = 196;
	
	public PacketBuffer() {}
	
	public PacketBuffer(byte[] bytes, int len) {
		this.setData(bytes, len);
	}
	
	public final void setData(byte[] bytes, int len) {
		// count is clamped to the range 0 to bytes.length. The array only ever grows, so bytes
		// past count keep older contents and data is never shorter than 196 bytes.
		int count = Math.max(0, Math.min(len, bytes.length));
		if(count > this.data.length) {
			this.data = new byte[count];
		}
		System.arraycopy(bytes, 0, this.data, 0, count);
		this.length = count;
	}

	public final byte[] copyData() {
		byte[] newData = new byte[this.length];
		System.arraycopy(this.data, 0, newData, 0, this.length);
		return newData;
	}
}
