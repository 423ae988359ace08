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
	
	private double firstVoltage;
	private double smoothedFirstVoltage;
	private double secondVoltage;
	private double smoothedSecondVoltage;
	private double gainFactor;
	private double smoothedGain;
	private double rawSensorA;
	private double smoothedRawA;
	private double rawSensorB;
	private double smoothedRawB;
	private double smoothedRatioL;
	private double derivedRatio;
	private double smoothedRatioN;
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
	
	public int setpointA;
	public int rawSetpoint;
	public float rateA;
	public float rateB;
	public float rateC;
	public float rateD;
	public float offsetA;
	public float offsetB;
	public byte statusA;
	public byte statusB;
	public byte statusC;
	public Date timestamp;
	public double pressure;
	public double humidity;
	
	public boolean relayOn;
	public boolean alarmOn;
	public boolean heaterOn;
	public boolean fanOn;
	public boolean pumpOn;
	public boolean lampOn;
	public boolean cooling;
	public boolean locked;
	public boolean ready;
	
	private Long tempLong;
	private byte[] floatBuffer = new byte[] {0, 0, 0, 0};
	private boolean extendedFlag;
	
	/**
	 * Initialize a cleared instance. 
	 */
	public void reset() {
		Arrays.fill(this.packet.data, (byte)0);
		this.packet.length = 192 + 4;
		parse(this.packet);
	}
	
	/**
	 * Parse the specified packet buffer to create an instance with this.
	 * @param packet The packet buffer object to be parsed.
	 */
	public final void parse(PacketBuffer packet) {
		if(packet.length < 34) {
			reset();
			return;
		}
		
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[0]));
        this.statusA = ((byte)(int)(this.tempLong.longValue() & 0xF));
        this.statusB = ((byte)(int)((this.tempLong.longValue() & 0xF0) >> 4));
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[1]));
        this.statusC = ((byte)(int)(this.tempLong.longValue() & 0x3));
        this.relayOn = ((this.tempLong.longValue() & 0x4) == 4L);
        this.lampOn = ((this.tempLong.longValue() & 0x8) == 8L);
        this.alarmOn = ((this.tempLong.longValue() & 0x10) == 16L);
        this.heaterOn = ((this.tempLong.longValue() & 0x20) == 32L);
        this.fanOn = ((this.tempLong.longValue() & 0x40) == 64L);
        this.pumpOn = ((this.tempLong.longValue() & 0x80) == 128L);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[2]));
        this.cooling = ((this.tempLong.longValue() & 0x1) == 1L);
        this.locked = ((this.tempLong.longValue() & 0x2) == 2L);
        this.ready = ((this.tempLong.longValue() & 0x4) == 4L);
        
        this.extendedFlag = ((this.tempLong.longValue() & 0x80) == 128L);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[3]));
        this.firstVoltage = (this.tempLong.byteValue() * 0.5D);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[4]));
        this.secondVoltage = (this.tempLong.byteValue() * 0.5D);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[5]));
        this.gainFactor = (this.tempLong.longValue() * 0.0625D + 1.0D);
        
        this.setpointA = HexUtils.bytesToInteger(packet.data[6], packet.data[7]).intValue();
        this.setpointA = HexUtils.intervalFromRate(this.setpointA);
        this.setpointA = ((this.setpointA < 155) ? 0 : this.setpointA);
        
        this.thresholdA = HexUtils.bytesToInteger(packet.data[8], packet.data[9]).intValue();
        this.thresholdA = HexUtils.intervalFromRate(this.thresholdA);
        this.thresholdA = ((this.thresholdA < 155) ? 0 : this.thresholdA);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[10]));
        this.rawSensorA = (this.tempLong.longValue() * 0.01953125D);
        this.rawCountB = (this.tempLong.intValue());
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[11]));
        this.rawSensorB = (this.tempLong.longValue() * 0.01953125D);
   
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[12]));
        this.rawSensorC = (this.tempLong.longValue() * 0.01953125D);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[13]));
        this.rawSensorD = (this.tempLong.longValue() * 0.01953125D);
        
        this.derivedRatio = ((this.rawSensorA / 5.0D - 0.04D) / 0.00369D);
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[14]));
        this.rawSensorE = this.tempLong.byteValue();
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[15]));
        this.humidity = this.tempLong.longValue() / 10.0D;
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[16]));
        this.pressure = this.tempLong.longValue() / 2.0D;
        
        this.tempLong = Long.valueOf(HexUtils.unsignedByte(packet.data[17]));
        this.rawSensorF = (this.tempLong.longValue() * 0.01953125D);
        
        this.rawWordA = (HexUtils.bytesToInteger(packet.data[18], packet.data[19]).intValue());
        
        int offset = (packet.length == 34) ? 0 : 1;
        
        this.rateA = (HexUtils.bytesToShort(packet.data[21 + offset], packet.data[22 + offset]).shortValue() / 100.0F);
        this.rateB = (HexUtils.bytesToShort(packet.data[23 + offset], packet.data[24 + offset]).shortValue() / 100.0F);
        this.rateC = (HexUtils.bytesToShort(packet.data[25 + offset], packet.data[26 + offset]).shortValue() / 100.0F);
        this.rateD = (HexUtils.bytesToShort(packet.data[27 + offset], packet.data[28 + offset]).shortValue() / 100.0F);
        this.timestamp = parseDate(HexUtils.bytesToHex(Arrays.copyOfRange(packet.data, 29 + offset, 34 + offset)));
        
        System.arraycopy(packet.data, 35 + offset, this.floatBuffer, 0, this.floatBuffer.length);
        this.offsetA = ByteBuffer.wrap(this.floatBuffer).order(ByteOrder.BIG_ENDIAN).getFloat();
        System.arraycopy(packet.data, 39 + offset, this.floatBuffer, 0, this.floatBuffer.length);
        this.offsetB = ByteBuffer.wrap(this.floatBuffer).order(ByteOrder.BIG_ENDIAN).getFloat();
        
        this.smoothedRawA = RollingAverage.addSample(this.rawSensorA, 0);
        this.smoothedRawB = RollingAverage.addSample(this.rawSensorB, 1);
		this.smoothedSensorD = RollingAverage.addSample(this.rawSensorD, 2);
		this.smoothedSensorC = RollingAverage.addSample(this.rawSensorC, 3);
		this.smoothedSensorF = RollingAverage.addSample(this.rawSensorF, 4);
		this.smoothedGain = RollingAverage.addSample(this.gainFactor, 5);
		this.smoothedFirstVoltage = RollingAverage.addSample(this.firstVoltage, 6);
		this.rawSetpoint = (int)RollingAverage.addSample(this.setpointA, 7);
		this.smoothedSensorE = RollingAverage.addSample(this.rawSensorE, 8);
		this.smoothedRatioL = RollingAverage.addSample(this.pressure, 9);
		this.smoothedSecondVoltage = RollingAverage.addSample(this.secondVoltage, 10);
		this.smoothedRatioN = RollingAverage.addSample(this.humidity, 11);
	}

	private Date parseDate(String str) {
		try {
			return this.dateFormat.parse(str);
		} catch (ParseException ex) {
			return new Date();
		}
	}
	
	public final double getFirstVoltage() {
		return BigDecimal.valueOf(this.firstVoltage).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}
	
	public final double getSecondVoltage() {
		return BigDecimal.valueOf(this.secondVoltage).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}
	
	public final double getGain() {
		return BigDecimal.valueOf(this.gainFactor).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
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
