package advert;

import app.advert.ContactBottomSheetDialog;

/**
 * Bottom sheet of the account screen's contract line when the contract has ended (its end date is
 * past): the contact sheet, under the name the account screen's click listener uses.
 */
public final class ConExpBottomSheet extends ContactBottomSheetDialog {
}
