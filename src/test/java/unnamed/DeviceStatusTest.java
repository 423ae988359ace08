/*
 * Parses hand-built live frames through DeviceStatus and checks the fields read from fixed byte
 * offsets. A buffer that is too short must leave every field at zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class DeviceStatusTest {

    @Test
    public void liveFrameGivesRpmVoltageSignalsAndModes() {
        DeviceStatus status = new DeviceStatus();
        status.packet = new PacketBuffer();
        status.dateFormat = new SimpleDateFormat("ssmmHHddMMyy");
        byte[] data = new byte[196];
        // The low nibble gives the work mode and the high nibble the test mode.
        data[0] = (byte) 0x32;            // work mode 2, test mode 3
        data[1] = (byte) (0x01 | 0x04);   // table LPG1, rpm signal
        data[2] = (byte) 0x02;            // MAP signal
        // 10000000 / 3000 = 3333, stored low byte first: 5 then 13; parsing divides back to 3000.
        int period = 10000000 / 3000;
        data[6] = (byte) (period & 0xFF);
        data[7] = (byte) (period >> 8);
        data[15] = (byte) 138;            // 13.8 V
        status.packet.setData(data, 43);

        status.parse(status.packet);

        assertEquals(2, status.workMode);
        assertEquals(3, status.testMode);
        assertEquals(1, status.activeTable);
        assertTrue(status.rpmSignal);
        assertTrue(status.mapSignal);
        assertEquals(3000, status.rpm);
        assertEquals(13.8, status.voltage, 1e-9);
    }

    @Test
    public void shortPacketResetsToZero() {
        DeviceStatus status = new DeviceStatus();
        status.packet = new PacketBuffer();
        status.dateFormat = new SimpleDateFormat("ssmmHHddMMyy");
        // Two bytes are far shorter than a live frame, so parse sets no field and leaves the zeros
        // in place.
        status.packet.setData(new byte[] {0x32, 0x05}, 2);

        status.parse(status.packet);

        assertEquals(0, status.workMode);
        assertEquals(0, status.rpm);
    }
}
