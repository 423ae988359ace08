/*
 * Exercises the record's byte encoding directly on EcuSettings. It covers HexUtils' little-endian
 * helpers and a round trip from getPacket into setPacket. The round-trip values are chosen to have
 * a zero low byte, a byte above 127, or a value wider than one byte. It also covers a packet one
 * byte short of the 61-byte record. Each test uses a record from newRecord, which gives it fresh
 * option flags and four output configs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 61-byte record's encoding rules, on a record of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordEncodingTest {

    private static EcuSettings newRecord() {
        EcuSettings record = new EcuSettings();
        record.option = new BitFlags();
        record.out3 = new OutputConfig();
        record.out4 = new OutputConfig();
        record.out5 = new OutputConfig();
        record.ephh = new OutputConfig();
        return record;
    }

    @Test
    public void littleEndianKeepsValuesWhoseLowByteIsZero() {
        // 256 is 0x0100, so the low byte 0 comes first and the high byte 1 second; 0x80FF gives FF
        // then 80, keeping the high byte's sign bit.
        assertArrayEquals(new byte[] {0, 1}, HexUtils.shortToLittleEndian((short) 256));
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0x80}, HexUtils.shortToLittleEndian((short) 0x80FF));
        // Only the first two bytes are checked: 0x1200 gives 0x00 then 0x12.
        byte[] i = HexUtils.integerToLittleEndian(0x1200);
        assertEquals(0, i[0]);
        assertEquals(0x12, i[1]);
    }

    @Test
    public void aRecordReadsBackWhatItWrote() {
        EcuSettings sent = newRecord();
        sent.setRpmIdle((short) 2441);      // crank period 4096 = 0x1000
        sent.setTps_0(1.25f);               // 256 ADC steps = 0x0100
        sent.setBuzzer_Napr(15f);           // byte 26 = 150, above 127
        sent.setOut5WorkMode((short) OutputMode.getCode(OutputMode.omRpm));
        sent.setOut5WorkModeOn(2441f);
        sent.setOut5StartedEngine(true);
        sent.setOut3WorkMode((short) OutputMode.getCode(OutputMode.omFuelPump));
        sent.setOut3WorkModeOn(30f);        // 300 = 0x012C, past one byte

        EcuSettings read = newRecord();
        // The two records are only compared with each other, so this shows that encoding and
        // decoding agree, not where each value sits.
        read.setPacket(sent.getPacket());

        assertEquals(2441, read.getRpmIdle());
        // Compared exactly, since 1.25 maps to 256 ADC steps and back with no rounding.
        assertEquals(1.25f, read.getTps_0(), 0f);
        // A small delta is allowed because 15 comes back through the byte value 150, i.e. a tenths
        // scale.
        assertEquals(15f, read.getBuzzer_Napr(), 0.001f);
        assertEquals(2441f, read.getOut5WorkModeOn(), 0f);
        assertEquals(true, read.getOut5StartedEngine());
        assertEquals(30f, read.getOut3WorkModeOn(), 0.001f);
    }

    @Test
    public void aShortRecordClearsEverythingAndStillTellsTheListener() {
        final int[] told = new int[1];
        EcuSettings record = newRecord();
        record.listener = new SettingsListener() {
            @Override
            public void refresh() {
                told[0]++;
            }
        };
        record.setOktan(10f);

        // A 60-byte buffer with declared length 60, one byte short of the record.
        record.setPacket(new PacketBuffer(new byte[60], 60));

        // The oktan of 10 set earlier must be gone, and refresh must still run exactly once for
        // the short packet.
        assertEquals(0f, record.getOktan(), 0f);
        assertEquals(1, told[0]);
    }
}
