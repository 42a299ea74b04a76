/*
 * Shows the call-detail table for one bill, with a header row above scrolling rows whose cells
 * come from semicolon-separated strings. On a forward load, onResume shows the intent's content
 * text and posts a details request built from the customer and the intent's StatSummaryDtailsList.
 * A successful reply starts a CallDetailsLoader with the bean. appendDetails appends rows to
 * detailRows under the activity's lock and posts a DetailsRefreshRunnable on handler. headerItems
 * is used both by the header row's adapter and by DetailAdapter, which gives each cell its
 * header's alignment, and maxColumnLengths, filled by measureColumns, sets the font size of detail
 * cells.
 */
package com.prilenor.app.activity.bill;

import common.ResourceUtils;

import http.ApiRequest;
import http.ApiCallbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import common.AppUtils;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.UsageDetailsBean;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.StatSummaryDtailsList;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.view.LinearListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import billdetails.CallDetailsLoader;
import billdetails.CallDetailsScrollListener;

import display.ScreenUtils;

import locale.LocaleUtil;

public class MyBillsCallDetailsActivity extends GenericActivity implements
    View.OnClickListener {

  private static final String TAG = "MyBillsCallDetailsActivity";

  public static final int DEFAULT_INDEX = 0;
  public ListView detailList;
  public DetailAdapter detailAdapter;
  public LinearListView headerList;
  public TextView contentView;
  public TextView subjectView;

  /**
   * Handles the details reply the same way as the statement reply, casting the result to
   * UsageDetailsBean.
   */
  public final ApiCallbacks.ResponseCallback callDetailsCallback = new ApiCallbacks.ResponseCallback() {

    @Override
    public final void onError(ApiCallbacks.ApiResponse response, Exception error) {
      String errorMsg = null;
      if ((response.message != null)
          && (response.message.length() != 0)) {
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
      UsageDetailsBean bean = (UsageDetailsBean) result;
      MyBillsCallDetailsActivity.this.handleCallDetailsResponse(bean.getResponseDTO(), bean);
    }
  };

  /**
   * A null or empty subject or details list appends nothing and posts no refresh. Otherwise it
   * appends three parts: an empty string as a separator row, the subject row, then all detail
   * rows. Locking on the activity keeps calls that hold the same lock from interleaving their
   * groups. If posting the refresh fails, the exception is logged and the appended rows stay in
   * place.
   */
  public static void appendDetails(
      MyBillsCallDetailsActivity activity, final String subject, final List details) {
    synchronized (activity) {
      if (subject == null || details == null) {
        return;
      }
      if ((subject.length() == 0) || (details.size() == 0)) {
        return;
      }

      String carret = "";
      activity.detailRows.add(carret);
      activity.detailRows.add(subject);
      activity.detailRows.addAll(details);
      try {
        activity.handler.post(new DetailsRefreshRunnable(activity));
      } catch (Exception e) {
        AppUtils.logError(TAG, "UpdateView Exception: "+e.toString(), e);
      }
    }
  }

  /**
   * Header cells in the form "text|alignment"; DetailAdapter reads the alignment part of each
   * entry for its column.
   */
  public final ArrayList headerItems = new ArrayList();

  /**
   * Maps a column index to the longest text length measured so far for it; entries only grow, and
   * a missing key reads as 0.
   */
  public final HashMap<Integer, Integer> maxColumnLengths = new HashMap<Integer, Integer>();
  /**
   * Rows shown by DetailAdapter: separators, subjects and detail strings, each with fields split
   * by ';'.
   */
  public final ArrayList detailRows = new ArrayList();

  /**
   * Splits the subject on ';' and updates the running maximum for each column from index 2 on.
   * When "</font>" appears after the start of an item, only the text after it is counted, e.g.
   * "<font color=red>A</font>12:30" measures as 5 for "12:30". An item that begins with "</font>"
   * is measured whole, and empty items never add a key.
   */
  public final void measureColumns(String subject) {
    String[] headItems = subject.split("[;]");
    final int cntItems = headItems.length;
    // the first two columns are not measured
    for (int i = 2; i < cntItems; ++i) {

      String item = headItems[i];
      int byteLen = 0;
      int idx = 0;
      if ((idx = item.indexOf("</font>")) > 0) {
        byteLen = item.substring(idx + "</font>".length()).length();
      } else {
        byteLen = item.length();
      }

      if (byteLen > (maxColumnLengths.containsKey(i) ? maxColumnLengths.get(i) : 0)) {
        maxColumnLengths.put(i, byteLen);
      }
    }
  }

  /**
   * Replies that arrive while the screen is inactive are ignored. Code 1 starts a
   * CallDetailsLoader, 9 marks the session invalid and shows the expire-and-exit prompt, 12 shows
   * the server message in subjectView in place of the table, and any other code shows an error.
   */
  private final void handleCallDetailsResponse(ResponseDTO dto, UsageDetailsBean bean) {

    String responseCode = String.valueOf(dto.getResponseCode());
    String responseMessage = dto.getResponseMessage();
    AppUtils.logInfo(TAG, "HS_CallDetailsReq_Response=>"+dto.toString());
    if (!isActive) {
    } else {

      if (ResourceUtils.getResponseCode(1).equals(responseCode)) {
        new CallDetailsLoader(this, bean).start();
      } else if (ResourceUtils.getResponseCode(9).equals(responseCode)) {
        sessionValid = false;
        showSessionExpiredAndExit(R.string.nw_account_mybills, "MyBills");
      } else if (ResourceUtils.getResponseCode(12).equals(responseCode)) {
        subjectView.setText(responseMessage);
      } else {
        showErrorMessage(responseMessage, true);
      }
    }
  }

  /**
   * Lays out one row of cells; isHeader picks the header style, 17sp white text on up to two
   * lines, or the detail style, 15sp on exactly two lines.
   */
  public final class HeaderAdapter extends BaseAdapter {
    public final boolean isHeader;
    public final LayoutInflater inflater;
    public final List<String> items;

    public HeaderAdapter(Context context, ArrayList list, boolean isHeader) {
      this.inflater = LayoutInflater.from(context);
      this.items = list;
      this.isHeader = isHeader;
    }

    @Override
    public final int getCount() {
      return items.size();
    }

    @Override
    public final Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      // Reuse old view or inflate a new one.
      View view = convertView;
      TextView txt;
      if (view == null) {
        view = inflater.inflate(R.layout.nw_mybills_calldetail_list_item, null);
        txt = (TextView) view.findViewById(R.id.txtContent);

        if (isHeader) {
          txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
          txt.setMaxLines(2);
          txt.setTextColor(Color.WHITE);
        } else {
          txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
          txt.setLines(2);
        }

        int ph = ScreenUtils.paddingPx(1);
        int pv = ScreenUtils.paddingPx(0);
        txt.setPadding(ph, pv, ph, pv);
        view.setTag(txt);
      } else {
        txt = (TextView) view.getTag();
      }

      final String text;
      final String alignText;
      try {
        // item format: "text|alignment"
        String[] tmp = items.get(position).split("[|]");

        text = tmp[0];

        if (tmp.length > 1) {
          alignText = tmp[1];
        } else {
          alignText = "L";
        }

        int len = text.length();
        int gravity = Gravity.CENTER;
        if ("L".equals(alignText)) {
          gravity = Gravity.LEFT;
        } else if ("R".equals(alignText)) {
          gravity = Gravity.RIGHT;
        }
        final int cntColumns = getCount();

        // calc width
        int w = 0;
        // A single cell takes the full screen width. With several columns, column 0 gets 30dp and
        // column 1 gets 96dp. In a 3-column table column 2 gets the screen width minus 130dp, and
        // the last column gets 62dp when there are more than four columns, otherwise 75dp. In a
        // 4-column table column 2 gets the screen width minus 205dp (75+126+2+4/2). In a 5-column
        // table column 3 gets 55dp and column 2 gets the screen width minus 247dp
        // (62+126+2+5/2+55).
        if (cntColumns > 1) {
          if (position == 0) {
            w = ScreenUtils.dpToPx(30);
          } else if (position == 1) {
            w = ScreenUtils.dpToPx(96);
          } else if (position == 2 && cntColumns == 3) {
            int w_char = ScreenUtils.dpToPx(130);
            w = GenericActivity.screenWidth - w_char;
          } else if (position == cntColumns - 1) {
            w = ScreenUtils.dpToPx(cntColumns > 4 ? 62f : 75f);
          } else if (cntColumns <= 4) {
            w = GenericActivity.screenWidth - ScreenUtils.dpToPx(75f + 126f + 2 + cntColumns / 2);
          } else {
            if (position == cntColumns - 2) {
              w = ScreenUtils.dpToPx(55);
            } else {
              w = GenericActivity.screenWidth - ScreenUtils.dpToPx(62f + 126f + 2 + cntColumns / 2 + 55f);
            }
          }
        } else {
          w = GenericActivity.screenWidth;
        }

        // With more than three columns, an opening bracket, ASCII or full-width, starts a doubly
        // small HTML span, preceded by a line break unless the text contains "$". For example
        // "Local (peak)" becomes "Local<br/><small><small>(peak)". Text with only a closing
        // bracket gets the small span closed after it instead.
        if (cntColumns > 3) {
          // shrink bracketed parts of the text
          if (text.contains("(") || text.contains("（")) {
            String txt_ = "<small><small>(";
            if (!text.contains("$")) {
              txt_ = "<br/>"+txt_;
            }
            String rtxt = text.replace("(", txt_)
                .replace("（", txt_);
            txt.setText(Html.fromHtml(rtxt));
            
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
          } else if (text.contains(")") || text.contains("）")) {
            String substitute = ")</small></small>";
            String rtxt = text.replace(")", substitute)
                .replace("）", substitute);
            txt.setText(Html.fromHtml(rtxt));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
          } else {
            txt.setText(Html.fromHtml(text));
          }
        } else {
          txt.setText(Html.fromHtml(text));
        }

        // The horizontal alignment from the item is combined with vertical centering.
        txt.setGravity(gravity | Gravity.CENTER_VERTICAL);

        // font size
        if (!isHeader) {
          int blen = maxColumnLengths.containsKey(position) ? maxColumnLengths.get(position) : 0;
          if (position == 0) {
            if (blen >= 4) {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            }
          } else if (position == 2) {
            if (blen <= 9) {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            } else if (blen <= 13) {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            } else {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            }
          } else if (position == 3) {
            if (cntColumns == 4) {
              if (blen <= 3) {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
              } else if (blen <= 6) {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
              } else {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
              }
            } else if (blen <= 3) {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            } else if (blen <= 5) {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            } else {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            }
          } else if (cntColumns == 5 && position == 4) {
            // 5columns
            if (blen <= 4) {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            } else if (blen <= 5) {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            } else if (blen <= 6) {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            } else {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            }
          }
        } else {
          // Header cells on large screens only shrink column 3 of a 5-column table. Otherwise they
          // are sized by this cell's own text length, e.g. an 11-character header in column 3 of a
          // 5-column table gets 10sp, since it is over 10 but not over 12.
          if (NWApplication.isLargeScreen()) {
            if (cntColumns == 5 && position == 3) {
              txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            }
          } else {

            if (cntColumns == 5 && position > 2) {
              if (len > 15) {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
              } else if (len > 12) {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
              } else if (len > 10) {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
              } else if (len > 8) {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
              } else {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
              }
            } else {
              if (cntColumns > 3 && position > 2) {
                if (len > 8) {
                  txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                }
              } else if (len > 10) {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
              }
            }
          }
        }

        // The computed width goes into the TextView's existing layout params; any exception in
        // this block is logged and the view is returned as it stands.
        ViewGroup.LayoutParams lp = txt.getLayoutParams();
        lp.width = w;
        txt.setLayoutParams(lp);

      } catch (Exception e) {
        AppUtils.logError(TAG, "TableListHAdapter-Exception: "+ e.toString(), e);
      }

      return view;
    }
  }

  /**
   * Turns each entry of rows into a horizontal LinearListView whose cells are drawn by a
   * detail-style HeaderAdapter.
   */
  public final class DetailAdapter extends BaseAdapter {
    public final Context context;
    public final List<String> headers;
    public final List<String> rows;

    public DetailAdapter(Context context, ArrayList headers, ArrayList rows) {
      this.context = context;
      this.headers = headers;
      this.rows = rows;
    }

    @Override
    public final int getCount() {
      return rows.size();
    }

    @Override
    public final Object getItem(int position) {
      return rows.get(position);
    }

    @Override
    public final long getItemId(int position) {
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

      LinearListView view = null;
      List<String> items = null;
      // A new row view makes its own cell list, gives it to its HeaderAdapter and keeps it as the
      // tag, so a recycled row refills the same list.
      if (convertView == null) {
        view = new LinearListView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setOrientation(LinearListView.HORIZONTAL);
        items = new ArrayList();
        HeaderAdapter adapter = new HeaderAdapter(context, (ArrayList) items, false);
        view.setAdapter(adapter);
        view.setTag(items);
      } else {
        view = (LinearListView) convertView;
        items = (List<String>) view.getTag();
      }
      items.clear();//recycled view may have items
      try {
        String row = rows.get(position);
        // A row with more than one field gets one cell per header, tagged with that header's
        // alignment or "C" when the header has none, e.g. field "12:30" under header "Time|R"
        // becomes "12:30|R". Fields beyond the header count are dropped. A single-field row, such
        // as the blank separator, becomes one full-width cell that defaults to left alignment.
        List<String> itemArray = (List<String>) Arrays.asList(row.split("[;]"));
        if (itemArray.size() > 1) {

          // each cell takes the alignment of its header column
          int lenHeaders = headers.size();
          for (int i = 0; i < lenHeaders; ++i) {
            String[] tmp = headers.get(i).split("[|]");
            String gravity = "C";
            try {
              gravity = tmp[1];
            } catch (Exception e) {
              AppUtils.logWarn(TAG, "gravity exception: "+e.getMessage());
            }

            items.add((String) itemArray.get(i) + "|" + gravity);
          }

        } else {
          items.add(row);
        }

        view.refreshViews();
      } catch (Exception e) {
        AppUtils.logError(TAG, "TableListVAdapter-Exception: "+ e.toString(), e);
      }

      // Rows alternate between two background colors by position parity.
      if ((position % 2) == 0) {
        view.setBackgroundColor(context.getResources().getColor(R.color.color_odd_bg));
      } else {
        view.setBackgroundColor(context.getResources().getColor(R.color.color_even_bg));
      }
      return view;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_leave:
        onBackPressed();
        break;
      default:
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.nw_mybills_record_view);
    findViewById(R.id.btn_leave).setOnClickListener(this);
    contentView = (TextView) findViewById(R.id.txtContent);
    subjectView = (TextView) findViewById(R.id.txtSubject);
    // The same headerItems list is given to the header adapter and to DetailAdapter, so both see
    // every change made to it.
    ArrayList list = headerItems;
    HeaderAdapter headerAdapter = new HeaderAdapter(this, list, true);
    headerList = (LinearListView) findViewById(R.id.listview_header);
    headerList.setAdapter(headerAdapter);

    this.detailAdapter = new DetailAdapter(this, list, detailRows);
    detailList = (ListView) findViewById(R.id.listview);
    detailList.setAdapter(detailAdapter);
    detailList.setOnScrollListener(new CallDetailsScrollListener(this));
  }

  @Override
  public final void onResume() {
    super.onResume();
    final boolean isForwardLoading = isForwardLoading();
    if (isForwardLoading) {
      // The HTML content and the bill DTO both come from the launching intent.
      final Intent intent = this.getIntent();
      String content = intent.getStringExtra("INTENT_CONTENT_DATA");
      contentView.setText(Html.fromHtml(content));
      StatSummaryDtailsList dtl = (StatSummaryDtailsList)intent.getSerializableExtra("INTENT_DTO_DATA");
      AppUtils.logDebug(TAG, "CallDetails: "+dtl);
      final String url = String.format("https://%s/nwhs/getDetails", AppUtils.getHost());
      User user = AppState.getCustomer();
      String params = "";
      // Without a customer, every field except the language index is sent empty. Otherwise the
      // customer's phone, account and sid and the bill fields from the DTO are trimmed and sent,
      // and devicetype is always 2.
      if (user == null) {
        String fmt = "phone=%s&account=%s&sid=%s&svcNo=%s&billAmount=%s&billEndDate=%s&billStartDate=%s&charge=%s&con=%s&lang=%s&devicetype=2";
        params = String.format(fmt, "", "", "", "", "", "", "", "", "",
            LocaleUtil.getLanguageIndex(NWApplication.instance));
      } else {
        String fmt = "phone=%s&account=%s&sid=%s&svcNo=%s&billAmount=%s&billEndDate=%s&billStartDate=%s&charge=%s&con=%s&lang=%s&devicetype=2";
        params = String.format(fmt, user.getPhone().trim(),
            user.getAccount().trim(), user.getSid().trim(),
            dtl.getSvcNo().trim(), dtl.getBillAmount().trim(),
            dtl.getBillEndDate().trim(), dtl.getBillStartDate().trim(),
            dtl.getCharge().trim(), dtl.getCon().trim(),
            LocaleUtil.getLanguageIndex(NWApplication.instance));
      }

      // The request goes out with callDetailsCallback, so the reply reaches
      // handleCallDetailsResponse.
      final ApiRequest context = new ApiRequest(this);

      context.post(url, true, params, callDetailsCallback);
    }
  }

  @Override
  public final String getActivityTitle() {
    return getString(R.string.nw_account_mybills)+"-CallDetails";
  }
}
