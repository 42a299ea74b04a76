/*
 * Collects up to four photos, lists them with a delete button each, and asks for confirmation
 * before submitting. onCreate hands the photos list to PhotoListAdapter by reference, so addPhoto
 * only has to append and call notifyDataSetChanged for the ListView to show the new entry.
 * onCreate also prepares ImagePicker and registers its result launcher. The camera button opens
 * the picker with camera and gallery listeners, and the submit button hands over to a
 * SubmitListener. The navigation title comes from the "Intent_Param_Nav_Title" extra and is reused
 * in the page title and the second remark line.
 */
package com.prilenor.app.activity.account;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import common.AppUtils;

import com.bumptech.glide.Glide;
import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.dto.PhotoDTO;
import com.prilenor.app.http.json.dto.User;

import java.util.ArrayList;

import support.SubmitListener;

import listener.CameraListener;
import listener.GalleryListener;

import utils.DialogUtils;
import helper.ImagePicker;
import helper.TextViewHelper;

import click.ActionClickListener;

import contract.ResultContract;

import callback.ResultHandler;

public class CustomerCreditCardChangeInfoActivity extends GenericActivity implements View.OnClickListener {

    public final static int DEFAULT_FLAG = 0;
    /**
     * This is the same object the adapter holds; the button handlers check its size to require
     * between one and four photos.
     */
    public final ArrayList<PhotoDTO> photos = new ArrayList<PhotoDTO>();
    public PhotoListAdapter photoAdapter;

    @Override
    public final String getPageTitle() {
        // Reads back the title set in onCreate, so it only gives the intent-supplied name after
        // onCreate has run.
        TextView txtTitle = (TextView) findViewById(R.id.txt_navigation_title);
        return getString(R.string.nw_home_name_item_myaccount) + "-" +
                getString(R.string.nw_account_info) + "-" +
                txtTitle.getText().toString();
    }

    /**
     * Must run after onCreate has built photoAdapter. The display name is the text after the last
     * "/", so "/a/b/card.jpg" gives "card.jpg". A path with no "/" gives the whole path, because
     * lastIndexOf returns -1 and substring(0) keeps everything.
     */
    public final void addPhoto(Uri uri, String path) {
        int idx = path.lastIndexOf("/");
        PhotoDTO photo = new PhotoDTO(path.substring(idx + 1), uri);
        photo.setPhotoFilePath(path);
        photos.add(photo);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nw_customer_credit_card_change_info);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_navigation_title)).setText(getIntent().getStringExtra("Intent_Param_Nav_Title"));
        TextView txt = (TextView) findViewById(R.id.btnProvision);
        txt.setText(Html.fromHtml("<u>" + getString(R.string.nw_credit_card_provision) + "</u>"));
        txt.setOnClickListener(this);
        findViewById(R.id.btnCamera).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        User user = GenericActivity.appState.getCustomer();
        txt = (TextView) findViewById(R.id.txt_welcome_info);
        txt.setText(Html.fromHtml(String.format(context.getString(R.string.nw_customer_profile_welcome),
                GenericActivity.appState.getCustomerName(), user.getPhone())));
        txt = (TextView) findViewById(R.id.txt_welcome_info2);
        txt.setText(Html.fromHtml(String.format(context.getString(R.string.nw_creditcard_info_remark_msg),
                getIntent().getStringExtra("Intent_Param_Nav_Title"))));
        txt = (TextView) findViewById(R.id.txt_welcome_info3);
        String fn_url = "https://www.carrier.example/app_download/ccform/";
        txt.setText(Html.fromHtml(String.format(context.getString(R.string.nw_creditcard_info_remark_msg2), fn_url)));
        // Makes the link inside the formatted remark text clickable.
        TextViewHelper.linkify(txt);

        photoAdapter = new PhotoListAdapter(context, photos);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(photoAdapter);
        ImagePicker.setup(this);
        ImagePicker.prepare(this);
        // Activity result launchers have to be registered before the activity starts, so this
        // happens in onCreate rather than on click.
        ImagePicker.launcher = registerForActivityResult(new ResultContract(1), new ResultHandler(12));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_left_arrow:
                onBackPressed();
                break;
            case R.id.btnProvision:
                DialogUtils.showHtml(context, hostView, titleColor, buttonColor, getString(R.string.nw_credit_card_provision_details_html));
                break;
            case R.id.btnCamera:
                // With four photos listed the picker is refused and an error shown; with three it
                // opens.
                if (photos.size() >= 4) {
                    showError(getString(R.string.nw_account_upload_picture), false);
                } else {
                    ImagePicker.showPicker(this, this, new CameraListener(this), new GalleryListener(this));
                }
                break;
            case R.id.btnSubmit:
                // Submitting needs at least one photo; otherwise a confirmation dialog runs the
                // SubmitListener on approval.
                if (photos.size() == 0) {
                    showError(getString(R.string.nw_upload_pictures), false);
                } else {
                    showConfirm(getString(R.string.submit_confirm), new SubmitListener(this, 1));
                }
                break;
            default:
                break;
        }
    }

    public final class PhotoListAdapter extends BaseAdapter {

        public static final int DEFAULT_TYPE = 0;
        public final LayoutInflater inflater;
        public final ArrayList<PhotoDTO> photos;

        public PhotoListAdapter(GenericActivity activity, ArrayList<PhotoDTO> list) {
            inflater = LayoutInflater.from(activity);
            photos = list;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder pattern: child views are looked up once per inflated row and reused through
            // the row's tag.
            PhotoViewHolder holder = null;
            if (convertView == null) {
                // The row is inflated with a null parent, so layout_ attributes on the item
                // layout's root are not applied.
                convertView = inflater
                        .inflate(R.layout.nw_customer_profile_photo_list_item, null);
                holder = new PhotoViewHolder();
                holder.photoView = (ImageView) convertView.findViewById(R.id.img_photo);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.img_delete);
                holder.nameView = (TextView) convertView.findViewById(R.id.txt_photoname);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }

            final PhotoDTO dto = photos.get(position);

            // A failed image load is only logged; the row still shows its name and delete button.
            try {
                Glide.with(holder.photoView).load(dto.getContentUri()).into(holder.photoView);
            } catch (Exception e) {
                AppUtils.logException("IOExpcetion " + e.getMessage(), e);
            }
            holder.nameView.setText(dto.getPhotoName());
            // A recycled row can show a different item, so the position tag and listener are
            // refreshed on every bind, not only at inflation.
            holder.deleteButton.setTag(position);
            holder.deleteButton.setOnClickListener(new ActionClickListener(this, 5));
            return convertView;
        }

        public int getCount() {
            return photos.size();
        }

        public Object getItem(int position) {
            return photos.get(position);
        }

        public long getItemId(int position) {
            // Rows have no stable ids; the position serves as the id.
            return position;
        }

        public final class PhotoViewHolder {
            public ImageView photoView;
            public ImageView deleteButton;
            public TextView nameView;
        }
    }

}
