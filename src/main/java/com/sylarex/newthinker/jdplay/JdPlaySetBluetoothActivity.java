/*
 * Reads and edits the Bluetooth name and password of the current device through
 * JdBluetoothPresenter. onCreate shows a loading HUD and asks for the name. The name callback
 * fills the name field and then requests the password, so the two reads run one after the other.
 * The two buttons send the edited value back, but only while the device's current mode is
 * "switchmode_bt" and the trimmed text is not empty. Every presenter callback dismisses the HUD.
 */
package com.sylarex.newthinker.jdplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.judian.support.jdplay.sdk.JdBlueToothContract;
import com.judian.support.jdplay.sdk.JdBluetoothPresenter;
import com.judian.support.jdplay.sdk.JdPlayControlPresenter;
import com.npzhijialianhe.thksmart.R;

public class JdPlaySetBluetoothActivity extends BaseActivity {

    private JdBluetoothPresenter presenter;
    private CommonToolbar toolbar;
    private EditText nameEdit, pwdEdit;
    private Button nameButton, pwdButton;
    private String bluetoothName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_set_bluetooth);

        toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);

        nameEdit = (EditText) findViewById(R.id.ed_tooch_name);
        nameButton = (Button) findViewById(R.id.bt_change_tooch);

        pwdEdit = (EditText) findViewById(R.id.ed_tooch_pwd);
        pwdButton = (Button) findViewById(R.id.bt_pwd_change);

        nameButton.setOnClickListener(this);
        pwdButton.setOnClickListener(this);

        // The anonymous view receives every presenter result. A failure shows the presenter's
        // error message as a toast, and a successful name or password change shows the
        // settings-saved toast.
        presenter = new JdBluetoothPresenter(this, new JdBlueToothContract.View() {
            @Override
            public void onGetBluetoothNameSuccess(final String name) {
                SimpleHUD.dismiss();
                // The field is written inside runOnUiThread so the view is touched on the UI
                // thread, whichever thread delivers this callback. The cursor is then placed after
                // the last character.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nameEdit.setText(name);
                        nameEdit.setSelection(name.length());
                    }
                });

                // The password is requested only after the name arrives, so a failed name read
                // goes to onOperationFail and the password is never requested.
                presenter.getBluetoothPWd();
            }

            @Override
            public void onGetBluetoothPwdSuccess(final String pwd) {
                SimpleHUD.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pwdEdit.setText(pwd);
                    }
                });
            }

            @Override
            public void onOperationFail(int errCode, String erroMsg) {
                SimpleHUD.dismiss();
                ToastUtils.showToastText(context, erroMsg);
            }

            @Override
            public void onSetNameSuccess() {
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context,R.string.text_setting_success);
            }

            @Override
            public void onSetPwdSuccess() {
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context,R.string.text_setting_success);
            }
        });

        // Starts the name-then-password chain; the HUD stays up until one of the callbacks above
        // dismisses it.
        SimpleHUD.showLoadingMessage(context, getString(R.string.get_blue_tooth), true);
        presenter.getBluetoothName();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        // The mode is read once per click from the shared JdPlayControlPresenter instance and
        // checked in both branches before anything is sent.
        final String currentMode = JdPlayControlPresenter.getInstance(getApplication()).getCurrentDeviceMode();
        switch (v.getId()) {
            case R.id.bt_change_tooch:
                bluetoothName = nameEdit.getText().toString().trim();
                // Outside "switchmode_bt" the request is not sent, and a toast asks the user to
                // switch to Bluetooth mode first.
                if (!"switchmode_bt".equals(currentMode)) {
                    ToastUtils.showToastText(context, "当前不在蓝牙模式，请切换到蓝牙模式后操作");
                    break;
                }
                // Whitespace-only input trims to empty and is rejected with a hint instead of
                // being sent.
                if (!TextUtils.isEmpty(bluetoothName)) {
                    presenter.setBluetoothName(bluetoothName);
                } else {
                    ToastUtils.showToastResId(context, R.string.edit_blue_tooth_name);
                }
                break;

            case R.id.bt_pwd_change:
                String pwd = pwdEdit.getText().toString().trim();
                // The same mode check as for the name applies, so a password change is refused
                // outside Bluetooth mode even when the field is filled.
                if (!"switchmode_bt".equals(currentMode)) {
                    ToastUtils.showToastText(context, "当前不在蓝牙模式，请切换到蓝牙模式后操作");
                    break;
                }
                if (!TextUtils.isEmpty(pwd)) {
                    presenter.setBuetoothPwd(pwd);
                } else {
                    ToastUtils.showToastResId(context, R.string.edit_blue_tooth_pwd);
                }
                break;
        }
    }
}
