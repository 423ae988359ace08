package unnamed;

/**
 * Receiver of GpsLocationProvider's speed and distance; nothing assigns one.
 */
public interface LocationCallback {
}
