/*
 * Shows live engine data on a page of gauge, ADC and signal views: each InfoPacket delivered by a
 * PacketSource is pushed into the widgets by showPacket. The panel is a java.util.Observer of that
 * source. setObserving adds or removes it as an observer and also sets the active flag, which
 * update checks before drawing anything. The view fields are declared here but assigned in
 * DevicePanel_.inject, which must run before refresh or before any packet arrives, because
 * showPacket dereferences each of them. refresh draws a freshly constructed InfoPacket, so the
 * page shows default values before real data comes in.
 */
package com.norvotro.activity.panel;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvotro.R;
import com.norvotro.component.flipper.FlipperPageLinearLayout;
import com.norvotro.component.surface.adc.AdcView;
import com.norvotro.component.surface.device.DeviceView;
import com.norvotro.component.surface.signal.SignalView;

import java.math.BigDecimal;
import java.util.Observable;
import java.util.Observer;

import unnamed.InfoPacket;
import unnamed.PacketEvent;
import unnamed.PacketSource;
import unnamed.PanelTagged;
import unnamed.TestMode;
import unnamed.WorkMode;

public class DevicePanel extends FlipperPageLinearLayout implements PanelTagged, Observer {

   	protected AdcView adcDt;
   	protected AdcView adcTps;
   	protected AdcView adcDad;
   	protected AdcView adcKnock;
   	protected AdcView adcUi;
   	protected SignalView signalRpm;
   	protected SignalView signalKnock;
   	protected SignalView signalEphh;
   	protected SignalView signalOut3;
   	protected SignalView signalOut4;
   	protected SignalView signalOut5;
   	protected SignalView signalUoz;
   	protected SignalView signalMap;
   	protected SignalView signalDpkv;
   	protected SignalView signalWork;
   	protected SignalView signalActiveMode;
   	protected DeviceView deviceOktan;
   	protected DeviceView deviceUoz;
   	protected DeviceView deviceFlow;
   	protected DeviceView deviceRpm;
   	protected DeviceView deviceTmp;
   	protected DeviceView deviceAccel;
   	protected DeviceView deviceVolt;
   	protected DeviceView deviceNakopl;
	protected PacketSource packetSource;
    /**
     * Checked in update, so packets are ignored while this is false, even if the panel is still
     * registered with the source.
     */
    private boolean active;
    private final String panelTag = "DEVICE_PANEL"; 
	   
	public DevicePanel(Context context) {
		super(context);
	}

	public DevicePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Copies each field of one packet into its widget. Most analog values go through
	 * BigDecimal.valueOf(...).setScale(2, ROUND_HALF_DOWN) before the float cast, so 12.345
	 * becomes 12.34 (a tie rounds down) and 12.346 becomes 12.35. rpm and accel are passed as they
	 * are, and volt and nakopl are cast without rounding.
	 */
	private void showPacket(InfoPacket packet) {
		deviceRpm.setValue(packet.rpm);
		deviceUoz.setValue((float) BigDecimal.valueOf(packet.uoz).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
		deviceOktan.setValue((float) BigDecimal.valueOf(packet.oktan).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
		deviceFlow.setValue((float) BigDecimal.valueOf(packet.flow).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
		deviceTmp.setValue((float) BigDecimal.valueOf(packet.tmp).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
		deviceAccel.setValue(packet.accel);
		deviceVolt.setValue((float) packet.volt);
		deviceNakopl.setValue((float) packet.nakopl);
		adcDt.setValue((float) BigDecimal.valueOf(packet.adcDt).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
		adcTps.setValue((float) BigDecimal.valueOf(packet.adcTps).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
		adcDad.setValue((float) BigDecimal.valueOf(packet.adcDad).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
		adcKnock.setValue((float) BigDecimal.valueOf(packet.adcKnock).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
		adcUi.setValue((float) BigDecimal.valueOf(packet.adcUi).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
		signalRpm.setSignal(packet.rpmSignal);
		signalKnock.setSignal(packet.knockSignal);
		signalUoz.setSignal(packet.uozSignal);
		signalMap.setSignal(packet.mapSignal);
		signalDpkv.setSignal(packet.dpkvSignal);
		signalEphh.setSignal(packet.ephhSignal);
		signalOut3.setSignal(packet.out3Signal);
		signalOut4.setSignal(packet.out4Signal);
		signalOut5.setSignal(packet.out5Signal);
		// Only table codes 0 to 3 are mapped; all use the same activeTable colour and differ only
		// in label. Any other code leaves signalActiveMode showing its previous state.
		switch (packet.activeTable){
			case 0: signalActiveMode.setState(getResources().getColor(R.color.activeTable), getResources().getString(R.string.Petrol1String)); break;
			case 1: signalActiveMode.setState(getResources().getColor(R.color.activeTable), getResources().getString(R.string.LPG1String)); break;
			case 2: signalActiveMode.setState(getResources().getColor(R.color.activeTable), getResources().getString(R.string.Petrol2String)); break;
			case 3: signalActiveMode.setState(getResources().getColor(R.color.activeTable), getResources().getString(R.string.LPG2String)); break;
		}
		// wmStart, wmIddle and wmWork each get their own colour and label; only wmStop looks
		// further, at the test mode.
		switch (WorkMode.fromCode(packet.workMode)) {
	   		case wmStart: signalWork.setState(Color.RED, getResources().getString(R.string.workModeStart)); break;
	   		case wmIddle: signalWork.setState(getResources().getColor(R.color.work_mode_iddle), getResources().getString(R.string.workModeIddle)); break;
	   		case wmWork: signalWork.setState(Color.YELLOW, getResources().getString(R.string.workModeWork)); break;
	   		case wmStop:
                // While stopped, each listed test mode is shown in green with its own label. A
                // test mode not listed falls to the default and shows the signal_off colour with
                // the generic workMode label.
                switch (TestMode.fromCode(packet.testMode)) {
                	case tmForcedAngle: signalWork.setState(Color.GREEN, getResources().getString(R.string.testModeForcedAngle)); break;
	           		case tmCylinder: signalWork.setState(Color.GREEN, getResources().getString(R.string.testModeCylinder)); break;
	           		case tmAutoOscillations: signalWork.setState(Color.GREEN, getResources().getString(R.string.testModeAutoOscillations)); break;
	           		case tmSparkDryer: signalWork.setState(Color.GREEN, getResources().getString(R.string.testModeSparkDryer)); break;
	           		case tmTach: signalWork.setState(Color.GREEN, getResources().getString(R.string.testModeTach)); break;
	           		case tmAnalyzer: signalWork.setState(Color.GREEN, getResources().getString(R.string.testModeAnalyzer)); break;
	           		case tmInfoPacketGenerator: signalWork.setState(Color.GREEN, getResources().getString(R.string.testModeInfoPacketGenerator)); break;
				default: signalWork.setState(getResources().getColor(R.color.signal_off), getResources().getString(R.string.workMode));
                }
			break;
		}
	}
	
	/**
	 * Draws a newly constructed InfoPacket, so every widget shows whatever values that default
	 * packet holds; the views must already be injected.
	 */
	protected final void refresh(){		
		showPacket(new InfoPacket());
    }
	
	/**
	 * The flag and the registration change together: disabling both removes the panel from the
	 * source and makes update ignore anything still delivered.
	 */
	public final void setObserving(boolean enabled){
		active = enabled;
		if(enabled)
			packetSource.addObserver(this);
		else packetSource.deleteObserver(this);
	}
	
	@Override
	public final String getPanelTag() {
        return panelTag;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returns the negation of the superclass intercept check and does not call
		// super.dispatchTouchEvent, so the event is reported as consumed whenever
		// onInterceptTouchEvent returns false.
		boolean retValue = !super.onInterceptTouchEvent(event);
		return retValue;
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable parcelable = super.onSaveInstanceState();
		return parcelable;
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if(active && data instanceof PacketEvent) {
			switch (((PacketEvent)data).type) {
				case ON_INFO_PACKET:
					if((((PacketEvent)data).payload) instanceof InfoPacket)
						showPacket((InfoPacket)((PacketEvent)data).payload);
				break;
			}
		}
	}
}
