/*
 * Final page of the socket-binding wizard. It shows the TV or set-top-box completion prompt and
 * picture, chosen by stepIndex, and its button closes the hosting activity.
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
public class TVBindSocketStepFourFrg extends BaseFragment {

	private TextView tipText;
	private Button nextButton;
	private ImageView image;
	
	/**
	 * Index 0 holds the TV text and is used only when stepIndex is 0; index 1 holds the
	 * set-top-box text and is used for any other stepIndex, so values such as 2 or -1 also show
	 * it.
	 */
	private int[] promptIds = {
								R.string.text_wifi_socket_bind_tv_prompt_4,
								R.string.text_wifi_socket_bind_stb_prompt_4
								};
	
	private int[] iconIds = {
								R.drawable.icon_socket_binding_tv_step4,
	                            R.drawable.icon_socket_binding_stb_step4
								};
	
	private int stepIndex = 0;

	public TVBindSocketStepFourFrg() {}

	/**
	 * The pager is not kept, because this page only finishes the activity and never navigates
	 * within the pager.
	 */
	public TVBindSocketStepFourFrg(CommonViewPager viewPager, int stepIndex) {
		this.stepIndex = stepIndex;
	}
	
	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_tv_bind_socket_step_four, null);
		return view;
	}

	@Override
	protected void bindView(View v) {
		tipText = (TextView) v.findViewById(R.id.tip);
		image = (ImageView) v.findViewById(R.id.img);
		nextButton = (Button) v.findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);
		
		tipText.setText(this.stepIndex == 0 ? this.promptIds[0] : this.promptIds[1]);
		image.setImageResource(this.stepIndex == 0 ? this.iconIds[0] : this.iconIds[1]);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.next_btn:
			// Finishing the activity ends the whole wizard, not just this page.
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
	}

}
