/*
 * Shows bill methods in a RecyclerView list, with the item diffing run on the shared app executor.
 * Position 0 always becomes a header, and every later position becomes a clickable row that hands
 * its BillMethodDTO to callback. The header's text depends only on headerMode, so the element at
 * index 0 of currentList is used as a placeholder rather than displayed.
 */
package app.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.concurrent.AppExecutors
import app.settings.TypedDiffCallback
import app.vas.BindingViewHolder
import com.prilenor.app.R
import com.prilenor.app.databinding.ItemEditPersonalInfoBinding
import com.prilenor.app.databinding.ItemEditPersonalInfoHeadBinding
import com.prilenor.app.http.json.dto.BillMethodDTO

/**
 * 帳務通知和修改語系的列表，第一個 item 為標題。
 *
 * @param headerMode 第一個 item 要顯示的內容。
 *                   1: 帳務通知，else: 修改語系。
 */
class BillMethodAdapter(
    val callback: (BillMethodDTO) -> Unit,
    private val headerMode: Int
) :
    ListAdapter<BillMethodDTO, RecyclerView.ViewHolder>(
        AsyncDifferConfig.Builder<BillMethodDTO>(TypedDiffCallback(7) as DiffUtil.ItemCallback<BillMethodDTO>)
            .setBackgroundThreadExecutor(AppExecutors.getInstance().executor)
            .build()
    )
{

    /**
     * The view type depends only on position, so whatever element sits first in the list is bound
     * as the header.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> 0  // header
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // Type 0 matches the header type from getItemViewType, so the later cast to
            // ItemEditPersonalInfoHeadBinding holds.
            0 -> BindingViewHolder(
                ItemEditPersonalInfoHeadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> BindingViewHolder(
                ItemEditPersonalInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * 修改語系、帳務通知。
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder).binding
        try {
            // The header position also reads its element, so a null at index 0 returns early and
            // the header text is never set.
            val data: BillMethodDTO? = currentList[position]
            if (data == null) {return}
            if(getItemViewType(position) == 1) {
                val itemBinding = binding as ItemEditPersonalInfoBinding
                // Both branches are needed because recycled holders keep the visibility left by
                // their previous row.
                if (position == currentList.lastIndex) {
                    itemBinding.bottomLine.visibility = View.INVISIBLE
                } else {
                    itemBinding.bottomLine.visibility = View.VISIBLE
                }
                itemBinding.textContent.text = data.bmName
                // The listener is set again on each bind, so it always captures this position's
                // own data.
                itemBinding.textContent.setOnClickListener { callback(data) }
            }
            else if(getItemViewType(position) == 0){
                val headBinding = binding as ItemEditPersonalInfoHeadBinding
                // headerMode 1 shows the bill-method description; any other value shows the
                // language title.
                if (headerMode == 1) {
                    headBinding.root.text = headBinding.root.context.getString(R.string.nw_account_bill_method_desc)
                } else {
                    headBinding.root.text = headBinding.root.context.getString(R.string.nw_account_update_language)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
