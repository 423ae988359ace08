/*
 * Shows live device readings on an AndEngine render surface inside a fragment that acts as a tab
 * panel. The engine callbacks run in order: onCreateEngineOptions sizes a camera to the display,
 * and onCreateScene has the shared DashboardLoader build a scene from a portrait or landscape XML
 * description. The resource and populate steps finish at once. While active, the fragment observes
 * dataSource, and update turns SettingMessage notifications into updateDeviceData calls that push
 * each reading into the dashboard under a string key. dataSource, settings and dashboard are set
 * by a subclass before use.
 */
package com.norvotro.activity.panel.impl.devicepanelgl;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.norvotro.R;

import java.util.Observable;
import java.util.Observer;

import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.fragment.compat.LayoutGameFragment;

import unnamed.BluetoothHelper;
import unnamed.ConfigFlags;
import unnamed.ConnectionMode;
import unnamed.Color3f;
import unnamed.DashboardLoader;
import unnamed.DeviceStatus;
import unnamed.Engine;
import unnamed.EngineImpl;
import unnamed.EngineOptions;
import unnamed.OnCreateResourcesCallback;
import unnamed.OnCreateSceneCallback;
import unnamed.OnPopulateSceneCallback;
import unnamed.PanelTab;
import unnamed.ResolutionPolicy;
import unnamed.RotatingCamera;
import unnamed.Scene;
import unnamed.ScreenOrientation;
import unnamed.SettingMessage;

public class DevicePanelGL extends LayoutGameFragment implements PanelTab, Observer
{
    /**
     * Whether this panel wants updates. It is stored even when dataSource is still null, so
     * refreshObserver can apply it later.
     */
    protected boolean active;
    private final String tag = "DEVICE_PANEL_GL";
    private RotatingCamera viewport;
    protected BluetoothHelper dataSource;
    protected ConfigFlags settings;
    protected DashboardLoader dashboard;
    protected RenderSurfaceView surfaceView;
    private FragmentActivity hostActivity;
    /**
     * Placeholders only; onCreateEngineOptions overwrites both with the real display size before
     * onCreateScene reads them.
     */
    private int screenWidth = 2048;
    private int screenHeight = 1600;
    private float scaleX = 1f;
    private  float scaleY = 1f;

	// ===========================================================
	// Constructors
	// ===========================================================

	public DevicePanelGL() {}

    /**
     * Re-applies the stored flag once dataSource exists. For example, setActive(true) before
     * dataSource is set only records the flag, and this call then registers the observer.
     */
    protected final void refreshObserver()
    {
        setActive(active);
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);

        // Lifts any fixed orientation so the activity follows the device, and isPortrait then
        // reflects the real orientation when the engine options and scene are chosen.
        getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
	public final EngineOptions onCreateEngineOptions()
	{
        // Uses the default display size, so the camera covers the whole screen; a 1080 by 1920
        // portrait display gives a camera from 0,0 to 1080,1920.
        screenWidth  = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight   = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        viewport = new RotatingCamera( 0,0,screenWidth, screenHeight);
        // With the general flag on, the whole view is drawn turned by 180 degrees.
        if( settings.isGeneralEnabled() ) viewport.rotation = 180f;

        // The sensor-based orientation is picked from the one detected now, so the engine keeps
        // the same layout family that onCreateScene loads.
        return new EngineOptions(false, isPortrait() ? ScreenOrientation.PORTRAIT_SENSOR : ScreenOrientation.LANDSCAPE_SENSOR, new ResolutionPolicy(), viewport);
	}

	@Override
	public final Engine onCreateEngine(final EngineOptions pEngineOptions)
	{
		return new EngineImpl(pEngineOptions, 60);
	}

	@Override
	public final void onCreateResources( OnCreateResourcesCallback pOnCreateResourcesCallback ) {
        // Nothing is loaded here, so the callback is signalled at once.
        pOnCreateResourcesCallback.onResourcesCreated();
	}

    @Override
    public final void onCreateScene( OnCreateSceneCallback pOnCreateSceneCallback )
	{
        DashboardLoader loader = dashboard;
        int height = screenHeight;
        int width = screenWidth;
        // The orientation is stored on the loader and also used locally to pick the XML file, so
        // the scene and the loader agree.
        boolean portrait = loader.portrait = isPortrait();
        loader.fragment = this;
        // Bounds take the same width and height as the camera, so frames laid out by the loader
        // match the visible area.
        loader.bounds.set(0, 0, width, height);
        loader.root = new Scene();
        loader.root.setBackground(new Color3f(0f, 0f, 0f));
        if (portrait)
            loader.loadFrames(loader.frames, loader.root, R.xml.dashboard_portrait);
        else
            loader.loadFrames(loader.frames, loader.root, R.xml.dashboard_landscape);
        // The scene is handed to the engine only after all frames are loaded into it.
        pOnCreateSceneCallback.onSceneCreated(loader.root);
        System.gc();
	}

	@Override
	public final void onPopulateScene(final OnPopulateSceneCallback pOnPopulateSceneCallback)
	{
        pOnPopulateSceneCallback.onScenePopulated();
	}

    @Override
	public final synchronized void onResumeGame()
	{
        // Does nothing while mEngine is null; otherwise it delegates.
        if( mEngine != null )
		    super.onResumeGame();
	}

    @Override
    public final void attachTo( FragmentActivity activity )
    {
        hostActivity = activity;
    }

    @Override
    public final void setActive( boolean active )
    {
        this.active = active;
        if (dataSource != null)
        {
            // Adding only while active and removing otherwise keeps update from being called for
            // an inactive panel. java.util.Observable ignores a duplicate add, so repeated
            // setActive(true) does not register twice.
            if (active)
                dataSource.addObserver(this);
            else
                dataSource.deleteObserver(this);
        }
    }

    @Override
    public final String getTitle()
    {
        String result = "";
        // Before attachTo has been called the title is an empty string rather than an error.
        if (hostActivity != null)
            result = hostActivity.getResources().getString(R.string.device);
        return result;
    }

    @Override
    public final String getPanelTag()
    {
        return tag;
    }

    @Override
    public final Fragment getFragment()
    {
        return this;
    }

    private boolean isPortrait()
    {
        // Detached fragments count as landscape, because getActivity is null and the method then
        // returns false.
        return getActivity() != null ? getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT : false;
    }

    @Override
    public void update( Observable observable, Object data )
    {
        SettingMessage message = null;

        // An inactive panel ignores messages even if it is still registered.
        if (active)
        {
            if (data instanceof SettingMessage)
            {
                // Types other than these two are ignored.
                switch ((message = (SettingMessage) data).type)
                {
                    case ConnectionMode.SIGNAL_INFO:
                    {
                        // A SIGNAL_INFO message whose payload is not a DeviceStatus is dropped.
                        if (message.payload instanceof DeviceStatus)
                        {
                            updateDeviceData((DeviceStatus) message.payload);
                        }
                        break;
                    }

                    case ConnectionMode.DISCONNECT:
                    {
                        // A disconnect pushes a new DeviceStatus, resetting every element to that
                        // object's initial values.
                        updateDeviceData(new DeviceStatus());
                        break;
                    }
                }
            }
        }
    }

    private void updateDeviceData( DeviceStatus deviceStatus )
    {
        // Each reading goes to the dashboard under a fixed string key, with numeric getters cast
        // to float.
        dashboard.updateValue((float) deviceStatus.getRawSensorB(), "AdcDT");
        dashboard.updateValue((float) deviceStatus.getRawSensorD(), "AdcKnock");
        dashboard.updateValue((float) deviceStatus.getRawSensorA(), "AdcDAD");
        dashboard.updateValue((float) deviceStatus.getRawSensorC(), "AdcTPS");
        dashboard.updateValue((float) deviceStatus.getRawSensorF(), "AdcUI");
        // Flags become 1f when set and 0f when clear, so indicators use the same float interface
        // as gauges.
        dashboard.updateValue(deviceStatus.rpmSignal ? 1f : 0f, "signalRPM");
        dashboard.updateValue(deviceStatus.knockSignal ? 1f : 0f, "signalKnock");
        dashboard.updateValue(deviceStatus.uozSignal ? 1f : 0f, "signalUOZ");
        dashboard.updateValue(deviceStatus.dpkvSignal ? 1f : 0f, "signalDPKV");
        dashboard.updateValue(deviceStatus.mapSignal ? 1f : 0f, "signalMAP");
        dashboard.updateValue(deviceStatus.out3Signal ? 1f : 0f, "signalOut3");
        dashboard.updateValue(deviceStatus.out4Signal ? 1f : 0f, "signalOut4");
        dashboard.updateValue(deviceStatus.out5Signal ? 1f : 0f, "signalOut5");
        dashboard.updateValue(deviceStatus.ephhSignal ? 1f : 0f, "signalEPHH");
        dashboard.updateValue(deviceStatus.activeTable, "fuel");
        dashboard.updateValue((float) deviceStatus.getRawSensorE(), "DeviceTemp");
        dashboard.updateValue((float) deviceStatus.voltage, "DeviceVolt");
        dashboard.updateValue(deviceStatus.smoothedRpm, "DeviceRPM");
        dashboard.updateValue((float) deviceStatus.getFlow(), "DeviceFlow");
        dashboard.updateValue((float) deviceStatus.getAdvanceAngle(), "DeviceUOZ");
        dashboard.updateValue((float) deviceStatus.getOctane(), "DeviceOktan");
        dashboard.updateValue((float) deviceStatus.accumulationTime, "DeviceNakopl");
        dashboard.updateValue(deviceStatus.accelDelta, "DeviceAccel");

    }
}
