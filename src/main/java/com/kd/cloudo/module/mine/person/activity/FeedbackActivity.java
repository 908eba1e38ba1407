/*
 * Screen where the user types feedback and submits it from the title bar's right-hand button.
 * initPresenter creates a FeedbackPresenter, which registers itself back through setPresenter and
 * so sets mPresenter. Submitting trims the text, rejects blank input with a toast, and otherwise
 * sends the text with the current user id. On success a toast is shown and the screen closes. On
 * failure only the message is shown and the typed text stays in place.
 */
package com.kd.cloudo.module.mine.person.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.module.mine.person.contract.IFeedbackContract;
import com.kd.cloudo.module.mine.person.presenter.FeedbackPresenter;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.StringUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;

public class FeedbackActivity extends BaseCommonActivity implements IFeedbackContract.IFeedbackView {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    private IFeedbackContract.IFeedbackPresenter mPresenter;
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_feedback);
    }

    /**
     * Tapping the surrounding layout makes the text box focusable, shows the cursor and opens the
     * soft keyboard, so the whole area works as the input target.
     */
    @OnClick({R.id.ll_feedback})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_feedback:
                etFeedback.requestFocus();
                etFeedback.setFocusable(true);
                etFeedback.setFocusableInTouchMode(true);
                etFeedback.setCursorVisible(true);
                Utils.openInputMethod(etFeedback);
                break;
        }
    }
    @Override
    public void initView() {
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("用户反馈")
                .setIvLeftClickListener(v -> finish())
                .setTvRightText("提交")
                .setTvRightClickListener(v -> {
                    // The text is trimmed first, so input made only of spaces counts as empty and
                    // never reaches the presenter. The same trimmed text is what gets sent.
                    if (StringUtils.isEmpty(etFeedback.getText().toString().trim())) {
                        ToastUtils.showMessage("请输入意见");
                        return;
                    }
                    mPresenter.feedback(etFeedback.getText().toString().trim(), RwspUtils.getUid());

                });
    }

    @Override
    protected void initPresenter() {
        new FeedbackPresenter(this,this,this);

    }

    @Override
    public void feedbackSucceed() {
        ToastUtils.showMessage("提交成功");
        finish();
    }

    @Override
    public void setPresenter(IFeedbackContract.IFeedbackPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }
}
