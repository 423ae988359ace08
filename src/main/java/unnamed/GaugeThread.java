/*
 * Base for the gauge views drawn on a SurfaceHolder. It computes a centred square drawing area,
 * holds the range, thresholds, scale and current value that subclasses fill in, and maps a value
 * to a colour. setValue clamps a value and calls run directly, so the frame is drawn on the
 * caller's thread. run locks the canvas, calls the subclass drawFrame and posts the result.
 * Subclasses call super.drawFrame last to add the optional border.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceHolder;

public abstract class GaugeThread extends Thread
{
	
	private Rect frame;
	public RectF bounds;
	public float minValue;
	public float maxValue;
	public float lowThreshold;
	public float highThreshold;
	public float scale;
	public float value;
	private SurfaceHolder holder;
   
    private final int marginPercent = 15;
    
    private Paint borderPaint;
    public boolean borderVisible;
    
	public GaugeThread(SurfaceHolder surfaceHolder)
    {
        // get handles to some important objects
        holder = surfaceHolder;   
            
        Rect measureRect = surfaceHolder.getSurfaceFrame();
        RectF tmp = new RectF();
        // The margin is 15% taken in whole hundreds, then the smaller side sets a square. A
        // 1000x600 frame gives 600 / 100 * 15 = 90, height 510 and width 850, so bounds are x
        // 245..755, y 45..555. Frames under 100 px on a side get no margin.
        int height = measureRect.height() - measureRect.height() / 100 *  marginPercent;
        int width = measureRect.width() - measureRect.width() / 100 *  marginPercent;;
        int topMargin = (measureRect.height() - height) / 2;
        int leftMargin = (measureRect.width() - width) / 2;
        if (height > width)
        	tmp.set(measureRect.left + leftMargin, measureRect.centerY() - width / 2, measureRect.right - leftMargin, measureRect.centerY() + width / 2);
        else
        	tmp.set(measureRect.centerX() - height / 2, measureRect.top + topMargin, measureRect.centerX() + height / 2, measureRect.bottom - topMargin);
        
        bounds = tmp;
        // frame keeps the full surface, which the border is drawn around, unlike bounds.
        frame = surfaceHolder.getSurfaceFrame();
        
        minValue = 0;
        maxValue = 20000;
        lowThreshold = 1000;
        highThreshold = 19000;
        value = 0;
       
        scale = 1;
        
        this.setPriority(MIN_PRIORITY);
        
        borderPaint = new Paint();
		borderPaint.setStrokeWidth(Math.round(bounds.width() / 50));
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		
		this.borderVisible = true;
    }
  
    public void drawFrame(Canvas c)
    {
    	if (borderVisible)
    		c.drawRect(frame, this.borderPaint);
    }
	public final int colorForValue(float input)
	{
		float v = Math.abs(input);
		
		int r = 0;
		int g = 0;
		int b = 0;
		
		// fades from white through green and yellow to red as the magnitude grows
		if (v <= lowThreshold)
		{
			// With low 1000, v 500 gives r = b = 127 and g 255. Between the thresholds red rises,
			// e.g. v 10000 with high 19000 gives r 127. Above high, green falls toward 0 at
			// maxValue.
			r = (int)(( 0xff - (v / lowThreshold * 0xff)));
			g = 0xff;
			b = (int)(( 0xff - (v / lowThreshold * 0xff)));
		}
		else
		{
			r = 0xff;
			g = 0xff;
			b = 0xff;
		}
		
		if (v > lowThreshold && v <= this.highThreshold)
		{
			r = (int)( (v - lowThreshold) / (highThreshold - lowThreshold) * 0xff);
			g = 0xff;
			b = 0;
		}
		
		if (v > highThreshold)
		{
			r = 0xff;
			g = (int)( 0xff - ((v - highThreshold) / (maxValue - highThreshold) * 0xff));
			b = 0;
		}
		return Color.rgb(r, g, b);
	}
	
	public final void setValue(float newValue)
	{
		value = newValue > maxValue ? maxValue : (newValue < minValue ? minValue : newValue);
		run();
	}
	
	
	@Override
	public void run() {
		Canvas c = null;
        try {
        	synchronized (holder) {
				c = holder.lockCanvas();
			}
        	if (c != null)
				this.drawFrame(c);
        }
        finally {
            // do this in a finally so that if an exception is thrown
            // during the above, we don't leave the Surface in an
            // inconsistent state
            if (c != null) {
                holder.unlockCanvasAndPost(c);
            }
        }
	}

}
