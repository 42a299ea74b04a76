/*
 * Lists the phone numbers of one contact, each given as a pair of number and numeric type code.
 * onCreateViewHolder inflates a row and sets its call icon, and the ViewHolder constructor colours
 * the row and hooks its click. onBindViewHolder writes the number and the readable type label made
 * by getContactType. Tapping a row sends the number shown in that row to the fragment's
 * backKeyPad.
 */
package com.obmemex.sdk86easy.activity.components;

import android.content.Context;
import android.provider.ContactsContract;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.activity.ContactListFrag;

import java.util.List;

public class ContactPhoneDetailRecyclerViewAdapter extends RecyclerView.Adapter<ContactPhoneDetailRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private List<Pair<String, String>> data;

    private LayoutInflater inflater;

    private ContactListFrag fragment;
    private ContactRecyclerViewAdapter contactRecyclerViewAdapter;

    public ContactPhoneDetailRecyclerViewAdapter(Context context, List<Pair<String, String>> data, ContactListFrag fragment, ContactRecyclerViewAdapter contactRecyclerViewAdapter) {
        this.context = context;
        this.data = data;
        this.fragment = fragment;
        this.contactRecyclerViewAdapter = contactRecyclerViewAdapter;

        this.inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The call icon is set once per inflated row, since every row shows the same one.
        View view = LayoutInflater.from(this.context).inflate(R.layout.contact_list_item, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.contact_subitem_call_img);
        imageView.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_call_csl));
        ViewHolder viewHolder = new ViewHolder(view, this.context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (this.data.get(position).first != null) {
            ViewHolder.getContactPhone(holder).setText(this.data.get(position).first);
        }

        // The second half must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException while binding.
        if (this.data.get(position).second != null) {
            String contactType = getContactType(this.data.get(position).second);
            ViewHolder.getContactArea(holder).setText(contactType);
        }
    }

    /**
     * Maps a ContactsContract phone type code to an English label by comparing it with each
     * platform constant in turn. Example: "2" parses to 2, which equals TYPE_MOBILE, so the label
     * is "Mobile". Codes not in the chain, including TYPE_CUSTOM and any unknown number, fall
     * through to "Unknown".
     */
    private String getContactType(String contactType) {
        int type = Integer.parseInt(contactType);
        if (type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
            return "Home";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
            return "Mobile";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
            return "Work";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK) {
            return "Work Fax";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME) {
            return "Home Fax";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_PAGER) {
            return "Pager";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER) {
            return "Other";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK) {
            return "Callback";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT) {
            return "Assistant";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_CAR) {
            return "Car";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN) {
            return "Company Main";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_ISDN) {
            return "ISDN";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MAIN) {
            return "Main";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX) {
            return "Other Fax";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_RADIO) {
            return "Radio";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_TELEX) {
            return "Telex";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD) {
            return "TTY/TDD";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE) {
            return "Work Mobile";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER) {
            return "Work Pager";
        } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MMS) {
            return "MMS";
        } else {
            return "Unknown";
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the data list directly, so the list must not change without
        // notifying the adapter.
        return this.data.size();
    }

    /**
     * Each row holder listens for clicks on its own layout and reads the phone number back from
     * its text view, so the click sends what is on screen.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ConstraintLayout contactPhone_layout;
        private TextView contactPhone;
        private TextView contactArea;

        public ViewHolder(View itemView, Context context) {
            super(itemView);

            this.contactPhone = itemView.findViewById(R.id.contact_item_text);
            // Colours come from AppVariantUtil and are set once when the holder is created, not on
            // each bind.
            contactPhone.setTextColor(context.getResources().getColor(AppVariantUtil.getContactName_TextColor(), null));
            this.contactArea = itemView.findViewById(R.id.contact_item_text2);
            this.contactPhone_layout = itemView.findViewById(R.id.contactPhone_layout);
            contactPhone_layout.setBackgroundColor(context.getResources().getColor(AppVariantUtil.getContactPhone_Color(), null));
            this.contactPhone_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The number comes from the text view rather than from data, so no position lookup is
            // needed.
            if (v.getId() == R.id.contactPhone_layout) {
                ContactPhoneDetailRecyclerViewAdapter.this.fragment.backKeyPad(ContactPhoneDetailRecyclerViewAdapter.ViewHolder.getContactPhone(this).getText().toString());
            }
        }

        /**
         * Static accessors that take a holder; the adapter uses them to reach its private text
         * views.
         */
        public static TextView getContactArea(ViewHolder viewHolder) {
            return viewHolder.contactArea;
        }

        public static TextView getContactPhone(ViewHolder viewHolder) {
            return viewHolder.contactPhone;
        }
    }

    /**
     * Static accessor for the fragment an adapter was built with.
     */
    public static ContactListFrag getFragment(ContactPhoneDetailRecyclerViewAdapter contactPhoneDetailRecyclerViewAdapter) {
        return contactPhoneDetailRecyclerViewAdapter.fragment;
    }
}
