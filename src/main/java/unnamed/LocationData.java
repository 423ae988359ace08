/*
 * Packs the latest speed and distance into an eight-byte big-endian message: speed multiplied by
 * 3.6, then distance.
 */
package unnamed;

import android.location.Location;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class LocationData implements ByteTransport {
	private byte[] buffer;
	private final int floatSize;

	float distance;
	float speed;
	Location location;

	public LocationData() {
		floatSize = 4;
		buffer = new byte[2 * floatSize];
	}

	public final void reset()
	{
		// The markers are scaled as well, so a reset speed goes out as -36.0.
		this.distance = -10.0f; // empty
		this.speed = -10.0f; // empty
	}

	@Override
	public final byte[] receive() {
		Arrays.fill(buffer, 0, buffer.length, (byte) 0);
		System.arraycopy(ByteBuffer.allocate(floatSize).putFloat(this.speed * 3.6f).array(), 0, buffer, 0, floatSize);
		System.arraycopy(ByteBuffer.allocate(floatSize).putFloat(this.distance).array(), 0, buffer, floatSize, floatSize);
		// The same buffer is returned on each call and is overwritten by the next one.
		return this.buffer;
	}

	@Override
	public final boolean send(byte[] to) {
		boolean result = false;
		// Only an eight-byte target is filled; any other is left untouched and false is returned.
		if (to.length == buffer.length) {
			System.arraycopy(this.receive(), 0, to, 0, to.length);
			result = true;
		}
		return result;
	}
}
