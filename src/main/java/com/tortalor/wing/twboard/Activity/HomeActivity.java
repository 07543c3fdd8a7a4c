/*
 * Shows a board of work orders ten at a time and cycles through the pages. init reads the company
 * code and token passed in by the login screen, fetches the full list over HTTP, and starts a
 * timer that fires every 20 seconds. Network callbacks never touch views; they post messages to
 * handler. On the main thread, handler computes the page count and has pagingRequestData cut out
 * the current page, which then goes to the adapter. Once the last page has been shown, the next
 * tick fetches the list again and the cycle restarts at page 1.
 */
package com.tortalor.wing.twboard.Activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;

import com.google.gson.JsonParseException;
import com.tortalor.wing.twboard.BaseActivity;
import com.tortalor.wing.twboard.R;
import com.tortalor.wing.twboard.adapter.ContentAdapter;
import com.tortalor.wing.twboard.bean.BaseData;
import com.tortalor.wing.twboard.bean.OrderJson;
import com.tortalor.wing.twboard.bean.WorkOrderList;
import com.tortalor.wing.twboard.constant.Url;
import com.tortalor.wing.twboard.util.AppManager;
import com.tortalor.wing.twboard.util.OkHttpUtil;
import com.tortalor.wing.twboard.util.Tools;
import com.tortalor.wing.twboard.util.VersionManager;
import com.tortalor.wing.twboard.view.TimeTextView;
import com.tortalor.wing.twboard.view.ToastShow;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HomeActivity extends BaseActivity {

    /**
     * Full list from the last successful fetch; null until the first one arrives.
     */
    private List<WorkOrderList> workOrderList;
    /**
     * Current page: a subList view over workOrderList covering at most ten entries.
     */
    private List<WorkOrderList> workOrderListOther;
    private Timer timer = new Timer();
    /**
     * pageNumber is the page count for workOrderList; pageIndex is 1-based and is only reset to 1
     * when a fresh non-empty list arrives.
     */
    private int pageNumber = 0;
    private int pageIndex = 0;
    private ContentAdapter adapter;
    private static final int PARSER_EXCEPTION = -2;
    private static final int UPDATE_DATA = 6;
    private static final int NET_ERROR = -3;

    private String companyCode;
    private String userCode;
    private String access_token;

    ListView lv;
    TimeTextView clock;

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread, so pageIndex and the lists are only changed there.
                    // With 23 orders, ticks show pages 2 and 3. The next tick makes pageIndex 4,
                    // which exceeds pageNumber 3 and triggers a refetch.
                    pageIndex += 1;
                    pagingRequestData(pageIndex, pageNumber, workOrderList);
                }
            });

        }

    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fresh list from requestData. An empty or null list leaves pageNumber and
                // pageIndex unchanged, so later ticks keep refetching.
                case -1:
                    workOrderList = (List<WorkOrderList>) msg.obj;
                    if (workOrderList != null && workOrderList.size() > 0) {

                        // Ceiling division by ten: 20 orders give 2 pages, 23 give 3.
                        if (workOrderList.size() % 10 == 0) {
                            pageNumber = workOrderList.size() / 10;
                        } else {
                            pageNumber = workOrderList.size() / 10 + 1;
                        }
                        pageIndex = 1;
                        pagingRequestData(pageIndex, pageNumber, workOrderList);
                    }
                    break;
                case PARSER_EXCEPTION:
                    ToastShow.toast(HomeActivity.this, getString(R.string.parse_exception));
                    break;
                case NET_ERROR:
                    ToastShow.toast(HomeActivity.this, getString(R.string.net_error));
                    break;
                case UPDATE_DATA:
                    // Reads the fields that pagingRequestData set just before it posted this
                    // message.
                    adapter.updateData(pageIndex, workOrderListOther);
                    break;

            }
        }
    };
    @Override
    public int getContentLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void init() {
        VersionManager.checkVersion(this,true);
        companyCode = getIntent().getStringExtra("Company_Code");
        userCode = getIntent().getStringExtra("User_Code");
        access_token = getIntent().getStringExtra("Access_Token");
        adapter = new ContentAdapter(HomeActivity.this);
        lv.setAdapter(adapter);
        requestData();
        // The first page is shown when the first response arrives, so the first tick after 20
        // seconds moves to page 2.
        timer.schedule(timerTask, 20 * 1000, 20 * 1000);

    }

    private void requestData() {
        OrderJson orderJson = new OrderJson("", "", "", companyCode);
        orderJson.appType = 3;
        String listJson = gson.toJson(orderJson);
        final RequestBody listBody = RequestBody.create(Url.JSON, listJson);
        // The base address is the server address saved by the login screen after a successful
        // login; Tools.getToken supplies the token part of the URL.
        String url = Tools.getUrl(prefsUtil.getString("Url_Key"))+"/order/getSaWorkOrderList" + Tools.getToken(access_token);
        OkHttpUtil.asynchronousPost(url, listBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.obtainMessage(NET_ERROR).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    BaseData baseData = (BaseData) parserJsonUtil.parserJson(response.body().string(), BaseData.class);
                    // Only status 1 updates the board. Other statuses or a null parse result post
                    // nothing, and the pages already loaded keep cycling.
                    if (baseData != null && baseData.status == 1) {
                        handler.obtainMessage(-1, baseData.data.workOrderList).sendToTarget();
                    }
                } catch (JsonParseException e) {
                    handler.obtainMessage(PARSER_EXCEPTION).sendToTarget();
                }

            }
        });
    }

    /**
     * 分页请求数据
     */
    private void pagingRequestData(int pageIndex, int pageMax, List<WorkOrderList> workOrderList) {
        Log.e("TAG1", "pageIndex" + pageIndex + "  pageMax" + pageMax + "  workOrderList" + (workOrderList == null ? 0 : workOrderList.size()));
        // Falls through to a refetch when the index has passed the last page or no list is loaded
        // yet. For page 3 of 23 orders, 23 < 30, so entries 20 to 22 are taken.
        if (pageIndex <= pageMax && workOrderList != null && workOrderList.size() != 0) {

            if (workOrderList.size() >= pageIndex * 10) {
                workOrderListOther = workOrderList.subList((pageIndex - 1) * 10, pageIndex * 10);

            } else {
                workOrderListOther = workOrderList.subList((pageIndex - 1) * 10, workOrderList.size());
            }
            handler.obtainMessage(UPDATE_DATA).sendToTarget();
        } else {
            requestData();
Log.e("TAG2","refreshData");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks and drops a pending reset of isPressed once the screen is gone.
        timer.cancel();
        if (runnable != null)
            handler.removeCallbacks(runnable);
    }

    private boolean isPressed;
    private Runnable runnable;

    /**
     * 按两次返回键 退出app
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and not passed to super, so only backApp decides whether
        // the app exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backApp(isPressed);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The first press sets the flag, shows a hint and posts a reset 2 seconds later; a second
     * press inside that window calls appExit. The parameter shadows the field of the same name.
     */
    private void backApp(boolean isPressed) {
        if (!isPressed) {
            this.isPressed = true;
            ToastShow.toast(HomeActivity.this, "再次点击退出" + getString(R.string.app_name));
            runnable = new Runnable() {
                @Override
                public void run() {
                    HomeActivity.this.isPressed = false;
                }
            };
            handler.postDelayed(runnable, 2 * 1000);
        } else {
            AppManager.getAppManager().appExit();
        }
    }
}
