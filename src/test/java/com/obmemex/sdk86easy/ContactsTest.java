/*
 * Tests the contacts tab of the voice line's screen against a fake device contacts provider. setUp
 * registers that provider under ContactsContract.AUTHORITY and grants READ_CONTACTS. The first
 * test opens a contact, takes one of its numbers into the dial pad and places the call. The second
 * test checks that contacts with an empty or null name are still listed and that a name search
 * still works around them.
 */
package com.obmemex.sdk86easy;

import static com.obmemex.sdk86easy.SipTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.sdk86easy.Linphone.InitLinphone;
import com.obmemex.sdk86easy.activity.FragmentHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /** The device's contacts: one row per phone number, as the contacts provider gives them. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored, so every query returns these rows
            // in this order.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.TYPE, Phone.NUMBER, Phone.DISPLAY_NAME});
            // This row is given first, but the tab shows it second, so the order on screen is the
            // tab's own and not the provider's.
            cursor.addRow(new Object[]{2L, Phone.TYPE_WORK, "+86 139 8765 4321", "Bob Li"});
            cursor.addRow(new Object[]{1L, Phone.TYPE_MOBILE, "13912345678", "Alice Wong"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing, which keeps the provider's rows fixed for the whole test.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        SipTestSupport.start();
        SipTestSupport.init(SipTestSupport.HK, SipTestSupport.SIP_USER, SipTestSupport.SESSION);
        // This registration makes queries to the contacts authority reach DeviceContacts instead
        // of the real provider.
        Robolectric.buildContentProvider(DeviceContacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        SipTestSupport.stop();
    }

    /**
     * The row must already be laid out, or findViewHolderForAdapterPosition gives null and this
     * helper throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the voice line's screen and opens its contacts tab. */
    private static FragmentHolder openContacts() {
        // An empty number opens the dial pad with nothing filled in.
        Smartline86EasyManager.getInstance().makeCall("", "en-us");
        FragmentHolder holder = Robolectric.buildActivity(FragmentHolder.class, SipTestSupport.startedActivity()).setup().get();
        holder.findViewById(R.id.contactBtn).performClick();
        // The contacts list appears only after the tab switch has run, so the test waits for it
        // before looking the list up.
        waitFor(() -> holder.findViewById(R.id.contact_recyclerview) != null);
        return holder;
    }

    @Test
    public void contactsTabListsTheContactsAndCallsOne() {
        FragmentHolder holder = openContacts();
        RecyclerView contacts = holder.findViewById(R.id.contact_recyclerview);
        assertEquals(2, contacts.getAdapter().getItemCount());
        assertEquals("Alice Wong", ((TextView) row(contacts, 0).findViewById(R.id.contact_name)).getText().toString());
        assertEquals("Bob Li", ((TextView) row(contacts, 1).findViewById(R.id.contact_name)).getText().toString());

        // Open Alice, tap her number: the dial pad gets it, and the call button dials it.
        row(contacts, 0).findViewById(R.id.contact_rl).performClick();
        waitFor(() -> true);
        // Tapping the contact opens a nested list of that contact's numbers inside its own row.
        RecyclerView numbers = row(contacts, 0).findViewById(R.id.contactitem_recyclerview);
        // The label is derived from the row's type column: TYPE_MOBILE is shown as "Mobile".
        assertEquals("Mobile", ((TextView) row(numbers, 0).findViewById(R.id.contact_item_text2)).getText().toString());
        row(numbers, 0).performClick();
        waitFor(() -> holder.findViewById(R.id.callNumber) != null);
        assertEquals("13912345678", ((TextView) holder.findViewById(R.id.callNumber)).getText().toString());
        holder.findViewById(R.id.callBtn).performClick();
        waitFor(() -> InitLinphone.instance().getLinphoneCore().getCalls().length == 1);
        Call call = InitLinphone.instance().getLinphoneCore().getCalls()[0];
        // The number goes into the dial pad as stored, 13912345678, and the placed call carries it
        // as +8613912345678.
        assertEquals("+8613912345678", call.getRemoteAddress().getUsername());
    }

    /** A named contact and contacts whose display name is empty or missing. */
    public static class NamelessContacts extends DeviceContacts {
        /**
         * Contacts 4 and 5 both have a null name, contact 3 has an empty name, and each row has
         * its own contact id.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.TYPE, Phone.NUMBER, Phone.DISPLAY_NAME});
            cursor.addRow(new Object[]{1L, Phone.TYPE_MOBILE, "13912345678", "Alice Wong"});
            cursor.addRow(new Object[]{3L, Phone.TYPE_MOBILE, "13700000003", ""});
            cursor.addRow(new Object[]{4L, Phone.TYPE_MOBILE, "13700000004", null});
            cursor.addRow(new Object[]{5L, Phone.TYPE_MOBILE, "13700000005", null});
            return cursor;
        }
    }

    @Test
    public void contactsWithoutANameAreListedAndSearched() {
        // The count of four below only holds if this provider, and not the one from setUp, answers
        // the tab's query.
        Robolectric.buildContentProvider(NamelessContacts.class).create(ContactsContract.AUTHORITY);
        FragmentHolder holder = openContacts();
        RecyclerView contacts = holder.findViewById(R.id.contact_recyclerview);
        // All four rows are listed, so an empty or null name does not drop a contact.
        assertEquals(4, contacts.getAdapter().getItemCount());
        ((SearchView) holder.findViewById(R.id.contact_searchview)).setQuery("Alice", false);
        waitFor(() -> true);
        // With the query "Alice", only the named contact is left, and the nameless rows neither
        // match nor stop the filter.
        assertEquals(1, contacts.getAdapter().getItemCount());
    }
}
