/*
 * The Android-specific singleton connection moves the base class's work onto suitable threads. The
 * onConnected and onDisconnected notifications are posted to the main looper. Writes and the
 * blocking read loop run as BackgroundExecutor tasks. getInstance builds the one instance from the
 * application context and fills the base fields before calling setupAdapter.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AndroidBluetoothConnection extends BaseBluetoothConnection {

   private static AndroidBluetoothConnection instance;

   private Context appContext;
   /**
    * Bound to the main looper whatever thread creates the instance, so posted runnables always
    * execute on the UI thread.
    */
   private Handler mainHandler = new Handler(Looper.getMainLooper());

   private AndroidBluetoothConnection(Context context) {
      this.appContext = context;
   }

   public static AndroidBluetoothConnection getInstance(Context context) {
      if(instance == null) {

         OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
         instance = new AndroidBluetoothConnection(context.getApplicationContext());
         // The base class uses these fields directly: context in startDiscovery and disconnect,
         // lifecycle in the read loop, and callbacks in onConnected and onDisconnected. They must
         // therefore be set before the instance is returned.
         instance.context = instance.appContext;
         instance.lifecycle = SharedAccelerometerListener.getInstance(instance.appContext);
         instance.callbacks = GpsLocationService.getInstance(instance.appContext);
         instance.setupAdapter();
         OnViewChangedNotifier.replaceNotifier(previous);
      }

      return instance;
   }

   public final void onConnected() {
      // runReadLoop calls this from a background task, so callbacks.start is handed to the main
      // thread rather than run in the reader.
      this.mainHandler.post(new Runnable() {
         public final void run() {
            AndroidBluetoothConnection.super.onConnected();
         }
      });
   }

   public final void onDisconnected() {
      this.mainHandler.post(new Runnable() {
         public final void run() {
            AndroidBluetoothConnection.super.onDisconnected();
         }
      });
   }

   /**
    * Each write is passed to BackgroundExecutor as its own task. Any Throwable is forwarded to the
    * default uncaught exception handler.
    */
   public final void writeBytes(final byte[] bytes) {
      BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
         public final void execute() {
            try {

               AndroidBluetoothConnection.super.writeBytes(bytes);
            } catch (Throwable e) {
               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }

         }
      });
   }

   /**
    * The blocking read loop is handed to BackgroundExecutor as a task named "readThread". Its
    * failures go to the default uncaught exception handler.
    */
   public final void runReadLoop() {
      BackgroundExecutor.execute(new BackgroundExecutor.Task("readThread", 0, "") {
         public final void execute() {
            try {
               AndroidBluetoothConnection.super.runReadLoop();
            } catch (Throwable e) {
               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }

         }
      });
   }
}
