/*
 * Butter Knife binding that assigns HomeActivity's list view and clock from the inflated layout
 * and clears both on unbind.
 */
package com.tortalor.wing.twboard.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalor.wing.twboard.R;
import com.tortalor.wing.twboard.view.TimeTextView;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view with that id is absent or of another type.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", TimeTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.clock = null;

    this.target = null;
  }
}
