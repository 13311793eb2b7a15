/*
 * Hosts a voice screen built from a ripple-style record view, a result list and a tips list.
 * onCreateView inflates the layout, then onViewCreated finds the views, builds both RecyclerViews
 * over the fragment's items and tips lists, and sets up the ripple view with a progress-ring
 * renderer made from four paints. It also registers this fragment as the click and recording
 * listener. Clicks on the ripple view or the voice button empty the tips list, hide it and show
 * the result list, and the ripple click also toggles recording. The close button hides the
 * fragment and empties both lists.
 */
package com.sylarex.newthinker.voice;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.VoiceFragmentAdapter;
import com.sylarex.newthinker.adapter.VoiceTipsFragmentAdapter;
import com.sylarex.newthinker.enumdata.Rate;
import com.sylarex.newthinker.listener.OnConfirmListener;
import com.sylarex.newthinker.renderer.ProgressRingRenderer;
import com.sylarex.newthinker.renderer.Renderer;
import com.sylarex.newthinker.view.VoiceRippleView;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceFragment extends Fragment implements View.OnClickListener, OnConfirmListener {

    private ImageView closeButton;
    private RecyclerView tipRecyclerView;
    private VoiceRippleView rippleView;
    private ImageView voiceButton;
    private RecyclerView recyclerView;
    /**
     * Backing data for the result list; the list object is created once and only cleared, never
     * reassigned, after being handed to VoiceFragmentAdapter.
     */
    private List<String> items = new ArrayList<String>();
    private List<String> tips = new ArrayList<String>();
    private VoiceFragmentAdapter adapter;
    private VoiceTipsFragmentAdapter tipsAdapter;
    private Renderer renderer;

    @Override
    public void onClick(View v) {
        // adapter and tipsAdapter are assigned in initRecyclerViews during onViewCreated, before
        // any listener is registered, so every branch here can notify them.
        switch (v.getId()) {
            case R.id.close_btn:
                // Hides rather than removes the fragment, so its views and fields stay alive, and
                // the lists are emptied by hand right after.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.hide(this);
                transaction.commit();
                items.clear();
                tips.clear();
                adapter.notifyDataSetChanged();
                tipsAdapter.notifyDataSetChanged();
                break;

            case R.id.voice_ripple_view:
                Toast.makeText(getActivity(), "0.0", Toast.LENGTH_SHORT).show();
                tips.clear();
                tipsAdapter.notifyDataSetChanged();
                tipRecyclerView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Toggles on the ripple view's own recording state; the tips list is hidden in
                // both cases.
                if (rippleView.isRecording()) {
                    rippleView.stopRecording();
                } else {
                    rippleView.startRecording();
                }
                break;
            case R.id.voice_btn:
                // Same switch from tips to results as the ripple click, without touching
                // recording.
                tips.clear();
                tipsAdapter.notifyDataSetChanged();
                tipRecyclerView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * A stroke width of 0 draws a one-pixel hairline whatever the canvas scale.
     */
    private Paint createStrokePaint() {
        Paint p = new Paint();
        p.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        p.setStrokeWidth(0);
        p.setAntiAlias(true);
        p.setStrokeCap(Paint.Cap.SQUARE);
        p.setStyle(Paint.Style.STROKE);
        return p;
    }
    private Paint createWhitePaint() {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    /**
     * Keeps the RGB of colorPrimary and replaces its alpha with 0x40 (64 of 255); for example,
     * 0xFF3F51B5 becomes 0x003F51B5 after the mask and 0x403F51B5 after the OR.
     */
    private Paint createTranslucentPaint() {
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        // primary colour at 25% opacity
        p.setColor(0x40000000 | (ContextCompat.getColor(getActivity(), R.color.colorPrimary) & 0x00FFFFFF));
        p.setAntiAlias(true);
        return p;
    }


    private Paint createFillPaint() {
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        p.setAntiAlias(true);
        return p;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_voice_layout, container, false);
    }



    private void initRecyclerViews() {
        // The bottom-up layout animation is applied only to the tips list, not to the result list.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip a
        // relayout of itself.
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new VoiceFragmentAdapter(this.getActivity(), items);
        this.recyclerView.setAdapter(this.adapter);

        this.tipRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.tipRecyclerView.setHasFixedSize(true);
        this.tipRecyclerView.setLayoutAnimation(controller);
        this.tipsAdapter = new VoiceTipsFragmentAdapter(this.getActivity(), tips);
        this.tipRecyclerView.setAdapter(this.tipsAdapter);
        // The tips list starts visible; the ripple and voice-button clicks later swap it for the
        // result list.
        this.tipRecyclerView.setVisibility(View.VISIBLE);
    }


    private void initRippleView() {
        rippleView.setRippleSampleRate(Rate.LOW);
        rippleView.setRippleDecayRate(Rate.HIGH);
        rippleView.setBackgroundRippleRatio(1.4);
        rippleView.setRecordingListener(this);
        rippleView.setRecordDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ui_icon_lighton_black_selectl), ContextCompat.getDrawable(getContext(), R.drawable.ui_icon_lighton_black_selectl));
        rippleView.setIconSize(10);

        // Built here, after attachment, because every paint reads colorPrimary through
        // getActivity(); the paints are passed in fill, translucent, white, stroke order.
        renderer = new ProgressRingRenderer(createFillPaint(), createTranslucentPaint(), createWhitePaint(), createStrokePaint(), 2000, 0.00);
        if (renderer instanceof ProgressRingRenderer) {
            ((ProgressRingRenderer) renderer).setStrokeWidth(10);
        }
        rippleView.setRenderer(renderer);

        // Ripple clicks arrive in onClick under R.id.voice_ripple_view.
        rippleView.setOnClickListener(this);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("VoiceFragment", "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        this.closeButton = view.findViewById(R.id.close_btn);
        this.recyclerView = view.findViewById(R.id.recyclerview);
        this.tipRecyclerView = view.findViewById(R.id.tip_recyclerview);
        this.rippleView = view.findViewById(R.id.voice_ripple_view);
        this.voiceButton = view.findViewById(R.id.voice_btn);
        // The adapters must exist before initRippleView and the button setup register this
        // fragment for clicks, or onClick could reach a null adapter.
        this.initRecyclerViews();
        this.initRippleView();
        this.closeButton.setOnClickListener(this);
        this.voiceButton.setOnClickListener(this);

    }


    @Override
    public void onConfirm() {
        Toast.makeText(getActivity(), "开始了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(getActivity(), "停止了", Toast.LENGTH_SHORT).show();

    }


}
