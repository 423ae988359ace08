/*
 * Main activity that connects the UI to a Bluetooth-backed device service, which it observes for
 * SettingMessage notifications. initialize() builds the title and connection label, selects the
 * device from the stored address, and sets up the sliding menu, the shared panel state and the
 * pager. Fields such as appTitle, connectionLabel, pager and the services must already be set when
 * initialize() runs, because it dereferences them without checks. update() turns incoming messages
 * into toasts, progress updates, a registration dialog and connection UI changes. The connected
 * flag and action bar visibility go into stateStore in onPause and are read back in onResume, and
 * observer registration is paired the same way.
 */
package com.norvotro.activity;

import org.androidannotations.api.view.OnViewChangedNotifier;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.norvotro.R;
import com.norvotro.activity.panel.NoSwipeViewPager;
import com.norvotro.activity.panel.impl.CalibrationPanel;
import com.norvotro.activity.panel.impl.CalibrationPanel_;
import com.norvotro.activity.panel.impl.DevicePanel;
import com.norvotro.activity.panel.impl.DevicePanel_;
import com.norvotro.activity.panel.impl.ParametersPanel;
import com.norvotro.activity.panel.impl.ParametersPanel_;
import com.norvotro.activity.panel.impl.SensorPanel;
import com.norvotro.activity.panel.impl.SensorPanel_;
import com.norvotro.activity.panel.impl.SettingPanel;
import com.norvotro.activity.panel.impl.SettingPanel_;
import com.norvotro.activity.sliding.Sliding;
import com.norvotro.activity.sliding.Sliding_;
import com.norvotro.core.BateryConnectReciver;
import com.norvotro.dialog.info.Info;
import com.norvotro.dialog.progress.Progress;
import com.norvotro.dialog.registration.RegInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import static unnamed.ConnectionMode.*;

import unnamed.FileChooserDialog;
import unnamed.FileChooserLabels;
import unnamed.AppLog;
import unnamed.BatteryConnectListener;
import unnamed.RegistrationListener;
import unnamed.PagerScroller;
import unnamed.PanelTab;
import unnamed.TabPagerState;
import unnamed.TabPagerAdapter;
import unnamed.PanelTabStateImpl;
import unnamed.SettingMessage;
import unnamed.HexCounter;
import unnamed.BluetoothHelper;
import unnamed.ParametersBinder;
import unnamed.CylinderTable;
import unnamed.ParameterStorage;
import unnamed.FileLoadCallback;
import unnamed.FileSaveCallback;
import unnamed.ConfigFlags;
import unnamed.ParameterBank;
import unnamed.SettingsController;
import unnamed.AppPreferences;

public class Main extends ActionBarActivity implements Observer {

  /**
   * Holds the saved Bluetooth address that initialize() uses to pick the device.
   */
  AppPreferences deviceAddressStore;


  protected ParametersBinder parametersManager;
  protected SettingsController settingsController;
  /**
   * Key-value store that keeps the connected flag and the action bar state between onPause and
   * onResume.
   */
  public ConfigFlags stateStore;
  protected ParameterStorage profiles;
  /**
   * Observable service whose notifications reach update(); it also holds the selected device and
   * performs the read, write, connect and disconnect operations.
   */
  public BluetoothHelper bluetoothService;
  protected BateryConnectReciver connectReceiver;
  protected ParameterBank parameterBank;
  /**
   * Points at the static PanelTabStateImpl instance, so it outlives this activity; it also serves
   * as the pager's page change listener.
   */
  protected TabPagerState panelManager;
  protected NoSwipeViewPager pager;
  public MenuItem connectMenuItem;
  SlidingMenu slidingMenu;
  MenuItem toggleMenuItem;
  MenuItem readCalibrationMenuItem;
  MenuItem readParametersMenuItem;
  MenuItem writeCalibrationMenuItem;
  MenuItem writeParametersMenuItem;
  private final String mainMenuTag = "MAIN_MENU";
  private final String connectedKey = "CONNECTED";
  private final String actionBarHideKey = "ACTION_BAR_HIDE";
  /**
   * Static, so the two-press exit window also spans activity instances; 0 means no earlier press.
   */
  private static long lastBackPressTime = 0;
  /**
   * Follows CONNECT and DISCONNECT messages and is not changed by toggleConnection itself.
   */
  boolean connected = false;

  /**
   * Stays null until loadCalibration or writeCalibration creates it, so every use checks for null
   * first.
   */
  private Progress progressDialog;
  /**
   * The device name, or defaultLabel when no device is found, is appended to this in initialize().
   */
  protected String connectionLabel;
  protected String defaultLabel;
  protected String appTitle;
  /**
   * Application version plus build code, set in initialize(); checkVersion and the info dialog
   * read it.
   */
  private String versionName = null;

  private DevicePanel devicePanel;
  private ParametersPanel parametersPanel;
  private CalibrationPanel calibrationPanel;
  private SettingPanel settingPanel;
  private SensorPanel sensorPanel;


  /**
   * Supplies the firmware version row and the chip id row of the info dialog.
   */
  protected HexCounter deviceInfo;

  /**
   * Each activity instance builds its own panel objects, and the show*Panel methods look up their
   * page index with them.
   */
  public Main() {
    // define panels
    devicePanel = DevicePanel_.newBuilder().build();
    parametersPanel = ParametersPanel_.newBuilder().build();
    calibrationPanel = CalibrationPanel_.newBuilder().build();
    settingPanel = SettingPanel_.newBuilder().build();
    sensorPanel = SensorPanel_.newBuilder().build();
  }

  protected final void initialize() {
      try {
        // Example: versionName "1.2" with versionCode 7 becomes "1.2.7", and an appTitle of "T"
        // becomes "T:1.2.7".
        versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        versionName = versionName.concat(".").concat(
            String.valueOf(getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode));
        appTitle = appTitle.concat(":").concat(versionName);
      } catch (PackageManager.NameNotFoundException e) {
        // The failure is only logged; setup continues with versionName and appTitle left as they
        // were at that point.
        AppLog.error("MaYa",e.getMessage());
      }
      this.parametersManager.refresh();
      this.settingsController.refresh();
      // The listener is installed after both refreshes, so callbacks from the receiver find
      // refreshed parameters and settings.
      connectReceiver.setListener(new BatteryConnectListener(this));
    ActionBar bar = getSupportActionBar();
    String addr = deviceAddressStore.getBluetoothAddress().get();
    // A null result means the saved address matches no device; the service's device is then left
    // unchanged.
    BluetoothDevice device = bluetoothService
        .findDevice(addr);
    if (device != null) {
      bluetoothService.setDevice(device);
      // Example: a label of "Link: " with a device named "D1" becomes "Link: D1".
      connectionLabel = connectionLabel.concat(device.getName());
    } else {
      connectionLabel = connectionLabel.concat(defaultLabel);
    }


    // The title is cleared here.
    bar.setTitle("");
      // slide menu
      Sliding menuView = Sliding_.build(this);
      // configure the SlidingMenu
      slidingMenu = new SlidingMenu(this);
      // Dragging opens the menus only from the screen edge; menus exist on both sides, the content
      // fades by 0.85 while sliding, and only the content area slides.
      slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
      slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
      slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
      slidingMenu.setFadeDegree(0.85f);
      slidingMenu.setFadeEnabled(true);
      slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
      slidingMenu.setMenu(menuView);
      // The home button stays hidden until a connection exists; updateConnectionUi turns it on
      // while connected.
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);

    //panels
      // the shared panel state is created once, with view change notifications suspended
      if (PanelTabStateImpl.instance == null) {
        // The value returned by OnViewChangedNotifier.replaceNotifier(null) is handed back to
        // OnViewChangedNotifier.replaceNotifier() afterwards, so the earlier setting comes back
        // once the instance is built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
        PanelTabStateImpl.instance = new PanelTabStateImpl(getApplicationContext());
        PanelTabStateImpl.instance.createPanels();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
      }
      // The instance can survive this activity, so it is given this activity's fragment manager
      // every time.
      panelManager = PanelTabStateImpl.instance;
      panelManager.fragmentManager = getSupportFragmentManager();
      // Every tab is re-attached to the current activity, including tabs created for an earlier
      // one.
      for (PanelTab tab : panelManager.fragments) {
        tab.attachTo(this);
      }

      // attach the adapter to the pager, releasing the pages of a previous one
      TabPagerAdapter adapter = new TabPagerAdapter(panelManager, panelManager.fragmentManager);
      pager.setAdapter(adapter);

      // keep all panels alive off screen
      int pageLimit = panelManager.fragments.size();
      // With a limit equal to the number of tabs, no page is destroyed while the pager scrolls.
      pager.setOffscreenPageLimit(pageLimit);

      pager.setOnPageChangeListener(panelManager);
      // Replaces ViewPager's private mScroller field by reflection with a PagerScroller that uses
      // a linear interpolator; if the field is missing or cannot be set, the exception is
      // swallowed and the default scroller stays.
      try {
        Field mScroller;
        mScroller = ViewPager.class.getDeclaredField("mScroller");
        mScroller.setAccessible(true);
        PagerScroller scroller = new PagerScroller(this, pager.getContext(), new LinearInterpolator());
        mScroller.set(pager, scroller);
      } catch (NoSuchFieldException e) {
      } catch (IllegalArgumentException e) {
      } catch (IllegalAccessException e) {
      }

  }

  /**
   * Only delegates to the superclass; initialize() is not called from here.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }



  /**
   * Exit needs two presses less than 2000 ms apart. Example: a press at 10000 shows the toast and
   * stores 10000; a press at 11500 passes 12000 > 11500, so it disconnects if connected and then
   * leaves. The timestamp is updated in both branches.
   */
  @Override
  public void onBackPressed() {
    if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
      // An open link is stopped through toggleConnection before the activity goes.
      if(connected)
        toggleConnection(toggleMenuItem);
      super.onBackPressed();
    } else {
      Toast.makeText(getBaseContext(), R.string.exit_message, Toast.LENGTH_SHORT).show();
    }
    lastBackPressTime = System.currentTimeMillis();
  }

  @Override
  public void update(Observable observable, Object data) {
    if (data instanceof SettingMessage) {
      switch (((SettingMessage) data).type) {
        case DEVICE_INFO_READ:
          if (((SettingMessage) data).payload instanceof HexCounter) {
            checkVersion(((HexCounter) ((SettingMessage) data).payload));
          }
          break;
        case PARAMETERS_READ_OK:
          showToast(getResources().getString(R.string.paramsReadGood));
          break;
        case PARAMETERS_READ_ERROR_PROGRESS:
          // Progress messages, for success and for error alike, only forward the integer to the
          // dialog.
          if (((SettingMessage) data).payload instanceof Integer) {
            updateProgress(((Integer) ((SettingMessage) data).payload).intValue());
          }
          break;
        case PARAMETERS_READ_OK_PROGRESS:
          if (((SettingMessage) data).payload instanceof Integer) {
            updateProgress(((Integer) ((SettingMessage) data).payload).intValue());
          }
          break;
        case PARAMETERS_CALIBRATION_READ_OK:
          // A finished calibration read closes the dialog that loadCalibration opened.
          if (progressDialog != null)
            progressDialog.dismiss();
          showToast(getResources().getString(R.string.calibrationReadGood));
          break;
        case PARAMETERS_WRITE_OK:
          // The success toast appears only when the payload is Boolean false; true or a
          // non-Boolean payload shows nothing.
          if (((SettingMessage) data).payload instanceof Boolean && !( (Boolean) ((SettingMessage) data).payload)) {
            showToast(getResources().getString(R.string.paramsWriteGood));
          }
          break;
        case PARAMETERS_WRITE_ERROR_PROGRESS:
          if (((SettingMessage) data).payload instanceof Integer) {
            updateProgress(((Integer) ((SettingMessage) data).payload).intValue());
          }
          break;
        case PARAMETERS_WRITE_OK_PROGRESS:
          if (((SettingMessage) data).payload instanceof Integer) {
            updateProgress(((Integer) ((SettingMessage) data).payload).intValue());
          }
          break;
        case PARAMETERS_CALIBRATION_WRITE_OK:
          if (progressDialog != null)
            progressDialog.dismiss();
          showToast(getResources().getString(R.string.calibrationWriteGood));
          break;
        case SHOW_REGISTRATION:
          // The registration dialog opens only for a Boolean true payload and gets its data from
          // the service.
          if (((SettingMessage) data).payload instanceof Boolean && ( (Boolean) ((SettingMessage) data).payload)) {
            RegInfo regInfo = new RegInfo();
            regInfo.info = bluetoothService.getRegistrationInfo();
            regInfo.setListener(new RegistrationListener(this));
            regInfo.show(getSupportFragmentManager(), mainMenuTag);
          }
          break;
        case CONNECT:
          AppLog.debug("df", "OnDisconnect Main: ");
          // The flag is set before the UI update, so onPause later saves the state that is on
          // screen.
          connected = true;
          updateConnectionUi(connected);
          break;
        case DISCONNECT:
          AppLog.debug("df", "OnDisconnect Main: ");
          connected = false;
          updateConnectionUi(connected);
          break;
        // A failed connection only shows a toast; the connected flag is left unchanged.
        case CONNECT_ERROR:
          AppLog.debug("df", "Onconnect error: ");
          showToast(getResources().getString(R.string.connectError));
          break;
        default:
          break;
      }
    }
  }

  /**
   * The menu items are null until the menu exists, so each one is checked. slidingMenu is used
   * without a check, so initialize() must have run first.
   */
  protected void updateConnectionUi(boolean connected){
    setLogo(connected);
    getSupportActionBar().setDisplayHomeAsUpEnabled(connected);
    //update btn settings
    if (readCalibrationMenuItem != null) {
      readCalibrationMenuItem.setVisible(connected);
    }
    if (readParametersMenuItem != null) {
      readParametersMenuItem.setVisible(connected);
    }
    if (writeCalibrationMenuItem != null) {
      writeCalibrationMenuItem.setVisible(connected);
    }
    if (writeParametersMenuItem != null) {
      writeParametersMenuItem.setVisible(connected);
    }
    // The screen stays on only while connected; on disconnect the menu is closed and the mode
    // spinner goes back to its first entry.
    if(connected){
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }else{
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      slidingMenu.showContent();
      ((Sliding)slidingMenu.getMenu()).getModeSpinner().setSelection(0);
    }
  }

  /**
   * An all-zero device info is ignored. Otherwise characters 1 and 2 of the firmware string are
   * compared with those of versionName, so both strings need at least three characters. Example:
   * "x1.4" and "21.0.3" both give "1.", which is a match.
   */
  protected void checkVersion(HexCounter deviceInfo) {
    if (!deviceInfo.isZero()) {
      if (!deviceInfo.buffer.toString().substring(1, 3).equals(versionName.substring(1, 3))) {
        showToast(getResources().getString(R.string.wrongVersionMaYa) + deviceInfo.buffer.toString());
        // Marking the item checked makes toggleConnection flip it to unchecked, so a version
        // mismatch takes the stop-and-disconnect branch.
        connectMenuItem.setChecked(true);
        toggleConnection(connectMenuItem);
      }
    }
  }

  /**
   * Progress that arrives when no dialog exists is dropped.
   */
  protected void updateProgress(int progress) {
    if (progressDialog != null)
      progressDialog.setProgress(progress);
  }

  /**
   * A checked item stands for an active connection and offers stop; an unchecked item offers
   * start.
   */
  private static void updateMenuItem(MenuItem item) {
    if (item.isChecked()) {
      item.setIcon(R.drawable.disconnect);
      item.setTitle(R.string.stop);
    } else {
      item.setIcon(R.drawable.connect);
      item.setTitle(R.string.start);
    }
  }



  /**
   * Only delegates; the connection and action bar state live in stateStore, not in the Bundle.
   */
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }


  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  /**
   * The connected flag is restored only when a Boolean was stored; the connect item is synced only
   * once the menu exists.
   */
  protected void onResume() {
    super.onResume();
    if (stateStore.getValue(connectedKey) != null && stateStore.getValue(connectedKey) instanceof Boolean) {
      connected = (Boolean) stateStore.getValue(connectedKey);
      updateConnectionUi(connected);
      if (connectMenuItem != null) {
        connectMenuItem.setChecked(connected);
        updateMenuItem(connectMenuItem);
      }
    }
    // The stored flag is the negation of ActionBar.isShowing(): true leads to hide(), while false
    // or a missing value leads to show().
    if (stateStore.getValue(actionBarHideKey) != null && stateStore.getValue(actionBarHideKey) instanceof Boolean) {
      boolean actionBarHidden = (Boolean) stateStore.getValue(actionBarHideKey);
      if (actionBarHidden) {
        getSupportActionBar().hide();
      } else {
        getSupportActionBar().show();
      }
    } else {
      getSupportActionBar().show();
    }
    // Paired with deleteObserver in onPause, so update() gets messages only while the activity is
    // resumed.
    bluetoothService.addObserver(this);
  }

  /**
   * The menu is re-synced each time it is prepared, because items created after onResume missed
   * the earlier sync.
   */
  @Override
  protected boolean onPrepareOptionsPanel(View view, Menu menu) {
    updateConnectionUi(connected);
    if (connectMenuItem != null) {
      connectMenuItem.setChecked(connected);
      updateMenuItem(connectMenuItem);
    }
    return super.onPrepareOptionsPanel(view, menu);
  }

  @Override
  protected void onPause() {
    super.onPause();
    stateStore.putValue(connectedKey, connected);
    // Stores the negation of isShowing, which matches the way onResume reads this flag.
    stateStore.putValue(actionBarHideKey, !getSupportActionBar().isShowing());
    bluetoothService.deleteObserver(this);
  }

  public void showToast(String message) {
    Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
  }

  protected void setLogo(boolean connected) {
    if (connected) {
      getSupportActionBar().setLogo(R.drawable.logo);
    } else {
      getSupportActionBar().setLogo(R.drawable.logo_d);
    }
  }

  /** Initiates or resets connection to the device. */
  public final void toggleConnection(MenuItem connectItem) {
    if(bluetoothService.getDevice() != null) {
      // Example: an unchecked item becomes checked and connect() is called; a checked item becomes
      // unchecked and stop() runs before disconnect(). Without a device the item is forced to
      // unchecked and an error toast is shown.
      boolean connectionAllowed = !connectItem.isChecked();
      connectItem.setChecked(connectionAllowed);
      updateMenuItem(connectItem);
      if (connectItem.isChecked()) {
        bluetoothService.connect();
      } else {
        bluetoothService.stop();
        bluetoothService.disconnect();
      }
    }else{
      connectItem.setChecked(false);
      Toast.makeText(getBaseContext(), R.string.list_bluetooth_wrong, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Builds rows as maps with "text" and "value" keys, which the SimpleAdapter binds to the
   * param_name and param_value views. The version and web address rows always appear; name,
   * address, firmware and chip id rows appear only when a device is selected.
   */
  protected final void showInfoDialog() {
    BluetoothDevice device = bluetoothService.getDevice();
    List<Map<String, Object>> infoList = new ArrayList<Map<String, Object>>();
    Map<String, Object> item;
    item = new HashMap<String, Object>();
    item.put(
        "text",
        getResources().getString(R.string.information_version_app));
    item.put("value", versionName);
    infoList.add(item);
    item = new HashMap<String, Object>();
    if (device != null) {
      item.put("text", getResources()
          .getString(R.string.information_adapter_name));
      item.put("value", bluetoothService.getDevice().getName());
      infoList.add(item);
      item = new HashMap<String, Object>();
      item.put("text",
          getResources().getString(R.string.information_adapter_address));
      item.put("value", bluetoothService.getDevice().getAddress());
      infoList.add(item);
      item = new HashMap<String, Object>();
      item.put("text", getResources()
          .getString(R.string.information_firmware_version));

      item.put("value", deviceInfo.buffer);
      infoList.add(item);
      item = new HashMap<String, Object>();
      item.put("text",
          getResources().getString(R.string.information_firmware_chip_id));
      item.put("value", deviceInfo.toHexString());
      infoList.add(item);
    }

    item = new HashMap<String, Object>();
    item.put("text", getResources()
        .getString(R.string.information_web_address));
    item.put("value", "http://vendor.example");
    infoList.add(item);

    SimpleAdapter adapter = new SimpleAdapter(this, infoList,
        R.layout.params_string, new String[] { "text", "value" },
        new int[] { R.id.param_name, R.id.param_value });
    Info infoDialog = new Info(adapter);
    infoDialog.show(getSupportFragmentManager(),mainMenuTag);
  }

  /**
   * Lists only selectable entries that match the regex ".*amf" and does not allow creating files.
   * The default folder is loaded only when profiles has no last path, and FileLoadCallback handles
   * the chosen file.
   */
  protected final void showLoadDialog() {
    String filter = ".*amf";
    FileChooserDialog dialog = new FileChooserDialog(this);
    dialog.setFilter(filter);
    dialog.setCanCreateFiles(false);
    dialog.setShowOnlySelectable(true);
    if (profiles.lastPath.isEmpty())
      dialog.loadFolder(CylinderTable.folderPath);
    dialog.addListener(new FileLoadCallback(profiles));
    dialog.show();
  }

  /**
   * Every dialog text comes from string resources; the chosen or created file goes to
   * FileSaveCallback with profiles.
   */
  protected final void showSaveDialog() {
    String filter = ".*amf";
    FileChooserLabels properties = new FileChooserLabels();
    properties.createAcceptLabel = getResources().getString(R.string.ok);
    properties.createCancelLabel = getResources().getString(R.string.cancel);
    properties.createMessage = getResources().getString(R.string.saveDialogName);
    properties.createTitle = getResources().getString(R.string.createFile);
    properties.addButtonLabel = getResources().getString(R.string.addFile);
    properties.selectButtonLabel = getResources().getString(R.string.labelSelectButton);
    properties.confirmCreateMessage = getResources().getString(R.string.messageConfirmCreation);
    properties.confirmSelectMessage = getResources().getString(R.string.messageConfirmSelection);
    properties.confirmYesLabel = getResources().getString(R.string.labelConfirmYesButton);
    properties.confirmNoLabel = getResources().getString(R.string.labelConfirmNoButton);
    FileChooserDialog dialog = new FileChooserDialog(this);
    dialog.setFilter(filter);
    dialog.setCanCreateFiles(true);
    // Unlike the load dialog, the save dialog can create files and gets its button and
    // confirmation texts from properties.
    dialog.setConfirmation(false, true);
    dialog.setShowOnlySelectable(true);
    dialog.setLabels(properties);
    if (profiles.lastPath.isEmpty())
      dialog.loadFolder(CylinderTable.folderPath);
    dialog.addListener(new FileSaveCallback(profiles));
    dialog.show();
  }

  protected final void showParametersPanel() {
    // The pager moves to the page whose index panelManager reports for this panel object.
    pager.setCurrentItem(panelManager.indexOf(parametersPanel));
  }

  protected final void showDevicePanel() {
    pager.setCurrentItem(panelManager.indexOf(devicePanel));
  }

  protected final void showCalibrationPanel() {
    pager.setCurrentItem(panelManager.indexOf(calibrationPanel));
  }

  protected final void showSettingPanel() {
    pager.setCurrentItem(panelManager.indexOf(settingPanel));
  }

  /**
   * The dialog is created before the read starts so that progress messages have a target;
   * PARAMETERS_CALIBRATION_READ_OK closes it. Each call replaces any earlier dialog reference.
   */
  protected final void loadCalibration() {
    progressDialog = new Progress();
    progressDialog.setMessage(getResources().getString(R.string.loadCalibrationFromMaYa));
    progressDialog.max = 69;
    progressDialog.show(getSupportFragmentManager(),mainMenuTag);
    bluetoothService.readCalibration();
  }

  /**
   * Same pattern as loadCalibration; PARAMETERS_CALIBRATION_WRITE_OK closes this dialog.
   */
  protected final void writeCalibration() {
    progressDialog = new Progress();
    progressDialog.setMessage(getResources().getString(R.string.writeCalibrationToMaYa));
    progressDialog.max = 69;
    progressDialog.show(getSupportFragmentManager(),mainMenuTag);
    bluetoothService.writeCalibration();
  }

  /**
   * No progress dialog is opened here, so progress messages reach a dialog only if one is still
   * held from a calibration transfer.
   */
  protected final void readParameters() {
    bluetoothService.readParameters();
  }

  protected final void writeParameters() {
    bluetoothService.writeParameters();
  }


}
