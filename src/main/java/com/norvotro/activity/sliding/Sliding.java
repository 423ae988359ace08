/*
 * Backs a sliding menu whose buttons change values on a shared settings object and then ask
 * dataSource to send the settings. It can also send a single command with a number typed by the
 * user. The views and collaborators are assigned by a subclass, and populateModeSpinner fills the
 * mode list from a string array.
 */
package com.norvotro.activity.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvotro.R;

import unnamed.BluetoothHelper;
import unnamed.AppPreferences;
import unnamed.SettingsBase;

public class Sliding extends LinearLayout
{
    private final String tag = "SLIDING_MENU";

	// ===========================================================
	// Constants
	// ===========================================================
    private final byte gas1Mode = (byte) 0xc7;
    /**
     * Each mode button writes one of these fixed bytes into settings.tables.
     */
    private final byte gas2Mode = (byte) 0xe7;
    private final byte lpg2Mode = (byte) 0xf7;
    private final byte lpg1Mode = (byte) 0xd7;
    /**
     * Oktan changes by this amount per press, so 92.0 becomes 92.5 after increaseOktan; no limit
     * is applied.
     */
    private final float step = 0.5f;
	// ===========================================================
	// Fields
	// ===========================================================
    protected BluetoothHelper dataSource;
    protected SettingsBase settings;
    AppPreferences presenter;


    protected Spinner modeSpinner;
    protected TextView modeValue;

    // ===========================================================
	// Constructors
	// ===========================================================
    public Sliding( Context context )
    {
        super(context);
    }

    public Sliding( Context context, AttributeSet attrs )
    {
        super(context, attrs);
    }

    protected final void populateModeSpinner()
    {
        // modeSpinner must already be bound, since the adapter is set on it directly.
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, getContext().getResources().getStringArray(R.array.parameter_test_mode_array));

        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
    }

    public final void increaseOktan()
    {
        // The settings object is changed first so sendSettingsUpdate sends the new value.
        settings.oktan = settings.oktan + step;
        dataSource.sendSettingsUpdate();
    }

    public final void decreaseOktan()
    {
        settings.oktan = settings.oktan - step;
        dataSource.sendSettingsUpdate();
    }

    public final void setGas1Mode()
    {
        settings.tables = gas1Mode;
        dataSource.sendSettingsUpdate();
    }
    public final void setGas2Mode()
    {
        settings.tables = gas2Mode;
        dataSource.sendSettingsUpdate();
    }
    public final void setLpg1Mode()
    {
        settings.tables = lpg1Mode;
        dataSource.sendSettingsUpdate();
    }
    public final void setLpg2Mode()
    {
        settings.tables = lpg2Mode;
        dataSource.sendSettingsUpdate();
    }

    public final void sendParameter( boolean itemSelected, int commandID )
    {
        if( itemSelected )
        {
            // Empty text is sent as 0; other text must parse as a short or NumberFormatException
            // is thrown. commandID is cast to byte, so 200 becomes -56. Nothing is sent when
            // itemSelected is false.
            dataSource.sendCommandWithValue((byte) commandID, Short.parseShort(modeValue.getText().toString().isEmpty() ? "0" : modeValue.getText().toString()));
        }
    }

    public final Spinner getModeSpinner()
    {
        return modeSpinner;
    }
}
