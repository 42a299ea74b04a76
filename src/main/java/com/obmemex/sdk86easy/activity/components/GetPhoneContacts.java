/*
 * Loads the device's phone contacts once into a cached, sorted list and searches it by name or
 * number. A single shared instance needs setApplication before the first load, because the query
 * goes through the application's content resolver. Rows from the phone table are grouped by
 * contact id into one item per contact holding all its numbers, then sorted by name. Searches
 * strip a leading region code from both the query and each stored number before comparing, and
 * updateContacts reloads the cache.
 */
package com.obmemex.sdk86easy.activity.components;

import android.app.Application;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Pair;

import com.obmemex.sdk86easy.API.PrintLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetPhoneContacts {
    private List<ContactItem> contacts;
    private List<ContactItem> contactsSearch;
    private Application application;
    private static GetPhoneContacts instance;
    /**
     * Only these four columns are read, which keeps the query small.
     */
    private static final String[] PROJECTION = new String[] {
            Phone.CONTACT_ID,
            Phone.TYPE,
            Phone.NUMBER,
            Phone.DISPLAY_NAME,
    };
    private GetPhoneContacts(){}
    public static GetPhoneContacts getInstance(){
        if(instance == null){
            instance = new GetPhoneContacts();
        }
        return instance;
    }

    /**
     * Checks prefixes in order and removes the first that matches, e.g. "86123" becomes "123" and
     * "+852123" becomes "123"; other input comes back unchanged.
     */
    private String removeRegionCode(String contact){

        if(contact.startsWith("+86")){
            return  contact.substring("+86".length());
        }else if(contact.startsWith("86")){
            return  contact.substring("86".length());
        }else if(contact.startsWith("00186")){
            return  contact.substring("00186".length());
        }else if(contact.startsWith("852")){
            return  contact.substring("852".length());
        }else if(contact.startsWith("+852")){
            return  contact.substring("+852".length());
        }else if(contact.startsWith("001852")){
            return  contact.substring("001852".length());
        }else if(contact.startsWith("00852")){
            return  contact.substring("00852".length());
        }else{
            return contact;
        }
    }

    /**
     * Appends to the cached list rather than replacing it; updateContacts clears it first so
     * entries are not doubled.
     */
    private void retrieveContacts() {

        if (contacts == null) {
            contacts = new ArrayList<ContactItem>();
        }
        long from = System.currentTimeMillis();
        Cursor phones = application.getContentResolver()
                                   .query(Phone.CONTENT_URI,PROJECTION,null,
                                          null, Phone.SORT_KEY_PRIMARY);

        if (phones != null) {
        try {
            final int contactIdColumn = phones.getColumnIndex(Phone.CONTACT_ID);
            final int displayNameColumn = phones.getColumnIndex(Phone.DISPLAY_NAME);
            final int phoneNumberColumn = phones.getColumnIndex(Phone.NUMBER);
            final int phoneTypeColumn  = phones.getColumnIndex(Phone.TYPE);

                // one item per contact, collecting all of its phone numbers
                Map<Long,ContactItem> tempContactItems = new HashMap<>();

                while (phones.moveToNext()) {
                    String phoneNumber = phones.getString(phoneNumberColumn);
                    Long contactId = phones.getLong(contactIdColumn);
                    String name =phones.getString(displayNameColumn);
                    String type = phones.getString(phoneTypeColumn);
                    // The index key is the first character of the name in upper case, e.g. "alice"
                    // gives "A"; a null or empty name gives "".
                    String key = (name!=null && !name.isEmpty())?name.substring(0, 1).toUpperCase():"";
                    ContactItem contactItem;
                    // Rows with the same contact id add their number and type to the same item, so
                    // a contact with three numbers gives one item with three pairs.
                    if(tempContactItems.get(contactId)!=null){
                        contactItem  =   tempContactItems.get(contactId);
                    }else{
                        contactItem = new ContactItem(key, name);
                    }
                    contactItem.addPhone(new Pair<>(phoneNumber,type));
                    tempContactItems.put(contactId,contactItem);
                }

                // HashMap iteration order is not defined, which is why the list is sorted again
                // after copying even though the query was ordered.
                Iterator<ContactItem> iter = tempContactItems.values().iterator();

                while (iter.hasNext()) {

                    ContactItem contact = iter.next();
                    if(contacts==null){
                        contacts = new ArrayList<>();
                    }
                    contacts.add(contact);
                }

                // sort by name, contacts without a name go first
                Collections.sort(contacts, new Comparator<ContactItem>() {
                    @Override
                    public int compare(ContactItem obj1, ContactItem obj2) {

                        if(obj1.getContactName() !=null && obj2.getContactName()!=null){
                            // Names compare with String.compareTo, which is case sensitive, so
                            // upper case letters come before lower case ones.
                            return  obj1.getContactName().compareTo(obj2.getContactName());
                        }else if(obj2.getContactName()!=null){
                            return  -1;
                        }else if(obj1.getContactName()!=null){
                            return  1;
                        }else{
                            // This case is reached only when both names are null, and then both
                            // keys are "" from the grouping step, so it yields 0.
                            return  Integer.parseInt((obj1.getIndex()==null || obj1.getIndex().isEmpty())?"0":obj1.getIndex())

                                    - Integer.parseInt((obj2.getIndex()==null || obj2.getIndex().isEmpty())?"0":obj2.getIndex());
                        }

                    }
                });



        } finally {
            // The cursor is closed in finally so it is released even if reading a row fails.
            phones.close();
        }
        }
        // Logs how many milliseconds the query and grouping took.
        PrintLog.print("TimeUsedInGetContacts"+(System.currentTimeMillis()-from));
    }


    /**
     * Loads lazily on the first call and returns the cached list itself afterwards.
     */
    public List<ContactItem> getContacts() {
        if (contacts == null) {
            retrieveContacts();
        }

        return contacts;
    }


    /**
     * searchText must not be null, since removeRegionCode calls startsWith on it; the stripped
     * text is used for name matching as well as number matching.
     */
    public List<ContactItem> searchContacts(String searchText, boolean isExactSearch) {
         String searchTxt = removeRegionCode(searchText);
        if (contacts == null) {
            retrieveContacts();
        }
        // Each search builds a new list, so results returned earlier are left unchanged.
        contactsSearch = new ArrayList<>();

        for (int i = 0; i < contacts.size(); i++) {
            // A case-insensitive name match adds the contact and skips its numbers, so each
            // contact is added at most once.
            if(contacts.get(i).getContactName()!=null && contacts.get(i).getContactName().toLowerCase().contains(searchTxt.toLowerCase())){
                contactsSearch.add(contacts.get(i));
                continue;
            }
            List<Pair<String,String>> contactNumberList = contacts.get(i).getPhone();
            for(int j =0;j< contactNumberList.size();j++){

                String numberFormat = contactNumberList.get(j).first!=null?contactNumberList.get(j).first:"";
                // Spaces are removed before stripping the region code, e.g. "+86 123 4567" becomes
                // "+861234567" and then "1234567".
                numberFormat = removeRegionCode(numberFormat.trim().replace(" ",""));

                // Exact search needs the whole stripped number to match; otherwise any substring
                // match counts.
                boolean isMatched = isExactSearch ? numberFormat.equals(searchTxt)
                        : numberFormat.contains(searchTxt);

                if(isMatched){
                    contactsSearch.add(contacts.get(i));
                    break;
                }
            }
        }

        return contactsSearch;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Starts from a new empty list and queries again so deleted or added contacts show up.
     */
    public void updateContacts(){
        if(contacts!=null){
            contacts.clear();
        }
        contacts = new ArrayList<>();
        retrieveContacts();
    }
}
