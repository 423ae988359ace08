package unnamed;

import java.math.BigDecimal;

public final class AccelerationSample {
	/**
	 * Four hex digits, the little-endian short written by toHex. The buffer is reused across
	 * calls.
	 */
	private StringBuilder hexBuffer = new StringBuilder().append("0000");
	float x = 0f;
	float y = 0f;
	float z = 0f;
	float delta = 0f;
	long timestamp;

	
	/*------Getters that give back acceleration data rounded to two decimals---*/
	public final float getDelta(){
		// Ties at the third decimal round toward zero.
		return BigDecimal.valueOf(delta).setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue();
	}
	public final float getX(){
	  return BigDecimal.valueOf(x).setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue();
	}
	
	public final float getY(){
	  return BigDecimal.valueOf(y).setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue();
	}
	
	public final float getZ(){
	  return BigDecimal.valueOf(z).setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue();
	}

    /**
     * Converts a value into a little-endian hex string of its hundredths
     * @return A hex string representing the value to about <b>two</b> decimal places
     */
	public String toHex(float val){
	  BigDecimal intVal = BigDecimal.valueOf(val * 100);
	  intVal = intVal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
	  // The hundredths are truncated to a short, the bytes swapped and masked to 0 to FFFF. 1.5
	  // gives 150 (0x0096), which becomes "9600".
	  Integer go = Short.reverseBytes(Double.valueOf(intVal.doubleValue()).shortValue()) & 0xFFFF;
	  StringBuilder temp = new StringBuilder(Integer.toHexString(go));
	  while (temp.length() < 4){
	    temp = temp.insert(0, "0");
	  }
	  String out = temp.toString().toUpperCase();
	  // The result is right-aligned into the four-digit buffer.
	  this.hexBuffer.replace(this.hexBuffer.length() - out.length(), this.hexBuffer.length(), out);
	  return hexBuffer.toString();
	}
}
