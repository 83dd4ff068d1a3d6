/*
 * Binds LoginActivity's view fields to the views of the login layout, and unbinds them again.
 * inject looks up each layout id in the given source through the ButterKnife finder and casts the
 * result to the field's declared widget type. reset sets the same fifteen fields back to null.
 * LoginActivity's initView dereferences these fields, so inject must have run before it.
 */
package com.torlanor.robot.context.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;
import com.torlanor.robot.view.percent.PercentLinearLayout;
import com.torlanor.robot.view.percent.PercentRelativeLayout;

public class LoginActivity$$ViewInjector {
    /**
     * findRequiredView fails on an id that is not found instead of returning null, and the quoted
     * string names the field in that failure. The cast that follows fails if the view has a
     * different class, for example if qr_web were not a WebView. One local variable is reused for
     * every lookup.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogoutTips'");
        target.tvLogoutTips = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_phone_log, "field 'tvNumLog'");
        target.tvNumLog = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_loginex, "field 'rlLoginex'");
        target.rlLoginex = (PercentRelativeLayout) view;
        view = finder.findRequiredView(source, R.id.im_logintype_ex, "field 'imLoginex'");
        target.imLoginex = (ImageView) view;
        view = finder.findRequiredView(source, R.id.qr_web, "field 'qrWeb'");
        target.qrWeb = (WebView) view;
        view = finder.findRequiredView(source, R.id.lo_percent_numlog, "field 'numLogLayout'");
        target.numLogLayout = (PercentLinearLayout) view;
        view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
        target.etPhoneNum = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_pass_word, "field 'etPassWord'");
        target.etPassWord = (EditText) view;
        view = finder.findRequiredView(source, R.id.cb_remember, "field 'passRmCheckBox'");
        target.passRmCheckBox = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin'");
        target.btLogin = (Button) view;
        view = finder.findRequiredView(source, R.id.im_delete_phone, "field 'imUserDelete'");
        target.imUserDelete = (ImageView) view;
        view = finder.findRequiredView(source, R.id.im_delete_pass, "field 'imPassDelete'");
        target.imPassDelete = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_qrweb, "field 'rlQrweb'");
        target.rlQrweb = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_weixin_log, "field 'tvWeixinLog'");
        target.tvWeixinLog = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_remember_pass, "field 'tvRememberPass'");
        target.tvRememberPass = (TextView) view;
    }

    /**
     * Drops every reference that inject set. Any use of these fields after this call and before
     * another inject would hit null.
     */
    public static void reset(LoginActivity target) {
        target.tvLogoutTips = null;
        target.tvNumLog = null;
        target.rlLoginex = null;
        target.imLoginex = null;
        target.qrWeb = null;
        target.numLogLayout = null;
        target.etPhoneNum = null;
        target.etPassWord = null;
        target.passRmCheckBox = null;
        target.btLogin = null;
        target.imUserDelete = null;
        target.imPassDelete = null;
        target.rlQrweb = null;
        target.tvWeixinLog = null;
        target.tvRememberPass = null;
    }
}
