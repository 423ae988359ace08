/*
 * Draws a horizontal bar gauge for a fixed 0..5 range with thresholds 2 and 4; only the number
 * pattern and label come from the attribute array. The constructor sizes text from the base class
 * bounds, measures the value and label text, and places the bar below the value text. drawFrame
 * then paints the empty track, a coloured fill proportional to the value, the value and the label.
 * The inherited setValue clamps to 0..5 and redraws.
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

public final class BarGaugeThread extends GaugeThread
{
	private Paint trackPaint;
	private Paint fillPaint;
	private Paint borderPaint2;
	private Paint valuePaint;
	private Paint labelPaint;

	private String label;
	private String valuePattern;
	private DecimalFormat valueFormat;

	private int textColor;

	private Rect valueBounds;
	private Rect labelBounds;
	private Rect barBounds;

	private float textSize;

	private final int decimalDigits = 2;

	private final float lineWidth = 3f;

	public BarGaugeThread(SurfaceHolder surfaceHolder, TypedArray a, Context ctx) {
		super(surfaceHolder);

		this.minValue = 0;
		this.maxValue = 5;
		this.highThreshold = 4;
		this.lowThreshold = 2;

		this.minValue = this.minValue > this.maxValue ? this.maxValue : this.minValue;
		this.lowThreshold = this.lowThreshold > this.highThreshold ? this.highThreshold : this.lowThreshold;

		this.valuePattern = a.getString(R.styleable.AdcXML_adc1_pattern) != null ? a.getString(R.styleable.AdcXML_adc1_pattern) : "0.00";
		this.label = a.getString(R.styleable.AdcXML_adc0_label) != null ? a.getString(R.styleable.AdcXML_adc0_label) : "";
		this.textColor = Color.WHITE;

		valueFormat = new DecimalFormat(valuePattern);
		DecimalFormatSymbols symbols = valueFormat.getDecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		valueFormat.setDecimalFormatSymbols(symbols);

		valueBounds = new Rect();
		labelBounds = new Rect();
		barBounds = new Rect();

		trackPaint = new Paint();
		fillPaint = new Paint();
		borderPaint2 = new Paint();
		valuePaint = new Paint();
		labelPaint = new Paint();

		textSize = bounds.width() / 2f;

		trackPaint.setStrokeWidth(lineWidth);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setColor(ctx.getResources().getColor(R.color.progress_bar));
		trackPaint.setAntiAlias(true);

		fillPaint.setStrokeWidth(lineWidth);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);

		borderPaint2.setStrokeWidth(Math.round(bounds.width() / 50));
		borderPaint2.setColor(Color.WHITE);
		borderPaint2.setStyle(Paint.Style.STROKE);
		borderPaint2.setAntiAlias(true);

		valuePaint.setColor(textColor);
		valuePaint.setTextSize(textSize);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setPathEffect(new CornerPathEffect(1f));
		valuePaint.getTextBounds(valueFormat.format(this.value), 0, valueFormat.format(this.value).length(), valueBounds);

		labelPaint.setColor(textColor);
		labelPaint.setTextSize(textSize / 2f);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setPathEffect(new CornerPathEffect(1f));
		labelPaint.getTextBounds(label, 0, label.length(), labelBounds);

		// Pixels per unit, leaving 2 px at each side of the bar; a 204 px wide square gives 200 /
		// 5 = 40, so value 2.5 fills 100 px.
		scale = (bounds.right - bounds.left - 4) / (maxValue - minValue);

		// The bar is one third of the space between the value baseline and the bottom of bounds
		// tall, and starts that far below the baseline. With bounds 0..300, centre 150 and text
		// centre -30, the baseline is 180, l = 40, top 220 and bottom 260.
		int l = (int)((bounds.bottom - (bounds.centerY() - this.valueBounds.centerY()))/3f);

		int t = (int)(bounds.centerY() - this.valueBounds.centerY() + l);
		int r = (int)(bounds.right - 2f);
		int b = l + t;

		barBounds.set((int)(bounds.left + 2f), t, r, b);
		this.setValue(0f);
	}

	@Override
	public final void drawFrame(Canvas c) 
	{
		c.drawColor(Color.BLACK);
		// barBounds is shared by both rectangles, so its right edge must be restored to full width
		// before the track is drawn, since the fill below narrows it.
		barBounds.set(barBounds.left, barBounds.top, (int)(bounds.right - 2f), barBounds.bottom);
		c.drawRect(barBounds, this.trackPaint);

		fillPaint.setColor(this.colorForValue(this.value));
		barBounds.set(barBounds.left, barBounds.top, (int)(barBounds.left+value*scale), barBounds.bottom);
		c.drawRect(barBounds, fillPaint);

		c.drawText(valueFormat.format(this.value), bounds.centerX(), bounds.centerY() - this.valueBounds.centerY(), valuePaint);
		// The label's baseline sits one label height below the top of bounds, so it is drawn above
		// the value.
		c.drawText(label, bounds.centerX() , bounds.top + this.labelBounds.height(), labelPaint);

		super.drawFrame(c);
	};

}
