/*
 * First page of the socket-binding wizard. It shows the TV or set-top-box prompt chosen by
 * stepIndex, and its button opens SocketChooseActivity so the user can pick the socket to bind.
 */
package com.sylarex.newthinker.socket.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.socket.SocketChooseActivity;
import com.sylarex.newthinker.view.CommonViewPager;
import com.npzhijialianhe.thksmart.R;

@SuppressLint("ValidFragment")
public class TVBindSocketStepOneFrg extends BaseFragment {

	private TextView tipText;
	private Button nextButton;
	
	/**
	 * Zero selects the TV prompt; any other value selects the set-top-box prompt.
	 */
	private int stepIndex = 0;
	
	private int[] promptIds = {
								R.string.text_wifi_socket_bind_tv_prompt_1,
								R.string.text_wifi_socket_bind_stb_prompt_1
								};
	
	public TVBindSocketStepOneFrg() {}

	/**
	 * Only stepIndex is stored; this page never moves the pager itself.
	 */
	public TVBindSocketStepOneFrg(CommonViewPager viewPager, int stepIndex) {
		this.stepIndex = stepIndex;
	}
	
	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_tv_bind_socket_step_one, null);
		return view;
	}

	@Override
	protected void bindView(View v) {
		tipText = (TextView) v.findViewById(R.id.tip);
		ImageView image = (ImageView) v.findViewById(R.id.img);
		nextButton = (Button) v.findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);
		
		// Only the prompt depends on stepIndex; the image view is looked up but left as the layout
		// defines it.
		tipText.setText(this.stepIndex == 0 ? this.promptIds[0] : this.promptIds[1]);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.next_btn:
			// The request is started on the hosting activity with request code 1, so the chosen
			// socket comes back to that activity's onActivityResult and not to this fragment.
			Intent intent = new Intent(activity, SocketChooseActivity.class);
			getActivity().startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
	}

}
