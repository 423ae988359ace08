package unnamed;

public final class GaugeConfig
{
    public float minValue;
    public float maxValue;
    public String topLabel;
    /**
     * Asset path of the gauge's image (the path_to_sprite attribute); MultiImageGauge takes several,
     * separated by ';'.
     */
    public String imagePath;
    private float angleOffset;
    /**
     * A DecimalFormat pattern; the gauges also cap shown text by its length.
     */
    public String valueFormat;

    public float highThreshold; // above this the color fades from yellow to red
    public float lowThreshold; // up to this the color fades from white to green
    /** The begin_zero attribute: angles are reckoned from the value zero rather than from minValue. */
    public boolean beginZero;

    public GaugeConfig()
    {
        reset();
    }

    /**
     * A null source gives the defaults, as the no-arg constructor does.
     */
    public GaugeConfig(GaugeConfig instance)
    {
        if (instance != null) {
            this.minValue = instance.minValue;
            this.maxValue = instance.maxValue;
            this.angleOffset = instance.angleOffset;
            this.topLabel = instance.topLabel;
            this.valueFormat = instance.valueFormat;
            this.imagePath = instance.imagePath;
            this.highThreshold = instance.highThreshold;
            this.lowThreshold = instance.lowThreshold;
            this.beginZero = instance.beginZero;
        } else {
            reset();
        }
    }

    /**
     * Defaults are range 0 to 10, colour breaks at 2 and 8, beginZero on, empty labels and
     * whole-number format.
     */
    public final void reset()
    {
        this.minValue = 0f;
        this.maxValue = 10f;
        this.angleOffset = 0f;
        this.topLabel = "";
        this.valueFormat = "0";
        this.lowThreshold = 2;
        this.highThreshold = 8;
        this.beginZero = true;
        this.imagePath = "";
    }
}
