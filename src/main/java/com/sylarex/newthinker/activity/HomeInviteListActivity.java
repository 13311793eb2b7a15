/*
 * Lists pending home invitations for the current account, lets the user accept or reject each one,
 * and shows a QR code of the username. onCreate registers for the invitation broadcasts, builds
 * the view and starts TimingUpdateService; building the view requests the invitations once. The
 * adapter shares GlobalData.inviteHomeList, and each homeInviteGetOk redraws it. On
 * homeInviteSetOk, accept requests the home list and closes the screen, while reject requests the
 * invitations again.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.service.TimingUpdateService;
import com.sylarex.newthinker.utils.DensityUtil;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.HomeInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class HomeInviteListActivity extends BaseActivity {

    private TextView emptyTipText;
    private TextView accountText;
    private CommonToolbar titleBar;
    private RecyclerView listView;
    private SwipeRefreshLayout refreshLayout;
    private List<String> actionItems;
    private CommonAdapter<HomeInfo> inviteAdapter;
    private ImageView qrCodeView;

    /**
     * Overridden so the service started in onCreate is stopped whenever this screen closes through
     * finish.
     */
    @Override
    public void finish() {
        super.finish();
        stopService(new Intent(context, TimingUpdateService.class));
    }

    @Override
    public void initView() {
        listView = (RecyclerView) this.findViewById(R.id.host_list);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_view);
        titleBar = (CommonToolbar) this.findViewById(R.id.title_bar);
        emptyTipText = (TextView) this.findViewById(R.id.empty_tip_tv);
        accountText = (TextView) this.findViewById(R.id.acount_tv);
        titleBar.setMainTitle(R.string.text_accept_invite);
        accountText.setText(context.getString(R.string.text_member_account) + ":" + GlobalData.soLib.api.getCurUsername());
        qrCodeView = findViewById(R.id.qrCode);
        //下拉指示器颜色
        refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter works on the global invitation list itself, and each row shows the home's
        // name.
        inviteAdapter = new CommonAdapter<HomeInfo>(context, R.layout.home_manager_list_item, GlobalData.inviteHomeList) {
            @Override
            public void convert(ViewHolder holder, HomeInfo home, int position) {
                holder.setText(R.id.home_name, home.mName);
            }
        };
        listView.setAdapter(inviteAdapter);
        emptyTipText.setText(R.string.text_none_invitation);
        listView.addOnItemTouchListener(new RecyclerItemTouchListener(context, listView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is used directly as an index into the global list the
                // adapter shows.
                final HomeInfo home = GlobalData.inviteHomeList.get(position);
                // Built once, on the first tap. The order matters: index 0 is accept and index 1
                // is reject.
                if (actionItems == null) {
                    actionItems = new ArrayList<>();
                    actionItems.add(getResources().getString(R.string.text_accept));
                    actionItems.add(getResources().getString(R.string.text_refuse));
                }
                DialogUtils.showItemListDialog(context, actionItems, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int which) {
                        String action;
                        // Any index other than 1 counts as accept.
                        if (which != 1) {
                            action = "accept";
                        } else {
                            action = "reject";
                        }
                        // The result arrives as a homeInviteSetOk broadcast carrying the same
                        // action string.
                        GlobalData.soLib.homeHandle.homeInviteSetReq(action, home.mHomeId);
                    }
                });
            }
        }));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GlobalData.soLib.homeHandle.homeInviteGetReq();
                // The spinner is hidden after a fixed 3000 ms, whether or not homeInviteGetOk has
                // arrived.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        //第一次查询
        GlobalData.soLib.homeHandle.homeInviteGetReq();

        // The code is 300 dp square, converted to pixels. createQrCode may return null if encoding
        // fails.
        qrCodeView.setImageBitmap(createQrCode(GlobalData.soLib.api.getCurUsername(), DensityUtil.dp2px(context, 300), DensityUtil.dp2px(context, 300)));
    }

    /**
     * 二维码的生成
     *
     * @param text    内容
     * @param widthPix    宽度
     * @param heightPix    高度
     * @return Bitmap 二值掩码图形
     */
    public static Bitmap createQrCode(String text, int widthPix, int heightPix) {
        // Encodes the text with error-correction level H and UTF-8, then maps each module to an
        // opaque pixel: black where the matrix bit is set, white elsewhere. Pixels are stored row
        // by row at y * widthPix + x; for example, with a width of 600, point (5, 2) lands at
        // index 1205. The method returns null on IllegalArgumentException, and also on
        // WriterException because bitmap is still null then.
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap bitmap = null;

        Hashtable hst = new Hashtable();
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            // The loops cover exactly the requested width and height, matching the size passed to
            // encode.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_member_invite_list);

        IntentFilter filter = new IntentFilter();
        filter.addAction("homeInviteGetOk");
        filter.addAction("homeInviteSetOk");
        setBroadcastRegister(filter);
        initView();

        // The service starts after the view is built and stops in finish.
        startService(new Intent(context, TimingUpdateService.class));
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "homeInviteSetOk":
                ToastUtils.showToastResId(context, R.string.text_operate_success);
                // Accept refreshes the home list and closes the screen. Reject reloads the
                // invitations so the rejected one can drop out.
                switch (intent.getStringExtra("action")) {
                    case "accept":
                        GlobalData.soLib.homeHandle.homeGetReq();
                        finish();
                        break;
                    case "reject":
                        GlobalData.soLib.homeHandle.homeInviteGetReq();
                        break;

                    default:
                        break;
                }

                break;
            case "homeInviteGetOk":
                // setDatas gets the same global list the adapter was built with, and the notify
                // call redraws the rows.
                inviteAdapter.setDatas(GlobalData.inviteHomeList);
                inviteAdapter.notifyDataSetChanged();
                break;
        }
    }

}
