/*
 * Gives this feature's fragments shared helpers for showing a toast, showing one progress dialog,
 * and moving between fragments in the hosting activity's container. The dialog and toast helpers
 * post their work through runOnUiThread, so callbacks on other threads can call them. Each helper
 * reads getActivity(), so the fragment must be attached when it is called. switchFragment pushes
 * onto the back stack that popBackOrFinish later unwinds.
 */
package com.sylarex.newthinker.jdplay.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.npzhijialianhe.thksmart.R;

public class JdPlayBaseFragment extends Fragment {

   /**
    * The single dialog that showProgressDialog and dismissProgressDialog share; null means none is
    * open.
    */
   private ProgressDialog progressDialog;

   @Override public void onAttach(Context context) {
      super.onAttach(context);
   }

   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override public void onDetach() {
      super.onDetach();
   }

   public void dismissProgressDialog() {
      getActivity().runOnUiThread(new Runnable() {
         @Override public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
               progressDialog.dismiss();
               // Clearing the field lets the next showProgressDialog create a fresh dialog.
               progressDialog = null;
            }
         }
      });
   }

   protected void popBackOrFinish() {
      FragmentManager manager = getActivity().getSupportFragmentManager();
      // With entries left, only the top fragment is removed; with none, the whole activity closes.
      if (manager.getBackStackEntryCount() > 0) {
         manager.popBackStack();
      } else {
         getActivity().finish();
      }
   }

   public void showToast(final String str) {
      getActivity().runOnUiThread(new Runnable() {
         @Override public void run() {
            Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
         }
      });
   }

   public void showProgressDialog(final String title, final String msg) {

      getActivity().runOnUiThread(new Runnable() {
         @Override public void run() {
            // While a dialog is open, a second call does nothing, so the title and text stay those
            // of the first call.
            if (progressDialog == null) {
               progressDialog = ProgressDialog.show(getActivity(), title, msg, false, false);
            }
         }
      });
   }

   public void switchFragment(Fragment to) {
      FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.setCustomAnimations(R.anim.jdplay_left_in, R.anim.jdplay_left_in, R.anim.jdplay_left_in,
              R.anim.jdplay_rigth_out);
      // add keeps the current fragment underneath, and addToBackStack lets popBackOrFinish return
      // to it.
      fragmentTransaction.add(R.id.fragment_container, to);
      fragmentTransaction.addToBackStack(null);
      fragmentTransaction.commit();
   }
}
