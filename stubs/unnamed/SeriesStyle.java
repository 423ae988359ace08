// Stand-in for the outside chart library (README, "Stand-ins"): how one series is drawn: colour,
// point marker and size, line width, and the value written beside each point.
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

public class SeriesStyle {
	public int color = Color.BLUE;
	public PointShape pointShape = PointShape.CIRCLE;
	public float pointSize = 10f;
	public boolean lineVisible = true;
	public float lineWidth = 1f;
	public boolean valuesVisible = true;
	public float valuesTextSize = 12f;
	public Paint.Align valuesAlign = Paint.Align.CENTER;
	public float valuesSpacing = 5f;
}
