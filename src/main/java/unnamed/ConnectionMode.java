/*
 * Plain int codes rather than an enum, so they can travel in SettingMessage.type and serve as
 * switch labels. Receivers tell events apart only by this number, so each value must stay unique.
 * The values run from 1 to 15 without gaps.
 */
package unnamed;

/**
 * Event codes carried in SettingMessage.type (1-based) by the Bluetooth connection and
 * BluetoothCommandHandler, and switched on by Main, the panels and the handler.
 */
public final class ConnectionMode {
	/** live frame parsed; payload DeviceStatus */
	public static final int SIGNAL_INFO = 1;
	public static final int CONNECT = 2;
	public static final int DISCONNECT = 3;
	public static final int CONNECT_ERROR = 4;
	/** bytes read from the socket; payload PacketBuffer */
	public static final int DATA_RECEIVED = 5;
	/** payload HexCounter (version text and chip id) */
	public static final int DEVICE_INFO_READ = 6;
	/** payload Boolean: true when registration is needed */
	public static final int SHOW_REGISTRATION = 7;
	public static final int PARAMETERS_READ_OK = 8;
	/** payload Boolean: true when sent from the quick settings */
	public static final int PARAMETERS_WRITE_OK = 9;
	/** calibration read progress, work tables; payload Integer */
	public static final int PARAMETERS_READ_OK_PROGRESS = 10;
	/** calibration read progress, other tables; payload Integer */
	public static final int PARAMETERS_READ_ERROR_PROGRESS = 11;
	/** calibration write progress, work tables; payload Integer */
	public static final int PARAMETERS_WRITE_OK_PROGRESS = 12;
	/** calibration write progress, other tables; payload Integer */
	public static final int PARAMETERS_WRITE_ERROR_PROGRESS = 13;
	public static final int PARAMETERS_CALIBRATION_READ_OK = 14;
	public static final int PARAMETERS_CALIBRATION_WRITE_OK = 15;

	/**
	 * Never instantiated; only the constants are used.
	 */
	private ConnectionMode() {
	}
}
