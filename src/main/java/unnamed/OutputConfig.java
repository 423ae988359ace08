/*
 * Describes an output mode plus two flags and two numeric values, and converts them to and from a
 * six-byte block. Byte 0 holds the mode code and byte 1 the flags. Bytes 2–3 and 4–5 hold the
 * first and second values, each encoded with a mode-specific scale: tenths for fuel pump and
 * voltage, sixteenths offset by one for flow, whole units for temperature, and
 * HexUtils.intervalFromRate for rpm and ephh. fromBytes applies the matching decoding for each
 * mode.
 */
package unnamed;

/**
 * Класс хранения конфигурации режима вывода.
 */
public class OutputConfig {
    /**
     * Режим вывода.
     */
    public OutputMode mode = OutputMode.omOff;
    /**
     * Первый флаг.
     */
    public boolean flagOne;
    /**
     * Второй флаг.
     */
    public boolean flagTwo;
    /**
     * Первое значение.
     */
    public float firstValue;
    /**
     * Второе значение.
     */
    public float secondValue;

    public final byte[] toBytes() {

        // Off and buzzer write nothing past byte 1, so bytes 2 to 5 stay zero for them.
        byte[] bytes = new byte[6];

        bytes[0] = OutputMode.getCode(this.mode);
        // Shift binds tighter than OR, so flagOne lands in bit 0 and flagTwo in bit 1, the bits
        // that fromBytes tests.
        bytes[1] = (byte)((byte)0
                | (HexUtils.booleanToByte(this.flagOne))
                | (HexUtils.booleanToByte(this.flagTwo)) << 1);

        switch (this.mode) {
            case omOff:
            case omBuzzer:
            default:
                break;
            case omFuelPump:
            case omVoltage:
                // Only the first two bytes of the converted integer are copied. The value is
                // scaled by 10 and truncated, so 12.5 is stored as 125.
                System.arraycopy(
                        HexUtils.integerToLittleEndian(Float.valueOf(this.firstValue * 10).intValue()),
                        0, bytes, 2, 2);
                System.arraycopy(
                        HexUtils.integerToLittleEndian(Float.valueOf(this.secondValue * 10).intValue()),
                        0, bytes, 4, 2);
                break;
            case omFlow:
                // Flow subtracts 1 and scales by 16: 2.5 becomes 24, and fromBytes turns 24 back
                // into 24 / 16 + 1 = 2.5.
                System.arraycopy(
                        HexUtils.integerToLittleEndian(Float.valueOf((this.firstValue - 1) * 16).intValue()),
                        0, bytes, 2, 2);
                System.arraycopy(
                        HexUtils.integerToLittleEndian(Float.valueOf((this.secondValue - 1) * 16).intValue()),
                        0, bytes, 4, 2);
                break;
            case omTemperature:
                // Temperature is stored in whole units with the fraction dropped: 85.7 becomes 85.
                System.arraycopy(
                        HexUtils.integerToLittleEndian(Float.valueOf(this.firstValue).intValue()),
                        0, bytes, 2, 2);
                System.arraycopy(
                        HexUtils.integerToLittleEndian(Float.valueOf(this.secondValue).intValue()),
                        0, bytes, 4, 2);
                break;
            case omRpm:
            case omEphh:
                // Rates are truncated to int, then converted with HexUtils.intervalFromRate, the
                // same function fromBytes applies when decoding.
                System.arraycopy(
                        HexUtils.integerToLittleEndian((int) HexUtils.intervalFromRate(Float.valueOf((this.firstValue)).intValue())),
                        0, bytes, 2, 2);
                System.arraycopy(
                        HexUtils.integerToLittleEndian((int) HexUtils.intervalFromRate(Float.valueOf((this.secondValue)).intValue())),
                        0, bytes, 4, 2);
                break;
        }
        return bytes;
    }

    /**
     * Reads indexes up to 5, so voltage, fuel pump, flow, rpm and ephh need six bytes. An unknown
     * mode code becomes omOff and leaves both values unchanged.
     */
    public final void fromBytes(byte[] bytes) {

        // An unknown code maps to omOff, which reads no further bytes.
        this.mode = OutputMode.fromCode(bytes[0]);
        byte flags = bytes[1];
        this.flagOne = (flags & 1) == 1;
        this.flagTwo = (flags & 2) == 2;

        switch (this.mode) {
            case omOff:
            case omBuzzer:
            default:
                break;
            case omFuelPump:
            case omVoltage:
                // Reads the little-endian pairs [2..3] and [4..5]: 125 gives 12.5.
                this.firstValue = (float)HexUtils.bytesToInteger(bytes[2], bytes[3]) / 10.0f;
                this.secondValue = (float)HexUtils.bytesToInteger(bytes[4], bytes[5]) / 10.0f;
                break;
            case omFlow:
                this.firstValue = (float)HexUtils.bytesToInteger(bytes[2], bytes[3]) / 16.0f + 1;
                this.secondValue = (float)HexUtils.bytesToInteger(bytes[4], bytes[5]) / 16.0f + 1;
                break;
            case omTemperature:
                // Only bytes 2 and 4 are read, each as a signed byte, so the decoded temperature
                // is limited to -128..127 and bytes 3 and 5 are ignored.
                this.firstValue = bytes[2];
                this.secondValue = bytes[4];
                break;
            case omRpm:
            case omEphh:
                this.firstValue = HexUtils.intervalFromRate(
                        HexUtils.bytesToInteger(bytes[2], bytes[3]).intValue());
                this.secondValue = HexUtils.intervalFromRate(
                        HexUtils.bytesToInteger(bytes[4], bytes[5]).intValue());
                break;
        }
    }
}
