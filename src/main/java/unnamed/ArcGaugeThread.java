/*
 * Draws a 270-degree dial gauge on a SurfaceHolder. The constructor reads the range, thresholds,
 * number pattern, label, colour and a start-at-zero flag from a styled attribute array. It then
 * derives degrees-per-unit and the arc start, and draws a first frame. Each later value goes
 * through the inherited setValue, which clamps it and redraws via drawFrame. Text size and stroke
 * width come from the square bounds computed by the base class, so they scale with the surface.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.norvotro.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class ArcGaugeThread extends GaugeThread {

	private String valuePattern;
	private String label;
	private DecimalFormat valueFormat;

	private Rect valueBounds;

	private float textSize;

	private boolean beginZero;

	private final int arcStart = 135;
	private final int arcSweep = 270;
	private int progressStart;

	private float strokeWidth;

	private Paint arcPaint;
	private Paint progressPaint;
	private Paint textPaint;

	private int labelColor;

	public ArcGaugeThread(SurfaceHolder surfaceHolder, TypedArray arr, Context ctx)
	{
		super(surfaceHolder);

		valuePattern = arr.getString(R.styleable.DeviceXML_device3_pattern) != null ? arr.getString(R.styleable.DeviceXML_device3_pattern) : "00000";

		this.minValue = arr.getFloat(R.styleable.DeviceXML_device0_min, 0);
		this.maxValue = arr.getFloat(R.styleable.DeviceXML_device1_max, 20000);
		this.highThreshold = arr.getFloat(R.styleable.DeviceXML_device6_highThreshold, this.maxValue / 3);
		this.lowThreshold = arr.getFloat(R.styleable.DeviceXML_device5_lowThreshold, this.maxValue / 3 * 2);
		this.minValue = this.minValue > this.maxValue ? this.maxValue : this.minValue;
		// With no thresholds set and max 20000, low defaults to 13333.3 and high to 6666.7, so low
		// is lowered to 6666.7 here.
		this.lowThreshold = this.lowThreshold > this.highThreshold ? this.highThreshold : this.lowThreshold;
		label = arr.getString(R.styleable.DeviceXML_device2_label) != null ? arr.getString(R.styleable.DeviceXML_device2_label) : "";
		this.labelColor = arr.getColor(R.styleable.DeviceXML_device4_labelColor, Color.WHITE);

		this.beginZero = arr.getBoolean(R.styleable.DeviceXML_device7_beginZero, true);

		valueFormat = new DecimalFormat(valuePattern);
		DecimalFormatSymbols symbols = valueFormat.getDecimalFormatSymbols();
		// Forcing '.' keeps the decimal separator the same whatever the device locale.
		symbols.setDecimalSeparator('.');
		valueFormat.setDecimalFormatSymbols(symbols);
		valueBounds = new Rect();

		this.value = 0.f;

		// Degrees per unit of value; with the default range 0..20000 this is 0.0135.
		this.scale = arcSweep / (maxValue - minValue);

		// With beginZero the progress arc starts at the angle of value 0; e.g. range -10000..10000
		// gives 135 + 10000 * 0.0135 = 270, the top of the dial.
		if (beginZero)
			this.progressStart =   (int)(arcStart + (0 - minValue) * scale);
		else
			this.progressStart = arcStart;

		textSize = 1f;

		arcPaint = new Paint();
		progressPaint = new Paint();
		textPaint = new Paint();

		textSize = (float)(bounds.width() / 3.5);
		strokeWidth = bounds.width() / 14f;

		arcPaint.setStrokeWidth(strokeWidth);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(ctx.getResources().getColor(R.color.arc_color));
		arcPaint.setAntiAlias(true);

		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAntiAlias(true);

		textPaint.setColor(this.labelColor);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setPathEffect(new CornerPathEffect(1f));

		// Bounds of the formatted zero are measured once and used in drawFrame to centre the value
		// text vertically.
		textPaint.getTextBounds(valueFormat.format(this.value), 0, valueFormat.format(this.value).length(), valueBounds);

		this.borderVisible = false;
		this.setValue(0f);
	}



	@Override
	public final void drawFrame(Canvas c) {

		c.drawColor(Color.BLACK);

		c.drawArc(bounds, arcStart, arcSweep, false, arcPaint);

		progressPaint.setColor(this.colorForValue(value));
		// Sweep is measured from progressStart: from zero with beginZero, otherwise from minValue.
		// Without beginZero, a value at min gives no arc and one at max gives the full 270
		// degrees.
		if (beginZero)
			c.drawArc(bounds, progressStart, value*scale, false, progressPaint);
		else
			c.drawArc(bounds, progressStart, (value - this.minValue)*scale, false, progressPaint);


		// Size is reset each frame because the label below is drawn with half of it.
		textPaint.setTextSize(textSize);
		c.drawText(valueFormat.format(this.value), bounds.centerX() , bounds.centerY() - this.valueBounds.centerY(), textPaint);
		textPaint.setTextSize(textSize/2);
		c.drawText(label, bounds.centerX() , bounds.bottom, textPaint);


		super.drawFrame(c);
	}


}
