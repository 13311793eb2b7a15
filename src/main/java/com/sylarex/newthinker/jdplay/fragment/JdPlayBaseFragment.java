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

   private ProgressDialog progressDialog;

   @Override public void onAttach(Context context) {
      super.onAttach(context);
   }

   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override public void o0() {
      super.o0();
   }

   public void dismissProgressDialog() {
      j().runOnUiThread(new Runnable() {
         @Override public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
               progressDialog.dismiss();
               progressDialog = null;
            }
         }
      });
   }

   protected void popBackOrFinish() {
      FragmentManager manager = j().getSupportFragmentManager();
      if (manager.getBackStackEntryCount() > 0) {
         manager.k();
      } else {
         j().finish();
      }
   }

   public void showToast(final String str) {
      j().runOnUiThread(new Runnable() {
         @Override public void run() {
            Toast.makeText(j(), str, Toast.LENGTH_SHORT).show();
         }
      });
   }

   public void showProgressDialog(final String title, final String msg) {

      j().runOnUiThread(new Runnable() {
         @Override public void run() {
            if (progressDialog == null) {
               progressDialog = ProgressDialog.show(j(), title, msg, false, false);
            }
         }
      });
   }

   public void switchFragment(Fragment to) {
      FragmentManager fragmentManager = j().getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.a();
      fragmentTransaction.setCustomAnimations(R.anim.jdplay_left_in, R.anim.jdplay_left_in, R.anim.jdplay_left_in,
              R.anim.jdplay_rigth_out);
      fragmentTransaction.b(R.id.fragment_container, to);
      fragmentTransaction.f(null);
      fragmentTransaction.h();
   }
}
