/*
 * Wires LoginActivity's widget fields to views found under a source view, and sends clicks on four
 * of them to the target's onClick. The constructor looks up each required id and casts it to the
 * field's declared type. It keeps its own references to the four clickable views so that unbind
 * can detach their listeners after the target's fields are cleared. unbind works once per
 * instance; a second call finds target null and throws.
 */
package com.tortalor.wing.twboard.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalor.wing.twboard.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set from construction until unbind. A null value here is how unbind detects a repeat call.
   */
  protected T target;

  /**
   * Held apart from target.loginSure so unbind can still reach the view to remove its listener
   * after that field is nulled.
   */
  private View loginSureView;

  private View showUrlView;

  private View tvProtocolView;

  private View tvDeclarationView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each id that has both a field and a click handler: the view is found once, cast
    // into the field, saved, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.login_sure, "field 'loginSure' and method 'onClick'");
    target.loginSure = Utils.castView(view, R.id.login_sure, "field 'loginSure'", Button.class);
    loginSureView = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so a
    // fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, which must tell the views apart by the View it
        // receives.
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.contentUrl = Utils.findRequiredViewAsType(source, R.id.content_url, "field 'contentUrl'", EditText.class);
    // These three keep the plain View type, so no cast is checked.
    target.nameView = Utils.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.pswView = Utils.findRequiredView(source, R.id.psw_view, "field 'pswView'");
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
    view = Utils.findRequiredView(source, R.id.show_url, "field 'showUrl' and method 'onClick'");
    target.showUrl = Utils.castView(view, R.id.show_url, "field 'showUrl'", TextView.class);
    showUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_declaration, "field 'tvDeclaration' and method 'onClick'");
    target.tvDeclaration = Utils.castView(view, R.id.tv_declaration, "field 'tvDeclaration'", TextView.class);
    tvDeclarationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginSure = null;
    target.etName = null;
    target.etPsw = null;
    target.contentUrl = null;
    target.nameView = null;
    target.pswView = null;
    target.contentView = null;
    target.showUrl = null;
    target.tvProtocol = null;
    target.tvDeclaration = null;
    target.cbProtocol = null;

    // Listeners are detached so the views stop holding the target through the anonymous classes,
    // which capture it.
    loginSureView.setOnClickListener(null);
    loginSureView = null;
    showUrlView.setOnClickListener(null);
    showUrlView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvDeclarationView.setOnClickListener(null);
    tvDeclarationView = null;

    // Cleared last; this null is what the check at the top of unbind tests.
    this.target = null;
  }
}
