package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.gl.MemberInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;

import java.util.List;

/**
 * Members of a home: the member's note (or account when it has none) and the account below.
 */
public class FamilyMamberAdapter extends CommonAdapter<MemberInfo> {

    public FamilyMamberAdapter(Context context, List<MemberInfo> members) {
        super(context, R.layout.home_member_item, members);
    }

    @Override
    public void convert(ViewHolder holder, MemberInfo member, int position) {
        holder.setText(R.id.mamber_name, TextUtils.isEmpty(member.mNote) ? member.mAccount : member.mNote);
        holder.setText(R.id.mamber_account, member.mAccount);
    }
}
