/*
 * A titled grid of course category tags: a TextView shows the title and a GridView shows one tag
 * per CourseCategoryNode through a CommonAdapter. At most one tag is highlighted, chosen by
 * mSelectedIndex; setItemSingleChoose changes it and redraws the grid. Tag clicks go to an
 * optional listener with the node and its position, and the view does not move the highlight
 * itself, so a caller that wants the highlight to follow clicks calls setItemSingleChoose from
 * that listener. setData swaps title and list after construction.
 */
package com.telrevex.k12.view;

import ab.net.model.CourseCategoryNode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevex.k12.R;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;

import java.util.ArrayList;

public class TitleGridView extends RelativeLayout {
	private Context mContext;
	private OnGridViewItemClickListener onGridViewItemClickListener;
	private TextView tvCourseCategoryTitle;
	private GridView gvCourseCategory;
	private CommonAdapter<CourseCategoryNode> mCourseCategoryNodeAdapter;
	private String mTitle;

	private ArrayList<CourseCategoryNode> mCourseCategoryNodes;

	/**
	 * Title and list must be stored before initView, which reads them. A null item leaves both
	 * null: setText(null) shows empty text and the adapter is built with a null list.
	 */
	public TitleGridView(Context context, TitleGridViewItem titleGridViewItem) {
		super(context);
		this.mContext = context;
		if (titleGridViewItem != null) {
			mTitle = titleGridViewItem.getTitle();
			mCourseCategoryNodes = titleGridViewItem.getCourseCategoryNodes();
		}

		// Initiate View
		initView(context);

	}

	private void initView(Context context) {
		View parentView = LayoutInflater.from(context).inflate(
				R.layout.view_title_grid, this, true);
		tvCourseCategoryTitle = (TextView) parentView
				.findViewById(R.id.tv_course_category_title);
		gvCourseCategory = (GridView) parentView
				.findViewById(R.id.gv_course_category);

		tvCourseCategoryTitle.setText(mTitle);

		mCourseCategoryNodeAdapter = new CommonAdapter<CourseCategoryNode>(mContext,
				mCourseCategoryNodes, R.layout.course_category_filter_item) {

			@Override
			public void setItemView(CommonViewHolder viewHolder,
					final CourseCategoryNode item, final int position) {
				TextView tvCourseCategoryContent = (TextView) viewHolder
						.getView(R.id.tv_course_category_content);
				tvCourseCategoryContent.setText(item.getName());
				// Compared against the adapter position; with the default -1 no tag matches, so
				// all tags are drawn unselected. Both branches set background and text colour
				// because recycled item views would otherwise keep a previous highlight.
				if(TitleGridView.this.mSelectedIndex == position){
					tvCourseCategoryContent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_category_select_tag));
					tvCourseCategoryContent.setTextColor(mContext.getResources().getColor(R.color.main_title_bg));

				}else{
					tvCourseCategoryContent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_category_tag));
					tvCourseCategoryContent.setTextColor(mContext.getResources().getColor(R.color.black));

				}
				// A new listener is made on each bind, capturing that bind's item and position,
				// and it is set on the tag TextView rather than through the GridView's item click.
				tvCourseCategoryContent
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								if (onGridViewItemClickListener != null) {
									onGridViewItemClickListener.onItemClick(v,
											item, position);
								}

							}
						});
			}
		};
		gvCourseCategory.setAdapter(mCourseCategoryNodeAdapter);
	}

	static public class TitleGridViewItem {

		private String title;
		private ArrayList<CourseCategoryNode> courseCategoryNodes;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public ArrayList<CourseCategoryNode> getCourseCategoryNodes() {
			return courseCategoryNodes;
		}

		public void setCourseCategoryNodes(
				ArrayList<CourseCategoryNode> courseCategoryNodes) {
			this.courseCategoryNodes = courseCategoryNodes;
		}

	}
	
	/**
	 * May be null or replaced at any time; the click handler reads it at click time.
	 */
	public void setOnGridViewItemClickListener(
			OnGridViewItemClickListener onGridViewItemClickListener) {
		this.onGridViewItemClickListener = onGridViewItemClickListener;
	}

	public static interface OnGridViewItemClickListener {
		abstract public void onItemClick(View v, CourseCategoryNode item,
				int position);
	}

	/**
	 * The argument must not be null here, unlike in the constructor. mSelectedIndex is kept, so an
	 * earlier highlight stays on the same position in the new list.
	 */
	public void setData(TitleGridViewItem titleGridViewItem) {
			tvCourseCategoryTitle.setText(titleGridViewItem.getTitle());
			mCourseCategoryNodeAdapter.setDataList(titleGridViewItem
					.getCourseCategoryNodes());
	}
	
	/**
	 * -1 means no selection. Example: setItemSingleChoose(2) highlights the third tag;
	 * setItemSingleChoose(-1) clears it.
	 */
	protected int mSelectedIndex = -1;
	public void setItemSingleChoose(int position) {
		mSelectedIndex = position;
		// Rebinding the visible items makes setItemView re-read mSelectedIndex.
		mCourseCategoryNodeAdapter.notifyDataSetChanged();
	}
}
