/*
 * Counter holding a long value and a text buffer. toHexString renders positive values as uppercase
 * hex padded to whole bytes.
 */
package unnamed;

public class HexCounter {
    public HexCounter() {
        reset();
    }

    public final boolean isZero() {
        return this.value <= 0;
    }

    public final String toHexString() {
        if (isZero()) {
            return "";
        } else {
            final StringBuilder stringBuilder = new StringBuilder(Long.toHexString(this.value));
            // Odd-length hex gets a leading zero, so 0xABC gives "0ABC". Zero or negative values
            // give an empty string.
            final StringBuilder insert = ((stringBuilder.length() % 2 != 0)) ? stringBuilder.insert(0, "0") : stringBuilder;
            return insert.toString().toUpperCase();
        }
    }

    public final void reset() {
        this.buffer = this.buffer.delete(0, buffer.length());
        value = 0L;
    }

    public Long value = 0L;
    public StringBuffer buffer = new StringBuffer();
}
