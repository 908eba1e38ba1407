/*
 * Connects AllCategoryActivity's annotated fields and its tv_ok click handler to views found by
 * id, and undoes that on unbind. The one-argument constructor searches the window's decor view.
 * The two-argument constructor assigns each field with findRequiredViewAsType, which fails if a
 * view is missing or of the wrong type. It routes tv_ok clicks through a DebouncingOnClickListener
 * to target.click. unbind may run only once: a second call throws because target is already null.
 */
package com.kd.cloudo.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kd.cloudo.R;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.SideBar;
import com.suke.widget.SwitchButton;

public class AllCategoryActivity_ViewBinding implements Unbinder {
  private AllCategoryActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View tvOkView;

  @UiThread
  public AllCategoryActivity_ViewBinding(AllCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCategoryActivity_ViewBinding(final AllCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mCusTitle = Utils.findRequiredViewAsType(source, R.id.cus_title, "field 'mCusTitle'", CusTitleView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SwitchButton.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView_2, "field 'recyclerView2'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'mHintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'click'");
    tvOkView = view;
    // Debouncing drops extra clicks that arrive in quick succession before passing one on to
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCusTitle = null;
    target.etSearch = null;
    target.sb = null;
    target.recyclerView2 = null;
    target.mSideBar = null;
    target.mHintText = null;

    // Removing the listener drops its reference to the activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
