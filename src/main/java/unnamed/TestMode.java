/*
 * Maps each test mode to its one-byte code. fromCode indexes values() because each code equals its
 * declaration position, and it falls back to tmOff for out-of-range codes.
 */
package unnamed;

/**
 * Класс представления кода режима тестирования.
 */
public enum TestMode  {
    tmOff((byte)0),
    tmStartAngle((byte)1),
    /**
     * ParametersBinder doubles the test value it sends with this mode.
     */
    tmForcedAngle((byte)2),
    tmCylinder((byte)3),
    tmAutoOscillations((byte)4),
    tmSparkDryer((byte)5),
    tmTach((byte)6),
    tmAnalyzer((byte)7),
    tmInfoPacketGenerator((byte)8);

    private byte code;

    TestMode(byte code) {
        this.code = code;
    }

    public static TestMode fromCode(byte code) {
        TestMode[] values = TestMode.values();
        if (((code >= 0) && (code < values.length)))
            return values[code];
        else
            return values[0];
    }

    public static byte getCode(TestMode testMode) {
        return testMode.code;
    }
}
