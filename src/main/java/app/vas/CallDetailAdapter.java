/*
 * Renders one row of a call-detail table as a BaseAdapter. Each string in items is a cell, written
 * as text or text|align, and getView turns it into an aligned, sized TextView. Cell styling
 * follows columnMode and isWideMode, and cell width follows the cell's position and the cell
 * count, measured against columnWidth. mInflater, items, columnWidth, columnMode and isWideMode
 * must be assigned before the list asks for views. The TextView is kept as the row view's tag so
 * recycled views reuse it.
 */
package app.vas;

import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;

import display.ScreenUtils;

import java.util.ArrayList;

public final class CallDetailAdapter extends BaseAdapter {

	public LayoutInflater mInflater;

	/**
	 * Cells of the row, one string per cell. Its size drives both the bracket formatting and the
	 * width table in getView.
	 */
	public ArrayList<String> items;

	/** 列宽度 */
	public int columnWidth;

	/**
	 * getView tests this for 0, for 1 and for values above 0. A value of 1 picks bold two-line
	 * cells at inflation. Any value above 0 turns on the narrow-mode font shrink and the wide-mode
	 * multi-line height.
	 */
	public int columnMode;

	/** 宽模式 */
	public boolean isWideMode;

	/** Height of a freshly inflated cell */
	private int itemHeight;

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
		ArrayList<String> items = this.items;
		boolean isWideMode = this.isWideMode;
		int columnMode = this.columnMode;
		TextView txtContent;
		int count;
		// Only a fresh cell gets its line limit, boldness and padding. A recycled convertView
		// keeps the styling it got when it was inflated, even if columnMode or isWideMode changed
		// since.
		if (convertView == null)
        {
            itemView = this.mInflater.inflate(R.layout.nw_mybills_calldetail_list_item, null);
            txtContent = (TextView) itemView.findViewById(R.id.txtContent);
            // && binds tighter than ||, so this holds for column mode 0 in wide mode, or for
            // column mode 1 in either mode. The text size set here is replaced once the text is
            // set further down.
            if (columnMode == 0 && isWideMode || columnMode == 1)
            {
				txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txtContent.setMaxLines(2);
				txtContent.getPaint().setFakeBoldText(true);
            }
            else if (columnMode > 0 && isWideMode)
            {
				txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                txtContent.setMaxLines(Integer.MAX_VALUE);
				txtContent.getPaint().setFakeBoldText(false);
            }
            else
            {
				txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                txtContent.setMaxLines(2);
				txtContent.getPaint().setFakeBoldText(false);
            }
            int hPadding = ScreenUtils.paddingPx(1);
            int vPadding = ScreenUtils.paddingPx(0);
			txtContent.setPadding(hPadding, vPadding, hPadding, vPadding);
            itemView.setTag(txtContent);
        }
        else
        {
			txtContent = (TextView) convertView.getTag();
			itemView = convertView;
		}
		try
        {
            // Splits on a literal pipe: "Calls|R" gives the content "Calls" aligned right. A
            // string without a pipe, or with any code other than R, keeps the left gravity.
            String str = items.get(position);
            String[] strs = str.split("[|]");
            String content = strs[0];
            String horizontalAlign = strs.length > 1 ? strs[1] : "L";
			int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            if ("L".equals(horizontalAlign))
            {
				gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }
            else if ("R".equals(horizontalAlign))
            {
				gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }
			count = items.size();
            // Brackets are rewritten only for rows of more than three cells, or of exactly three
            // in column mode 1. An opening bracket, ASCII or full-width, gets two nested small
            // tags. A line break goes before it unless the content has "$" and
            // NWApplication.isNotEnglish() returns true, so "Fee(min)" becomes
            // "Fee<br/><small><small>(min)". A closing bracket alone gets the small tags closed
            // after it.
            if (count > 3 || count == 3 && columnMode == 1)
            {
                String brTag = "<br/>";
                String preTag = "<small><small>";
                if (content.contains("(") || content.contains("（"))
                {
                    String oldStr = "$";
                    if (!content.contains(oldStr) || !NWApplication.isNotEnglish())
                    {
                        brTag = brTag + preTag + "(";
                    }
                    else
                    {
                        brTag = preTag + "(";
                    }
                    content = content.replace("(", brTag).replace("（", brTag);
                }
                else if (content.contains(")") || content.contains("）"))
                {
                    String newStr = ")</small></small>";
                    content = content.replace(")", newStr).replace("）", newStr);
                }
            }
			txtContent.setText(Html.fromHtml(content));
			txtContent.setGravity(gravity);
			int width;
			
            // The font size is reset on every bind. In narrow mode with columnMode above 0,
            // content longer than 11 characters drops to 14sp. The length is measured after the
            // substitution above, so inserted tags count toward it.
            if (columnMode > 0 && !isWideMode)
            {
				int fontSize = 16;
                if (content.length() > 11)
                {
					fontSize = 14;
				}
				txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            }
		else
            {
				txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}
            // A lone cell takes columnWidth. The first of two cells gets 160dp and the first of
            // three or more gets 150dp. The second cell gets columnWidth minus 140dp when there
            // are two cells, else 85dp. The third of exactly three takes columnWidth minus
            // 238.5dp.
            if (position == 0)
            {
                if (count == 1)
                {
                    width = this.columnWidth;
                }
                else if (count == 2)
                {
                    // 宽度160dp
                    width = ScreenUtils.dpToPx(160);
                }
            else
                {
                    // 宽度150dp
                    width = ScreenUtils.dpToPx(150);
                }
            }
        else
            {
                if (position == 1)
                {
                    if (count == 2)
                    {
                        width = columnWidth - ScreenUtils.dpToPx(140);
                    }
                    else
                    {
                        width = ScreenUtils.dpToPx(85);
                    }
                }
                else if (position == 2 && count == 3)
                {
                    width = columnWidth - ScreenUtils.dpToPx(238.5f);
                }
                else
                {
                    // With four or more cells, the last cell is 45dp, or 42dp above four cells.
                    // Other cells take columnWidth minus lastColumnWidth + 237dp + count/2
                    // (integer division), plus 52dp above four cells. For count 5, position 2 gets
                    // columnWidth minus 333dp, position 3 is overridden to 52dp and position 4
                    // gets 42dp.
                    float lastColumnWidth = count > 4 ? 42.0f : 45.0f;
                    if (position == count - 1)
                    {
                        // 最后一列
                        width = ScreenUtils.dpToPx(lastColumnWidth);
                    }
                else
                    {
                        float nw_average_column_width = lastColumnWidth + 235.0f + 2.0f + count / 2;
                        if (count > 4)
                        {
							nw_average_column_width += 52.0f;
						}
                        width = columnWidth - ScreenUtils.dpToPx(nw_average_column_width);
                        if (count > 4)
                        {
                            // 倒数第二列
                            if (position == count - 2)
                            {
                                width = ScreenUtils.dpToPx(52.0f);
                            }
                        }
                    }
                }
            }
            LayoutParams lp = txtContent.getLayoutParams();
			lp.width = width;
            // Records the layout height of a freshly inflated cell before any wide-mode
            // stretching, so single-line wide cells can be set back to it later.
            if (convertView == null)
            {
                this.itemHeight = lp.height;
            }
            if (columnMode > 0 && isWideMode)
            {
                // Counts "<br>" in the raw cell text, not in the rewritten content, so inserted
                // "<br/>" tags are not counted. For example, "a<br>b<br>c" gives 3, which sets
                // three max lines and a height of three line heights.
                int lineCount = strs[0].split("<br>").length;
                if (lineCount > 1)
                {
					txtContent.setMaxLines(lineCount);
					lp.height = txtContent.getLineHeight() * lineCount;
				}
                else
                {
                    // A single line restores the recorded height. Column mode 1 keeps its two-line
                    // cap and higher modes allow unlimited lines.
                    txtContent.setMaxLines(columnMode == 1 ? 2 : Integer.MAX_VALUE);
                    lp.height = this.itemHeight;
                }
			}
			txtContent.setLayoutParams(lp);
        }
        catch (Exception e)
        {
			// Any failure is printed and the view is still returned, possibly only partly updated.
			e.printStackTrace();
		}
		return itemView;
	}
}
