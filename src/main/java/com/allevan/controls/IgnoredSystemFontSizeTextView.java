package com.allevan.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

public class IgnoredSystemFontSizeTextView extends TextView {

	private static final String TAG = "IgnoredSystemFontSizeTextView";
	
    private Context mContext;

    /**
     * While true, every setTextSize call writes several debug log lines.
     */
    private static final boolean DEBUG = true;

    public IgnoredSystemFontSizeTextView(Context context) {
        super(context);
        mContext = context;

        /* Set size again in order to scale text size value to proper value. */
        setTextSize(getTextSize());
    }

    public IgnoredSystemFontSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        /* Set size again in order to scale text size value to proper value. */
        setTextSize(getTextSize());
    }

    public IgnoredSystemFontSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        /* Set size again in order to scale text size value to proper value. */
        setTextSize(getTextSize());
    }

    @Override
    public void setTextSize(float size) {
    	if (DEBUG)
        {
            LOGD("#### before: " + size + "px---" + getText());
        }

        // Treats the incoming size as pixels. Example: density 2 and scaledDensity 2.6 with 52px
        // gives 52/2.6=20, then 20/1.3≈15.38sp, which renders as about 40px.
        float newscaledSize = getNewSpSize(size);
        super.setTextSize(newscaledSize);

        if (DEBUG)
        {
            LOGD("#### after: " + newscaledSize + "sp, " + getTextSize() + "px---" + getText());
        }
    }
    
    private float getNewSpSize(float size) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

        if (DEBUG) {
        	LOGD("######################## metrics.scaledDensity: "+ metrics.scaledDensity);
        	LOGD("######################## metrics.density: "+metrics.density);
        }
        
        float scaledSize = size / metrics.scaledDensity;
        // Only when the user font scale differs from density is the result reduced further by
        // their ratio.
        if(metrics.scaledDensity>0 && metrics.scaledDensity != metrics.density){ // scaledDensity 与 density 不一致时，去掉系统字体缩放的影响
            float scale  = metrics.scaledDensity/metrics.density;
            scaledSize = scaledSize/scale;
        }
        return scaledSize;
    }

    private void LOGD(final String logString) {
        Log.d(TAG, logString);
    }
}
