/*
 * Login screen that works by focus navigation as well as clicks. init restores the saved server
 * address, user name, password and agreement state from preferences, hides the address row, and
 * wires an explicit up, down, left and right focus order; onFocusChange highlights whichever row
 * or link holds focus. Pressing the login button checks the agreement box, name, password and
 * address, then posts the credentials as JSON. On success the OkHttp callback saves the inputs and
 * hands the result to handler. On the main thread, handler opens HomeActivity with the company
 * code, user code and access token, or shows the error.
 */
package com.tortalor.wing.twboard.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.tortalor.wing.twboard.BaseActivity;
import com.tortalor.wing.twboard.R;
import com.tortalor.wing.twboard.bean.BaseData;
import com.tortalor.wing.twboard.bean.Data;
import com.tortalor.wing.twboard.bean.LoginJson;
import com.tortalor.wing.twboard.constant.Url;
import com.tortalor.wing.twboard.util.OkHttpUtil;
import com.tortalor.wing.twboard.util.Tools;
import com.tortalor.wing.twboard.util.VersionManager;
import com.tortalor.wing.twboard.view.CustomDialog;
import com.tortalor.wing.twboard.view.ToastShow;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener {

    EditText etName;
    EditText etPsw;
    EditText contentUrl;
    Button loginSure;
    /**
     * nameView, pswView and contentView change background colour in onFocusChange to mark which
     * input holds focus.
     */
    View nameView;
    View pswView;
    TextView showUrl;
    View contentView;
    CheckBox cbProtocol;
    TextView tvProtocol;
    TextView tvDeclaration;

    private Intent intent;
    /**
     * Click counter for show_url that reveals the hidden address row; it stays -1 until init
     * resets it to 0.
     */
    private AtomicInteger atomic=new AtomicInteger(-1);

    /**
     * Built on the main thread during construction, so messages posted from the OkHttp callbacks
     * are handled there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                // On success, the extra keys must match the ones HomeActivity reads in its init.
                // VersionManager.version is set before the new screen starts.
                case -1:
                    Data loginData = (Data) msg.obj;
                    intent = new Intent(LoginActivity.this, HomeActivity.class);
                    intent.putExtra("Company_Code", loginData.company.companyCode);
                    intent.putExtra("User_Code", loginData.user.userCode);
                    intent.putExtra("Access_Token", loginData.loginInfo.access_token);
                    VersionManager.version = loginData.version;
                    startActivity(intent);
                    break;
                // Failure text, either the server's msg or the network error string, shown in a
                // dialog that offers only the confirm button.
                case 0:
                    String msgStr = (String) msg.obj;
                    CustomDialog customDialog = new CustomDialog(LoginActivity.this);
                    customDialog.showCancel(false);
                 customDialog.setMessage(msgStr);
                customDialog.show();
                    break;
                case PARSER_EXCEPTION:
                    ToastShow.toast(LoginActivity.this, getString(R.string.parse_exception));
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; that method is not
            // overridden here.
            return false;
        }
    });
    private static final int PARSER_EXCEPTION = -2;

    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        initProtocol();
        // The address is written by requestData only after a successful login, so it is empty on
        // first run.
        String url = prefsUtil.getString("Url_Key");
        if (TextUtils.isEmpty(url)) {
            url = "service.example";
        }
        final String name = prefsUtil.getString("User_Name");
        final String psw = prefsUtil.getString("User_Psw");
        // url can't be empty here because of the default above, so the address row always starts
        // hidden and the counter starts at 0.
        if (!TextUtils.isEmpty(url)) {
            contentUrl.setText(url);
            contentUrl.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            atomic=new AtomicInteger(0);
        }
        etName.setOnFocusChangeListener(this);
        etPsw.setOnFocusChangeListener(this);
        contentUrl.setOnFocusChangeListener(this);
        loginSure.setOnFocusChangeListener(this);
        showUrl.setOnFocusChangeListener(this);
        cbProtocol.setOnFocusChangeListener(this);
        tvProtocol.setOnFocusChangeListener(this);
        tvDeclaration.setOnFocusChangeListener(this);
        // Pointing a direction at the view itself stops focus from leaving that way. The up and
        // down links around the address row are set by refreshFocus, because they depend on its
        // visibility.
        etName.setNextFocusDownId(R.id.et_psw);
        etName.setNextFocusUpId(R.id.et_name);
        etName.setNextFocusLeftId(R.id.et_name);
        etName.setNextFocusRightId(R.id.et_name);
        etPsw.setNextFocusUpId(R.id.et_name);
        etPsw.setNextFocusLeftId(R.id.et_psw);
        etPsw.setNextFocusRightId(R.id.et_psw);
        loginSure.setNextFocusLeftId(R.id.login_sure);
        loginSure.setNextFocusRightId(R.id.login_sure);
        loginSure.setNextFocusDownId(R.id.cb_protocol);
        refreshFocus();
        // The checkbox and the two links form a row: left and right move along it, up goes to the
        // login button and down goes to show_url.
        cbProtocol.setNextFocusUpId(R.id.login_sure);
        cbProtocol.setNextFocusDownId(R.id.show_url);
        cbProtocol.setNextFocusLeftId(R.id.cb_protocol);
        cbProtocol.setNextFocusRightId(R.id.tv_protocol);
        tvProtocol.setNextFocusUpId(R.id.login_sure);
        tvProtocol.setNextFocusDownId(R.id.show_url);
        tvProtocol.setNextFocusLeftId(R.id.cb_protocol);
        tvProtocol.setNextFocusRightId(R.id.tv_declaration);
        tvDeclaration.setNextFocusUpId(R.id.login_sure);
        tvDeclaration.setNextFocusDownId(R.id.show_url);
        tvDeclaration.setNextFocusLeftId(R.id.tv_protocol);
        tvDeclaration.setNextFocusRightId(R.id.tv_declaration);
        showUrl.setNextFocusUpId(R.id.cb_protocol);
        showUrl.setNextFocusLeftId(R.id.show_url);
        showUrl.setNextFocusRightId(R.id.show_url);
        // The password is restored only together with a saved name; both are written by the same
        // successful login.
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            etName.setSelection(name.length());
            etPsw.setText(psw);
        }


    }

    private void initProtocol() {
        tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvProtocol.getPaint().setAntiAlias(true);//抗锯齿
        tvDeclaration.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvDeclaration.getPaint().setAntiAlias(true);//抗锯齿
        // The agreement state survives restarts, because each toggle is written back at once.
        cbProtocol.setChecked(prefsUtil.getBoolean("isAgreeProtocol"));
        cbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsUtil.saveBoolean("isAgreeProtocol", isChecked);
            }
        });
    }

    /**
     * Keeps the vertical focus chain in step with the address row: password, address, login when
     * the row is visible, and password straight to login when it is hidden. Call it after every
     * visibility change of contentUrl.
     */
    private void refreshFocus() {
        if (contentUrl.getVisibility() == View.VISIBLE) {
            etPsw.setNextFocusDownId(R.id.content_url);
            contentUrl.setNextFocusUpId(R.id.et_psw);
            contentUrl.setNextFocusDownId(R.id.login_sure);
            contentUrl.setNextFocusRightId(R.id.content_url);
            contentUrl.setNextFocusLeftId(R.id.content_url);
            loginSure.setNextFocusUpId(R.id.content_url);
        } else {
            etPsw.setNextFocusDownId(R.id.login_sure);
            loginSure.setNextFocusUpId(R.id.et_psw);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is handled. Each case resets every other highlight, so one item is
        // highlighted, or none when the login button or checkbox has focus.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_name:
                    nameView.setBackgroundColor(getResources().getColor(R.color.login_press));
                    pswView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    contentView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    showUrl.setBackgroundResource(0);
                    tvProtocol.setTextColor(getResources().getColor(R.color.gray));
                    tvDeclaration.setTextColor(getResources().getColor(R.color.gray));
                    break;
                case R.id.et_psw:
                    pswView.setBackgroundColor(getResources().getColor(R.color.login_press));
                    nameView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    contentView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    showUrl.setBackgroundResource(0);
                    tvProtocol.setTextColor(getResources().getColor(R.color.gray));
                    tvDeclaration.setTextColor(getResources().getColor(R.color.gray));
                    break;
                case R.id.content_url:
                    // Puts the cursor after the trimmed text, so any trailing spaces stay after
                    // the cursor.
                    contentUrl.setSelection(contentUrl.getText().toString().trim().length());
                    contentView.setBackgroundColor(getResources().getColor(R.color.login_press));
                    pswView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    nameView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    showUrl.setBackgroundResource(0);
                    tvProtocol.setTextColor(getResources().getColor(R.color.gray));
                    tvDeclaration.setTextColor(getResources().getColor(R.color.gray));
                    break;
                case R.id.login_sure:
                    nameView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    pswView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    contentView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    showUrl.setBackgroundResource(0);
                    tvProtocol.setTextColor(getResources().getColor(R.color.gray));
                    tvDeclaration.setTextColor(getResources().getColor(R.color.gray));
                    break;
                case R.id.show_url:
                    showUrl.setBackgroundResource(R.drawable.address_selector);
                    nameView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    pswView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    contentView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    tvProtocol.setTextColor(getResources().getColor(R.color.gray));
                    tvDeclaration.setTextColor(getResources().getColor(R.color.gray));
                    break;
                case R.id.cb_protocol:
                    showUrl.setBackgroundResource(0);
                    nameView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    pswView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    contentView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    tvProtocol.setTextColor(getResources().getColor(R.color.gray));
                    tvDeclaration.setTextColor(getResources().getColor(R.color.gray));
                    break;
                case R.id.tv_protocol:
                    showUrl.setBackgroundResource(0);
                    nameView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    pswView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    contentView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    // A focused link switches its text colour to login_default while the other
                    // link stays gray.
                    tvProtocol.setTextColor(getResources().getColor(R.color.login_default));
                    tvDeclaration.setTextColor(getResources().getColor(R.color.gray));
                    break;
                case R.id.tv_declaration:
                    showUrl.setBackgroundResource(0);
                    nameView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    pswView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    contentView.setBackgroundColor(getResources().getColor(R.color.login_default));
                    tvProtocol.setTextColor(getResources().getColor(R.color.gray));
                    tvDeclaration.setTextColor(getResources().getColor(R.color.login_default));
                    break;

            }
        }
    }

    /**
     * Checks run in order: agreement box, then a non-empty trimmed name and password, then the
     * address. The first check that fails shows its toast, and no request is sent.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_sure:
                if(cbProtocol.isChecked()){
                    String name = etName.getText().toString().trim();
                    String psw = etPsw.getText().toString().trim();

                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(psw)) {
                        // Read even while the row is hidden; init has already filled it with the
                        // saved or default address.
                        String url = contentUrl.getText().toString().trim();
                        if (TextUtils.isEmpty(url)) {
                            ToastShow.toast(this, getString(R.string.url_not_null));
                            return;
                        } else {
                            requestData(name, psw, url);
                        }
                    } else {
                        ToastShow.toast(this, getString(R.string.write_name_psw));
                    }
                }else {
                    ToastShow.toast(LoginActivity.this,"请勾选用户协议和隐私声明");
                }
                break;
            case R.id.show_url:
                // Trace from 0 with the row hidden: clicks 1 and 2 take the else branch, and click
                // 3 shows the row and resets the counter to -1. The next click makes it 0 and
                // hides the row again, so three more clicks are needed to show it.
                atomic.incrementAndGet();
                if (contentUrl.getVisibility() == View.GONE&&atomic.get()==3) {
                    contentUrl.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                    atomic.set(-1);
                } else {
                    contentUrl.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                }
                // The focus links must follow the new visibility.
                refreshFocus();
                break;
            case R.id.tv_protocol:
            case R.id.tv_declaration:
                // Both links open the same page in a WebView inside a dialog with a single dismiss
                // button.
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                WebView webView = new WebView(LoginActivity.this);
                webView.loadUrl("http://agreement.example/");
                builder.setView(webView);
                builder.setNegativeButton("确定", null);
                builder.create().show();
                break;
        }

    }

    /**
     * Runs the login call through OkHttpUtil's asynchronous post; everything that reaches the UI
     * goes through handler.
     */
    private void requestData(final String name, final String psw, final String url) {
        LoginJson loginJsonBean = new LoginJson(name, psw, "0");
        String json = gson.toJson(loginJsonBean);
        RequestBody requestBody = RequestBody.create(Url.JSON, json);
        // The typed address goes through Tools.getUrl before the login path is appended.
        OkHttpUtil.asynchronousPost(Tools.getUrl(url) + "/login", requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.obtainMessage(0, getString(R.string.net_error)).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    BaseData loginData = (BaseData) parserJsonUtil.parserJson(response.body().string(), BaseData.class);
                    // A null parse result posts nothing, so the screen stays as it is and shows no
                    // message.
                    if(loginData!=null) {
                        if (loginData.status == 1) {
                            // The inputs are saved only after the server accepts them, on the
                            // callback thread and before the success message is posted; the next
                            // init restores them.
                            prefsUtil.saveString("User_Name", name);
                            prefsUtil.saveString("Url_Key", url);
                            prefsUtil.saveString("User_Psw", psw);
                            handler.obtainMessage(-1, loginData.data).sendToTarget();
                        } else {
                            handler.obtainMessage(0,loginData.msg).sendToTarget();
                        }
                    }
                } catch (JsonParseException e) {
                    // Only JSON parse errors are caught here; handler shows the toast on the main
                    // thread.
                    handler.obtainMessage(PARSER_EXCEPTION).sendToTarget();
                }
            }
        });
    }
}
