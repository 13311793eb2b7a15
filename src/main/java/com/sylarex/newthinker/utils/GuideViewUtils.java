/*
 * Builds and shows coach-mark overlays that highlight one target view with a hint text and a
 * confirm button, using the GuideView builder, and lets a caller close the visible one. Each show
 * method takes the same steps in the same order: check the target and company type, hide the
 * previous overlay through hideCurrentGuide, build a fresh hint view and confirm TextView, create
 * the overlay, store it in both static fields, then show it. The two static fields are the only
 * shared state, and the confirm listeners and hideCurrentGuide read them when they run rather than
 * keeping their own reference. Chained guides start their successor from inside the confirm
 * listener, so each step appears only after the user confirms the one before it.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylarex.newthinker.view.BaseGuigeView;
import com.sylarex.newthinker.view.GuideView;
import com.gl.CompanyType;
import com.npzhijialianhe.thksmart.R;

/**
 * Shows one coach-mark overlay at a time. Every show method does nothing when the target view is
 * null or the company type is SYLAREX_STORE_VERSION. Otherwise it hides the current overlay
 * before building the new one. Some guides chain on confirm: room choose leads to room change;
 * scene add leads to scene execute, then scene edit; home choose leads to home security, then the
 * quick button.
 */
public class GuideViewUtils {

    /**
     * Latest overlay created by any show method, held as the concrete GuideView type. Every
     * confirm listener calls hide() on this field when clicked, so it hides whichever overlay was
     * stored last, not necessarily the one that listener was built with. Nothing in this class
     * sets it back to null.
     */
    public static GuideView guideView;
    /**
     * Same object as guideView, held as BaseGuigeView, which the assignments below show GuideView
     * can be stored as; hideCurrentGuide reads only this field. It is null only until the first
     * overlay is built, and afterwards it keeps pointing to the last overlay even after that
     * overlay is dismissed.
     */
    public static BaseGuigeView baseGuideView;

    /*
     * 房间拓展按钮tip
     * */
    public static void showRoomChangeGuide(Context context, View view) {
        // A null target or the store build returns at once, without hiding the current overlay
        // and, in this method, without logging.
        if (view != null && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION) {
            // Hiding has to happen before baseGuideView is overwritten further down; once it
            // points to the new overlay, the old one can no longer be reached or closed through
            // this class.
            hideCurrentGuide();
            Log.e("GuideViewUtils", "roomChangeGuide: ");
            // Unlike the other guides, the hint here is a layout inflated with a null parent, so
            // the root view's layout_ attributes from that layout are not applied; every other
            // method builds a plain TextView in code.
            View hintView = LayoutInflater.from(context).inflate(R.layout.guide_room_change_hint_layout, null);
            // The confirm button is rebuilt in every method with identical settings: guide_known
            // text, size 18 in scaled pixels (the unit TextView.setTextSize(float) uses), centered
            // white text on the homepage_icon3 background.
            TextView confirm = new TextView(context);
            confirm.setText(R.string.guide_known);
            confirm.setTextSize(18);
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundResource(R.drawable.homepage_icon3);
            // setOvalView gets 0 here instead of a drawable resource id as in the other methods,
            // and the hint is placed only by a 300 dp top margin; direction 40 and type 2 are
            // handed to GuideView as they are.
            guideView = new GuideView.Builder(context)
                    .setTargetView(view)
                    .setOvalView(0)
                    .setHintView(hintView)
                    .setHintViewDirection(40)
                    .setHintViewMarginTop(DensityUtil.dpToPx(context, 300))
                    .setConfirmView(confirm)
                    .setType(2)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the static field at click time, and this guide starts no
                            // successor, so confirming only closes it.
                            guideView.hide();
                        }
                    })
                    .create();
            // Stored before show() so that hideCurrentGuide, and with it the next show call, can
            // close this overlay.
            baseGuideView = guideView;
            guideView.show();
        }
    }

    /*
     * 房间选择按钮tip
     * */
    public static void showRoomChooseGuide(final Context context, View view1) {
        // Logs on entry even when the checks below skip the guide, whereas showRoomChangeGuide
        // logs only once its checks pass.
        Log.e("GuideViewUtils", "roomChooseGuide: ");
        if (view1 != null && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION) {
            hideCurrentGuide();
            // No max width is set on this hint, unlike the device edit, camera, scene execute,
            // scene edit and quick button hints, which are capped at 150 dp.
            TextView hintView = new TextView(context);
            hintView.setText(R.string.guide_room_choose);
            hintView.setTextSize(16);
            hintView.setTextColor(Color.WHITE);
            TextView confirm = new TextView(context);
            confirm.setText(R.string.guide_known);
            confirm.setTextSize(18);
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundResource(R.drawable.homepage_icon3);
            // The cut-out around the target is shaped with the room_icon1 drawable plus paddings
            // and margins given in dp, each passed through DensityUtil.dpToPx before it reaches
            // the builder.
            guideView = new GuideView.Builder(context)
                    .setTargetView(view1)
                    .setOvalView(R.drawable.room_icon1)
                    .setTransparentMarginTop(DensityUtil.dpToPx(context, 5))
                    .setTransparentOvalPaddingLeft(DensityUtil.dpToPx(context, 20))
                    .setTransparentOvalPaddingBottom(DensityUtil.dpToPx(context, 45))
                    .setTransparentMarginRight(DensityUtil.dpToPx(context, 80))
                    .setHintView(hintView)
                    .setHintViewDirection(22)
                    .setHintViewMarginTop(DensityUtil.dpToPx(context, 15))
                    .setHintViewMarginRight(DensityUtil.dpToPx(context, 100))
                    .setConfirmView(confirm)
                    .setType(0)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideView.hide();
                            // Starts the room change guide on the same view1, so both steps
                            // highlight one view; that call hides this overlay a second time
                            // through hideCurrentGuide before showing its own. view1 is read
                            // inside this anonymous listener, so it has to stay effectively final.
                            showRoomChangeGuide(context, view1);
                        }
                    })
                    .create();
            baseGuideView = guideView;
            guideView.show();
        }
    }

    /*设备编辑tip
     */
    public static void showRoomDevEditGuide(Context context, View view) {
        Log.e("GuideViewUtils", "roomDevEditGuide: ");
        if (view != null && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION) {
            hideCurrentGuide();
            TextView hintView = new TextView(context);
            hintView.setText(R.string.guide_room_dev_edit);
            hintView.setTextSize(16);
            // Caps the hint at 150 dp so longer text wraps onto more lines.
            hintView.setMaxWidth(DensityUtil.dpToPx(context, 150));
            hintView.setTextColor(Color.WHITE);
            TextView confirm = new TextView(context);
            confirm.setText(R.string.guide_known);
            confirm.setTextSize(18);
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundResource(R.drawable.homepage_icon3);
            // Highlights the target with room_icon2, adding top and right oval padding and left
            // and bottom margins; the hint is offset by left and bottom margins, with direction 21
            // and type 2 passed through unchanged.
            guideView = new GuideView.Builder(context)
                    .setTargetView(view)
                    .setOvalView(R.drawable.room_icon2)
                    .setTransparentOvalPaddingTop(DensityUtil.dpToPx(context, 30))
                    .setTransparentOvalPaddingRight(DensityUtil.dpToPx(context, 25))
                    .setTransparentMarginLeft(DensityUtil.dpToPx(context, 10))
                    .setTransparentMarginBottom(DensityUtil.dpToPx(context, 45))
                    .setHintView(hintView)
                    .setHintViewDirection(21)
                    .setHintViewMarginLeft(DensityUtil.dpToPx(context, 20))
                    .setHintViewMarginBottom(DensityUtil.dpToPx(context, 20))
                    .setConfirmView(confirm)
                    .setType(2)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideView.hide();
                        }
                    })
                    .create();
            baseGuideView = guideView;
            guideView.show();
        }
    }

    /**
     * Hides the overlay last stored by a show method and does nothing before the first one is
     * built. Because baseGuideView is never cleared here, a call after the user has already
     * confirmed calls hide() again on that dismissed overlay, and what that does depends on
     * BaseGuigeView.
     */
    public static void hideCurrentGuide() {
        if (baseGuideView != null) {
            baseGuideView.hide();
        }
    }

    /**
     * 房间摄像头操作页tip
     */
    public static void showCameraControlGuide(Context context, View view) {
        // The log runs before the checks, as in every show method except showRoomChangeGuide.
        Log.e("GuideViewUtils", "cameraControlGuide: ");
        if (view != null && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION) {
            hideCurrentGuide();
            TextView hintView = new TextView(context);
            hintView.setText(R.string.guide_camera_control);
            hintView.setTextSize(16);
            hintView.setMaxWidth(DensityUtil.dpToPx(context, 150));
            hintView.setTextColor(Color.WHITE);
            TextView confirm = new TextView(context);
            confirm.setText(R.string.guide_known);
            confirm.setTextSize(18);
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundResource(R.drawable.homepage_icon3);
            // room_camera2 with zero oval paddings, 10 dp side margins and a 30 dp top margin; the
            // hint sits 150 dp from the right with type 3, which no other guide in this class
            // uses.
            guideView = new GuideView.Builder(context)
                    .setTargetView(view)
                    .setOvalView(R.drawable.room_camera2)
                    .setTransparentOvalPaddingTop(DensityUtil.dpToPx(context, 0))
                    .setTransparentOvalPaddingLeft(DensityUtil.dpToPx(context, 0))
                    .setTransparentMarginRight(DensityUtil.dpToPx(context, 10))
                    .setTransparentMarginLeft(DensityUtil.dpToPx(context, 10))
                    .setTransparentMarginTop(DensityUtil.dpToPx(context, 30))
                    .setHintView(hintView)
                    .setHintViewDirection(11)
                    .setHintViewMarginRight(DensityUtil.dpToPx(context, 150))
                    .setHintViewMarginBottom(DensityUtil.dpToPx(context, 10))
                    .setConfirmView(confirm)
                    .setType(3)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideView.hide();
                        }
                    })
                    .create();
            baseGuideView = guideView;
            guideView.show();
        }
    }

    /*房间摄像头操作菜单tip
     */
    public static void showCameraMenuGuide(Context context, View view) {
        // The log text says cameraControlMenuGuide rather than the method name, so searches for
        // the method name will not match it.
        Log.e("GuideViewUtils", "cameraControlMenuGuide: ");
        if (view != null && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION) {
            hideCurrentGuide();
            TextView hintView = new TextView(context);
            hintView.setText(R.string.guide_camera_menu);
            hintView.setTextSize(16);
            hintView.setMaxWidth(DensityUtil.dpToPx(context, 150));
            hintView.setTextColor(Color.WHITE);
            TextView confirm = new TextView(context);
            confirm.setText(R.string.guide_known);
            confirm.setTextSize(18);
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundResource(R.drawable.homepage_icon3);
            // Oval padding is set on all four sides around room_camera3, and left and bottom
            // margins of 0 dp are passed explicitly; the hint is offset 20 dp from the right and
            // top with type 1.
            guideView = new GuideView.Builder(context)
                    .setTargetView(view)
                    .setOvalView(R.drawable.room_camera3)
                    .setTransparentOvalPaddingTop(DensityUtil.dpToPx(context, 10))
                    .setTransparentOvalPaddingRight(DensityUtil.dpToPx(context, 10))
                    .setTransparentOvalPaddingLeft(DensityUtil.dpToPx(context, 15))
                    .setTransparentOvalPaddingBottom(DensityUtil.dpToPx(context, 10))
                    .setTransparentMarginLeft(DensityUtil.dpToPx(context, 0))
                    .setTransparentMarginBottom(DensityUtil.dpToPx(context, 0))
                    .setHintView(hintView)
                    .setHintViewDirection(12)
                    .setHintViewMarginRight(DensityUtil.dpToPx(context, 20))
                    .setHintViewMarginTop(DensityUtil.dpToPx(context, 20))
                    .setConfirmView(confirm)
                    .setType(1)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideView.hide();
                        }
                    })
                    .create();
            baseGuideView = guideView;
            guideView.show();
        }
    }

    /*场景执行tip
     */
    public static void showScenceExcuteGuide(final Context context, View view,
                                             final View next) {
        // next is the target of the scene edit guide that follows this one; it is declared final
        // because the confirm listener captures it.
        Log.e("GuideViewUtils", "scenceExcuteGuide: ");
        if (view != null && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION) {
            hideCurrentGuide();
            TextView hintView = new TextView(context);
            hintView.setText(R.string.guide_scence_excute);
            hintView.setTextSize(16);
            hintView.setMaxWidth(DensityUtil.dpToPx(context, 150));
            hintView.setTextColor(Color.WHITE);
            TextView confirm = new TextView(context);
            confirm.setText(R.string.guide_known);
            confirm.setTextSize(18);
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundResource(R.drawable.homepage_icon3);
            // scene_icon with only an 80 dp bottom oval padding; the hint gets a 150 dp top
            // margin, direction 22 and type 0.
            guideView = new GuideView.Builder(context)
                    .setTargetView(view)
                    .setOvalView(R.drawable.scene_icon)
                    .setTransparentOvalPaddingBottom(DensityUtil.dpToPx(context, 80))
                    .setHintView(hintView)
                    .setHintViewDirection(22)
                    .setHintViewMarginTop(DensityUtil.dpToPx(context, 150))
                    .setConfirmView(confirm)
                    .setType(0)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideView.hide();
                            // A null next ends the chain here; otherwise the edit guide is built
                            // on next after this overlay has been hidden.
                            if (next != null) {
                                showScenceEditGuide(context, next);
                            }
                        }
                    })
                    .create();
            baseGuideView = guideView;
            guideView.show();
        }
    }

    /*场景编辑button tip*/
    public static void showScenceEditGuide(Context context, View view) {
        // Last step of the scene chain, and public, so it can also be shown without the two guides
        // before it.
        Log.e("GuideViewUtils", "scenceEditGuide: ");
        if (view != null && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION) {
            hideCurrentGuide();
            TextView hintView = new TextView(context);
            hintView.setText(R.string.guide_scence_edit);
            hintView.setTextSize(16);
            hintView.setMaxWidth(DensityUtil.dpToPx(context, 150));
            hintView.setTextColor(Color.WHITE);
            TextView confirm = new TextView(context);
            confirm.setText(R.string.guide_known);
            confirm.setTextSize(18);
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundResource(R.drawable.homepage_icon3);
            // scene_bianji with an 8 dp top margin; the hint gets 20 dp top and 150 dp right
            // margins and type 1, the same type as the scene add guide that starts the chain.
            guideView = new GuideView.Builder(context)
                    .setTargetView(view)
                    .setOvalView(R.drawable.scene_bianji)
                    .setHintView(hintView)
                    .setTransparentMarginTop(DensityUtil.dpToPx(context, 8))
                    .setHintViewDirection(12)
                    .setHintViewMarginTop(DensityUtil.dpToPx(context, 20))
                    .setHintViewMarginRight(DensityUtil.dpToPx(context, 150))
                    .setConfirmView(confirm)
                    .setType(1)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideView.hide();
                        }
                    })
                    .create();
            baseGuideView = guideView;
            guideView.show();
        }
    }

    /*场景添加tip
     */
    public static void showScenceAddGuide(final Context context, View view,
                                          final View next, final View next2) {
        // Entry point of the scene chain: view gets this overlay, next gets the execute guide and
        // next2 the edit guide.
        Log.e("GuideViewUtils", "scenceAddGuide: ");
        if (view != null && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION) {
            hideCurrentGuide();
            TextView hintView = new TextView(context);
            hintView.setText(R.string.guide_scence_add);
            hintView.setTextSize(16);
            hintView.setTextColor(Color.WHITE);
            TextView confirm = new TextView(context);
            confirm.setText(R.string.guide_known);
            confirm.setTextSize(18);
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundResource(R.drawable.homepage_icon3);
            // scene_add with 8 dp top and 6 dp right margins; the hint is offset 22 dp down and
            // 110 dp from the right.
            guideView = new GuideView.Builder(context)
                    .setTargetView(view)
                    .setOvalView(R.drawable.scene_add)
                    .setTransparentMarginTop(DensityUtil.dpToPx(context, 8))
                    .setTransparentMarginRight(DensityUtil.dpToPx(context, 6))
                    .setHintView(hintView)
                    .setHintViewDirection(12)
                    .setHintViewMarginTop(DensityUtil.dpToPx(context, 22))
                    .setHintViewMarginRight(DensityUtil.dpToPx(context, 110))
                    .setConfirmView(confirm)
                    .setType(1)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideView.hide();
                            // A null next stops the chain. next2 is forwarded untouched, so a null
                            // next2 still shows the execute guide but then skips the edit guide.
                            if (next != null) {
                                showScenceExcuteGuide(context, next, next2);
                            }
                        }
                    })
                    .create();
            baseGuideView = guideView;
            guideView.show();
        }
    }

    /**
     * Entry point of the home chain: view is highlighted first, next gets the security guide and
     * next2 the quick button guide; next and next2 are final because the confirm listener captures
     * them.
     */
    public static void showHomeChooseGuide(final Context context, final View view,
                                           final View next, final View next2) {
        Log.e("GuideViewUtils", "homeChooseGuide: ");
        if (view != null && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION) {
            hideCurrentGuide();
            TextView hintView = new TextView(context);
            hintView.setText(R.string.guide_home_choose);
            hintView.setTextSize(16);
            hintView.setTextColor(Color.WHITE);
            TextView confirm = new TextView(context);
            confirm.setText(R.string.guide_known);
            confirm.setTextSize(18);
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundResource(R.drawable.homepage_icon3);
            // homepage_account with a 20 dp right oval padding and a bottom oval padding of 0
            // passed directly; the hint gets a 20 dp top margin and direction 22, a direction
            // shared by the room choose, scene execute and all three home guides.
            guideView = new GuideView.Builder(context)
                    .setTargetView(view)
                    .setOvalView(R.drawable.homepage_account)
                    .setTransparentOvalPaddingRight(DensityUtil.dpToPx(context, 20))
                    .setTransparentOvalPaddingBottom(0)
                    .setHintView(hintView)
                    .setHintViewDirection(22)
                    .setHintViewMarginTop(DensityUtil.dpToPx(context, 20))
                    .setConfirmView(confirm)
                    .setType(0)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideView.hide();
                            // Same null rule as the scene chain: a null next stops here, while a
                            // null next2 still shows the security guide and skips the quick button
                            // guide.
                            if (next != null) {
                                showHomeSecurityGuide(context, next, next2);
                            }
                        }
                    })
                    .create();
            baseGuideView = guideView;
            guideView.show();
        } else {
            // This branch also runs when the view is non-null but the company type is
            // SYLAREX_STORE_VERSION, even though the message mentions only a null view.
            Log.e("GuideViewUtils", "homeChooseGuide: view1 == null");
        }
    }

    /*
     *快捷按钮tip
     */
    public static void showHomeQuickBtnGuide(Context context, View view) {
        Log.e("GuideViewUtils", "homeQuickBtnGuide: ");
        if (view != null && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION) {
            hideCurrentGuide();
            TextView hintView = new TextView(context);
            hintView.setText(R.string.guide_quick_button_set);
            // The 150 dp cap is a pixel width, so setting it before the text size gives the same
            // result as setting it after.
            hintView.setMaxWidth(DensityUtil.dpToPx(context, 150));
            hintView.setTextSize(16);
            hintView.setTextColor(Color.WHITE);
            TextView confirm = new TextView(context);
            confirm.setText(R.string.guide_known);
            confirm.setTextSize(18);
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundResource(R.drawable.homepage_icon3);
            // homepage_icon2 with a 40 dp right oval padding and a 45 dp bottom margin; the hint
            // gets a 30 dp bottom and 20 dp left margin.
            guideView = new GuideView.Builder(context)
                    .setTargetView(view)
                    .setOvalView(R.drawable.homepage_icon2)
                    .setTransparentMarginLeft(DensityUtil.dpToPx(context, 0))
                    .setTransparentOvalPaddingRight(DensityUtil.dpToPx(context, 40))
                    .setTransparentOvalPaddingBottom(DensityUtil.dpToPx(context, 0))
                    .setTransparentMarginLeft(DensityUtil.dpToPx(context, 5))
                    .setTransparentMarginBottom(DensityUtil.dpToPx(context, 45))
                    .setHintView(hintView)
                    .setHintViewDirection(22)
                    .setHintViewMarginBottom(DensityUtil.dpToPx(context, 30))
                    .setHintViewMarginLeft(DensityUtil.dpToPx(context, 20))
                    .setConfirmView(confirm)
                    .setType(0)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Last step of the home chain, so confirming only closes the overlay.
                            guideView.hide();
                        }
                    })
                    .create();
            baseGuideView = guideView;
            guideView.show();
        }
    }

    /*
     * 安全模式按钮
     * */
    public static void showHomeSecurityGuide(final Context context, View view, final View next) {
        // Middle step of the home chain; next here is the quick button target.
        Log.e("GuideViewUtils", "homeSecurityGuide: ");
        if (view != null && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION) {
            hideCurrentGuide();
            TextView hintView = new TextView(context);
            hintView.setText(R.string.guide_security_set);
            hintView.setTextSize(16);
            hintView.setTextColor(Color.WHITE);
            TextView confirm = new TextView(context);
            confirm.setText(R.string.guide_known);
            confirm.setTextSize(18);
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundResource(R.drawable.homepage_icon3);
            // homepage_icon1 with 20 dp left and top margins and 10 dp bottom and right oval
            // paddings; the hint is offset 80 dp down and 70 dp from the right.
            guideView = new GuideView.Builder(context)
                    .setTargetView(view)
                    .setOvalView(R.drawable.homepage_icon1)
                    .setTransparentMarginLeft(DensityUtil.dpToPx(context, 20))
                    .setTransparentMarginTop(DensityUtil.dpToPx(context, 20))
                    .setTransparentOvalPaddingBottom(DensityUtil.dpToPx(context, 10))
                    .setTransparentOvalPaddingRight(DensityUtil.dpToPx(context, 10))
                    .setHintView(hintView)
                    .setHintViewDirection(22)
                    .setHintViewMarginTop(DensityUtil.dpToPx(context, 80))
                    .setHintViewMarginRight(DensityUtil.dpToPx(context, 70))
                    .setConfirmView(confirm)
                    .setType(0)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideView.hide();
                            if (next != null) {
                                // Hands on to the quick button guide, which runs its own checks
                                // and hides this overlay again through hideCurrentGuide before
                                // showing.
                                showHomeQuickBtnGuide(context, next);
                            }
                        }
                    })
                    .create();
            baseGuideView = guideView;
            guideView.show();
        }
    }


}
