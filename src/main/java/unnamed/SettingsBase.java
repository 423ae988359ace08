/*
 * Holds the same settings as plain fields and converts them to and from the 61-byte layout also
 * used by EcuSettings, with the length written as a literal. Its final packet methods need
 * options, out3, out4, out5 and ephhOutput to be assigned first, which SharedSettings does.
 * Decoding notifies no listener, and apart from the public tables and oktan fields, values are
 * reachable only through the packet methods.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public class SettingsBase {
    protected Context context;
    protected ParametersStore store;
    /**
     * An index into CylinderTable.cylinderCodes, used directly as the array index in getPacket.
     */
    private short cylCount = 0;
    public short tables = 0;
    /**
     * Package-private so that SharedSettings can assign it; both packet methods dereference it.
     */
    BitFlags options;
    public float oktan = 0;
    private float maxUozIdle = 10;
    private short rpmIdle = 850;
    private short rpmLimit = 5500;
    private float ephhDelay = 0;
    private float voltageCalibration = 0;
    private short DPKV_TOTAL = 60;
    private short DPKV_NO = 18;
    private short startAngleCorr = 0;
    private float nullAngleCorr = 0;
    private short DT_IdleControlOn = -20;
    private float DAD_AtmoLevel = 1.8f;
    private float DAD_16Level = 1.6f;
    private float DAD_1Level = 0.3F;
    private short buzzer_Temp = 110;
    private short buzzer_Ob = 5000;
    private float buzzer_Napr = 15;
    /**
     * Package-private output blocks that both packet methods dereference, assigned by
     * SharedSettings.
     */
    OutputConfig out3;
    OutputConfig out4;
    OutputConfig out5;
    OutputConfig ephhOutput;
    private short DD_Freq;
    private short DD_IntTime;
    private short startAngleCorrLPG;
    private float maxUozIdleLPG = 10;
    private short startTableCorrLPG;
    private float tps_0 = 1;
    private float tps_100 = 2;

    /**
     * Decodes an all-zero 61-byte packet, so fields take their zero-decoded values instead of
     * their initialisers. cylCount moves only if some cylinder code is zero.
     */
    final public void clear() {
        byte[] zeros = new byte[61];
        Arrays.fill(zeros, (byte) 0x00);
        setPacket(new PacketBuffer(zeros, 61));
    }

    /**
     * Uses the EcuSettings.getPacket offsets and scales: doubling for oktan, maxUozIdle,
     * nullAngleCorr and maxUozIdleLPG; tenths for ephhDelay, voltageCalibration and buzzer_Napr;
     * and 5/1024 ADC steps for pressure and TPS.
     */
    final public PacketBuffer getPacket() {
        byte[] arr = new byte[61];
        byte[] buff;
        arr[0] = CylinderTable.cylinderCodes[cylCount];
        arr[1] = (byte) tables;
        arr[2] = (byte) (oktan * 2f);
        arr[3] = (byte) (maxUozIdle * 2f);
        buff = HexUtils.shortToLittleEndian(HexUtils.intervalFromRate(rpmIdle));
        System.arraycopy(buff, 0, arr, 4, 2);
        buff = HexUtils.shortToLittleEndian(HexUtils.intervalFromRate(rpmLimit));
        System.arraycopy(buff, 0, arr, 6, 2);
        arr[8] = (byte) (ephhDelay * 10);
        arr[9] = (byte) (voltageCalibration * 10);
        arr[10] = (byte) DPKV_TOTAL;
        arr[11] = (byte) DPKV_NO;
        arr[12] = (byte) startAngleCorr;
        arr[13] = (byte) (nullAngleCorr * 2f);
        arr[14] = (byte) DT_IdleControlOn;
        //0.0048828125 = 5/1024, шаг АЦП в вольтах
        buff = HexUtils.shortToLittleEndian((short) (DAD_AtmoLevel / 0.0048828125));
        System.arraycopy(buff, 0, arr, 15, 2);
        // With the defaults 1.6 and 1.8, the offset is about -40.96 ADC steps and is truncated to
        // -40.
        buff = HexUtils.shortToLittleEndian((short) ((DAD_16Level - DAD_AtmoLevel) / 0.0048828125));
        System.arraycopy(buff, 0, arr, 17, 2);
        buff = HexUtils.shortToLittleEndian((short) ((DAD_1Level - DAD_AtmoLevel) / 0.0048828125));
        System.arraycopy(buff, 0, arr, 19, 2);
        arr[21] = options.packFlagsA();
        arr[22] = options.packFlagsH();
        arr[23] = (byte) buzzer_Temp;
        buff = HexUtils.shortToLittleEndian(HexUtils.intervalFromRate(buzzer_Ob));
        System.arraycopy(buff, 0, arr, 24, 2);
        arr[26] = (byte) (buzzer_Napr * 10f);
        byte[] ot3 = out3.toBytes();
        System.arraycopy(ot3, 0, arr, 27, 6);
        byte[] ot4 = out4.toBytes();
        System.arraycopy(ot4, 0, arr, 33, 6);
        byte[] ot5 = out5.toBytes();
        System.arraycopy(ot5, 0, arr, 39, 6);
        // The local array is ephhOutput's six-byte block, copied to offset 45.
        byte[] ephh = ephhOutput.toBytes();
        System.arraycopy(ephh, 0, arr, 45, 6);
        arr[51] = (byte) DD_Freq;
        arr[52] = (byte) DD_IntTime;
        arr[53] = (byte) startAngleCorrLPG;
        arr[54] = (byte) (maxUozIdleLPG * 2f);
        arr[55] = (byte) startTableCorrLPG;
        buff = HexUtils.shortToLittleEndian((short) (tps_0 / 0.0048828125));
        System.arraycopy(buff, 0, arr, 56, 2);
        buff = HexUtils.shortToLittleEndian((short) (tps_100 / 0.0048828125));
        System.arraycopy(buff, 0, arr, 58, 2);
        arr[60] = options.packFlagP();

        return new PacketBuffer(arr, 61);
    }

    /**
     * A packet under 61 bytes is replaced by clear(), which calls back with a full-length zero
     * packet, so there is at most one nested call.
     */
    final public void setPacket(PacketBuffer packet) {
        if (packet.length >= 61) {
            // If no cylinder code equals data[0], cylCount keeps its earlier value.
            int cyl = packet.data[0];
            for (int i = 0; i < CylinderTable.cylinderCodes.length; i++) {
                if (CylinderTable.cylinderCodes[i] == cyl) {
                    cylCount = (short) i;
                    break;
                }
            }
            tables = (short) packet.data[1];
            oktan = packet.data[2] / 2f;
            maxUozIdle = packet.data[3] / 2f;
            rpmIdle = HexUtils.intervalFromRate(HexUtils.bytesToShort(packet.data[4], packet.data[5]).shortValue());
            rpmLimit = HexUtils.intervalFromRate(HexUtils.bytesToShort(packet.data[6], packet.data[7]).shortValue());
            ephhDelay = HexUtils.unsignedByte(packet.data[8]) / 10f;
            voltageCalibration = HexUtils.unsignedByte(packet.data[9]) / 10f;
            DPKV_TOTAL = HexUtils.unsignedByte(packet.data[10]);
            DPKV_NO = HexUtils.unsignedByte(packet.data[11]);
            startAngleCorr = (short) packet.data[12];
            nullAngleCorr = packet.data[13] / 2f;
            DT_IdleControlOn = (short) packet.data[14];
            //0.0048828125 = 5/1024, шаг АЦП в вольтах
            DAD_AtmoLevel = (float) (HexUtils.bytesToShort(packet.data[15], packet.data[16]).shortValue() * 0.0048828125);
            // DAD_AtmoLevel is decoded first because both lower levels are its value plus a signed
            // offset. Bytes for 368 and -40 give 1.796875 and 1.6015625.
            DAD_16Level = (float) (DAD_AtmoLevel + HexUtils.bytesToShort(packet.data[17], packet.data[18]).shortValue() * 0.0048828125);
            DAD_1Level = (float) (DAD_AtmoLevel + HexUtils.bytesToShort(packet.data[19], packet.data[20]).shortValue() * 0.0048828125);
            options.unpackFlagsA(packet.data[21]);
            options.unpackFlagsH(packet.data[22]);
            buzzer_Temp = (short) packet.data[23];
            buzzer_Ob = HexUtils.intervalFromRate(HexUtils.bytesToShort(packet.data[24], packet.data[25]).shortValue());
            buzzer_Napr = HexUtils.unsignedByte(packet.data[26]) / 10f;
            // The same buffer is refilled for each of the four blocks in turn.
            byte[] outBytes = new byte[6];
            System.arraycopy(packet.data, 27, outBytes, 0, 6);
            out3.fromBytes(outBytes);
            System.arraycopy(packet.data, 33, outBytes, 0, 6);
            out4.fromBytes(outBytes);
            System.arraycopy(packet.data, 39, outBytes, 0, 6);
            out5.fromBytes(outBytes);
            System.arraycopy(packet.data, 45, outBytes, 0, 6);
            ephhOutput.fromBytes(outBytes);
            DD_Freq = HexUtils.unsignedByte(packet.data[51]);
            DD_IntTime = HexUtils.unsignedByte(packet.data[52]);
            startAngleCorrLPG = (short) packet.data[53];
            maxUozIdleLPG = packet.data[54] / 2f;
            startTableCorrLPG = (short) packet.data[55];
            // Same ADC scaling as the encoder: 204 steps read back as 0.99609375.
            tps_0 = (float) (HexUtils.bytesToShort(packet.data[56], packet.data[57]).floatValue() * 0.0048828125);
            tps_100 = (float) (HexUtils.bytesToShort(packet.data[58], packet.data[59]).floatValue() * 0.0048828125);
            options.unpackFlagP(packet.data[60]);
        } else {
            clear();
        }
    }

}
