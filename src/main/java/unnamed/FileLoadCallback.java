/*
 * Loads a profile file chosen in a dialog back into the owner ParameterStorage, in the layout that
 * saveToFile writes. The layout is 27 shorts for every table of the 6 work channels and then the 8
 * other channels, then 128 reserved bytes, then one parameters packet. Tables are overwritten as
 * they are read. The dialog is dismissed and the owner's listener is notified whether the load
 * succeeds, fails or never opens the file.
 */
package unnamed;

import android.app.Dialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class FileLoadCallback implements FileSelectListener {
    final ParameterStorage owner;

    public FileLoadCallback(ParameterStorage parameterStorage) {
        this.owner = parameterStorage;
    }

    @Override
    public final void onFileChosen(Dialog dialog, File file) {
        String path = file.getPath();
        // lastPath is updated before the file is opened, so it holds the chosen path even when
        // opening or reading fails.
        this.owner.lastPath = path;
        InputStream stream = FileUtils.openFile(path);
        double[] values = new double[27];
        byte i;

        // When openFile returns null nothing is read, but the dialog is still dismissed and the
        // listener is still called below.
        if (stream != null) {
            try (DataInputStream is = new DataInputStream(stream)) {
                int channel, key;
                for (channel = 0; channel < 6; ++channel) {
                    for (key = 0; key < this.owner.parameters.getChannel(ParameterCategory.cWork, channel).count; ++key) {
                        // Each table consumes exactly 27 shorts whether or not it is enabled,
                        // which keeps the stream aligned with the saved layout. A stored 1234
                        // becomes 12.34.
                        for (i = 0; i < 27; ++i) {
                            Short aByte = HexUtils.bytesToShort(is.readByte(), is.readByte());
                            values[i] = (double) aByte.shortValue() / 100.0D;
                        }

                        InterpolatedTable table = this.owner.parameters.getChannel(ParameterCategory.cWork, channel).getTable(key);
                        // Disabled tables keep their current contents. Enabled ones are zeroed and
                        // then take the first size values read.
                        if (table.enabled) {
                            this.owner.parameters.getChannel(ParameterCategory.cWork, channel).getTable(key).fill(0.0D);
                            this.owner.parameters.getChannel(ParameterCategory.cWork, channel).getTable(key).setValues(values, null, 0, this.owner.parameters.getChannel(ParameterCategory.cWork, channel).getTable(key).size);
                        }
                    }
                }

                for (channel = 0; channel < 8; ++channel) {
                    for (key = 0; key < this.owner.parameters.getChannel(ParameterCategory.cOther, channel).count; ++key) {
                        for (i = 0; i < 27; ++i) {
                            Short aByte = HexUtils.bytesToShort(is.readByte(), is.readByte());
                            values[i] = (double) aByte.shortValue() / 100.0D;
                        }

                        InterpolatedTable table = this.owner.parameters.getChannel(ParameterCategory.cOther, channel).getTable(key);
                        if (table.enabled) {
                            this.owner.parameters.getChannel(ParameterCategory.cOther, channel).getTable(key).fill(0.0D);
                            this.owner.parameters.getChannel(ParameterCategory.cOther, channel).getTable(key).setValues(values, null, 0, this.owner.parameters.getChannel(ParameterCategory.cOther, channel).getTable(key).size);
                        }
                    }
                }
                // Skips the 128 reserved bytes that saveToFile writes between the tables and the
                // packet.
                is.skipBytes(128);
                byte[] buf = new byte[this.owner.packetSource.getLenghtPacket()];
                int read = is.read(buf, 0, this.owner.packetSource.getLenghtPacket());
                // The packet is replaced only when a full packet length was read. A shorter tail
                // leaves the current packet in place.
                if (read == this.owner.packetSource.getLenghtPacket()) {
                    this.owner.packetSource.setPacket(new PacketBuffer(buf, read));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        dialog.dismiss();
        if (this.owner.listener != null) {
            this.owner.listener.onValuesChanged();
        }

    }

    @Override
    public final void onFileNamed(Dialog dialog, File file, String s) {
        dialog.dismiss();
    }
}
