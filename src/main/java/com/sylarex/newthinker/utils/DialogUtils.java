/*
 * Builds and shows the app's confirmation, input and list dialogs. The message dialogs share one
 * button rule: the positive button appears only when its listener is non-null. The negative button
 * appears when its listener is non-null or, failing that, when defaultCancelable is true, in which
 * case it gets a default handler. WarningDialog types get the warning title and every other type
 * gets the tip title. The CustomAlertDialog helpers return their builder rather than the dialog,
 * and the list helpers wrap row data in a CommonAdapter and pass row clicks to an
 * OnItemActionListener.
 */
package com.sylarex.newthinker.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.listener.OnItemActionListener;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.CustomGridItemDialog;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {

    /**
     * 可选择的弹出框
     */
    public static void showCancelableDialog(Context context, int message, DialogType type,
                                            DialogInterface.OnClickListener positive,
                                            DialogInterface.OnClickListener negative, boolean defaultCancelable,
                                            int positiveTxt, int negativeTxt, boolean backCanCancel) {
        // message, positiveTxt and negativeTxt are string resource ids, not literal text.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (type == DialogType.WarningDialog) {
            builder.setTitle(R.string.text_warning);
            builder.setMessage(message);
        } else {
            builder.setTitle(R.string.text_tip);
            builder.setMessage(message);
        }
        if (positive != null) {
            builder.setPositiveButton(positiveTxt, positive);
        }
        if (negative != null) {
            builder.setNegativeButton(negativeTxt, negative);
        } else if (defaultCancelable) {
            builder.setNegativeButton(negativeTxt, new OnDialogBtnClickListenerImp());
        }
        // Only this variant sets cancelability: with backCanCancel false, back presses and outside
        // taps leave the dialog open. builder.show() creates and shows the dialog in one call.
        builder.setCancelable(backCanCancel);
        builder.show();
    }


    /**
     * Takes a literal title and message instead of resource ids. The default negative button has a
     * null listener, so tapping it only dismisses the dialog, as every AlertDialog button does.
     */
    public static void showMessageDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative,
                                         boolean defaultCancelable, int positiveTxt, int negativeTxt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(positiveTxt, positive);
        }
        if (negative != null) {
            builder.setNegativeButton(negativeTxt, negative);
        } else if (defaultCancelable) {
            builder.setNegativeButton(negativeTxt, null);
        }
        AlertDialog createAlertDialog = builder.create();
        createAlertDialog.show();
    }

    /**
     * Same button rules as showCancelableDialog, but built with create() and then show(), and
     * cancelability is left at AlertDialog's default of cancelable.
     */
    public static void showTypedDialog(Context context, int message, DialogType type,
                                       DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative,
                                       boolean defaultCancelable, int positiveTxt, int negativeTxt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (type == DialogType.WarningDialog) {
            builder.setTitle(R.string.text_warning);
            builder.setMessage(message);
        } else {
            builder.setTitle(R.string.text_tip);
            builder.setMessage(message);
        }
        if (positive != null) {
            builder.setPositiveButton(positiveTxt, positive);
        }
        if (negative != null) {
            builder.setNegativeButton(negativeTxt, negative);
        } else if (defaultCancelable) {
            builder.setNegativeButton(negativeTxt, new OnDialogBtnClickListenerImp());
        }
        AlertDialog createAlertDialog = builder.create();
        createAlertDialog.show();
    }

    /**
     * 默认在Tip状态下的提示
     */
    public static void showTipDialog(Context context, String message,
                                     DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative,
                                     boolean defaultCancelable, int positiveTxt, int negativeTxt) {
        // The title is always the tip text, and the message is a literal String rather than a
        // resource id.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.text_tip);
        builder.setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(positiveTxt, positive);
        }
        if (negative != null) {
            builder.setNegativeButton(negativeTxt, negative);
        } else if (defaultCancelable) {
            builder.setNegativeButton(negativeTxt, null);
        }
        AlertDialog createAlertDialog = builder.create();
        createAlertDialog.show();
    }


    /**
     * For InputDialog and TowInputDialog, the message id becomes the title and no message body is
     * set; other types follow the warning or tip title rule. The same type is passed on to
     * builder.create(type).
     */
    public static CustomAlertDialog.Builder createAlertDialog(Context context, int message, DialogType type,
                                                              DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative,
                                                              boolean defaultCancelable, int positiveTxt, int negativeTxt) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        if (type == DialogType.InputDialog || type == DialogType.TowInputDialog) {
            builder.setTitle(message);
            // Requests the soft keyboard with SHOW_FORCED once the dialog is shown; the call just
            // after this one makes an implicit request before create() and show() have run.
            builder.setShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(builder.getEdit(), InputMethodManager.SHOW_FORCED);
                }
            });
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(builder.getEdit(), InputMethodManager.SHOW_IMPLICIT);
        } else {
            if (type == DialogType.WarningDialog) {
                builder.setTitle(R.string.text_warning);
                builder.setMessage(message);
            } else {
                builder.setTitle(R.string.text_tip);
                builder.setMessage(message);
            }
        }
        if (positive != null) {
            builder.setPositiveButton(positiveTxt, positive);
        }
        if (negative != null) {
            builder.setNegativeButton(negativeTxt, negative);
        } else if (defaultCancelable) {
            builder.setNegativeButton(negativeTxt, new OnDialogBtnClickListenerImp());
        }
        // Returning the builder rather than the dialog gives the caller later access to builder
        // methods such as getEdit.
        Dialog alertDialog = builder.create(type);
        alertDialog.show();
        return builder;
    }

    /**
     * Always builds an InputDialog whose title is the resource id title and whose field is
     * prefilled with editText. Unlike createAlertDialog, it asks for the keyboard only from the
     * show listener, with SHOW_IMPLICIT.
     */
    public static CustomAlertDialog.Builder createInputDialog(final Context context, int title, String editText,
                                                              DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative,
                                                              boolean defaultCancelable, int positiveTxt, int negativeTxt) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(builder.getEdit(), InputMethodManager.SHOW_IMPLICIT);
            }
        });

        if (positive != null) {
            builder.setPositiveButton(positiveTxt, positive);
        }
        if (negative != null) {
            builder.setNegativeButton(negativeTxt, negative);
        } else if (defaultCancelable) {
            builder.setNegativeButton(negativeTxt, new OnDialogBtnClickListenerImp());
        }
        Dialog alertDialog = builder.create(DialogType.InputDialog);
        // The prefill is applied after create(DialogType.InputDialog) and before show, so the
        // dialog opens already holding editText.
        builder.setEditString(editText);
        alertDialog.show();
        return builder;
    }


    /**
     * Each row puts one string from itemList in item_name and hides the item_slected view; row
     * clicks go to itemListener.
     */
    public static void showItemListDialog(final AppCompatActivity context,
                                          List<String> itemList, OnItemActionListener itemListener) {
        new CustomItemDialog.Builder().create(context,
                new CommonAdapter<String>(context, R.layout.home_edit_list_item, itemList) {

                    @Override
                    public void convert(ViewHolder holder, String item, int position) {
                        holder.setText(R.id.item_name, item);
                        holder.getView(R.id.item_slected).setVisibility(View.GONE);
                    }
                }, itemListener).show();

    }


    public static void showDeviceActionDialog(final AppCompatActivity context, String titleText, boolean isDevInfoAttr,
                                              OnItemActionListener itemActionListener) {
        // Row order is an attribute entry (only when isDevInfoAttr is false), then air
        // conditioning, fresh air and floor heating, so the list has 4 or 3 rows.
        List<String> dataList = new ArrayList<String>();
        if (!isDevInfoAttr) {
            // The attribute label carries titleText in parentheses after the resource text.
            dataList.add(context.getString(R.string.text_dev_attribute) + "(" + titleText + ")");
        }
        dataList.add(context.getResources().getString(R.string.text_control_aircondition));
        dataList.add(context.getResources().getString(R.string.text_control_fresh_air));
        dataList.add(context.getResources().getString(R.string.text_control_warm_ground));
        CustomGridItemDialog.Builder builder = new CustomGridItemDialog.Builder(context);
        // Passes a fixed 1 as the second initLayout argument, where showBulbModeDialog passes its
        // rowCount.
        builder.initLayout(R.layout.quick_item_dialog_layout, 1)
                .setClickListener(itemActionListener)
                .setListAdapter(new CommonAdapter<String>(context, R.layout.center_air_ctr_list_item, dataList) {

                    @Override
                    public void convert(ViewHolder holder, String item, int position) {
                        holder.setText(R.id.item_name, item);
                        // When the attribute row is left out, positions shift up by one so each
                        // label keeps its icon. With isDevInfoAttr true, the air conditioning row
                        // at position 0 becomes 1 and gets homepage_kongtiao_normal; positions 3
                        // and above fall to the heating icon.
                        if (isDevInfoAttr) {
                            position += 1;
                        }
                        switch (position) {
                            case 0:
                                holder.setBackgroundRes(R.id.item_icon, R.drawable.icon_ac_manager_normal);
                                break;
                            case 1:
                                holder.setBackgroundRes(R.id.item_icon, R.drawable.homepage_kongtiao_normal);
                                break;
                            case 2:
                                holder.setBackgroundRes(R.id.item_icon, R.drawable.slave_fresh_online);
                                break;
                            default:
                                holder.setBackgroundRes(R.id.item_icon, R.drawable.slave_heating_online);
                                break;
                        }
                    }
                });
        // titleText becomes the dialog title only when the attribute row is absent; otherwise it
        // appears inside that row's label.
        if (isDevInfoAttr) {
            builder.setTitleText(titleText);
        }
        builder.create(true, true).show();
    }


    /**
     * 静灯模式选择
     */
    public static void showBulbModeDialog(AppCompatActivity activity, String titleText,
                                          int rowCount, OnItemActionListener itemActionListener, CommonAdapter<String> adapter) {

        List<String> dataList = new ArrayList<String>();
        dataList.add(activity.getResources().getString(R.string.text_bulb_dinner_mode));
        dataList.add(activity.getResources().getString(R.string.text_bulb_reading_mode));
        dataList.add(activity.getResources().getString(R.string.text_bulb_movie_mode));
        dataList.add(activity.getResources().getString(R.string.text_bulb_sleep_mode));
        dataList.add(activity.getResources().getString(R.string.text_bulb_3_chang_mode));
        dataList.add(activity.getResources().getString(R.string.text_bulb_3_flash_mode));
        dataList.add(activity.getResources().getString(R.string.text_bulb_7_chang_mode));
        dataList.add(activity.getResources().getString(R.string.text_bulb_7_flash_mode));
        dataList.add(activity.getResources().getString(R.string.text_bulb_7_gradient_mode));
        // Rows and icons come entirely from the caller's adapter, and rowCount goes to initLayout
        // together with the bulb mode layout.
        CustomGridItemDialog.Builder builder = new CustomGridItemDialog.Builder(activity);
        builder.initLayout(R.layout.bulb_mode_item_dialog_layout, rowCount)
                .setClickListener(itemActionListener)
                .setListAdapter(adapter);
        builder.create(false, false).show();
    }
}
