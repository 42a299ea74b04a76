/*
 * Shows the customer's bill summaries as a list of dates and totals, and opens a detail screen
 * when one is tapped. On a forward load, onResume first fills the list from the summary cached in
 * GenericActivity.AppState and then posts a statement summary request. statementCallback passes
 * the reply to handleStatementResponse, which caches the new summary and, while the screen is
 * active, rebuilds the list through updateBills. The bills list is the same object the adapter
 * reads, so updateBills refills it in place and then notifies the adapter. onCreate must run
 * before updateBills, since it creates bills and billsAdapter.
 */
package com.prilenor.app.activity.bill;

import common.ResourceUtils;

import http.ApiRequest;
import http.ApiCallbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import common.AppUtils;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.StatementBean;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.StatSummaryList;
import com.prilenor.app.http.json.dto.User;

import java.util.ArrayList;
import java.util.List;

public class MyBillsActivity extends GenericActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

  private static final String TAG = "MyBillsActivity";

  public ListView listView;
  public BillsAdapter billsAdapter;
  /**
   * Raw list of BillItem, created once in onCreate and handed to billsAdapter; afterwards it is
   * only cleared and refilled, so the adapter keeps reading the same instance.
   */
  public ArrayList bills;

  /**
   * Receives the statement summary reply; on success it casts the result to StatementBean, so this
   * callback fits only that request.
   */
  public final ApiCallbacks.ResponseCallback statementCallback = new ApiCallbacks.ResponseCallback() {

    @Override
    public final void onError(ApiCallbacks.ApiResponse response, Exception error) {
      String errorMsg = null;
      // A non-empty message from the response is shown in preference to the exception text; with
      // neither, nothing is shown.
      if ((response.message != null) && (response.message.length() != 0)) {
        errorMsg = response.message;
      } else {
        if (error == null) {
          return;
        } else {
          errorMsg = error.getMessage();
        }
      }
      showErrorMessage(errorMsg, true);
    }

    @Override
    public final void onSuccess(Object result) {
      StatementBean statementBean = (StatementBean) result;
      MyBillsActivity.this.handleStatementResponse(statementBean.getResponseDTO(), statementBean);
    }
  };

  /**
   * Compares the response code, as a string, with ResourceUtils codes: 1 means success, 9 an
   * expired session, anything else an error. While the screen is inactive, only a successful
   * summary is cached and every other reply is dropped.
   */
  private void handleStatementResponse(ResponseDTO dto, StatementBean statementBean) {
    AppUtils.logInfo(TAG, "HS_StatementReq_Response=>"+dto.toString());
    String responseCode = String.valueOf(dto.getResponseCode());
    String responseMessage = dto.getResponseMessage();
    if (!isActive) {
      // Not shown: only cache the summary for later display
      if (ResourceUtils.getResponseCode(1).equals(responseCode)) {
        GenericActivity.AppState.statSummaryList = statementBean.getStatSummaryList();
      }
    } else {
      if (ResourceUtils.getResponseCode(1).equals(responseCode)) {
        List<StatSummaryList> summary = statementBean.getStatSummaryList();
        GenericActivity.AppState.statSummaryList = summary;
        // Passing false means an empty summary shows the empty-state text rather than hiding the
        // content.
        updateBills(summary, false);
        showMessage(dto.getDisplayMessage(), null, null);
      } else if (ResourceUtils.getResponseCode(9).equals(responseCode)) {
        // The session is marked invalid before the expired-session prompt is shown.
        sessionValid = false;
        showSessionExpired(R.string.nw_account_mybills, "MyBills");
      } else {
        showErrorMessage(responseMessage, true);
      }
    }
  }

  /**
   * These three views are looked up on the first call to updateBills and kept afterwards.
   */
  public View contentContainer;
  public View listContainer;
  public View emptyView;

  /**
   * Picks one of three layouts. With a non-empty summary, it copies each entry's date and total
   * into bills and refreshes the adapter. With no data and update true, only the content container
   * is made INVISIBLE, which keeps its space, and the list and empty views are left as they are.
   * With no data and update false, the empty text is shown and the list is hidden. On a first
   * visit with nothing cached, onResume passes null with true, so the content stays hidden until
   * the reply arrives.
   */
  public final void updateBills(List<StatSummaryList> summary, boolean update) {
    if (contentContainer == null) {
      contentContainer = findViewById(R.id.bills_content_container);
    }
    if (listContainer == null) {
      listContainer = findViewById(R.id.nw_bills_listview_container);
    }
    if (emptyView == null) {
      emptyView = findViewById(R.id.txt_bills_list_not_data);
    }
    if ((summary != null) && (summary.size() > 0)) {
      contentContainer.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      listContainer.setVisibility(View.VISIBLE);
      int len = summary.size();
      // Clearing first stops a refresh from appending to the previous entries.
      bills.clear();
      for (int i = 0; i < len; ++i) {
        StatSummaryList item = summary.get(i);
        bills.add(new BillItem(item.getBillDate(), item.getTotalAmount()));
      }
      billsAdapter.notifyDataSetChanged();
    } else if (update) {
      contentContainer.setVisibility(View.INVISIBLE);
    } else {
      contentContainer.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.VISIBLE);
      listContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back_left_arrow:
        onBackPressed();
        break;
      case R.id.btn_bills_paycost_method:
        openWebPage(AppUtils.getPaymentMethodUrl());
        break;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.nw_mybills);
    findViewById(R.id.btn_bills_paycost_method).setOnClickListener(this);
    findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
    ((TextView) findViewById(R.id.txt_navigation_title)).setText(R.string.nw_account_mybills);
    ((TextView) findViewById(R.id.txt_tab_menu_title)).setText(R.string.nw_bills_menu_title);
    bills = new ArrayList();
    billsAdapter = new BillsAdapter(getLayoutInflater(), bills);
    listView = (ListView) findViewById(R.id.nw_bills_listview);
    listView.setAdapter(billsAdapter);
    listView.setOnItemClickListener(this);
    // Each touch on the list goes to the inherited gestureDetector; when it returns true the event
    // counts as consumed by this listener.
    listView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
      }
    });
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Negative positions are ignored.
    if (position < 0) {
      return;
    }
    Intent intent = new Intent();
    // The tapped row's index and its bill date are both sent to the detail screen.
    intent.putExtra("BILL_DATE_INDEX_FLAG", position);
    intent.putExtra("BILL_DATE_FLAG", ((BillItem) bills.get(position)).billDate);
    launchActivity(MyBillsDetailsActivity.class, intent);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // When isForwardLoading reports false, the list is left as it is and no request is sent.
    final boolean isForwardLoading = isForwardLoading();
    AppUtils.logInfo(TAG, "isForwardLoading: "+isForwardLoading);
    if (isForwardLoading) {
      // update=true, so an empty cache hides the content instead of flashing the empty state
      // before the reply.
      updateBills(AppState.statSummaryList, true);
      User user = AppState.getCustomer();
      final ApiRequest context = new ApiRequest(this);
      final String url = String.format("https://%s/nwhs/getStatementSummary", AppUtils.getHost());
      final String params = AppUtils.buildParams(user);
      context.post(url, true, params, statementCallback);
    }
  }

  @Override
  public final String getActivityTitle() {
    return getString(R.string.nw_account_mybills)+"-"+getString(R.string.nw_bills_menu_title);
  }

  /**
   * Adapter over the shared bills list; rows show each BillItem's date and amount after formatting
   * by AppUtils.
   */
  public final class BillsAdapter extends BaseAdapter {

    // Members
    public final LayoutInflater inflater;
    public final List<BillItem> items;

    public BillsAdapter(LayoutInflater inflater, @SuppressWarnings("rawtypes") List items) {
      this.inflater = inflater;
      this.items = items;
    }

    @Override
    public final int getCount() {
      return items.size();
    }

    @Override
    public final Object getItem(int position) {
      // Returns null for positions at or past the end; a negative position still reaches
      // items.get.
      if (position < items.size()) {
        return items.get(position);
      }
      return null;
    }

    @Override
    public final long getItemId(int position) {
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      // Reuse old view or inflate a new one.
      ViewHolder holder = null;
      View view = convertView;
      // A new row stores its two TextViews in a ViewHolder tag, so recycled rows skip the lookups.
      if (view == null) {
        holder = new ViewHolder();
        view = inflater.inflate(R.layout.nw_mybills_list_item, null);
        holder.dateView = (TextView) view.findViewById(R.id.nw_bill_date);
        holder.totalView = (TextView) view.findViewById(R.id.nw_bill_total);
        view.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      BillItem item = items.get(position);

      holder.dateView.setText(AppUtils.formatDate(item.billDate));
      holder.totalView.setText(AppUtils.formatAmount(item.totalAmount));

      // The last row gets the end background and every other row the middle one, e.g. with three
      // bills row 2 is the end and rows 0 and 1 are middle; it is set on every bind, so recycled
      // rows never keep a stale one.
      if (position == getCount() - 1) {
        view.setBackgroundResource(R.drawable.nw_bills_list_bg_end);
      } else {
        view.setBackgroundResource(R.drawable.nw_bills_list_bg_middle);
      }

      return view;
    }

    public final class ViewHolder {
      public TextView dateView;
      public TextView totalView;
    }
  }

  /**
   * Holds one bill's date and total as raw strings; they are formatted only when a row is bound.
   */
  public final class BillItem {
    public final String billDate;
    public final String totalAmount;

    public BillItem(String billDate, String totalAmount) {
      this.billDate = billDate;
      this.totalAmount = totalAmount;
    }
  }
}
