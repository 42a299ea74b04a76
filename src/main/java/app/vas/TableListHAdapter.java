/*
 * Renders one cell of a horizontal table row as a BaseAdapter. Each entry of items is a string,
 * text or text|align, shown as HTML in a TextView, aligned, optionally shrunk and sized from its
 * position and the cell count. showBoldText picks the header look when a cell is inflated, and
 * recycled cells keep that look. mInflater, items and columnWidth must be assigned before the list
 * asks for views.
 */
package app.vas;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilenor.app.R;

import logging.AppLogger;

import display.ScreenUtils;

import java.util.List;

public final class TableListHAdapter extends BaseAdapter {

	public LayoutInflater mInflater;

	/** 列宽度 */
	public int columnWidth;

	/**
	 * A raw list whose elements getView casts to String. A non-String element throws inside the
	 * try, so it is logged rather than rendered.
	 */
	public List items;

	public boolean showBoldText;

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		List items = this.items;
		TextView txtContent;
		if (convertView == null) {
			itemView = mInflater.inflate(R.layout.nw_mybills_calldetail_list_item, null);
			txtContent = (TextView) itemView.findViewById(R.id.txtContent);
            int hPadding;
            // Bold cells get 16sp, at most two lines, a bold black typeface and padding size 0.
            // Plain cells get 15sp, exactly two lines and padding size 1.
            if (showBoldText)
            {
				txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                txtContent.setMaxLines(2);
				txtContent.setTypeface(
						Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				txtContent.setTextColor(Color.BLACK);
                hPadding = ScreenUtils.paddingPx(0);
            }
            else
            {
				txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtContent.setLines(2);
                hPadding = ScreenUtils.paddingPx(1);
			}
            int vPadding = ScreenUtils.paddingPx(0);
			txtContent.setPadding(hPadding, vPadding, hPadding, vPadding);
			itemView.setTag(txtContent);
		} else {
			txtContent = (TextView) convertView.getTag();
			itemView = convertView;
		}
		try {

			String str = (String) items.get(position);
			String[] strs = str.split("[|]");
			String content = strs[0];
            // Any alignment code other than L or R centers the text horizontally, as in "Total|C".
            // CENTER_VERTICAL is added to whichever gravity is chosen.
            String horizontalAlign = strs.length > 1 ? strs[1] : "L";
			int gravity;
            if ("L".equals(horizontalAlign))
            {
				gravity = Gravity.LEFT;
            }
            else if ("R".equals(horizontalAlign))
            {
				gravity = Gravity.RIGHT;
            }
        else
            {
				gravity = Gravity.CENTER_HORIZONTAL;
			}
			int count = items.size();
            // Only rows of more than three cells rewrite brackets. An opening bracket gets two
            // nested small tags, with a line break before it when count is 4, or when count is
            // above 4 and the content is longer than five characters. With five cells,
            // "Total(min)" becomes "Total<br/><small><small>(min)". A rewritten cell drops to
            // 15sp; otherwise a bold cell is set back to 16sp.
            if (count > 3)
            {
				boolean isUseSmallFont = false;
                String brTag;
                String preTag = "<small><small>";
                if (content.contains("(") || content.contains("（"))
                {
                    brTag = count == 4 || count > 4 && content.length() > 5 ?
							"<br/>" + preTag + "(" : preTag + "(";
                    content = content.replace("(", brTag).replace("（",
							brTag);
					isUseSmallFont = true;
                }
            else if (content.contains(")") || content.contains("）"))
                {
                    String newStr = ")</small></small>";
                    content = content.replace(")", newStr).replace("）", newStr);
					isUseSmallFont = true;
				}
                if (isUseSmallFont)
                {
					txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				}
                else if (showBoldText)
                {
					txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}
			}
			txtContent.setText(Html.fromHtml(content));
			gravity |= Gravity.CENTER_VERTICAL;
			txtContent.setGravity(gravity);
			int width;
            // A single cell takes the full columnWidth. Otherwise the first two cells are fixed at
            // 28dp and 86dp, and the third of exactly three takes columnWidth minus 118dp.
            if (count > 1)
            {
                if (position == 0)
                {
                    width = ScreenUtils.dpToPx(28);
                }
                else if (position == 1)
                {
                    width = ScreenUtils.dpToPx(86);
                }
                else if (position == 2 && count == 3)
                {
                    width = columnWidth - ScreenUtils.dpToPx(118);
                }
            else
            {
					// With four or more cells, the last cell is 82dp, or 70dp above four cells.
					// Other cells take columnWidth minus lastColumnWidth + 116dp + count/2, plus
					// 62dp above four cells. For count 5, position 2 gets columnWidth minus 250dp
					// and position 3 is overridden to 62dp.
					float lastColumnWidth = count > 4 ? 70.0f : 82.0f;
                    if (position == count - 1)
                    {
                        // 最后一列
                        width = ScreenUtils.dpToPx(lastColumnWidth);
                    }
                else
                    {
						float nw_average_column_width = lastColumnWidth + 114.0f + 2.0f + count / 2;
                        if (count > 4)
                        {
							nw_average_column_width += 62.0f;
						}
                        width = columnWidth - ScreenUtils.dpToPx(nw_average_column_width);
                        if (count > 4)
                    {
							// 倒数第二列
							if (position == count - 2)
                        {
								width = ScreenUtils.dpToPx(62.0f);
                        }
                        }
                    }
                }
            }
            else
            {
                width = columnWidth;
            }
            LayoutParams lp = txtContent.getLayoutParams();
			lp.width = width;
			txtContent.setLayoutParams(lp);
        }
        catch (Exception e)
        {
			// Failures are logged with their message, and the view is still returned, possibly
			// only partly updated.
			AppLogger.error(
					"TableListHAdapter-Exception: " + e.getMessage(), e);
		}
		return itemView;
	}
}
