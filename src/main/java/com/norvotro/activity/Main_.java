/*
 * Wires the Main activity at startup and moves its UI callbacks onto the main thread. onCreate
 * fills the superclass's collaborators from their getInstance factories and string resources
 * before calling super.onCreate, then sets the main layout. Each setContentView overload fires the
 * view-change notifier, whose callback binds the pager and runs initialize. The five UI methods
 * (setLogo, updateConnectionUi, checkVersion, updateProgress, showToast) post a runnable to a
 * main-looper Handler instead of acting directly, and the work reaches the Main implementation
 * through a static run method and a private super bridge. Menu items are captured into Main
 * fields, and menu selections are dispatched by item id.
 */
package com.norvotro.activity;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norvotro.R;
import com.norvotro.activity.panel.NoSwipeViewPager;
import com.norvotro.core.BateryConnectReciver_;

import unnamed.LogoRunnable;
import unnamed.ConnectionUiRunnable;
import unnamed.VersionCheckRunnable;
import unnamed.ProgressRunnable;
import unnamed.MainActionRunnable;
import unnamed.HexCounter;
import unnamed.HexCounterSingleton;
import unnamed.ControllerFactory;
import unnamed.ParametersManager;
import unnamed.DeviceParameterStorage;
import unnamed.AppConfigFlags;
import unnamed.ItemRegistry;
import unnamed.AppSettingsController;
import unnamed.AppPreferences;

public final class Main_ extends com.norvotro.activity.Main implements HasViews, OnViewChangedListener {


	/**
	 * Receives this activity as its listener during onCreate; setContentView fires it so that
	 * onViewChanged runs once the layout exists.
	 */
	private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
	 * the posting methods.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	// Entry points for the posted runnables to reach the superclass implementations.
	public static void runUpdateProgress(Main_ main, int level) {
		// Goes through the private bridge rather than updateProgress, because updateProgress here
		// only posts again; the bridge runs the Main version.
		main.superUpdateProgress(level);
	}

	public static void runCheckVersion(Main_ main, HexCounter counter) {
		main.superCheckVersion(counter);
	}

	public static void runShowToast(Main_ main, String text) {
		main.superShowToast(text);
	}

	public static void runSetLogo(Main_ main, boolean active) {
		main.superSetLogo(active);
	}

	public static void runUpdateConnectionUi(Main_ main, boolean state) {
		main.superUpdateConnectionUi(state);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Swaps lifecycleHelper in as the current notifier so that the registration below lands on
		// it; the previous notifier is put back after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
		// Collaborators and strings are assigned before super.onCreate so that the Main code it
		// runs can already use them.
		deviceAddressStore = new AppPreferences(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		Resources resources = this.getResources();
		connectionLabel = resources.getString(R.string.adapterMAC);
		appTitle = resources.getString(R.string.app_name);
		defaultLabel = resources.getString(R.string.notResponse);
		settingsController = AppSettingsController.getInstance(this);
		stateStore = AppConfigFlags.getInstance(this);
		parametersManager = ParametersManager.getInstance(this);
		deviceInfo = HexCounterSingleton.getInstance(this);
		parameterBank = ItemRegistry.getInstance(this);
		connectReceiver = BateryConnectReciver_.getInstance(this);
		bluetoothService = ControllerFactory.getInstance(this);
		profiles = DeviceParameterStorage.getInstance(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Runs after the notifier is restored; the override below fires lifecycleHelper, which
		// calls onViewChanged and so initialize.
		setContentView(R.layout.main);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		lifecycleHelper.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		lifecycleHelper.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		lifecycleHelper.notifyViewChanged(this);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Platforms below API level 5 do not route the back key to onBackPressed, so it is called
		// here for the first press only (repeat count 0); the event is still passed on to super.
		if (android.os.Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final <T extends View> T internalFindViewById(int id) {
		// Unchecked cast: asking for the wrong view type fails with ClassCastException at the
		// caller, and an id that is not found gives null.
		return (T) findViewById(id);
	}

	@Override
	public final void onViewChanged(HasViews holder) {
		// The view with id pager in the main layout must be a NoSwipeViewPager; initialize runs
		// after it is bound, on every setContentView call.
		pager = (NoSwipeViewPager) holder.internalFindViewById(R.id.pager);
		initialize();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Items are looked up before super.onCreateOptionsMenu so that Main sees them set;
		// toggleMenuItem and connectMenuItem both look up action_start_stop and so hold the same
		// item.
		getMenuInflater().inflate(R.menu.main, menu);
		readParametersMenuItem = menu.findItem(R.id.action_data_load_parameters_from_maya);
		toggleMenuItem = menu.findItem(R.id.action_start_stop);
		writeParametersMenuItem = menu.findItem(R.id.action_data_save_parameters_to_maya);
		connectMenuItem = menu.findItem(R.id.action_start_stop);
		readCalibrationMenuItem = menu.findItem(R.id.action_data_load_calibration_from_maya);
		writeCalibrationMenuItem = menu.findItem(R.id.action_data_save_calibration_to_maya);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		// Main gets the first chance; if it handles the item, the result stays true and none of
		// the branches below run. An id not listed here returns false.
		if (!super.onOptionsItemSelected(item)) {
			int itemId = item.getItemId();
			if (itemId == R.id.action_info) {
				showInfoDialog();
			} else if (itemId == R.id.action_data_load_from_file) {
				showLoadDialog();
			} else if (itemId == R.id.action_data_save_calibration_to_maya) {
				writeCalibration();
			} else if (itemId == R.id.action_panels_setting) {
				showSettingPanel();
			} else if (itemId == R.id.action_data_load_calibration_from_maya) {
				loadCalibration();
			} else if (itemId == R.id.action_start_stop) {
				toggleConnection(item);
			} else if (itemId == R.id.action_data_load_parameters_from_maya) {
				readParameters();
			} else if (itemId == R.id.action_panels_calibration) {
				showCalibrationPanel();
			} else if (itemId == R.id.action_panels_parameters) {
				showParametersPanel();
			} else if (itemId == android.R.id.home) {
				// The home button toggles the sliding menu only while connected.
				if (connected) {
					slidingMenu.toggle();
				}
			} else if (itemId == R.id.action_data_save_to_file) {
				showSaveDialog();
			} else if (itemId == R.id.action_panels_device) {
				showDevicePanel();
			} else if (itemId == R.id.action_data_save_parameters_to_maya) {
				writeParameters();
			} else {
				handled = false;
			}
		}
		return handled;
	}

	@Override
	public final void setLogo(boolean active) {
		// Posting makes these five methods callable from any thread; they return before the UI
		// changes, and the work runs later in posting order.
		mainHandler.post(new LogoRunnable(this, active));
	}

	@Override
	public final void updateConnectionUi(boolean state) {
		mainHandler.post(new ConnectionUiRunnable(this, state));
	}

	@Override
	public final void checkVersion(HexCounter counter) {
		mainHandler.post(new VersionCheckRunnable(this, counter));
	}

	@Override
	public final void updateProgress(int level) {
		mainHandler.post(new ProgressRunnable(this, level));
	}

	@Override
	public final void showToast(String text) {
		mainHandler.post(new MainActionRunnable(this, text));
	}

	/**
	 * The static run methods use these private bridges to reach the Main versions, which cannot be
	 * called with super from outside this class.
	 */
	private void superUpdateProgress(int level) {
		super.updateProgress(level);
	}

	private void superCheckVersion(HexCounter counter) {
		super.checkVersion(counter);
	}

	private void superShowToast(String text) {
		super.showToast(text);
	}

	private void superSetLogo(boolean active) {
		super.setLogo(active);
	}

	private void superUpdateConnectionUi(boolean state) {
		super.updateConnectionUi(state);
	}
}
