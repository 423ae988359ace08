/*
 * Builds a DevicePanel whose dependencies and child views are filled in through an
 * InjectionHelper. The constructors obtain the PacketSource. onFinishInflate inflates
 * devices_panel into the panel once and notifies the helper. inject binds each widget by id and
 * draws the default packet. create is the entry point for building the panel in code rather than
 * from XML, because then the framework does not call onFinishInflate.
 */
package com.norvotro.activity.panel;

import android.content.Context;
import android.util.AttributeSet;

import com.norvotro.R;
import com.norvotro.component.surface.adc.AdcView;
import com.norvotro.component.surface.device.DeviceView;
import com.norvotro.component.surface.signal.SignalView;

import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.InjectorFactory;
import unnamed.ViewHost;

public final class DevicePanel_ extends DevicePanel implements ViewHost, Injectable {

	private boolean injected = false;
	private final InjectionHelper injectionHelper = new InjectionHelper();

	public static DevicePanel create(Context context) {
		DevicePanel_ instance = new DevicePanel_(context);
		// Without this call the code-built panel would never have the devices_panel layout
		// inflated into it.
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
	 * Makes this panel's own helper current while registering and fetching the PacketSource, then
	 * puts back whichever helper was current before.
	 */
	private void initInjection() {
		InjectionHelper previousInjectionHelper = InjectionHelper.replace(injectionHelper);
		InjectionHelper.register(this);
		packetSource = InjectorFactory.getInstance(getContext());
		InjectionHelper.replace(previousInjectionHelper);
	}

	@Override
	public final void inject(ViewHost viewHost) {
		// Each lookup assumes devices_panel is already inflated into the host. The order of these
		// assignments does not matter, but all of them must come before refresh, which writes to
		// every widget.
		deviceVolt = ((DeviceView) viewHost.findViewById(R.id.DeviceVolt));
		signalDpkv = ((SignalView) viewHost.findViewById(R.id.signalDPKV));
		deviceOktan = ((DeviceView) viewHost.findViewById(R.id.DeviceOktan));
		deviceTmp = ((DeviceView) viewHost.findViewById(R.id.DeviceTmp));
		signalOut3 = ((SignalView) viewHost.findViewById(R.id.signalOut3));
		signalKnock = ((SignalView) viewHost.findViewById(R.id.signalKnock));
		signalOut4 = ((SignalView) viewHost.findViewById(R.id.signalOut4));
		signalEphh = ((SignalView) viewHost.findViewById(R.id.signalEPHH));
		adcKnock = ((AdcView) viewHost.findViewById(R.id.adcKnock));
		signalActiveMode = ((SignalView) viewHost.findViewById(R.id.signalActiveMode));
		deviceFlow = ((DeviceView) viewHost.findViewById(R.id.DeviceFlow));
		deviceNakopl = ((DeviceView) viewHost.findViewById(R.id.DeviceNakopl));
		deviceAccel = ((DeviceView) viewHost.findViewById(R.id.DeviceAccel));
		adcDad = ((AdcView) viewHost.findViewById(R.id.adcDAD));
		deviceRpm = ((DeviceView) viewHost.findViewById(R.id.DeviceRPM));
		signalRpm = ((SignalView) viewHost.findViewById(R.id.signalRPM));
		adcDt = ((AdcView) viewHost.findViewById(R.id.adcDT));
		deviceUoz = ((DeviceView) viewHost.findViewById(R.id.DeviceUOZ));
		signalUoz = ((SignalView) viewHost.findViewById(R.id.signalUOZ));
		signalMap = ((SignalView) viewHost.findViewById(R.id.signalMAP));
		signalOut5 = ((SignalView) viewHost.findViewById(R.id.signalOut5));
		adcUi = ((AdcView) viewHost.findViewById(R.id.adcUI));
		signalWork = ((SignalView) viewHost.findViewById(R.id.signalWork));
		adcTps = ((AdcView) viewHost.findViewById(R.id.adcTPS));
		bindViews();
		refresh();
	}

	@Override
	public final void onFinishInflate() {
		// The injected flag keeps the layout from being inflated twice when create calls this
		// method and it is called again later.
		if (!injected) {
			injected = true;
			inflate(getContext(), R.layout.devices_panel, this);
			injectionHelper.notifyViews(this);
		}
		super.onFinishInflate();
	}
}
