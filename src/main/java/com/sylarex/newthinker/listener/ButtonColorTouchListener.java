/*
 * Changes a button's text colour with touch: white on ACTION_DOWN, tab_text_color_sel on
 * ACTION_UP; the colours come from the given context's resources.
 */
package com.sylarex.newthinker.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.npzhijialianhe.thksmart.R;

public class ButtonColorTouchListener implements View.OnTouchListener
{
	private Button button;
	private Context context;
	public ButtonColorTouchListener(Button button , Context context)
	{
		this.button = button;
		this.context = context; 
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				button.setTextColor(context.getResources().getColor(R.color.white));
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				button.setTextColor(context.getResources().getColor(R.color.tab_text_color_sel));  
				break;
			}
			default:
				break;
		}
		// Returning false leaves the event unconsumed, so the button's own press and click
		// handling still run.
		return false;
	}

}
