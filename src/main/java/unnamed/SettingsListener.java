/*
 * Single-method callback interface; implementers reload their display inside refresh.
 */
package unnamed;

/**
 * Told when the settings record has changed (EcuSettings.setPacket), so that what shows it reads
 * it again.
 */
public interface SettingsListener {
    void refresh();
}
