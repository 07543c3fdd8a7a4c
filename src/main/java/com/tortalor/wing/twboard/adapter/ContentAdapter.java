/*
 * Supplies an AdapterView with rows for one page of work orders. Each row shows a running number,
 * car number, two times cut to minute precision, the creator, a status coloured by code, the
 * station, and a red or green openId label. updateData replaces the whole list with one page and
 * records its page number, which getView uses for numbering. Rows are recycled through
 * convertView, with the ViewHolder stored as its tag. judgeColor writes through the holder field,
 * so it must run after getView has set that field for the current row.
 */
package com.tortalor.wing.twboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortalor.wing.twboard.R;
import com.tortalor.wing.twboard.bean.WorkOrderList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContentAdapter extends BaseAdapter {

    private Context context;
    private List<WorkOrderList> workOrderList = new ArrayList<>();
    /**
     * Holder of the row being filled right now, shared between getView and judgeColor instead of
     * being passed as a parameter.
     */
    private ViewHolder holder;
    /**
     * Page number from the last updateData call; 1 selects the plain position+1 numbering.
     */
    private int pageNumber;
    /**
     * Parse pattern for incoming times; dateFormat is the display pattern, which drops the
     * seconds.
     */
    private SimpleDateFormat oldFormat;
    private SimpleDateFormat dateFormat;

    public ContentAdapter(Context context) {
        this.context = context;
        oldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * Copies list into the adapter's own list, so later changes to the caller's list do not show
     * until updateData runs again. A null list throws at addAll.
     */
    public void updateData(int pageNumber, List<WorkOrderList> list) {
        this.pageNumber = pageNumber;
        this.workOrderList.clear();
        this.workOrderList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return workOrderList == null ? 0 : workOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return workOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids change whenever updateData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. Otherwise the holder created at inflation
        // is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkOrderList orderList = workOrderList.get(position);
        // Examples: page 1, index 4 shows "5"; page 3, index 4 shows "2" then "5", i.e. "25"; page
        // 3, index 9 shows "30".
        if (pageNumber == 1) {
            holder.number.setText(position+1+"");
        }else if (position == 9) {
            // Index 9 is handled separately because joining pageNumber-1 with 10 would turn page 3
            // into "210" instead of "30".
            holder.number.setText(pageNumber+"0");
        }else {
            // String joining, not addition: pageNumber-1 is computed first, then joined with
            // position+1, so page 12, index 0 gives "11" + "1" = "111".
            holder.number.setText(pageNumber-1+""+(position+1));
        }
        // isEmpty turns null or empty input into "" and passes other text through unchanged.
        holder.carNumber.setText(isEmpty(orderList.carNumber));
        // A value matching yyyy-MM-dd HH:mm:ss loses its seconds; text that cannot be parsed shows
        // blank.
        holder.orderTime.setText(isDateEmpty(orderList.orderStartTime));
        holder.estimatedTime.setText(isDateEmpty(orderList.estimatedRepairTime));
        holder.userName.setText(isEmpty(orderList.createUserName));
        holder.status.setText(isEmpty(orderList.orderStatus));
        // Must follow the holder assignment above, because judgeColor colours holder.status. A
        // null status throws in its switch.
        judgeColor(orderList.status);
        holder.repairKind.setText(isEmpty(orderList.stationName));
        holder.repairKind.setTextColor(context.getResources().getColor(R.color.repair_kind));
        // A null or empty openId picks the red label and any other value picks the green one. Both
        // branches set text and colour, so a recycled row is fully overwritten.
        if (TextUtils.isEmpty(orderList.openId)){
            holder.qrCode.setText(context.getString(R.string.un_saner_code));
            holder.qrCode.setTextColor(Color.RED);
        }else {
            holder.qrCode.setText(context.getString(R.string.saner_code));
            holder.qrCode.setTextColor(Color.GREEN);
        }

        // Odd positions get a faint background (alpha 50 of 255) and even ones none, which stripes
        // the list. Both branches set the alpha because the row may be recycled from the other
        // parity.
        if (position % 2 == 1) {
            convertView.getBackground().setAlpha(50);
        } else {
            convertView.getBackground().setAlpha(0);
        }
        return convertView;
    }

    /*
    * 根据工单状态码设置状态文字颜色
    * */
    private void judgeColor(String status) {
        // Codes 10080001 and 10080012 give yellow, 10080013 gives white, 10080005 gives red, and
        // any other code gives green.
        switch (status){
            case "10080001":
                holder.status.setTextColor(Color.YELLOW);
                break;
            case "10080013":
                holder.status.setTextColor(Color.WHITE);
                break;
            case "10080012":
                holder.status.setTextColor(Color.YELLOW);
                break;
            case "10080005":
                holder.status.setTextColor(Color.RED);
                break;
            default:
                holder.status.setTextColor(Color.GREEN);
                break;
        }
    }

    private String isEmpty(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        } else {
            return s;
        }
    }

    /**
     * Parses with oldFormat and reprints with dateFormat. A parse failure is printed and yields
     * "", as does null or empty input.
     */
    private String isDateEmpty(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }else {
            try {
                Date parse = oldFormat.parse(s);
                return dateFormat.format(parse);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

        }
    }

    /**
     * Fields are package-private so the binding class in this package can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.car_number)
        TextView carNumber;
        @BindView(R.id.order_time)
        TextView orderTime;
        @BindView(R.id.estimated_time)
        TextView estimatedTime;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.repair_kind)
        TextView repairKind;
        @BindView(R.id.qr_code)
        TextView qrCode;
        @BindView(R.id.number)
        TextView number;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
