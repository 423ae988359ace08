/*
 * Final activity that ties gesture setup to the content lifecycle. onCreate runs super.onCreate
 * with eventHelper swapped in as the current scope and this activity registered on it. Every
 * setContentView variant then passes this activity to eventHelper.inject, and the activity's own
 * inject builds a fresh gesture detector. onKeyDown also maps the back key to onBackPressed when
 * VersionUtils reports a version below 5.
 */
package com.norvotro.component.flipper;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.Injectable;
import unnamed.ThreadPolicyScope;
import unnamed.VersionUtils;
import unnamed.ViewHolder;

public final class FlipperPageLinearLayout_
extends FlipperPageLinearLayout
implements ViewHolder, Injectable
{
    private final ThreadPolicyScope eventHelper = new ThreadPolicyScope();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThreadPolicyScope previousScope = ThreadPolicyScope.swap(eventHelper);
        ThreadPolicyScope.register(this);
        super.onCreate(savedInstanceState);
        // Putting the earlier scope back keeps this activity's helper from staying current after
        // creation.
        ThreadPolicyScope.swap(previousScope);
    }

    @Override
    public final void setContentView(int id) {
        super.setContentView(id);
        this.eventHelper.inject(this);
    }

    @Override
    public final void setContentView(View v, ViewGroup.LayoutParams vg) {
        super.setContentView(v, vg);
        this.eventHelper.inject(this);
    }

    @Override
    public final void setContentView(View v) {
        super.setContentView(v);
        this.eventHelper.inject(this);
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) 
    {
		if (VersionUtils.getVersion() < 5) 
		{
	        if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getRepeatCount() == 0)) 
	        {
	        	onBackPressed();
	        }
		}
    	// The key event still reaches super even after onBackPressed has run.
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	public final void inject(ViewHolder viewHolder)
	{
		initGestureDetector();
	}
}
