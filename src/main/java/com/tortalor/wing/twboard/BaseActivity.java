/*
 * Base for the screens. onCreate sets the layout from getContentLayout, binds views with Butter
 * Knife, creates the preferences helper on the "TWB" file, a JSON parser and a Gson, and registers
 * with AppManager. It calls init last, so subclasses can use the views and helpers there.
 * onDestroy releases the bindings.
 */
package com.tortalor.wing.twboard;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.tortalor.wing.twboard.util.AppManager;
import com.tortalor.wing.twboard.util.ParserJsonUtil;
import com.tortalor.wing.twboard.util.PrefsUtil;

public abstract class BaseActivity extends Activity {
    private Unbinder unbinder;
    public PrefsUtil prefsUtil;
    public ParserJsonUtil parserJsonUtil;
    public Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        unbinder=ButterKnife.bind(this);

        prefsUtil = new PrefsUtil("TWB",this);
        parserJsonUtil = new ParserJsonUtil();
        gson = new Gson();
        AppManager.getAppManager().addActivity(this);
        init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    /**
     * 加载布局
     */
    abstract public int getContentLayout();
    abstract public void init();
}
