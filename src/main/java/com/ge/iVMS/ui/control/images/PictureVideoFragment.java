/*
 * Shows locally stored pictures and videos in an expandable list grouped by date, lets the user
 * select items to share or delete, and opens a full-screen viewer on a plain tap. onStart loads
 * the media through ImagesManager on a background task once storage access is available, then
 * rebuilds the group list on the UI thread and expands every group. An edit toggle switches
 * between browsing and selecting. Selection lives both in each Image's selected flag and in
 * mSelectedImages, and the two must stay in step. Sharing turns the selected paths into MediaStore
 * content URIs on newer platforms and file URIs on older ones, then hands them to a chooser.
 */
package com.ge.iVMS.ui.control.images;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.entity.Image;
import com.ge.iVMS.entity.ImagesGroup;
import com.ge.iVMS.manager.images.ImagesManager;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.permission.permissions.CustomPermissions;
import com.ge.iVMS.ui.control.permission.permissions.OnPermission;
import com.ge.iVMS.ui.control.permission.permissions.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PictureVideoFragment extends BaseFragment {

    private final String TAG = "PictureVideoFragment";
    private View mRootView;
    private FrameLayout mMenuButton;
    private TextView mTitleTextView;
    private ImageView mEditOrCancelButton;
    private TextView mNoImagesTexeView;
    private ExpandableListView mExpandableListView;
    private ImagesExpandableListAdapter mExpandableListAdapter;
    /**
     * Date groups the adapter renders. The list is cleared and refilled only inside the UI-thread
     * runnable of updateImageGroupList, and the copy-on-write list lets readers iterate a snapshot
     * while it is replaced.
     */
    private final List<ImagesGroup> mImagesThumbnailGroupList = new CopyOnWriteArrayList<>();
    /**
     * True while selection mode is on; it changes an item tap from opening the viewer to toggling
     * that item's selection.
     */
    private boolean mIsEditStatus;

    private LinearLayout mToolbarLayout;
    private View mFooterView;
    private ImageView mShareButton;
    private ImageView mDeleteButton;
    private CustomDialog mDeleteDialog;
    private ImagesManager mImagesManager;
    /**
     * Images the user has ticked, in tap order. Each entry also has its selected flag set, and
     * after every reload the list is swapped for the instances the manager now holds.
     */
    private List<Image> mSelectedImages = new LinkedList<>();
    /**
     * Time of the last share tap in milliseconds. It starts at zero, so the first tap always
     * passes isFastClick.
     */
    private long mLastClickTime;

    public static PictureVideoFragment newInstance() {
        PictureVideoFragment fragment = new PictureVideoFragment();
        return fragment;
    }

    @Override
    public void doExit() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentIndex(PICTURE_FRAGMENT);

        mImagesManager = ImagesManager.getInstance();

        // A recreated view always starts in browse mode, which matches the edit drawable set in
        // initFragment.
        mIsEditStatus = false;

        mRootView = inflater.inflate(R.layout.picture_video_fragment, container, false);

        findViews(mRootView);
        initFragment();
        setListeners();

        return mRootView;
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");

        super.onStart();

        // Loading starts straight away when storage access is already held. From API 33 on it also
        // starts without asking. Otherwise the storage group is requested first, and loading runs
        // only after a grant.
        if (CustomPermissions.isHasPermission(
                this.getContext(),
                Permission.Group.STORAGE)) {
            (new LoadThumbnailTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (Build.VERSION.SDK_INT >= 33) {
            (new LoadThumbnailTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CustomPermissions.with(this)
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> permissions, boolean isAll) {
                            (new LoadThumbnailTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                        @Override
                        public void noPermission(List<String> permissions, boolean quick) {
                            // On refusal nothing is loaded, so the list keeps whatever it showed
                            // before and the user only sees a toast.
                            CustomToast.toastShow(PictureVideoFragment.this.getContext(), R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
                            CustomLog.i("", "noPermission quick:" + quick);
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");

        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");

        // Selected flags are reset before the view goes away, so images shown again later are not
        // still marked. The shared image loader is released as well.
        ClearImagesSelectStatus();

        ImageLoader.getInstance().release();

        super.onDestroyView();
    }

    private void findViews(View v) {

        // The menu button lives in the host activity's layout, so edit mode hides it there rather
        // than in this fragment's view.
        mMenuButton = getMainActivity().getLeftMenuLayout();

        mTitleTextView = mRootView.findViewById(R.id.images_title_textview);
        mEditOrCancelButton = mRootView.findViewById(R.id.image_right_button);

        mExpandableListView = mRootView.findViewById(R.id.images_listview);
        mFooterView = LayoutInflater.from(getActivity()).inflate(
                R.layout.images_list_footer_view, null);
        // The footer sits below the last group and is shown only while the selection toolbar is.
        mExpandableListView.addFooterView(mFooterView);

        mToolbarLayout =  mRootView.findViewById(R.id.images_toolbar_layout);
        mShareButton = mRootView.findViewById(R.id.images_manager_share_btn);
        mDeleteButton = mRootView.findViewById(R.id.images_manager_delete_btn);
        // The confirmation dialog is built once and reused; its confirm callback runs the actual
        // delete.
        mDeleteDialog = BuildDeleteImageDialog.buildDeleteImageDialog(getActivity(),
                new OnDeleteImageListener() {
                    @Override
                    public void onDeleteImage() {
                        onDeleteComfirmButtonClicked();
                    }
                });
        mNoImagesTexeView = mRootView.findViewById(R.id.images_no_images_textview);
    }

    private void initFragment(){
        mExpandableListAdapter = new ImagesExpandableListAdapter(this, mImagesThumbnailGroupList);
        mExpandableListView.setAdapter(mExpandableListAdapter);
        // Consume group clicks so the date groups cannot be collapsed
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                return true;
            }
        });

        mEditOrCancelButton.setVisibility(View.VISIBLE);
        mEditOrCancelButton.setBackgroundResource(R.drawable.images_edit_btn_selector);
        mEditOrCancelButton.setEnabled(true);

        mToolbarLayout.setVisibility(View.GONE);
        mFooterView.setVisibility(View.GONE);
        // Negative top padding equal to the toolbar height pulls the hidden footer up so it takes
        // no room. Entering edit mode resets the padding to zero.
        mFooterView.setPadding(0, -(int)this.getResources().getDimension(R.dimen.images_toolbar_height), 0, 0);

        // Share and delete stay disabled until at least one image is selected.
        enableToolbarBtns(false);
    }

    private void enableToolbarBtns(boolean enabled) {
        mShareButton.setEnabled(enabled);
        mDeleteButton.setEnabled(enabled);
    }

    private void setListeners(){

        mEditOrCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnEditCancelButtonClicked();
            }
        });

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only share taps are debounced; repeated taps within a second are dropped.
                if (!isFastClick()) {
                    onShareButtonClicked();
                }
            }
        });

        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteButtonClicked();
            }
        });

        mExpandableListAdapter.setOnImageItemClickedListener(new ImagesExpandableListAdapter.OnImageItemClickedListener() {
            @Override
            public void onImageItemClicked(int groupPosition, int childPosition, ImageView imageView) {
                onImageItemClickedListener(groupPosition, childPosition, imageView);
            }
        });
    }

    /**
     * Builds the title from the kImageManage string. In edit mode the count is appended in
     * parentheses, so three selections give that string followed by (3).
     */
    public void setTitleText(boolean isEditStatus, int selectedCount) {
        String rawString = getResources().getString(R.string.kImageManage);
        if(isEditStatus){
            mTitleTextView.setText(String.format("%s(%d)", rawString, selectedCount));
        } else {
            mTitleTextView.setText(rawString);
        }
    }

    private void OnEditCancelButtonClicked() {
        // Entering edit mode starts at a count of zero, because leaving it always clears the
        // selection.
        if(!mIsEditStatus){
            mIsEditStatus = true;
            setTitleText(true, 0);
            mEditOrCancelButton.setBackgroundResource(R.drawable.images_cancel_btn_selector);
            mMenuButton.setVisibility(View.INVISIBLE);
            mToolbarLayout.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
            mFooterView.setPadding(0, 0, 0, 0);
        }else{
            // Leaving edit mode clears both the flags and the list, then redraws so the check
            // overlays vanish. The footer is collapsed here by its measured height rather than by
            // the toolbar dimension.
            ClearImagesSelectStatus();
            mExpandableListAdapter.notifyDataSetChanged();
            mMenuButton.setVisibility(View.VISIBLE);
            setTitleText(false, 0);
            mEditOrCancelButton.setBackgroundResource(R.drawable.images_edit_btn_selector);
            mToolbarLayout.setVisibility(View.GONE);
            mFooterView.setVisibility(View.GONE);
            mFooterView.setPadding(0, -mFooterView.getHeight(), 0, 0);
            enableToolbarBtns(false);
            mIsEditStatus = false;
        }
    }

    private void onShareButtonClicked() {
        // Walks every group rather than mSelectedImages, picking images whose selected flag is set
        // and whose path is non-empty, so the share order follows the on-screen order.
        ArrayList<Uri> imageUriList = new ArrayList<>();
        boolean mShareVideo = false;
        if (mImagesThumbnailGroupList != null && mImagesThumbnailGroupList.size() > 0) {
            for (ImagesGroup group : mImagesThumbnailGroupList) {
                if (group == null || group.getThumbnailList().size() <= 0) {
                    continue;
                }

                for (Image image : group.getThumbnailList()) {
                    if (image != null && image.isSelected() && !TextUtils.isEmpty(image.getImagePath())) {
                        // From API 24, file URIs cannot be handed to other apps, so each path is
                        // resolved to a MediaStore content URI of the matching kind. Older
                        // platforms get plain file URIs.
                        if (Build.VERSION.SDK_INT >= 24) {
                            if (image.getType() == Image.ImageType.VIDEO) {
                                imageUriList.add(getVideoContentUri(getMainActivity(), new File(image.getImagePath())));
                            } else if (image.getType() == Image.ImageType.PICTURE) {
                                imageUriList.add(getImageContentUri(getMainActivity(), new File(image.getImagePath())));
                            } else {
                                imageUriList.add(getFileContentUri(getMainActivity(), new File(image.getImagePath())));
                            }
                        } else {
                            imageUriList.add(Uri.fromFile(new File(image.getImagePath())));
                        }

                        // A single video in the selection switches the whole share to a generic
                        // binary type.
                        if (image.getType() == Image.ImageType.VIDEO) {
                            mShareVideo = true;
                        }
                    }
                }
            }
        }

        // With nothing selected, no chooser is opened.
        if (!imageUriList.isEmpty()) {
            sharePictureVideo(imageUriList, mShareVideo);
        }
    }

    private void sharePictureVideo(ArrayList<Uri> imageUris, boolean mShareVideo) {
        getMainActivity().setShare(true);
        Intent intent = null;
        // One URI uses ACTION_SEND with a single EXTRA_STREAM. Two or more use
        // ACTION_SEND_MULTIPLE with the URI list, and the same size test picks the extra below.
        if (imageUris.size() > 1)
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        else
            intent = new Intent(Intent.ACTION_SEND);

        if (!mShareVideo) {
            intent.setType("image/*");
        }else{
            intent.setType("application/octet-stream");
        }

        // Content URIs need read and write grants for the receiving app. Note that setFlags
        // replaces any existing flags rather than adding to them.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if(imageUris.size() > 1)
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        else
            intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));

        startActivity(Intent.createChooser(intent, ""));
    }

    private void onDeleteButtonClicked() {
        mDeleteDialog.show();
    }

    private void onDeleteComfirmButtonClicked(){
        // The manager deletes by the images' own selected flags; the local list is then emptied
        // and the groups are rebuilt. Because this runs on the UI thread, updateImageGroupList
        // runs its runnable at once, so the emptiness check below sees the new groups.
        mImagesManager.deleteSelectedImages();
        mSelectedImages.clear();
        updateImageGroupList();
        mExpandableListAdapter.notifyDataSetChanged();
        setTitleText(true, 0);
        if (mImagesThumbnailGroupList.isEmpty()) {
            // When nothing is left, edit mode is exited and the empty-state text is shown.
            OnEditCancelButtonClicked();
            mNoImagesTexeView.setVisibility(View.VISIBLE);
        }
        enableToolbarBtns(mSelectedImages.size() > 0);
    }

    private void onImageItemClickedListener(int groupPositon, int childPosition, ImageView imageViewSelected){
        // Positions come from the adapter and index mImagesThumbnailGroupList directly, so the
        // list must match what the adapter last drew.
        ImagesGroup group = mImagesThumbnailGroupList.get(groupPositon);
        if(isEditStatus()){
            Image image = group.getThumbnailList().get(childPosition);
            // Each tap toggles one image: its flag, its membership in mSelectedImages and its
            // check overlay change together. The buttons and the title count then follow the new
            // size.
            if(!image.isSelected()){
                image.setSelected(true);
                mSelectedImages.add(image);
                imageViewSelected.setVisibility(View.VISIBLE);
            } else {
                image.setSelected(false);
                mSelectedImages.remove(image);
                imageViewSelected.setVisibility(View.GONE);
            }
            enableToolbarBtns(mSelectedImages.size() > 0);
            setTitleText(true, mSelectedImages.size());
        }else{
            // Index of the clicked image across all groups
            int currentPosition = 0;
            // Adds the sizes of all earlier groups. With groups of 5 and 3 images, tapping child 1
            // of group 2 gives 5 + 3 + 1 = 9.
            for (int i = 0; i < groupPositon; ++i) {
                currentPosition += mImagesThumbnailGroupList.get(i).getGroupSize();
            }
            currentPosition += childPosition;
            Bundle bundle = new Bundle();
            // The viewer gets only this flat index, so it must see images in the same date order,
            // and the same order within each date, as the groups here.
            bundle.putInt("current_image_index", currentPosition);
            Intent intent = new Intent(getActivity(), ImagesViewActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    public boolean isEditStatus(){
        return mIsEditStatus;
    }

    private void ClearImagesSelectStatus() {
        // Unsets the flag on each listed image, then empties the list. Images whose flag is set
        // but which are not in the list are left as they are.
        if (!mSelectedImages.isEmpty()) {
            for (Image image : mSelectedImages) {
                image.setSelected(false);
            }

            mSelectedImages.clear();
        }
    }

    /**
     * After a reload, each old selection is looked up again in the manager by date and name,
     * marked selected and kept. Entries no longer found drop out of the selection.
     */
    private void restoreImagesSelectStatus() {
        if (!mSelectedImages.isEmpty()) {
            List<Image> newSelectedImages = new LinkedList<>();
            for (Image image : mSelectedImages) {
                Image foundImage = mImagesManager.getImage(image.getDate(), image.getName());
                if (foundImage != null) {
                    foundImage.setSelected(true);
                    newSelectedImages.add(foundImage);
                }
            }

            mSelectedImages = newSelectedImages;
        }
    }

    /**
     * Runs on the worker thread. The disk scan happens here, while restoring the selection and
     * rebuilding the groups are posted to the main thread ahead of onPostExecute, so the adapter
     * sees a finished list when it is notified. The method always returns true.
     */
    private boolean loadThumbnailsInBackground() {
        boolean ret = true;

            mImagesManager.loadLocalImages();
        getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                restoreImagesSelectStatus();
            }
        });
        updateImageGroupList();

        return ret;
    }

    /**
     * Rebuilds one group per date that has at least one image, in the manager's date order; dates
     * with a null or empty list are skipped. Posted from a worker thread, the runnable runs later;
     * called from the UI thread, it runs immediately.
     */
    private void updateImageGroupList() {
        getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImagesThumbnailGroupList.clear();
                List<String> dateList = mImagesManager.getDateList();
                if (dateList != null && !dateList.isEmpty()) {
                    for (String date : dateList) {
                        List<Image> imageList = mImagesManager.getImageListForDate(date);
                        if (imageList != null && !imageList.isEmpty()) {
                            ImagesGroup group = new ImagesGroup(date, imageList);
                            mImagesThumbnailGroupList.add(group);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Redraws the rows so they are laid out again for the new configuration.
        mExpandableListAdapter.notifyDataSetChanged();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs on the parallel thread pool rather than the serial default executor, and each onStart
     * creates a new instance.
     */
    private class LoadThumbnailTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            return loadThumbnailsInBackground();
        }

        @Override
        protected void onPostExecute(Object result) {
            // doInBackground returns a Boolean, so the cast holds. Every group is expanded here
            // because group clicks are consumed and could not open them.
            boolean succ = (Boolean)result;
            if(succ){
                if(mImagesThumbnailGroupList.isEmpty()){
                    mNoImagesTexeView.setVisibility(View.VISIBLE);
                }else{
                    mNoImagesTexeView.setVisibility(View.INVISIBLE);
                }
                mExpandableListAdapter.notifyDataSetChanged();
                for (int i = 0; i < mExpandableListAdapter.getGroupCount(); i++) {
                    mExpandableListView.expandGroup(i);
                }
            }else{
                mNoImagesTexeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks the absolute path up in the MediaStore files table and returns its content URI. It
     * returns null if the path is not indexed or the query gives no cursor, and unlike the image
     * and video helpers it never inserts a row.
     */
    private static Uri getFileContentUri(Context context, File imageFile){
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"), new String[] { MediaStore.Files.FileColumns._ID },
                MediaStore.Files.FileColumns.DATA + "=? ",
                new String[] { filePath }, null);
        if(cursor != null){
            Uri baseUri = null;
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                baseUri = MediaStore.Files.getContentUri("external", id);
            }
            cursor.close();
            return baseUri;
        }
        return null;
    }

    /**
     * Resolves a video path to a content URI built from its _ID. A path the store doesn't know is
     * inserted as a new video row, without the file-existence check that getImageContentUri makes.
     */
    private static Uri getVideoContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Video.Media._ID },
                MediaStore.Video.Media.DATA + "=? ",
                new String[] { filePath }, null);

        Uri baseUri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                baseUri = Uri.withAppendedPath(Uri.parse("content://media/external" + "/video/media"), "" + id);
            }
            cursor.close();
        }

        // Not yet in the media store: register the file
        if (baseUri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            baseUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        return baseUri;
    }

    /**
     * Same lookup for pictures, with the cursor closed on both branches. An unknown path is
     * inserted only when the file exists; otherwise null is returned.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    // Treats a click within one second of the previous one as a repeated click
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean ifFast = time - mLastClickTime < 1000;
        // The time is stored even when a tap is rejected, so taps kept under a second apart keep
        // being ignored. For example, a tap at 0 ms passes, one at 600 ms is ignored, one at 1500
        // ms is ignored too (900 ms gap), and one at 2600 ms passes.
        mLastClickTime = time;
        return ifFast;
    }

}
