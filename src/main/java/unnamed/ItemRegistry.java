/*
 * Lazily builds the single parameter bank: six work channels and eight other channels, each
 * configured from one column of the ChannelConfig spec tables and labelled with string resources.
 * It also fills channelNames with the non-empty channel names in order. Later calls return the
 * same instance, and the Context passed then is ignored.
 */
package unnamed;

import android.content.Context;

import com.norvotro.R;

import java.util.ArrayList;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemRegistry extends ParameterBank {
	private static ItemRegistry instance;

	private Context appContext;

	/**
	 * Keeps the application context; getInstance copies it into the inherited context field.
	 */
	private ItemRegistry(Context context) {
		appContext = context;
	}

	public static ItemRegistry getInstance(Context context) {
		if (instance == null) {
			// Swaps the view-change notifier out for null while the strings and channels are
			// built, and restores it at the end.
			OnViewChangedNotifier policy = OnViewChangedNotifier.replaceNotifier(null);
			instance = new ItemRegistry(context.getApplicationContext());
			// Must come before the label tables below, which read strings through
			// instance.context.
			instance.context = instance.appContext;
			
			// 0 - названия, 1 и 2 - подписи единиц
			String x[][] = {
					{	instance.context.getString(R.string.Petrol1String), 
						instance.context.getString(R.string.LPG1String), 
						instance.context.getString(R.string.Petrol2String),
						instance.context.getString(R.string.LPG2String), 
						"", "" },
					{	instance.context.getString(R.string.AngleString), 
						instance.context.getString(R.string.AngleString),
						instance.context.getString(R.string.AngleString), 	
						instance.context.getString(R.string.AngleString),
						instance.context.getString(R.string.TimeString), 
						instance.context.getString(R.string.TimeString) },
					{	instance.context.getString(R.string.RPMString), 
						instance.context.getString(R.string.RPMString),
						instance.context.getString(R.string.RPMString), 
						instance.context.getString(R.string.RPMString),
						instance.context.getString(R.string.RPMString), 
						instance.context.getString(R.string.RPMString) } };

			// Same layout as x for the eight other channels: row 0 names, row 1 note labels, row 2
			// unit labels; the last two names are empty.
			String y[][] = {
					{	instance.context.getString(R.string.TemperatureSensorString),
						instance.context.getString(R.string.StartModeString), 
						instance.context.getString(R.string.IddleModeString),
						instance.context.getString(R.string.TimeAccumulationString), 
						instance.context.getString(R.string.TemperatureCorrectionString),
						instance.context.getString(R.string.KnockString), "", "" },
					{	instance.context.getString(R.string.VoltString),
						instance.context.getString(R.string.AngleString),
						instance.context.getString(R.string.AngleString), 
						instance.context.getString(R.string.TimeString),
						instance.context.getString(R.string.AngleString),
						instance.context.getString(R.string.VoltString),
						instance.context.getString(R.string.TimeString), 
						instance.context.getString(R.string.TimeString) },
					{	instance.context.getString(R.string.TempString),
						instance.context.getString(R.string.RPMString),
						instance.context.getString(R.string.RPMString), 
						instance.context.getString(R.string.VoltString),
						instance.context.getString(R.string.TempString),
						instance.context.getString(R.string.RPMString),
						instance.context.getString(R.string.RPMString), 
						instance.context.getString(R.string.RPMString) },
			};


			// Sizes must match the label columns, x with six and y with eight, because the code
			// below indexes both by position.
			instance.workChannels = new Channel[6];
			instance.otherChannels = new Channel[8];


			// Because empty names are skipped, channelNames lists work names before other names,
			// and its positions need not match channel indexes; work channels 4 and 5 are never
			// listed.
			instance.channelNames = new ArrayList<String>();
			// Work channel i takes column i of workSpecs and of each x row, always with axes[0] as
			// breakpoints.
			for (int i = 0; i < 6; i++) {
				// An empty name still gets a channel; only the list entry is skipped.
				if (!x[0][i].isEmpty()) {
					instance.channelNames.add(x[0][i]);
				}
				// Each spec table is read by row: 0 table count (capped at 16), 1 point count
				// (capped at 27), 2 step, 3 maximum, 4 minimum, 5 category index (out of range
				// falls back to cWork), 6 group index, 7 visibility where 1 makes every table
				// visible, 8 rounding constant truncated to the table precision.
				instance.workChannels[i] = new Channel(
						(int)ChannelConfig.workSpecs[0][i], x[0][i], ChannelConfig.axes[0], 
						(int)ChannelConfig.workSpecs[1][i], ChannelConfig.workSpecs[2][i], ChannelConfig.workSpecs[3][i], ChannelConfig.workSpecs[4][i], ParameterCategory.fromIndex(ChannelConfig.workSpecs[5][i]),
						(int)ChannelConfig.workSpecs[6][i], ChannelConfig.workSpecs[7][i] == 1, ChannelConfig.workSpecs[8][i]);
				// Row 1 of the label table goes to note and row 2 to unit.
				instance.workChannels[i].note = x[1][i];
				instance.workChannels[i].unit = x[2][i];
			}

			// Other channels take their breakpoints from different axes rows: 0, 4, 6 and 7 use
			// axes[2], 1 and 2 use axes[1], 3 uses axes[3], and 5 uses axes[0].
			instance.otherChannels[0] = new Channel(
					(int)ChannelConfig.otherSpecs[0][0], y[0][0], ChannelConfig.axes[2], 
					(int)ChannelConfig.otherSpecs[1][0], ChannelConfig.otherSpecs[2][0], ChannelConfig.otherSpecs[3][0], ChannelConfig.otherSpecs[4][0], ParameterCategory.fromIndex(ChannelConfig.otherSpecs[5][0]),
					(int)ChannelConfig.otherSpecs[6][0], ChannelConfig.otherSpecs[7][0] == 1, ChannelConfig.otherSpecs[8][0]
			);
			// Labels are attached after construction because the Channel constructor sets unit and
			// note to empty strings.
			instance.otherChannels[0].note = y[1][0];
			instance.otherChannels[0].unit = y[2][0];

			instance.otherChannels[1] = new Channel(
					(int)ChannelConfig.otherSpecs[0][1], y[0][1], ChannelConfig.axes[1], 
					(int)ChannelConfig.otherSpecs[1][1], ChannelConfig.otherSpecs[2][1], ChannelConfig.otherSpecs[3][1], ChannelConfig.otherSpecs[4][1], ParameterCategory.fromIndex(ChannelConfig.otherSpecs[5][1]),
					(int)ChannelConfig.otherSpecs[6][1], ChannelConfig.otherSpecs[7][1] == 1, ChannelConfig.otherSpecs[8][1]
			);
			instance.otherChannels[1].note = y[1][1];
			instance.otherChannels[1].unit = y[2][1];

			instance.otherChannels[2] = new Channel(
					(int)ChannelConfig.otherSpecs[0][2], y[0][2], ChannelConfig.axes[1], 
					(int)ChannelConfig.otherSpecs[1][2], ChannelConfig.otherSpecs[2][2], ChannelConfig.otherSpecs[3][2], ChannelConfig.otherSpecs[4][2], ParameterCategory.fromIndex(ChannelConfig.otherSpecs[5][2]),
					(int)ChannelConfig.otherSpecs[6][2], ChannelConfig.otherSpecs[7][2] == 1, ChannelConfig.otherSpecs[8][2]
			);
			instance.otherChannels[2].note = y[1][2];
			instance.otherChannels[2].unit = y[2][2];

			instance.otherChannels[3] = new Channel(
					(int)ChannelConfig.otherSpecs[0][3], y[0][3], ChannelConfig.axes[3], 
					(int)ChannelConfig.otherSpecs[1][3], ChannelConfig.otherSpecs[2][3], ChannelConfig.otherSpecs[3][3], ChannelConfig.otherSpecs[4][3], ParameterCategory.fromIndex(ChannelConfig.otherSpecs[5][3]),
					(int)ChannelConfig.otherSpecs[6][3], ChannelConfig.otherSpecs[7][3] == 1, ChannelConfig.otherSpecs[8][3]
			);
			instance.otherChannels[3].note = y[1][3];
			instance.otherChannels[3].unit = y[2][3];

			// Each other channel differs only by its otherSpecs column, its axes row and its
			// labels; the steps themselves are identical.
			instance.otherChannels[4] = new Channel(
					(int)ChannelConfig.otherSpecs[0][4], y[0][4], ChannelConfig.axes[2], 
					(int)ChannelConfig.otherSpecs[1][4], ChannelConfig.otherSpecs[2][4], ChannelConfig.otherSpecs[3][4], ChannelConfig.otherSpecs[4][4], ParameterCategory.fromIndex(ChannelConfig.otherSpecs[5][4]),
					(int)ChannelConfig.otherSpecs[6][4], ChannelConfig.otherSpecs[7][4] == 1, ChannelConfig.otherSpecs[8][4]
			);
			instance.otherChannels[4].note = y[1][4];
			instance.otherChannels[4].unit = y[2][4];

			// Channel 5 shares the breakpoints of the work channels.
			instance.otherChannels[5] = new Channel(
					(int)ChannelConfig.otherSpecs[0][5], y[0][5], ChannelConfig.axes[0], 
					(int)ChannelConfig.otherSpecs[1][5], ChannelConfig.otherSpecs[2][5], ChannelConfig.otherSpecs[3][5], ChannelConfig.otherSpecs[4][5], ParameterCategory.fromIndex(ChannelConfig.otherSpecs[5][5]),
					(int)ChannelConfig.otherSpecs[6][5], ChannelConfig.otherSpecs[7][5] == 1, ChannelConfig.otherSpecs[8][5]
			);
			instance.otherChannels[5].note = y[1][5];
			instance.otherChannels[5].unit = y[2][5];

			instance.otherChannels[6] = new Channel(
					(int)ChannelConfig.otherSpecs[0][6], y[0][6], ChannelConfig.axes[2], 
					(int)ChannelConfig.otherSpecs[1][6], ChannelConfig.otherSpecs[2][6], ChannelConfig.otherSpecs[3][6], ChannelConfig.otherSpecs[4][6], ParameterCategory.fromIndex(ChannelConfig.otherSpecs[5][6]),
					(int)ChannelConfig.otherSpecs[6][6], ChannelConfig.otherSpecs[7][6] == 1, ChannelConfig.otherSpecs[8][6]
			);
			instance.otherChannels[6].note = y[1][6];
			instance.otherChannels[6].unit = y[2][6];

			instance.otherChannels[7] = new Channel(
					(int)ChannelConfig.otherSpecs[0][7], y[0][7], ChannelConfig.axes[2], 
					(int)ChannelConfig.otherSpecs[1][7], ChannelConfig.otherSpecs[2][7], ChannelConfig.otherSpecs[3][7], ChannelConfig.otherSpecs[4][7], ParameterCategory.fromIndex(ChannelConfig.otherSpecs[5][7]),
					(int)ChannelConfig.otherSpecs[6][7], ChannelConfig.otherSpecs[7][7] == 1, ChannelConfig.otherSpecs[8][7]
			);
			instance.otherChannels[7].note = y[1][7];
			instance.otherChannels[7].unit = y[2][7];

			// Names of the other channels
			for (int i = 0; i < 8; i++) {
				// Channels 6 and 7 still exist but are left out of channelNames because their names
				// are empty.
				if (!y[0][i].isEmpty()) {
					instance.channelNames.add(y[0][i]);
				}
			}

			// Puts back the notifier that was saved before construction.
			OnViewChangedNotifier.replaceNotifier(policy);
		}
		return instance;
	}
}
