/*
 * Binds VerifyMobile's fields to views in its layout by id. The two-argument constructor throws
 * when a required view is missing or has the wrong type. The submit button and the resend text
 * both call target.onSubmitButtonClick through debouncing listeners, which drop rapid repeat
 * clicks. unbind nulls every bound field and detaches both listeners, and may be called only once.
 */
package com.velverix.org.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velverix.org.R;

public class VerifyMobile_ViewBinding implements Unbinder {
  private VerifyMobile target;

  /**
   * Both clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View submitButtonView;
  private View resendOtpView;

  @UiThread
  public VerifyMobile_ViewBinding(VerifyMobile target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyMobile_ViewBinding(final VerifyMobile target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.button_submit_verfy_mobile, "field 'btnSubmit' and method 'onSubmitButtonClick'");
    target.btnSubmit = Utils.castView(view, R.id.button_submit_verfy_mobile, "field 'btnSubmit'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClick(p0);
      }
    });
    target.edMobileNumber = Utils.findRequiredViewAsType(source, R.id.edit_text_mobile_no_varify_mobile, "field 'edMobileNumber'", EditText.class);
      target.edOtpNumber=Utils.findRequiredViewAsType(source,R.id.ed_otp_number,"field 'edOtpNumber'", EditText.class);
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The resend text shares the submit handler, so onSubmitButtonClick receives either view and
    // is called with this one on a resend tap.
    view = Utils.findRequiredView(source, R.id.text_view_resend_otp, "field 'tvResendOTP' and method 'onSubmitButtonClick'");
    target.tvResendOTP = Utils.castView(view, R.id.text_view_resend_otp, "field 'tvResendOTP'", TextView.class);
    resendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClick(p0);
      }
    });
    target.llResendLayout = Utils.findRequiredViewAsType(source, R.id.ll_resend_layout, "field 'llResendLayout'", LinearLayout.class);
      target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tvCountryName, "field 'tvCountryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyMobile target = this.target;
    // Clearing target first marks the binding as spent, so a second unbind throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.edMobileNumber = null;
    target.edOtpNumber=null;
    target.toolbar = null;
    target.tvResendOTP = null;
    target.llResendLayout = null;
    target.tvCountryName = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    resendOtpView.setOnClickListener(null);
    resendOtpView = null;
  }
}
