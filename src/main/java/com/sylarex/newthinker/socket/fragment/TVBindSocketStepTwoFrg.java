/*
 * Second page of the socket-binding wizard. It shows the TV or set-top-box prompt and picture
 * chosen by stepIndex, and its button advances the shared pager to the third page.
 */
package com.sylarex.newthinker.socket.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.view.CommonViewPager;
import com.npzhijialianhe.thksmart.R;

@SuppressLint("ValidFragment")
public class TVBindSocketStepTwoFrg extends BaseFragment {

	private TextView tipText;
	private Button nextButton;
	private ImageView image;
	
	private int[] promptIds = {
								R.string.text_wifi_socket_bind_tv_prompt_2,
								R.string.text_wifi_socket_bind_stb_prompt_2
								};
	
	private int[] iconIds = {
								R.drawable.icon_socket_binding_tv_step2,
	                            R.drawable.icon_socket_binding_stb_step2
								};
	
	private int stepIndex = 0;
	/**
	 * The shared pager is used to move forward. It is null when the no-argument constructor is
	 * used.
	 */
	private CommonViewPager viewPager;
	
	public TVBindSocketStepTwoFrg() {}

	/**
	 * stepIndex 0 selects the TV resources; any other value selects the set-top-box resources.
	 */
	public TVBindSocketStepTwoFrg(CommonViewPager viewPager, int stepIndex) {
		this.viewPager = viewPager;
		this.stepIndex = stepIndex;
	}
	
	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_tv_bind_socket_step_two, null);
		return view;
	}

	@Override
	protected void bindView(View v) {
		tipText = (TextView) v.findViewById(R.id.tip);
		image = (ImageView) v.findViewById(R.id.img);
		nextButton = (Button) v.findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);
		
		tipText.setText(this.stepIndex == 0 ? this.promptIds[0] : this.promptIds[1]);
		// The image arrays reuse the same step-two drawables that the third page shows.
		image.setImageResource(this.stepIndex == 0 ? this.iconIds[0] : this.iconIds[1]);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.next_btn:
			// Index 2 is the third wizard page, where the socket's power change confirms the
			// binding.
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	@Override
	public void initData() {
	}

}
