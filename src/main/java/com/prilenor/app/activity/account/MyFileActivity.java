/*
 * Shows the logged-in customer's contract files in a list with a header row of column titles, and
 * lets each row download its PDF. On resume, cached items from the shared app state are shown at
 * once, and then a fresh request is sent. FileListener stores the result back into that state and,
 * if the screen is still active, refreshes the list. The activity's items list is shared by
 * reference with FileAdapter, so showItems only rewrites its contents and notifies the adapter.
 * The download-complete receiver registered in onCreate is paired with the unregister in
 * onDestroy.
 */
package com.prilenor.app.activity.account;

import common.ResourceUtils;

import http.ApiRequest;
import http.ApiCallbacks;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import common.AppUtils;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.MyFileBean;
import com.prilenor.app.http.json.dto.EcontractItem;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import download.Dispatcher;

import com.prilenor.app.DownloadCompleteReceiver;

/**
 * 客戶中心之我的檔案
 */
public class MyFileActivity extends GenericActivity implements View.OnClickListener {

	public static final int DEFAULT_POSITION = 0;
	/**
	 * This same list instance is handed to FileAdapter, so only its contents may be replaced,
	 * never the reference, or the adapter stops seeing updates.
	 */
	public final ArrayList<EcontractItem> items = new ArrayList<EcontractItem>();

	public FileAdapter adapter;
	public final DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver();
	public final FileListener fileListener = new FileListener();
	public TextView userNameText;
	public TextView mobileNumberText;
	public ListView listView;

	/**
	 * Display the found items.
	 */
	public final void showItems(List<EcontractItem> items) {
		// A null result is treated as empty, which shows the no-file label and hides the list.
		if (items == null) {
			items = new ArrayList<EcontractItem>();
		}
		this.items.clear();
		this.items.addAll(items);
		adapter.notifyDataSetChanged();

		findViewById(R.id.txt_no_file).setVisibility(this.items.size() == 0 ? View.VISIBLE : View.GONE);
		listView.setVisibility(this.items.size() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * 處理點擊事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back_left_arrow) {
			this.onBackPressed();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.nw_myfile);
		findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
		userNameText = (TextView) findViewById(R.id.txt_user_name);
		mobileNumberText = (TextView) findViewById(R.id.txt_mobile_nmuber);
		((TextView) findViewById(R.id.txt_navigation_title)).setText(R.string.nw_account_myfile);

		// [A] 註冊廣播接收器，監聽行動下載管理器之下載完成事件
		IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// The receiver stays registered for the activity's whole life, and onDestroy must
		// unregister this same instance, or Android reports a leaked receiver.
		registerReceiver(downloadReceiver, intentFilter);

		listView = (ListView) this.findViewById(R.id.listview);
		// The header reuses the row layout so its column titles line up with the data cells, and
		// it is added before setAdapter is called.
		View header = getLayoutInflater().inflate(R.layout.nw_myfile_list_item, null);
		((TextView) header.findViewById(R.id.txt_date)).setText(R.string.file_date);
		((TextView) header.findViewById(R.id.txt_product)).setText(R.string.file_product);
		((TextView) header.findViewById(R.id.txt_renew_type)).setText(R.string.file_renew_type);
		((TextView) header.findViewById(R.id.txt_download_pdf)).setText(R.string.file_download);
		listView.addHeaderView(header);

		adapter = new FileAdapter(this, this.items);
		listView.setAdapter(adapter);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// [B] 解除廣播接收器，停止偵測行動下載管理器之下載完成事件
		unregisterReceiver(downloadReceiver);
	}

	/**
	 * 重新執行 或者切到這頁時
	 */
	@Override
	public final void onResume() {
		super.onResume();

		mobileNumberText.setText(GenericActivity.appState.getCustomerPhone());
		userNameText.setText(GenericActivity.appState.getCustomerName());
		// Name and phone are filled in even when logged out, but the list and the request only run
		// for a logged-in customer.
		if (isLoggedIn()) {
			// Cached items appear immediately and are replaced once the request below succeeds.
			showItems(GenericActivity.appState.econtractItems); // 快取

			User u = GenericActivity.appState.getCustomer();
			String apiUrl = String.format("https://%s/nwhs/getAllEcontract", AppUtils.getHost());
			String organizerId = AppUtils.buildParams(u);
			new ApiRequest(this).request(apiUrl, true, organizerId, fileListener);
		}
	}

	@Override
	public final String getNavigationTitle() {
		return this.getString(R.string.nw_home_name_item_myaccount) + "-"
			+ this.getString(R.string.nw_account_myfile);
	}

	/**
	 * 處理查詢結果
	 */
	private final class FileListener implements ApiCallbacks.ResponseCallback {

		/**
		 * 失敗時處理
		 */
		@Override
		public final void onFailure(ApiCallbacks.ApiResponse r, Exception error) {
			// The response's own message wins and the exception message is the fallback; when
			// neither exists, nothing is shown.
			String msg = r.message;
			if (msg == null || msg.length() == 0) {
				if (error != null) {
					msg = error.getMessage();
				} else {
					return;
				}
			}
			showError(msg, true);
		}

		/**
		 * 成功時處理
		 */
		@Override
		public final void onSuccess(Object result) {
			MyFileBean response = (MyFileBean) result;
			ResponseDTO dto = response.getResponseDTO();
			AppUtils.log("MyFileActivity", "HS_StatementReq_Response=>" + dto.toString());
			String code = String.valueOf(dto.getResponseCode());
			String message = dto.getResponseMessage();
			// When the screen is no longer active, a success still refreshes the cache so the next
			// onResume shows it, but no views or dialogs are touched.
			if (!isActive) {
				if (ResourceUtils.codeOf(1).equals(code)) {
					GenericActivity.appState.econtractItems = response.getEcontractItems();
				}
			} else {
				if (ResourceUtils.codeOf(1).equals(code)) {
					GenericActivity.appState.econtractItems = response.getEcontractItems();
					showItems(response.getEcontractItems());

					showDialog(dto.getDisplayMessage(), null, null);
				} else if (ResourceUtils.codeOf(9).equals(code)) {
					// The session is marked invalid before retry() runs.
					sessionValid = false;
					retry();
				} else {
					showError(message, true);
				}
			}
		}
	}

	/**
	 * 這是一個自訂Adapter，顯示檔案列表
	 */
	public final class FileAdapter extends BaseAdapter {
		public final LayoutInflater inflater;
		/**
		 * This is the same list object as the activity's items field.
		 */
		public final List<EcontractItem> items;
		public SimpleDateFormat inputDateFormat;
		public SimpleDateFormat outputDateFormat;

		public FileAdapter(Context context, ArrayList<EcontractItem> items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public final Object getItem(int position) {
			// Returns the position itself, not the EcontractItem, so code needing the item must
			// read items directly.
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		/**
		 * position 位置 0, 1(即第二筆)...
		 * convertView 可重用的列視圖
		 */
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Cell views are inflated and cached in a ViewHolder only for new rows, while recycled
			// rows take the holder back from the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.nw_myfile_list_item, null);
				holder.dateText = (TextView) convertView.findViewById(R.id.txt_date);
				holder.productText = (TextView) convertView.findViewById(R.id.txt_product);
				holder.renewTypeText = (TextView) convertView.findViewById(R.id.txt_renew_type);
				holder.downloadText = (TextView) convertView.findViewById(R.id.txt_download_pdf);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final EcontractItem item = (EcontractItem) items.get(position);

			// 資料
			String date = item.getCreateDate();
			try {
				// yyyyMMdd
				if (inputDateFormat == null) {
					// Both formats are created once per adapter, on the first bound row, and then
					// reused.
					inputDateFormat = new SimpleDateFormat("yyyyMMdd");
					outputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				}
				// Text in yyyyMMdd form is rewritten as yyyy-MM-dd. If parsing fails or the date
				// is null, the exception is printed and the raw string is displayed as is.
				date = outputDateFormat.format(inputDateFormat.parse(date));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 儲存格
			holder.dateText.setText(date);
			holder.productText.setText(Html.fromHtml(item.getTypeDesc()));
			holder.renewTypeText.setText(item.getShopDesc());

			holder.downloadText.setText(Html.fromHtml("<u>PDF</u>"));
			holder.downloadText.setTextColor(getResources().getColor(R.color.orange));
			holder.downloadText.setBackgroundResource(R.drawable.nw_tinybtn_effect_bg);
			// A new listener is set on every bind and captures this row's item, so a recycled view
			// always downloads the file of the row it now shows.
			holder.downloadText.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					String url = AppUtils.getPdfUrl(GenericActivity.appState.getCustomer(), item);
					try {
						// The file name is the phone, a hyphen, the create date with hyphens
						// removed, and ".pdf". Any exception here or in the first download call,
						// such as one caused by a null create date, repeats the download with an
						// empty file name.
						String phone = GenericActivity.appState.getCustomerPhone() + "-" + item.getCreateDate().replaceAll("-", "") + ".pdf";
						Dispatcher.download(currentActivity, url, phone, item.getTypeDesc());
					} catch (Exception e) {
						Dispatcher.download(currentActivity, url, "", item.getTypeDesc());
					}
				}
			});
			return convertView;
		}

		public final class ViewHolder {
			public TextView dateText;
			public TextView productText;
			public TextView renewTypeText;
			public TextView downloadText;
		}
	}
}
