/*
 * Bottom-sheet dialog that sets a delay timer of 15, 30 or 60 minutes on the current device and
 * waits for the result. initView registers for the "onPlugDelayResponse" broadcast and wires the
 * three timing cards to onClick. A click shows a loading HUD, arms a 10-second timeout task on the
 * shared handler, and sends a PLUG_DELAY_SET request for the current home and edit host held in
 * GlobalData. The reply reaches onDeviceBroadcast, which clears the HUD and the pending timeout,
 * then reads the outcome from GlobalData.plugDelayBack.
 */
package com.sylarex.newthinker.uv.bottomSheetDialogFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.sylarex.newthinker.base.BaseBottomSheetDialogFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.PlugDelayAction;
import com.gl.PlugDelayInfo;
import com.npzhijialianhe.thksmart.R;

public class DisinFectionLampTimingBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {

    /**
     * Created once in initView and posted on each click; the response path removes it, so it runs
     * only when no reply arrives within 10 seconds.
     */
    private RequestTimeoutTask timeoutTask;

    @Override
    public void initView() {
        super.initView();
        // Without this registration the reply broadcast would never reach onDeviceBroadcast; only
        // this one action is filtered.
        IntentFilter updataFilter = new IntentFilter();
        updataFilter.addAction("onPlugDelayResponse");
        registerDeviceReceiver(updataFilter);

        timeoutTask = new RequestTimeoutTask(getActivity());

        rootView.findViewById(R.id.detailBtn).setVisibility(View.GONE);

        ((CardView) contentView.findViewById(R.id.timingFifteenMinBtn)).setOnClickListener(this);
        ((CardView) contentView.findViewById(R.id.timingHalfHourBtn)).setOnClickListener(this);
        ((CardView) contentView.findViewById(R.id.timingOneHourBtn)).setOnClickListener(this);
    }

    @Override
    public void onDeviceBroadcast(Intent intent) {
        super.onDeviceBroadcast(intent);
        switch (intent.getAction()) {
            case "onPlugDelayResponse":
                SimpleHUD.dismiss();
                // Cancels the pending timeout; otherwise the timeout task would still fire after a
                // reply has been handled.
                handler.removeCallbacks(timeoutTask);
                // The outcome comes from GlobalData.plugDelayBack, not from the intent extras.
                if (GlobalData.plugDelayBack.mIsSuccess) {
                    ToastUtils.showToastResId(getActivity(), R.string.text_operate_success);
                    dismiss();
                } else {
                    // Only the confirm click calls dismiss(); the cancel listener is null.
                    DialogUtils.showTypedDialog(getContext(), R.string.text_operate_fail_because_of_detected_someone, DialogType
                            .Common, new OnDialogBtnClickListenerImp() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            super.onClick(dialog, which);
                            dismiss();
                        }

                    }, null, false, R.string.text_confirm, R.string.cancel);


                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        PlugDelayInfo tempSetInfo;
        // The delay is in seconds: 15 * 60 = 900, 30 * 60 = 1800, 60 * 60 = 3600. Any view id
        // other than the two shorter cards falls to the default and sends the one-hour value.
        switch (v.getId()) {
            case R.id.timingFifteenMinBtn:
                tempSetInfo = new PlugDelayInfo((byte) 0, true, 15 * 60, false);
                break;
            case R.id.timingHalfHourBtn:
                tempSetInfo = new PlugDelayInfo((byte) 0, true, 30 * 60, false);
                break;
            default:
                tempSetInfo = new PlugDelayInfo((byte) 0, true, 60 * 60, false);
                break;
        }

        SimpleHUD.showLoadingMessage(getActivity(), getActivity().getString(R.string.text_operating), true);
        // The timeout is armed before the request goes out, so a reply that comes back quickly can
        // still remove it.
        handler.postDelayed(timeoutTask, 10000);
        GlobalData.soLib.plugHandle.plugDelayAct(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, PlugDelayAction
                .PLUG_DELAY_SET, tempSetInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bottom_sheet_dialog_single_disifection_lamp_timing;
    }

}
