/*
 * Holds parameter tables as 6 work channels and 8 other channels and converts between tables and
 * two packet forms. A work packet carries two key tables of one work channel as signed bytes in
 * half steps. An other packet carries the first table of one other channel, with a scale chosen by
 * channel number. The apply methods write packets into tables, and the fill methods build packets
 * from tables.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class ParameterBank {
    Channel[] otherChannels;
    Channel[] workChannels;
    Context context;
    public boolean linked;
    public ArrayList channelNames;

    public final Channel getChannel(ParameterCategory paramCategory, int index) {
        // An out-of-range index or a mismatched category gives null, which every caller here
        // dereferences directly.
        if (index >= 0 && index < 6 && paramCategory == ParameterCategory.cWork) {
            return this.workChannels[index];
        }
        if (index >= 0 && index < 8 && paramCategory == ParameterCategory.cOther) {
            return this.otherChannels[index];
        }
        return null;
    }

    /**
     * Compares every label without stopping early. Other channels are checked after work channels,
     * so a label shared by both returns the other channel, and null means no match.
     */
    public final Channel findChannel(String str) {
        Channel channel = null;
        int i;
        for (i = 0; i < 6; ++i) {
            if (this.workChannels[i].label.equals(str)) {
                channel = this.workChannels[i];
            }
        }
        for (i = 0; i < 8; ++i) {
            if (this.otherChannels[i].label.equals(str)) {
                channel = this.otherChannels[i];
            }
        }
        return channel;
    }

    public final void applyWorkPacket(KeyBlock keyBlock) {
        double[] keyAs = new double[32];
        double[] keyBs = new double[32];
        // Bytes are signed and halved: 50 gives 25.0 and -10 gives -5.0. Only the first table.size
        // of the 32 entries are used.
        for (int i = 0; i < 32; i += 1) {
            keyAs[i] = keyBlock.keyA[i] / 2.0;
            keyBs[i] = keyBlock.keyB[i] / 2.0;
        }
        InterpolatedTable table = getChannel(ParameterCategory.cWork, keyBlock.headerA).getTable(keyBlock.headerB);
        table.setValues(keyAs, null, 0, table.size);
        // When linked, key B fills the next table, headerB + 1, using the first table's size.
        if (linked) {
            getChannel(ParameterCategory.cWork, keyBlock.headerA).getTable(keyBlock.headerB + 1).setValues(keyBs, null, 0, table.size);
        }
    }

    public final void applyOtherPacket(CommandPayload commandPayload) {
        InterpolatedTable table = getChannel(ParameterCategory.cOther, commandPayload.header).getTable(0);
        // The header chooses the scale. Channels 0 and 5 read unsigned bytes times 5/256, so 128
        // gives 2.5. Channels 1 to 4 halve signed bytes. Channels 6 and 7 leave the table
        // unchanged.
        for (int i = 0; i < table.size; i++) {
            switch (commandPayload.header) {
                case 0:
                case 5:
                    table.setPoint(i, (HexUtils.unsignedByte(commandPayload.payload[i]) * 5.0) / 256.0);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    table.setPoint(i, ((double) commandPayload.payload[i]) / 2.0);
                    break;
                default:
                    break;
            }
        }
    }

    public final void fillWorkPacket(KeyBlock keyBlock, int channel, int key) {
        keyBlock.headerA = (byte) channel;
        keyBlock.headerB = (byte) key;
        byte[] bArr = new byte[32];
        byte[] bArr2 = new byte[32];
        InterpolatedTable t1 = getChannel(ParameterCategory.cWork, channel).getTable(key);
        // Key B comes from the next table, except at key 15, where key + 1 would reach 16, so the
        // same table fills both halves.
        InterpolatedTable t2 = getChannel(ParameterCategory.cWork, channel).getTable(key + 1 >= 16 ? key : key + 1);
        for (int i = 0; i < getChannel(ParameterCategory.cWork, channel).getTable(key).size; i++) {
            // Doubling and then truncating reverses applyWorkPacket up to half-step precision:
            // 25.3 gives 50.6, which is sent as 50 and read back as 25.0.
            bArr[i] = (byte) ((int) (t1.getValue(i) * 2.0));
            bArr2[i] = (byte) ((int) (t2.getValue(i) * 2.0));
        }
        keyBlock.keyA = bArr;
        keyBlock.keyB = bArr2;
    }

    public final void fillOtherPacket(CommandPayload commandPayload, int channel) {
        InterpolatedTable table = getChannel(ParameterCategory.cOther, channel).getTable(0);
        byte[] bArr = new byte[32];
        for (int i = 0; i < table.size; i += 1) {
            switch (channel) {
                case 0:
                case 5:
                    // Rounds the reverse of applyOtherPacket: 2.5 gives 128.5, which is sent as
                    // 128. 5.0 gives 256.5, which is cut to 256 and then clamped to 255.
                    Float val = Float.valueOf((int) (((256.0 * table.getValue(i)) / 5.0) + 0.5));

                    short aByte = val.shortValue();
                    if (aByte > 255) {
                        aByte = 255;
                    }
                    bArr[i] = (byte) aByte;
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    bArr[i] = (byte) ((int) (table.getValue(i) * 2.0));
                    break;
                // Channels 6 and 7 send an all-zero payload.
                default:
                    break;
            }
        }
        commandPayload.header = (byte) channel;
        commandPayload.payload = bArr;
    }
}
