/*
 * Opens a recharge dialog from the user-center fragment.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

import com.sollalix.mohism.util.RechargeDialog;

// 用户中心点击监听,弹出对话框
final class RechargeClickListener implements View.OnClickListener
{
   private MohismHomeUserFragment fragment;
   
   // 点击监听构造流
   RechargeClickListener(MohismHomeUserFragment homeUser)
   {
      this.fragment = homeUser;
   }
   
   public void onClick(View view)
   {
      // Every click builds and shows a new dialog on the fragment's activity.
      RechargeDialog clearDialog = new RechargeDialog(this.fragment.getActivity());
      clearDialog.show();
   }
}
