/*
 * Shows a chooser dialog built from the shared home list in GlobalData. A CommonAdapter puts each
 * home's name in a row and shows the check mark only on the row at currentIndex. A row click
 * passes the tapped position to the HomeChooseListener. The position is an index into
 * GlobalData.homeInfoList, so callers look the chosen home up in that same list.
 */
package com.sylarex.newthinker.view;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gl.HomeInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;

/**
 * The home chooser of the home tab: the user's homes in a list with the current one marked;
 * choosing one reports its position.
 */
public class HomeEditDilagUtils {

    public interface HomeChooseListener {
        void homeChoose(int position);
    }

    public static void createCustomDialog(AppCompatActivity activity, final HomeChooseListener listener,
                                          final int currentIndex) {
        // With no homes the dialog is never built, so the listener is never called.
        if (GlobalData.homeInfoList == null || GlobalData.homeInfoList.isEmpty()) {
            return;
        }
        new CustomItemDialog.Builder().create(activity,
                new CommonAdapter<HomeInfo>(activity, R.layout.home_edit_list_item, GlobalData.homeInfoList) {
                    @Override
                    public void convert(ViewHolder holder, HomeInfo home, int position) {
                        holder.setText(R.id.item_name, home.mName);
                        // A currentIndex outside the list, such as -1, leaves every row unmarked.
                        holder.getView(R.id.item_slected).setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);
                    }
                }, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // With a null listener a tap reports nothing.
                        if (listener != null) {
                            listener.homeChoose(position);
                        }
                    }
                }).show();
    }
}
