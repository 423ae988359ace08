/*
 * Maps work-mode codes 0 to 3 to constants; fromCode returns wmStop for any code outside that
 * range. Unlike the other mode enums, it has no getCode method.
 */
package unnamed;

/**
 * Класс представления кода режима работы системы.
 */
public enum WorkMode {
    wmStop((byte)0),
    wmStart((byte)1),
    wmIddle((byte)2),
    wmWork((byte)3);

    private byte code;

    WorkMode(byte code) {
        this.code = code;
    }

    public static WorkMode fromCode(byte code) {
        WorkMode[] values = WorkMode.values();
        if (((code >= 0) && (code < values.length)))
            return values[code];
        else
            return values[0];
    }

}
