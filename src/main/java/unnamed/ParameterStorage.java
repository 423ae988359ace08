/*
 * Base state for saving and loading a parameter profile. It holds the ParameterBank with the
 * tables, the packet source whose current packet is saved with them, the listener told after a
 * load, and the last chosen load path. saveToFile turns all of it into one byte array and writes
 * it to a path, and FileLoadCallback reads the same layout back.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ParameterStorage {
    public String lastPath;
    protected EcuSettings packetSource;
    protected ProfileLoadListener listener;
    protected ParameterBank parameters;

    public ParameterStorage() {
        lastPath = "";
    }

    // Writes every table as shorts scaled by 100, then 128 reserved bytes and the current parameters packet.
    static void saveToFile(ParameterStorage storage, String path) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        double[] values = new double[27];
        for(int channel = 0; channel < 6; ++channel) {
            // Tables are written in the same channel and key order that FileLoadCallback reads
            // them, so the two loops must change together.
            for(int key = 0; key < storage.parameters.getChannel(ParameterCategory.cWork, channel).count; ++key) {
                storage.parameters.getChannel(ParameterCategory.cWork, channel).getTable(key).getValues(values, null, 0, storage.parameters.getChannel(ParameterCategory.cWork, channel).getTable(key).size);
                for(int j = 0; j < 27; j += 1) {
                    // Scaling by 100 and truncating keeps two decimals: 12.345 gives 1234, which
                    // loads back as 12.34. Values past 327.67 wrap in the short cast, so 400.0
                    // gives -25536.
                    Short ival = (short)((int) (values[j] * 100.));
                    byte[] bf = HexUtils.shortToLittleEndian(ival);
                    try {
                        os.write(bf);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        for(int channel = 0; channel < 8; ++channel) {
            for(int key = 0; key < storage.parameters.getChannel(ParameterCategory.cOther, channel).count; ++key) {
                storage.parameters.getChannel(ParameterCategory.cOther, channel).getTable(key).getValues(values, null, 0, storage.parameters.getChannel(ParameterCategory.cOther, channel).getTable(key).size);
                for(int j = 0; j < 27; j += 1) {
                    Short ival = (short)((int) (values[j] * 100.));
                    byte[] bf = HexUtils.shortToLittleEndian(ival);
                    try {
                        os.write(bf);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            // These zero bytes fill the gap that FileLoadCallback skips, which keeps the packet at
            // the offset it expects.
            byte []fullPack = new byte[128];
            os.write(fullPack);
            // getPacket must be non-null here. Its whole length is saved, and the loader accepts
            // it only if it can read getLenghtPacket bytes back.
            byte[] fullPack1 = new byte[storage.packetSource.getPacket().length];
            System.arraycopy(storage.packetSource.getPacket().copyData(),0,fullPack1,0,fullPack1.length);
            os.write(fullPack1);
        }catch (IOException e){
            e.printStackTrace();
        }
        // The whole profile is built in memory first and written in a single call.
        FileUtils.writeFile(new ByteArrayInputStream(os.toByteArray()), path, false);
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * FileLoadCallback calls this listener after each load attempt when it is set.
     */
    public final void setListener(ProfileLoadListener listener) {
        this.listener = listener;
    }
}
