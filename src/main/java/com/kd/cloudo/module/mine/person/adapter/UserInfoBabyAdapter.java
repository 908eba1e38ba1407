/*
 * Renders one child-profile row per UserInfoBabyBean, with gender and a birth date built from
 * three parts. Taps on the gender, date and close views are not handled here. They are registered
 * so that the owner's item-child click listener receives them with the row position.
 */
package com.kd.cloudo.module.mine.person.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.user.UserInfoBabyBean;

import java.util.List;

public class UserInfoBabyAdapter extends BaseQuickAdapter<UserInfoBabyBean, BaseViewHolder> {
    public UserInfoBabyAdapter(@Nullable List<UserInfoBabyBean> data) {
        super(R.layout.cloudo_item_userinfo_baby, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBabyBean item) {
        helper.setText(R.id.tv_sex, item.getGender());
        // The year, month and day are joined with " | ", so the values 2019, 5 and 8 display as
        // "2019 | 5 | 8".
        helper.setText(R.id.tv_birthday, item.getDateOfBirthYear()  + " | " + item.getDateOfBirthMonth() + " | " +item.getDateOfBirthDay());
        helper.addOnClickListener(R.id.tv_sex);
        helper.addOnClickListener(R.id.tv_birthday);
        helper.addOnClickListener(R.id.iv_close);
    }
}
