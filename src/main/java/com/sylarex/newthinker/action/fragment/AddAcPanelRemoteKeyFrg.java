/*
 * When editing, bindView reads the stored value from the list that fromType selects, decodes it
 * with actionUtil.getAcPanelActionInfo and seeds the shared AcActionPanel before binding it. The
 * toolbar button encodes the panel fields back with getAcPanelActionValue and passes the result to
 * saveAction with an empty IR code. Mode index 0 shows cooling and 1 shows heating, with three fan
 * speeds.
 */
package com.sylarex.newthinker.action.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.AcPanelStateInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * Action editor for an air-conditioner panel (slave): power, cooling / heating, temperature and
 * fan speed; the host toolbar's right button stores the state as the action value.
 */
@SuppressLint("ValidFragment")
public class AddAcPanelRemoteKeyFrg extends BaseKeyActionFrg {

    /**
     * Host toolbar; it stays null with the no-argument constructor, and then no save handler is
     * attached.
     */
    private CommonToolbar toolbar;
    private final AcActionPanel panel = new AcActionPanel(new int[]{R.string.text_ac_mode_cold,
            R.string.text_ac_mode_heat}, 3);

    public AddAcPanelRemoteKeyFrg(CommonToolbar toolbar, byte fromType, boolean isEdit, int editPosition) {
        this.toolbar = toolbar;
        setTarget(fromType, isEdit, editPosition);
    }

    /**
     * Leaves the inherited defaults: fromType 1, not editing, no toolbar.
     */
    public AddAcPanelRemoteKeyFrg() {
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_add_ac_action, null);
    }

    @Override
    protected void bindView(View view) {
        if (isEdit) {
            // Uses the same fromType rule as saveAction (0 the edit list, 2 the timer, otherwise
            // the scene's actions), so the entry is read from the list it will be written back to.
            String value = fromType == 0 ? GlobalData.editActions.get(editPosition).mValue
                    : fromType == 2 ? GlobalData.smartPiTimerFull.mActionList.get(editPosition).mValue
                    : GlobalData.macroFullInfo.mActions.get(editPosition).mValue;
            AcPanelStateInfo info = GlobalData.soLib.actionUtil.getAcPanelActionInfo(value);
            panel.power = info.mPower;
            panel.mode = info.mMode;
            panel.temperature = info.mTemperature;
            panel.speed = info.mSpeed;
        }
        // Binding after seeding makes the first show() render the stored state rather than the
        // defaults.
        panel.bind(view);
        if (toolbar != null) {
            toolbar.setRightClick(new CommonToolbar.RightListener() {
                @Override
                public void rightClick() {
                    // The state is built from the panel fields at click time, so the latest edits
                    // are what get encoded.
                    AcPanelStateInfo state = new AcPanelStateInfo(panel.power, panel.mode, panel.temperature, panel.speed, 0);
                    saveAction(GlobalData.soLib.actionUtil.getAcPanelActionValue(state), "");
                }
            });
        }
    }
}
