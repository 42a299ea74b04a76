/*
 * Shows the phone's contacts in a list, with a letter side bar for jumping, a search box that
 * filters as the text changes, and an "all" label that clears the search. contacts holds the full
 * list from GetPhoneContacts. contactsShown points at whichever list the adapter displays, either
 * the full list or a search result, so the side bar jumps within what is visible. Every path that
 * refreshes the adapter also updates contactsShown. A contacts observer, registered only with
 * READ_CONTACTS granted, reloads the full list on change and is unregistered in onDestroyView.
 */
package com.obmemex.sdk86easy.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.activity.components.AppVariantUtil;
import com.obmemex.sdk86easy.activity.components.ContactItem;
import com.obmemex.sdk86easy.activity.components.ContactRecyclerViewAdapter;
import com.obmemex.sdk86easy.activity.components.ContactsContentObserver;
import com.obmemex.sdk86easy.activity.components.ContactsContentObserverCallback;
import com.obmemex.sdk86easy.activity.components.GetPhoneContacts;
import com.obmemex.sdk86easy.activity.components.WaveSideBar;

import java.util.ArrayList;
import java.util.List;

public class ContactListFrag extends BaseFragment implements View.OnClickListener {


    private RecyclerView mRecyclerView;
    private WaveSideBar sideBar;
    private GetPhoneContacts getPhoneContacts;
    private List<ContactItem> contacts;
    /**
     * Holds the latest search result; it becomes contactsShown while a search is active.
     */
    private List<ContactItem> contactsSearch;
    private ContactRecyclerViewAdapter contactAdapter;
    private List<ContactItem> contactsShown;

    public SearchView contactSearchView;
    private TextView allContact;
    private ContactsContentObserver observer;


    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_contact_list, null);
        mRecyclerView = view.findViewById(R.id.contact_recyclerview);
        mRecyclerView.setBackgroundColor(getResources().getColor(AppVariantUtil.getContactList_recyclerView_background_color(), null));
        contactSearchView = view.findViewById(R.id.contact_searchview);

        allContact = view.findViewById(R.id.contact_all);
        allContact.setBackgroundColor(getResources().getColor(AppVariantUtil.getContactList_AllContact_Color(), null));
        allContact.setTextColor(getResources().getColor(AppVariantUtil.getContactList_AllContact_TextColor(), null));

        return view;
    }

    /**
     * Replaces contacts with the list from the shared GetPhoneContacts instance. The adapter is
     * not told; callers refresh it.
     */
    private void getContacts() {
        getPhoneContacts = GetPhoneContacts.getInstance();
        contacts = getPhoneContacts.getContacts();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty list is immediately replaced by the one getContacts loads.
        contacts = new ArrayList<>();
        getContacts();

        contactAdapter = new ContactRecyclerViewAdapter(getActivity(), contacts, this);
        // Starts as the same list object as contacts, so the side bar first searches the full
        // list.
        contactsShown = contacts;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(contactAdapter);

        sideBar = view.findViewById(R.id.side_bar);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scrolls to the first contact in the list now shown whose index equals the tapped
                // letter. If none matches, nothing moves.
                for (int jdx = 0; jdx < contactsShown.size(); ++jdx) {
                    // Stops at the first match, so contacts are assumed to be grouped by index in
                    // list order.
                    if (contactsShown.get(jdx).getIndex().equals(index)) {
                        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        manager.scrollToPositionWithOffset(jdx, 0);
                        return;
                    }
                }
            }
        });

        // Keeps the search field expanded instead of collapsed to an icon.
        contactSearchView.setIconifiedByDefault(false);

        // hide the search icon inside the text box
        int magId = R.id.search_mag_icon;
        ImageView magImage = (ImageView) contactSearchView.findViewById(magId);
        // With adjusted bounds, a zero max width and no drawable, the search icon takes up no
        // space.
        magImage.setAdjustViewBounds(true);
        magImage.setMaxWidth(0);
        magImage.setImageDrawable(null);

        int id = R.id.search_go_btn;
        ImageView arrowIcon = (ImageView) contactSearchView.findViewById(id);
        // The submit button keeps its place but uses the variant's search icon.
        arrowIcon.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_search));


        contactSearchView.setSubmitButtonEnabled(true);
        contactSearchView.setQueryHint(getActivity().getString(R.string.search));
        // Submitting and typing both run searchContact. Returning false leaves SearchView's
        // default handling in place.
        contactSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ContactListFrag.this.searchContact(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ContactListFrag.this.searchContact(newText);
                return false;
            }
        });

        allContact.setOnClickListener(this);

        regContentObserver();
    }


    private void regContentObserver() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            observer = new ContactsContentObserver(new ContactsContentObserverCallback() {
                @Override
                public void onChange() {
                    PrintLog.print("Contentobserver in contact list");
                    // The full list is reloaded when the change is delivered, and the adapter
                    // refresh is posted to FragmentHolder.uiHandler. That refresh shows the full
                    // list even if a search is active, while the query text stays in the box.
                    getContacts();

                    FragmentHolder.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            contactAdapter.refresh(contacts);
                            contactsShown = contacts;
                        }
                    });
                }
            });

            PrintLog.print("Contentobserver register in contact list");
            getActivity().getApplication().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
        }
    }

    /**
     * Shows the search result in place of the current list. The full list in contacts is left
     * untouched, so the "all" label can restore it.
     */
    public void searchContact(String key) {
        contactsSearch = new ArrayList<>();
        getPhoneContacts = GetPhoneContacts.getInstance();
        contactsSearch = getPhoneContacts.searchContacts(key, false);
        contactAdapter.refresh(contactsSearch);
        contactsShown = contactsSearch;

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_all) {
            // Clears the text without submitting, drops focus, then shows the full list again.
            contactSearchView.setQuery("", false);
            contactSearchView.clearFocus();
            contactAdapter.refresh(contacts);
            contactsShown = contacts;
        }
    }

    /**
     * Resets the list to all contacts before switching to the dial pad and storing the chosen
     * number in FragmentHolder.phoneFromContact.
     */
    public void backKeyPad(String contactNumber) {
        contactAdapter.refresh(contacts);
        contactsShown = contacts;
        FragmentHolder.replaceFragment(R.layout.fragment_dial_pad);
        FragmentHolder.phoneFromContact = contactNumber;
    }


    @Override
    public void onDestroyView() {
        // Pairs with regContentObserver called from onViewCreated; observer is null when
        // permission was missing.
        if (null != observer) {
            PrintLog.print("Contentobserver unregister in contact list");
            getActivity().getApplication().getContentResolver().unregisterContentObserver(observer);
        }
        super.onDestroyView();
    }


}
