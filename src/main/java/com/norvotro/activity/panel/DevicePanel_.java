package com.norvotro.activity.panel;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.Context;
import android.util.AttributeSet;

import com.norvotro.R;
import com.norvotro.component.surface.adc.AdcView;
import com.norvotro.component.surface.device.DeviceView;
import com.norvotro.component.surface.signal.SignalView;

import unnamed.InjectorFactory;

/**
 * Wires DevicePanel to its layout: it inflates devices_panel, looks up each view by id and obtains
 * packetSource.
 */
public final class DevicePanel_ extends DevicePanel implements HasViews, OnViewChangedListener {

	private boolean injected = false;
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

	/**
	 * No inflater calls onFinishInflate for a panel built in code, so it is called here to inflate
	 * the layout and inject the views.
	 */
	public static DevicePanel create(Context context) {
		DevicePanel_ instance = new DevicePanel_(context);
		instance.onFinishInflate();
		return instance;
	}

	private DevicePanel_(Context context) {
		super(context);
		initInjection();
	}

	public DevicePanel_(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInjection();
	}

	/**
	 * This instance's helper is installed only while registering, and the previous helper is put
	 * back afterwards. That way other views being built at the same time stay bound to their own
	 * helper.
	 */
	private void initInjection() {
		OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		packetSource = InjectorFactory.getInstance(getContext());
		OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
	}

	/**
	 * Runs once the layout is inflated and the helper notifies this host. refresh must come after
	 * every field is assigned, because showPacket writes to all of them.
	 */
	@Override
	public final void onViewChanged(HasViews viewHost) {
		deviceVolt = ((DeviceView) viewHost.internalFindViewById(R.id.DeviceVolt));
		signalDpkv = ((SignalView) viewHost.internalFindViewById(R.id.signalDPKV));
		deviceOktan = ((DeviceView) viewHost.internalFindViewById(R.id.DeviceOktan));
		deviceTmp = ((DeviceView) viewHost.internalFindViewById(R.id.DeviceTmp));
		signalOut3 = ((SignalView) viewHost.internalFindViewById(R.id.signalOut3));
		signalKnock = ((SignalView) viewHost.internalFindViewById(R.id.signalKnock));
		signalOut4 = ((SignalView) viewHost.internalFindViewById(R.id.signalOut4));
		signalEphh = ((SignalView) viewHost.internalFindViewById(R.id.signalEPHH));
		adcKnock = ((AdcView) viewHost.internalFindViewById(R.id.adcKnock));
		signalActiveMode = ((SignalView) viewHost.internalFindViewById(R.id.signalActiveMode));
		deviceFlow = ((DeviceView) viewHost.internalFindViewById(R.id.DeviceFlow));
		deviceNakopl = ((DeviceView) viewHost.internalFindViewById(R.id.DeviceNakopl));
		deviceAccel = ((DeviceView) viewHost.internalFindViewById(R.id.DeviceAccel));
		adcDad = ((AdcView) viewHost.internalFindViewById(R.id.adcDAD));
		deviceRpm = ((DeviceView) viewHost.internalFindViewById(R.id.DeviceRPM));
		signalRpm = ((SignalView) viewHost.internalFindViewById(R.id.signalRPM));
		adcDt = ((AdcView) viewHost.internalFindViewById(R.id.adcDT));
		deviceUoz = ((DeviceView) viewHost.internalFindViewById(R.id.DeviceUOZ));
		signalUoz = ((SignalView) viewHost.internalFindViewById(R.id.signalUOZ));
		signalMap = ((SignalView) viewHost.internalFindViewById(R.id.signalMAP));
		signalOut5 = ((SignalView) viewHost.internalFindViewById(R.id.signalOut5));
		adcUi = ((AdcView) viewHost.internalFindViewById(R.id.adcUI));
		signalWork = ((SignalView) viewHost.internalFindViewById(R.id.signalWork));
		adcTps = ((AdcView) viewHost.internalFindViewById(R.id.adcTPS));
		bindViews();
		refresh();
	}

	@Override
	public final void onFinishInflate() {
		// The guard keeps the layout from being inflated and injected a second time if
		// onFinishInflate runs again. The super call still happens every time.
		if (!injected) {
			injected = true;
			inflate(getContext(), R.layout.devices_panel, this);
			injectionHelper.notifyViews(this);
		}
		super.onFinishInflate();
	}
}
