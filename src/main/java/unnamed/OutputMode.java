/*
 * Maps each output mode to its one-byte wire code. fromCode indexes values() directly, which works
 * because each code equals its declaration position. Any negative or too-large code yields omOff,
 * while omLastItem's code 8 is accepted.
 */
package unnamed;

/**
 * Класс представления кода режима вывода.
 */
public enum OutputMode {
    omOff((byte)0),
    omFuelPump((byte)1),
    omRpm((byte)2),
    omVoltage((byte)3),
    omFlow((byte)4),
    omTemperature((byte)5),
    omBuzzer((byte)6),
    omEphh((byte)7),
    omLastItem((byte)8);

    private byte code;

    OutputMode(byte code) {
        this.code = code;
    }

    public static OutputMode fromCode(byte code) {
        OutputMode[] values = OutputMode.values();
        if (((code >= 0) && (code < values.length)))
            return values[code];
        else
            return values[0];
    }

    public static byte getCode(OutputMode outputMode) {
        return outputMode.code;
    }
}
