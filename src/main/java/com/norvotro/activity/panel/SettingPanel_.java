/*
 * Wires a SettingPanel through an InjectionHelper in the same way as ParametersPanel_, with
 * setting versions of the tab adapter and controller. It inflates the same parameters_panel layout
 * and binds the same parameterTab id, so both pages share one layout. refresh only posts a
 * SettingRefresher to the main looper, which later runs the inherited refresh through
 * callSuperRefresh.
 */
package com.norvotro.activity.panel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.norvotro.R;

import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.InjectorFactory;
import unnamed.SettingControllerFactory;
import unnamed.SettingRefresher;
import unnamed.SettingTabFactory;
import unnamed.TabProviderFactory;
import unnamed.ViewHost;

public final class SettingPanel_ extends SettingPanel implements ViewHost, Injectable {

	private boolean injected = false;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private final InjectionHelper injectionHelper = new InjectionHelper();

	public static SettingPanel create(Context context) {
		SettingPanel_ instance = new SettingPanel_(context);
		instance.onFinishInflate();
		return instance;
	}

	// Lets the posted runnable run the inherited refresh on the main thread.
	public static void callSuperRefresh(SettingPanel_ panel) {
		panel.superRefresh();
	}

	private SettingPanel_(Context context) {
		super(context);
		initInjection();
	}

	public SettingPanel_(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInjection();
	}

	/**
	 * The fields are filled while this panel's helper is current, and the helper that was current
	 * before is restored at the end.
	 */
	private void initInjection() {
		InjectionHelper previousInjectionHelper = InjectionHelper.replace(injectionHelper);
		InjectionHelper.register(this);
		packetSource = InjectorFactory.getInstance(getContext());
		tabProvider = TabProviderFactory.getInstance(getContext());
		tabController = SettingControllerFactory.getInstance(getContext());
		tabs = SettingTabFactory.getInstance(getContext());
		InjectionHelper.replace(previousInjectionHelper);
	}

	@Override
	public final void inject(ViewHost viewHost) {
		tabHost = ((TabHost) viewHost.findViewById(R.id.parameterTab));
		bindViews();
		load();
	}

	@Override
	public final void refresh() {
		mainHandler.post(new SettingRefresher(this));
	}

	@Override
	public final void onFinishInflate() {
		if (!injected) {
			injected = true;
			inflate(getContext(), R.layout.parameters_panel, this);
			injectionHelper.notifyViews(this);
		}
		super.onFinishInflate();
	}

	/**
	 * super.refresh cannot be reached from the static callSuperRefresh, so this instance method
	 * bridges the call.
	 */
	private void superRefresh() {
		super.refresh();
	}
}
