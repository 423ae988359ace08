/*
 * Lazily builds the single handler instance. getInstance fills every collaborator field from its
 * own singleton holder, creating the holder where none exists yet, and calls initialize only after
 * all of them are set. Later calls return the same object and ignore their context argument.
 */
package unnamed;

import android.content.Context;

import com.norvotro.bluetooth.packets.ParametersPacket_;

import org.androidannotations.api.view.OnViewChangedNotifier;

import java.text.SimpleDateFormat;
import java.util.Random;

/**
 * Singleton класc контроллера
 *
 * Получить экземпляр данного класса можно только через
 * специально представленный для этого метод
 */
public final class ControllerFactory extends BluetoothCommandHandler {

    private Context appContext;
    private static ControllerFactory instance;

    private ControllerFactory(Context context) {
        this.appContext = context;
    }

    public static ControllerFactory getInstance(Context context) {
        if (instance == null) {
            // The current AndroidAnnotations notifier is swapped for null while the holders are
            // constructed and is restored after initialize.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Only the application context is kept, so the long-lived singleton holds no activity.
            instance = new ControllerFactory(context.getApplicationContext());

            instance.context = instance.appContext;
            instance.stateMachine = ItemRegistry.getInstance(instance.appContext);
            instance.packetQueue = ParametersPacket_.getInstance_(instance.appContext);

            Context keyContext = instance.appContext;
            if (ContextKeyStore.instance == null) {
                OnViewChangedNotifier notifier = OnViewChangedNotifier.replaceNotifier(null);
                ContextKeyStore.instance = new ContextKeyStore(keyContext.getApplicationContext());
                OnViewChangedNotifier.replaceNotifier(notifier);
            }
            instance.keyStore = ContextKeyStore.instance;

            instance.locator = GpsLocationService.getInstance(instance.appContext);
            instance.connection = AndroidBluetoothConnection.getInstance(instance.appContext);
            instance.deviceInfo = HexCounterSingleton.getInstance(instance.appContext);

            Context statusContext = instance.appContext;
            if (DeviceStatusHolder.instance == null) {
                OnViewChangedNotifier notifier = OnViewChangedNotifier.replaceNotifier(null);
                DeviceStatusHolder holder = new DeviceStatusHolder(statusContext.getApplicationContext());
                DeviceStatusHolder.instance = holder;
                // The status holder receives its format, packet and Random here; handleCommand
                // uses that Random and packet when status decoding fails.
                holder.dateFormat = new SimpleDateFormat("ddMMyyHHmmss");
                holder.packet = new PacketBuffer();
                holder.reset();
                holder.random = new Random();
                OnViewChangedNotifier.replaceNotifier(notifier);
            }
            instance.response = DeviceStatusHolder.instance;

            instance.responseQueue = SharedSettings.getInstance(instance.appContext);

            Context stepContext = instance.appContext;
            if (KeyBlockHolder.instance == null) {
                OnViewChangedNotifier notifier = OnViewChangedNotifier.replaceNotifier(null);
                KeyBlockHolder.instance = new KeyBlockHolder(stepContext.getApplicationContext());
                OnViewChangedNotifier.replaceNotifier(notifier);
            }
            instance.firstStep = KeyBlockHolder.instance;

            Context payloadContext = instance.appContext;
            if (CommandPayloadHolder.instance == null) {
                OnViewChangedNotifier notifier = OnViewChangedNotifier.replaceNotifier(null);
                CommandPayloadHolder.instance = new CommandPayloadHolder(payloadContext.getApplicationContext());
                OnViewChangedNotifier.replaceNotifier(notifier);
            }
            instance.secondStep = CommandPayloadHolder.instance;

            instance.sensors = SharedAccelerometerListener.getInstance(instance.appContext);

            // Runs last because initialize reads connection, sensors and locator, which are
            // assigned above.
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }
}
