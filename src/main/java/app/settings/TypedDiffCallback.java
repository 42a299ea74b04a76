/*
 * A DiffUtil item callback shared by several lists, where kind picks the element type each
 * comparison casts to. Kind 0, used for SettingItem, applies equals in both checks. Kinds 1 to 13
 * and the default branch use equals for content but reference equality for identity, so only the
 * very same object counts as the same item. A kind that does not match the list's elements throws
 * ClassCastException on the first comparison.
 */
package app.settings;

import androidx.recyclerview.widget.DiffUtil;

import com.prilenor.app.http.json.dto.BillMethodDTO;
import com.prilenor.app.http.json.dto.DaypassDetail;
import com.prilenor.app.http.json.dto.EcontractItem;
import com.prilenor.app.http.json.dto.StatSummaryList;
import com.prilenor.app.v3.model.BillModel;
import com.prilenor.app.v3.model.ChargeModel;
import com.prilenor.app.v3.model.MyAccountModel;
import com.prilenor.app.v3.model.TopupHistory;
import com.prilenor.app.v3.model.VasModel;

import java.util.List;

public final class TypedDiffCallback extends DiffUtil.ItemCallback {
    /**
     * Set at construction and never changed; any value outside 0 to 13, such as 14 or -1, takes
     * the String branch.
     */
    public final int kind;

    public TypedDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override // DiffUtil.ItemCallback
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // DiffUtil calls this only for pairs that areItemsTheSame has already matched, so it
        // decides between rebinding a row and leaving it as it is.
        switch (this.kind) {
            case 0:
                // SettingItem is compared with equals in both methods, so they give the
                // same result for kind 0.
                return ((SettingItem) oldItem).equals((SettingItem) newItem);
            case 1:
                return ((ChargeModel) oldItem).equals((ChargeModel) newItem);
            case 2:
                return ((TopupHistory) oldItem).equals((TopupHistory) newItem);
            case 3:
                return ((TopupHistory) oldItem).equals((TopupHistory) newItem);
            case 4:
                return ((TopupHistory) oldItem).equals((TopupHistory) newItem);
            case 5:
                return ((DaypassDetail) oldItem).equals((DaypassDetail) newItem);
            case 6:
                return ((DaypassDetail) oldItem).equals((DaypassDetail) newItem);
            case 7:
                return ((BillMethodDTO) oldItem).equals((BillMethodDTO) newItem);
            case 8:
                return ((MyAccountModel) oldItem).equals((MyAccountModel) newItem);
            case 9:
                return ((EcontractItem) oldItem).equals((EcontractItem) newItem);
            case 10:
                return ((VasModel) oldItem).equals((VasModel) newItem);
            case 11:
                // Kind 11 compares whole lists element by element through List.equals.
                return ((List) oldItem).equals((List) newItem);
            case 12:
                return ((StatSummaryList) oldItem).equals((StatSummaryList) newItem);
            case 13:
                return ((BillModel) oldItem).equals((BillModel) newItem);
            default:
                return ((String) oldItem).equals((String) newItem);
        }
    }

    @Override // DiffUtil.ItemCallback
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                // Identity here is full equality, so an edited row, for example one with a new
                // titleRes, counts as a different item and is shown as a removal plus an insertion
                // rather than a change.
                return ((SettingItem) oldItem).equals((SettingItem) newItem);
            case 1:
                // Reference comparison means a reloaded list of new but equal objects matches no
                // old row, so every row is treated as new.
                return (ChargeModel) oldItem == (ChargeModel) newItem;
            case 2:
                return (TopupHistory) oldItem == (TopupHistory) newItem;
            case 3:
                return (TopupHistory) oldItem == (TopupHistory) newItem;
            case 4:
                return (TopupHistory) oldItem == (TopupHistory) newItem;
            case 5:
                return (DaypassDetail) oldItem == (DaypassDetail) newItem;
            case 6:
                return (DaypassDetail) oldItem == (DaypassDetail) newItem;
            case 7:
                return (BillMethodDTO) oldItem == (BillMethodDTO) newItem;
            case 8:
                return (MyAccountModel) oldItem == (MyAccountModel) newItem;
            case 9:
                return (EcontractItem) oldItem == (EcontractItem) newItem;
            case 10:
                return (VasModel) oldItem == (VasModel) newItem;
            case 11:
                return (List) oldItem == (List) newItem;
            case 12:
                return (StatSummaryList) oldItem == (StatSummaryList) newItem;
            case 13:
                return (BillModel) oldItem == (BillModel) newItem;
            default:
                // Equal text in two different String instances is unequal here, unlike in areContentsTheSame.
                return (String) oldItem == (String) newItem;
        }
    }
}
