/*
 * Lets an indicator be attached to a FancyCoverFlow and receive its item-selection events.
 */
package com.viewpagerindicator;

import android.widget.AdapterView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

public interface CoverFlowIndicator extends AdapterView.OnItemSelectedListener {
    public void setCoverFlow(FancyCoverFlow v);
}
