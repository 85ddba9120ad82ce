/*
 * Feeds an ExpandableListView in which each group is a dated set of thumbnails and each child row
 * is a grid showing one slice of up to MAX_LOAD_COUNT of that group's images. getChildrenCount
 * splits a group into slices. getChildView hands each slice to an ImagesGridViewAdapter, either
 * creating a new one for a fresh row or refilling the one on a recycled row. A grid click turns
 * the cell position into an index within the whole group and stores it in mCurrentLoadPosition,
 * which getChild and getChildId then read. The click is also reported to the registered listener
 * together with that cell's selection overlay.
 */
package com.ge.iVMS.ui.control.images;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.entity.Image;
import com.ge.iVMS.entity.ImagesGroup;

import java.util.List;

/**
 * <p>
 * Images data adapter used to load data to ExpandableListView
 */
public class  ImagesExpandableListAdapter extends BaseExpandableListAdapter {
    private static final int DEFAULT_PRELOAD_ROW_COUNT = 5;
    /**
     * Number of square thumbnail rows that fit in the screen height, with each cell a quarter of
     * the screen width; for a 1080x1920 screen this is 1920 / (1080 / 4) = 1920 / 270 = 7.
     */
    private static final int MAX_LOADING_ROW_COUNT = CustomApplication.getInstance().getScreenInitControl().getScreenHeight() / (CustomApplication.getInstance().getScreenInitControl().getScreenWidth() / 4);
    /**
     * Thumbnails per child row are the visible rows plus the preload rows, times 4 columns, so 7
     * visible rows give (7 + 5) * 4 = 48.
     */
    private static final int MAX_LOAD_COUNT = (MAX_LOADING_ROW_COUNT + DEFAULT_PRELOAD_ROW_COUNT) * 4;
    private int mCurrentMinLoadPosition = 0;
    private int mCurrentMaxLoadPosition = 0;
    /**
     * Group-wide index of the last clicked thumbnail, written by the grid click listener and read
     * by getChild and getChildId; it is shared across all groups rather than kept per group.
     */
    private int mCurrentLoadPosition = 0;
    private List<ImagesGroup> mGroupList;
    private PictureVideoFragment mImagesFragment;
    private OnImageItemClickedListener mImageItemClickedListener;
    private LayoutInflater mLayoutInflater;
	/**
	 * Adapter of the most recently inflated child row only; adapters of rows inflated earlier are
	 * not reachable through this field.
	 */
	private ImagesGridViewAdapter mImagesGridViewAdapter;

    public ImagesExpandableListAdapter(PictureVideoFragment imagesFragment, List<ImagesGroup> groupList) {
        mImagesFragment = imagesFragment;
        mGroupList = groupList;
        mLayoutInflater = mImagesFragment.getActivity().getLayoutInflater();
    }
    
    public void setOnImageItemClickedListener(OnImageItemClickedListener imageItemClickedListener) {
        mImageItemClickedListener = imageItemClickedListener;
    }
    
    /**
     * Ignores childPosition and returns the last clicked thumbnail of the given group, or that
     * group's first thumbnail when the stored index is past the end of its list.
     */
    @Override
    public Image getChild(int groupPosition, int childPosition) {
        if (mCurrentLoadPosition < mGroupList.get(groupPosition).getThumbnailList().size()) {
            return mGroupList.get(groupPosition).getThumbnailList().get(mCurrentLoadPosition);
        }
        return mGroupList.get(groupPosition).getThumbnailList().get(0);
    }

    /**
     * Mirrors getChild: returns the stored click index when it lies inside the group, otherwise 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        if (mCurrentLoadPosition < mGroupList.get(groupPosition).getThumbnailList().size()) {
            return mCurrentLoadPosition;
        }
        return 0;
    }

	@Override
	public int getChildrenCount(int groupPosition) {
        // One child row per MAX_LOAD_COUNT thumbnails, rounded up. For example, 100 thumbnails at 48
        // per row give 3 rows covering 0-47, 48-95 and 96-99. An empty group still gets one row.
        return Math.max(1, (mGroupList.get(groupPosition).getThumbnailList().size() + MAX_LOAD_COUNT - 1) / MAX_LOAD_COUNT);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Group ids are plain positions and child ids follow the last click, so neither identifies an
	 * item across data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

    @Override
    public View getChildView(int currGroupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (null == convertView) {
            childViewHolder = new ChildViewHolder();
            convertView = (View) mLayoutInflater.inflate(
                    R.layout.images_listview_thumbnail_layout, null);
            childViewHolder.gridView = (ImagesGridView) convertView
                    .findViewById(R.id.images_listview_image_gridview);
            // each child row shows up to MAX_LOAD_COUNT thumbnails of the group
            mCurrentMinLoadPosition = childPosition * MAX_LOAD_COUNT;
            mCurrentMaxLoadPosition = mCurrentMinLoadPosition + MAX_LOAD_COUNT;
            // Clamps the end to the list size; with 100 thumbnails and childPosition 2, the range
            // 96 to 144 becomes 96 to 100, a four-image slice.
            mCurrentMaxLoadPosition = mGroupList.get(currGroupPosition)
                    .getThumbnailList().size() < mCurrentMaxLoadPosition ? mGroupList
                    .get(currGroupPosition).getThumbnailList().size()
                    : mCurrentMaxLoadPosition;
            // The grid adapter keeps its own list of the slice's elements, so it must be refilled
            // to show later changes to the group.
            childViewHolder.adapter = new ImagesGridViewAdapter(
                    mImagesFragment.getActivity(), mGroupList
                            .get(currGroupPosition)
                            .getThumbnailList()
                            .subList(mCurrentMinLoadPosition,
                                    mCurrentMaxLoadPosition));
            mImagesGridViewAdapter = childViewHolder.adapter;
            childViewHolder.gridView.setAdapter(childViewHolder.adapter);
            convertView.setTag(childViewHolder);
        } else {
            // Reuses the holder stored on the recycled row; for a group smaller than one slice,
            // the start below is forced to 0 so the whole group is shown.
            childViewHolder = (ChildViewHolder) convertView.getTag();
            // each child row shows up to MAX_LOAD_COUNT thumbnails of the group
            mCurrentMinLoadPosition = mGroupList.get(currGroupPosition)
                    .getThumbnailList().size() < MAX_LOAD_COUNT ? 0
                    : childPosition * MAX_LOAD_COUNT;
            mCurrentMaxLoadPosition = mCurrentMinLoadPosition + MAX_LOAD_COUNT;
            // keep the end position inside the thumbnail list
            mCurrentMaxLoadPosition = mGroupList.get(currGroupPosition)
                    .getThumbnailList().size() < mCurrentMaxLoadPosition ? mGroupList
                    .get(currGroupPosition).getThumbnailList().size()
                    : mCurrentMaxLoadPosition;
            /* the recycled view may belong to another group, so refill its adapter
            with up to MAX_LOAD_COUNT thumbnails of the current group */
            childViewHolder.adapter.updataImageList(mGroupList.get(currGroupPosition)
                            .getThumbnailList()
                            .subList(mCurrentMinLoadPosition,
                                    mCurrentMaxLoadPosition));
        }
        // These are saved on the holder so the click listener, which reads them when a click
        // happens, can turn a grid position into a group-wide index; a row starting at 48 with a
        // click on cell 3 gives 51.
        childViewHolder.currGroupPosition = currGroupPosition;
        childViewHolder.currChildPosition = mCurrentMinLoadPosition;
        // The listener is replaced on every bind so that it always reports the group and slice
        // this row currently shows.
        childViewHolder.gridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View viewO,
                            int position, long id) {
                        mCurrentLoadPosition = childViewHolder.currChildPosition
                                + position;
                        if (null != mImageItemClickedListener) {
                            // Passes the clicked cell's selection overlay view along with the
                            // positions.
                            ImageView imageView0 = (ImageView) viewO
                                    .findViewById(R.id.images_thumbnail_item_selected_bg_imageview);
                            mImageItemClickedListener.onImageItemClicked(
                                    childViewHolder.currGroupPosition,
                                    childViewHolder.currChildPosition+position, imageView0);
                        }
                    }
                });
        return convertView;
    }

	@Override
	public View getGroupView(int groupPosition, boolean arg1, View convertView,
			ViewGroup arg3) {
        GroupViewHolder groupViewHolder;
        if (null == convertView) {
            groupViewHolder = new GroupViewHolder();
            convertView = (View) mLayoutInflater.inflate(
                    R.layout.images_listview_date_info_layout, null);
            groupViewHolder.dateTextView = (TextView)convertView.findViewById(R.id.images_date_textview);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The header reads the group's date info followed by the group size in parentheses.
        String dataStr = mGroupList.get(groupPosition).getDateInfo() + "("
                + mGroupList.get(groupPosition).getGroupSize() + ")";
        groupViewHolder.dateTextView.setText(dataStr);
        
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	public class GroupViewHolder{
        public TextView dateTextView;
    }

    /**
     * Ties a reused child row to its grid, its grid adapter, and the group and slice start it last
     * displayed.
     */
    public class ChildViewHolder {
        public ImagesGridView gridView;
        public ImagesGridViewAdapter adapter;
        public int currGroupPosition;
        public int currChildPosition;
    }
    
    /**
     * Receives the group position, the group-wide index of the clicked thumbnail, and that cell's
     * selection overlay view.
     */
    public interface OnImageItemClickedListener {
        public void onImageItemClicked(int groupPosition, int childPosition, ImageView imageView);
    }
    
    /**
     * Refreshes the last created grid adapter before the list itself; grid adapters on other rows
     * are refreshed only when getChildView refills them.
     */
    @Override
	public void notifyDataSetChanged() {
		if (mImagesGridViewAdapter != null) {
			mImagesGridViewAdapter.notifyDataSetChanged();
		}
		super.notifyDataSetChanged();
	}
    

}
