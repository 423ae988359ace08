/*
 * Draws a single text label centred in the base class bounds, in its text colour or, when
 * selected, in a bold highlight colour; the label and both colours come from the attribute array.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.norvotro.R;

public final class LabelThread extends GaugeThread
{

	private boolean selected;
	private Rect textBounds;
	public String label;
	private float textSize;
	public int highlightColor;
	private Paint textPaint;
	
	public LabelThread(SurfaceHolder holder, TypedArray ta)
	{
		super(holder);
		
		
		this.label = ta.getString(R.styleable.SignalXML_signal0_label) != null ? ta.getString(R.styleable.SignalXML_signal0_label) : "";
		
		this.textColor = ta.getColor(R.styleable.SignalXML_signal2_textColor, Color.WHITE);
		this.highlightColor = ta.getColor(R.styleable.SignalXML_signal1_highlightColor, Color.RED);
		
		textBounds = new Rect();
		textSize = 1f;
		selected = false;
		
		textPaint = new Paint();
		textSize = bounds.width() / 2f;
		
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setPathEffect(new CornerPathEffect(1f));
		textPaint.getTextBounds(label, 0, label.length(), textBounds);
		
		this.setSelected(selected);
	}
	
	private int textColor;
	
	
	
	/**
	 * Stores the state and redraws at once on the caller's thread, so the constructor's call
	 * paints the first frame.
	 */
	public final void setSelected(boolean state)
	{
		selected = state;
		run();
	}
	
	
	@Override
	public final void drawFrame(Canvas c)
	{
		c.drawColor(Color.BLACK);
		textPaint.setColor(selected ? this.highlightColor : this.textColor);
		textPaint.setFakeBoldText(selected);
		// Subtracting the measured text centre, which lies above the baseline, moves the baseline
		// down so the text is vertically centred.
		c.drawText(this.label, bounds.centerX() , bounds.centerY() - this.textBounds.centerY(), textPaint); 
		super.drawFrame(c);
	}
	
}
