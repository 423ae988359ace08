/*
 * Decodes a status packet of at least 34 bytes into mode bytes, signal flags, scaled sensor
 * values, accelerometer readings, a timestamp, speed and distance. Each parse also pushes twelve
 * of those values through the shared RollingAverage channels 0 to 11 to fill the smoothed fields.
 * The caller must assign packet and dateFormat before reset or parse is called, and the getters
 * return stored values rounded to two decimals.
 */
package unnamed;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

public class DeviceStatus {
	public SimpleDateFormat dateFormat;
	public PacketBuffer packet;
	public Random random;
	
	private double octane;
	private double smoothedOctane;
	private double advanceAngle;
	private double smoothedAdvanceAngle;
	private double flow;
	private double smoothedFlow;
	private double rawSensorA;
	private double smoothedRawA;
	private double rawSensorB;
	private double smoothedRawB;
	private double smoothedAccumulationTime;
	private double dadPressure;
	private double smoothedVoltage;
	private double rawSensorE;
	private double smoothedSensorE;
	private double rawSensorC;
	private double smoothedSensorC;
	private double rawSensorD;
	private double smoothedSensorD;
	private double rawSensorF;
	private double smoothedSensorF;
	private double rawWordA;
	private int thresholdA;
	private int rawCountB;
	
	public int rpm;
	public int smoothedRpm;
	public float accelX;
	public float accelY;
	public float accelZ;
	public float accelDelta;
	public float speed;
	public float distance;
	public byte workMode;
	public byte testMode;
	public byte activeTable;
	public Date timestamp;
	public double accumulationTime;
	public double voltage;
	
	public boolean rpmSignal;
	public boolean ephhSignal;
	public boolean out3Signal;
	public boolean out4Signal;
	public boolean out5Signal;
	public boolean knockSignal;
	public boolean uozSignal;
	public boolean mapSignal;
	public boolean dpkvSignal;
	
	/**
	 * Scratch value reused for each decoded byte, so it carries no meaning between parses.
	 */
	private Long tempLong;
	/**
	 * Four-byte scratch buffer that the speed and distance floats are copied into before they are
	 * read big-endian.
	 */
	private byte[] floatBuffer = new byte[] {0, 0, 0, 0};
	private boolean extendedFlag;
	
	/**
	 * Initialize a cleared instance. 
	 */
	public void reset() {
		// Zeroes the packet and claims the full 196-byte length, so the parse that follows takes
		// the one-byte offset branch and feeds zeros into every rolling average. this.packet must
		// be non-null here.
		Arrays.fill(this.packet.data, (byte)0);
		this.packet.length = 192 + 4;
		parse(this.packet);
	}
	
	/**
	 * Parse the specified packet buffer to create an instance with this.
	 * @param packet The packet buffer object to be parsed.
	 */
	public final void parse(PacketBuffer packet) {
		// A short packet is replaced by a zeroed reset; reset sets the length to 196, so the
		// recursion ends after one step.
		if(packet.length < 34) {
			reset();
			return;
		}
		
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[0]));
        // Byte 0: the low nibble is the work mode and the high nibble is the test mode, so 0x21
        // gives workMode 1 and testMode 2.
        this.workMode = ((byte)(int)(this.tempLong.longValue() & 0xF));
        this.testMode = ((byte)(int)((this.tempLong.longValue() & 0xF0) >> 4));
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[1]));
        // Byte 1: bits 0 and 1 are the active table and bits 2 to 7 are single flags, so 0x07
        // gives table 3 with rpmSignal set.
        this.activeTable = ((byte)(int)(this.tempLong.longValue() & 0x3));
        this.rpmSignal = ((this.tempLong.longValue() & 0x4) == 4L);
        this.knockSignal = ((this.tempLong.longValue() & 0x8) == 8L);
        this.ephhSignal = ((this.tempLong.longValue() & 0x10) == 16L);
        this.out3Signal = ((this.tempLong.longValue() & 0x20) == 32L);
        this.out4Signal = ((this.tempLong.longValue() & 0x40) == 64L);
        this.out5Signal = ((this.tempLong.longValue() & 0x80) == 128L);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[2]));
        // Byte 2: bits 0 to 2 are flags and bit 7 goes to extendedFlag; bits 3 to 6 are ignored.
        this.uozSignal = ((this.tempLong.longValue() & 0x1) == 1L);
        this.mapSignal = ((this.tempLong.longValue() & 0x2) == 2L);
        this.dpkvSignal = ((this.tempLong.longValue() & 0x4) == 4L);
        
        this.extendedFlag = ((this.tempLong.longValue() & 0x80) == 128L);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[3]));
        // byteValue() reads the unsigned value back as signed, so raw values of 0x80 and above
        // come out negative: 200 becomes -56, which gives -28.0.
        this.octane = (this.tempLong.byteValue() * 0.5D);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[4]));
        this.advanceAngle = (this.tempLong.byteValue() * 0.5D);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[5]));
        // Sixteenths plus one: raw 16 gives 2.0, so the range is 1.0 to 16.9375.
        this.flow = (this.tempLong.longValue() * 0.0625D + 1.0D);
        
        // Bytes 6 and 7 are combined and converted by HexUtils, and any result below 155 is stored
        // as zero.
        this.rpm = HexUtils.bytesToInteger(packet.data[6], packet.data[7]).intValue();
        this.rpm = HexUtils.intervalFromRate(this.rpm);
        this.rpm = ((this.rpm < 155) ? 0 : this.rpm);
        
        // Bytes 8 and 9 are decoded the same way as rpm.
        this.thresholdA = HexUtils.bytesToInteger(packet.data[8], packet.data[9]).intValue();
        this.thresholdA = HexUtils.intervalFromRate(this.thresholdA);
        this.thresholdA = ((this.thresholdA < 155) ? 0 : this.thresholdA);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[10]));
        // 0.01953125 is 5/256, so raw 128 gives 2.5 and raw 255 gives about 4.98; the same byte is
        // also kept unscaled in rawCountB.
        this.rawSensorA = (this.tempLong.longValue() * 0.01953125D);
        this.rawCountB = (this.tempLong.intValue());
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[11]));
        this.rawSensorB = (this.tempLong.longValue() * 0.01953125D);
   
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[12]));
        this.rawSensorC = (this.tempLong.longValue() * 0.01953125D);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[13]));
        this.rawSensorD = (this.tempLong.longValue() * 0.01953125D);
        
        // Derived from the unsmoothed rawSensorA: raw 128 gives (2.5 / 5 - 0.04) / 0.00369, about
        // 124.7.
        this.dadPressure = ((this.rawSensorA / 5.0D - 0.04D) / 0.00369D);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[14]));
        // Signed like octane, so raw 200 stores -56.
        this.rawSensorE = this.tempLong.byteValue();
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[15]));
        // Tenths: raw 125 gives 12.5.
        this.voltage = this.tempLong.longValue() / 10.0D;
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[16]));
        // Halves: raw 7 gives 3.5.
        this.accumulationTime = this.tempLong.longValue() / 2.0D;
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[17]));
        this.rawSensorF = (this.tempLong.longValue() * 0.01953125D);
        
        // Bytes 18 and 19 are combined; byte 20 is not decoded.
        this.rawWordA = (HexUtils.bytesToInteger(packet.data[18], packet.data[19]).intValue());
        
        // A packet of exactly 34 bytes is read unshifted, and any longer packet shifts the
        // remaining fields one byte right. Reads reach index 42 + offset, past length, but stay in
        // bounds because PacketBuffer.data is never shorter than 196 bytes.
        int offset = (packet.length == 34) ? 0 : 1;
        
        // Each axis is a signed 16-bit value in hundredths, so raw 981 gives 9.81.
        this.accelX = (HexUtils.bytesToShort(packet.data[21 + offset], packet.data[22 + offset]).shortValue() / 100.0F);
        this.accelY = (HexUtils.bytesToShort(packet.data[23 + offset], packet.data[24 + offset]).shortValue() / 100.0F);
        this.accelZ = (HexUtils.bytesToShort(packet.data[25 + offset], packet.data[26 + offset]).shortValue() / 100.0F);
        this.accelDelta = (HexUtils.bytesToShort(packet.data[27 + offset], packet.data[28 + offset]).shortValue() / 100.0F);
        // The five bytes from 29 + offset to 33 + offset become a hex string that dateFormat
        // parses.
        this.timestamp = parseDate(HexUtils.bytesToHex(Arrays.copyOfRange(packet.data, 29 + offset, 34 + offset)));
        
        System.arraycopy(packet.data, 35 + offset, this.floatBuffer, 0, this.floatBuffer.length);
        // Speed and distance are four-byte floats stored big-endian.
        this.speed = ByteBuffer.wrap(this.floatBuffer).order(ByteOrder.BIG_ENDIAN).getFloat();
        System.arraycopy(packet.data, 39 + offset, this.floatBuffer, 0, this.floatBuffer.length);
        this.distance = ByteBuffer.wrap(this.floatBuffer).order(ByteOrder.BIG_ENDIAN).getFloat();
        
        // Each channel number must stay fixed and unique to its field, because RollingAverage
        // keeps one static history per channel that every DeviceStatus instance shares.
        this.smoothedRawA = RollingAverage.addSample(this.rawSensorA, 0);
        this.smoothedRawB = RollingAverage.addSample(this.rawSensorB, 1);
		this.smoothedSensorD = RollingAverage.addSample(this.rawSensorD, 2);
		this.smoothedSensorC = RollingAverage.addSample(this.rawSensorC, 3);
		this.smoothedSensorF = RollingAverage.addSample(this.rawSensorF, 4);
		this.smoothedFlow = RollingAverage.addSample(this.flow, 5);
		this.smoothedOctane = RollingAverage.addSample(this.octane, 6);
		// The cast truncates the average, so 1000.75 becomes 1000.
		this.smoothedRpm = (int)RollingAverage.addSample(this.rpm, 7);
		this.smoothedSensorE = RollingAverage.addSample(this.rawSensorE, 8);
		this.smoothedAccumulationTime = RollingAverage.addSample(this.accumulationTime, 9);
		this.smoothedAdvanceAngle = RollingAverage.addSample(this.advanceAngle, 10);
		this.smoothedVoltage = RollingAverage.addSample(this.voltage, 11);
	}

	/**
	 * Falls back to the current time when the hex string does not match dateFormat.
	 */
	private Date parseDate(String str) {
		try {
			return this.dateFormat.parse(str);
		} catch (ParseException ex) {
			return new Date();
		}
	}
	
	public final double getOctane() {
		// Rounds to two decimals with ties going toward zero, so 0.125 gives 0.12 and 0.01953125
		// gives 0.02; every getter below uses the same rule.
		return BigDecimal.valueOf(this.octane).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}
	
	public final double getAdvanceAngle() {
		return BigDecimal.valueOf(this.advanceAngle).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}
	
	public final double getFlow() {
		return BigDecimal.valueOf(this.flow).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}
	
	public final double getRawSensorA() {
		return BigDecimal.valueOf(this.rawSensorA).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}
	
	public final double getRawSensorB() {
		return BigDecimal.valueOf(this.rawSensorB).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}
	
	public final double getRawSensorE() {
		return BigDecimal.valueOf(this.rawSensorE).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}
	
	public final double getRawSensorC() {
		return BigDecimal.valueOf(this.rawSensorC).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}

	public final double getRawSensorD() {
		return BigDecimal.valueOf(this.rawSensorD).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}
	
	public final double getRawSensorF() {
		return BigDecimal.valueOf(this.rawSensorF).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}
}
