/*
 * Reads the device accelerometer and keeps, in a shared sample, the latest axis values and how far
 * the acceleration magnitude has moved from its first reading. start clears the baseline and
 * registers for updates, onSensorChanged fills the sample on each event, and stop unregisters. The
 * sensor manager and the sample must be assigned from outside before start is called, as the
 * singleton subclass does.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * An AccelerometerListener<br/>
 * Provides methods for interfacing with the Accelerometer (a hardware component)<br/>
 * and keeps the latest sample along with its deviation from gravity
 */
public class AccelerometerListener implements SensorEventListener, Toggleable{
    public AccelerationSample sample;
    AccelerationSample buffer;
    AccelerationSample tempSample;
	Context context;
	boolean registered;
	SensorManager sensorManager = null;

	/**
	 * Delta of the first reading after start; 0 means it has not been taken yet.
	 */
	private float baseline = 0f;
    public AccelerometerListener(){
    }

    @Override
    public final boolean start() {

		baseline = 0f;
		registered = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);

		return registered;
	}
    
    @Override
    public final boolean stop(){
    	if (registered) {
    		sensorManager.unregisterListener(this);
    	}
    	return true;
    }

    /******************* Listeners ********************************************/

    @Override
    public void onSensorChanged(SensorEvent event){
    	switch(event.sensor.getType()){
    		case(Sensor.TYPE_ACCELEROMETER):
	    		sample.x = event.values[0];
	    		sample.y = event.values[1];
	    		sample.z = event.values[2];
	    		float delta = 0;
	    		// The magnitude is built from the rounded getters, so each axis counts only to two
	    		// decimals.
	    		delta += Math.pow(sample.getX(), 2);
			    delta += Math.pow(sample.getY(), 2);
			    delta += Math.pow(sample.getZ(), 2);
			    delta = (float)Math.sqrt(delta) - SensorManager.GRAVITY_EARTH;
			    // Example: axes (0, 0, 9.81) give 9.81 - 9.80665 = 0.00335, which becomes the
			    // baseline and yields a delta of 0; a later (0, 0, 10.81) then yields about 1.0. A
			    // reading whose delta is exactly 0 leaves the baseline unset.
			    if (baseline == 0f){
			    	baseline = delta;
			    }
			    sample.delta = delta - baseline;
			    sample.timestamp = event.timestamp;
    			break;
    	}
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy){

    }
    /**************** End listeners ***************************************/
}
