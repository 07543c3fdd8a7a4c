/*
 * Binds the eight TextView fields of ContentAdapter.ViewHolder to children of one row view, and
 * clears them again on unbind. The constructor looks up each id once and casts it to TextView,
 * failing on the first id the row lacks. unbind nulls all eight fields and then target, so a
 * second unbind throws.
 */
package com.tortalor.wing.twboard.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalor.wing.twboard.R;

public class ContentAdapter$ViewHolder_ViewBinding<T extends ContentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * source is the inflated row. No listeners are attached here, so unbind has only fields to
   * clear.
   */
  public ContentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.estimatedTime = Utils.findRequiredViewAsType(source, R.id.estimated_time, "field 'estimatedTime'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.repairKind = Utils.findRequiredViewAsType(source, R.id.repair_kind, "field 'repairKind'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carNumber = null;
    target.orderTime = null;
    target.estimatedTime = null;
    target.userName = null;
    target.status = null;
    target.repairKind = null;
    target.qrCode = null;
    target.number = null;

    this.target = null;
  }
}
