/*
 * One page of vouchers for a token and state, with the state passed as the argument "index".
 * onCreateView inflates the page and starts a thread that asks ApiClient for that state's
 * vouchers. The thread posts the result back to the page's view, so showVouchers runs on the main
 * thread. A failed call, a response that is not ok, or an empty list all show the empty view
 * instead of the list.
 */
package com.sollalix.mohism.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.mohism.R;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.model.VoucherList;

import java.io.IOException;
import java.util.List;

/**
 * 书券的一页：按状态（0 可用，1 已过期，2 已使用）从服务器取该账户的书券并列出。
 */
public class PayVoucherFragment extends Fragment {

    public static PayVoucherFragment newInstance(String token, int index) {
        PayVoucherFragment fragment = new PayVoucherFragment();
        Bundle args = new Bundle();
        args.putString("token", token);
        args.putInt("index", index);
        // Arguments survive fragment re-creation, unlike constructor fields, which is why token
        // and state travel this way.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.mine_voucher_page, container, false);
        final String token = getArguments().getString("token");
        final int state = getArguments().getInt("index");
        // The network call runs off the main thread; vouchers stays null when the call throws or
        // the result is not ok.
        new Thread(() -> {
            List<VoucherList.Voucher> vouchers = null;
            try {
                VoucherList result = ApiClient.getApi().getVouchers(token, state);
                if (result != null && result.isOk()) {
                    vouchers = result.getVouchers();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A final copy is needed for the lambda, since vouchers is reassigned above.
            final List<VoucherList.Voucher> loaded = vouchers;
            // view.post runs showVouchers on the main thread, which is where views may be changed.
            view.post(() -> showVouchers(view, loaded));
        }).start();
        return view;
    }

    private void showVouchers(View view, List<VoucherList.Voucher> vouchers) {
        // Null covers every failure, so the user sees the same empty state for errors and for no
        // vouchers.
        if (vouchers == null || vouchers.isEmpty()) {
            view.findViewById(R.id.mine_voucher_empty).setVisibility(View.VISIBLE);
            return;
        }
        ListView listView = (ListView) view.findViewById(R.id.mine_voucher_list);
        // The resource id 0 is never inflated because getView is overridden and inflates its own
        // row layout.
        listView.setAdapter(new ArrayAdapter<VoucherList.Voucher>(view.getContext(), 0, vouchers) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // A recycled row is reused and only its texts are reset.
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.mine_voucher_item, parent, false);
                }
                VoucherList.Voucher voucher = getItem(position);
                ((TextView) row.findViewById(R.id.mine_voucher_title)).setText(voucher.getTitle());
                ((TextView) row.findViewById(R.id.mine_voucher_amount)).setText(voucher.getAmount() + " 书券");
                ((TextView) row.findViewById(R.id.mine_voucher_expire)).setText("有效期至 " + voucher.getExpire());
                return row;
            }
        });
    }
}
