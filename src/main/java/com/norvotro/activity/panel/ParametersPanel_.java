/*
 * Wires a ParametersPanel through an InjectionHelper. The constructors obtain the packet source,
 * tab provider, tab adapter and tab controller. onFinishInflate inflates parameters_panel once and
 * notifies the helper, and inject binds the TabHost and loads. refresh is redirected through the
 * main looper, so a caller on any thread gets the inherited refresh run later on the main thread.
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
import unnamed.ParametersControllerFactory;
import unnamed.ParametersRefresher;
import unnamed.ParametersTabFactory;
import unnamed.TabProviderFactory;
import unnamed.ViewHost;

public final class ParametersPanel_ extends ParametersPanel implements ViewHost, Injectable {

	private boolean injected = false;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private final InjectionHelper injectionHelper = new InjectionHelper();

	public static ParametersPanel create(Context context) {
		ParametersPanel_ instance = new ParametersPanel_(context);
		instance.onFinishInflate();
		return instance;
	}

	// Lets the posted runnable run the inherited refresh on the main thread.
	public static void callSuperRefresh(ParametersPanel_ panel) {
		panel.superRefresh();
	}

	private ParametersPanel_(Context context) {
		super(context);
		initInjection();
	}

	public ParametersPanel_(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInjection();
	}

	private void initInjection() {
		InjectionHelper previousInjectionHelper = InjectionHelper.replace(injectionHelper);
		InjectionHelper.register(this);
		packetSource = InjectorFactory.getInstance(getContext());
		tabProvider = TabProviderFactory.getInstance(getContext());
		tabs = ParametersTabFactory.getInstance(getContext());
		tabController = ParametersControllerFactory.getInstance(getContext());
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
		mainHandler.post(new ParametersRefresher(this));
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
	 * Needed because the static callSuperRefresh cannot invoke super.refresh on another instance;
	 * calling refresh here instead would just post again.
	 */
	private void superRefresh() {
		super.refresh();
	}
}
