/*
 * Shows a paged, pull-to-refresh list of courseware for the course number passed in the intent,
 * and lets each item be downloaded through the system DownloadManager and opened once its file
 * exists. Realm holds one record per courseware id with the download id, local path and MIME type.
 * Each row checks that record and the file on disk to choose between the open and download
 * buttons, and drops stale records as it is drawn. getData wires the refresh handlers, builds the
 * adapter and loads page 1. Each non-empty response appends to the shared list and advances the
 * page index.
 */
package com.telrevex.k12.activity.fragment.course;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.Courseware;
import ab.util.AbDateUtil;
import ab.util.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.realm.RealmManager;
import com.telrevex.k12.realm.bean.CoursewareDownload;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CoursewareListActivity extends AppCompatActivity {

    @Bind(R.id.noData)
    LinearLayout noData;
    @Bind(R.id.lv_courseware)
    PullToRefreshListView coursewareList;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;

    private Context mContext;
    private AbActivity mAbActivity;
    private ActivityManager mam = null;
    private Realm mRealm;
    private DownloadManager mDownloadManager;
    private CommonAdapter<Courseware> mCoursewareListAdapter;

    /**
     * Next page to request, starting at 1. It is advanced only after a non-empty page arrives and
     * is reset to 1 by a pull-down.
     */
    private int index = 1;
    private ListView actualListView;
    /**
     * All rows loaded so far across pages; the adapter is handed this same list each time.
     */
    private ArrayList<Courseware> mCoursewareListData;
    /**
     * Gates both pull handlers. It becomes true only after getData has built the adapter and
     * started the first request.
     */
    private boolean isCanLoading = false;

    /**
     * Sent with every page request; null if the launching intent has no such extra.
     */
    private String course_no;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_list);
        // Must run before the views are used: the title below and getData both need the bound
        // fields.
        ButterKnife.bind(this);

        mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        mContext = this;
        mAbActivity = new AbActivity(mContext);

        tvMyTitle.setText("课件列表");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //获取Bundle中的数据，注意类型和key
        Intent intent = getIntent();
        course_no = intent.getStringExtra("course_no");
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Held until onDestroy closes it. Every record lookup, insert and delete in this class
        // goes through it.
        mRealm = RealmManager.getInstance(mContext).getRealm();

        // The exception is only printed, so the screen stays open with an empty list.
        try {
            this.getData();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter once and attaches it to the inner ListView; later calls do nothing. It
     * starts with no data, and rows appear only when updateAdapterData hands it
     * mCoursewareListData. actualListView must already be set.
     */
    private void initCourseFileListView(){
        if (mCoursewareListAdapter == null) {//如果没有适配器则新建，有则不创建
            mCoursewareListAdapter = new CommonAdapter<Courseware>(mContext,null, R.layout.course_file_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder, final Courseware bean, int position) {
                    commonViewHolder.setText(R.id.tv_courseware_name,"课件名称: " + bean.getName());
                    commonViewHolder.setText(R.id.tv_courseware_time,"上传时间: " + DateUtils.formatDateWithTimezoneToString(bean.getCreated_at()));

                    // Looked up again on every bind, so a redrawn row reflects records inserted or
                    // deleted since it was last drawn.
                    final CoursewareDownload coursewareDownload = findCoursewareIdInRealm(bean.getId());

                    //声明要用到的路径和类型
                    String coursewareFileDir = "";
                    String coursewareFileType = "";
                    if (coursewareDownload != null) {
                        coursewareFileDir = coursewareDownload.getFile_dir();
                        coursewareFileType = coursewareDownload.getFile_type();

                        if (isFileExist(coursewareFileDir)) {//如果本地文件存在，就显示“打开按钮”
                            commonViewHolder.setVisibility(R.id.bt_open, View.VISIBLE);
                        } else {//如果本地文件不存在，就显示“下载”按钮，并清除该课件的下载记录
                            commonViewHolder.setVisibility(R.id.bt_download, View.VISIBLE);
                            // A record whose file is gone, and whose download is not still pending,
                            // running or paused, is dropped from both the system download queue and
                            // Realm right here, while the row is drawn. The next tap on "download"
                            // then finds no record and enqueues a fresh download.
                            Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(coursewareDownload.getDownload_id()));
                            // Status flags are tested with a bitmask. Pending, running and paused
                            // are 1, 2 and 4, so successful (8) or failed (16) gives 0 and the
                            // record is dropped. A missing row (moveToFirst false) is dropped too.
                            if (!cursor.moveToFirst() || (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                                    & (DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED)) == 0) {
                                mDownloadManager.remove(coursewareDownload.getDownload_id());//移除下载后的文件download_id,这样可以避免下载系统中存放的无用的下载内容
                                DeleteCoursewareDownload(coursewareDownload.getCourseware_id());//清除数据库中该课件的下载记录
                            }
                            cursor.close();
                        }
                    } else {
                        commonViewHolder.setVisibility(R.id.bt_download, View.VISIBLE);
                    }

                    //内部类引用的局部变量需为final
                    final String finalCoursewareFileDir = coursewareFileDir;
                    final String finalCoursewareFileType = coursewareFileType;

                    commonViewHolder.setOnClick(R.id.bt_download, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The record is read again at tap time rather than reusing the one
                            // found while drawing.
                            downloadCourseware(bean);
                        }
                    });
                    commonViewHolder.setOnClick(R.id.bt_open, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDownloadCourseware(finalCoursewareFileDir,finalCoursewareFileType);
                        }
                    });
                }
            };
            actualListView.setAdapter(mCoursewareListAdapter);
        }
    }

    /**
     * Hands the local file to whatever app handles its MIME type through a view intent. If no app
     * can take it, a toast is shown instead of letting the exception escape.
     */
    private void openDownloadCourseware(String coursewareFileDir,String coursewareFileType) {
        Uri uri = Uri.fromFile(new File(coursewareFileDir));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, coursewareFileType);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mAbActivity.showToast(mContext, "无法打开该文件");
        }
    }

    /**
     * A null or empty path counts as missing, so a record without a path leads to the download
     * button.
     */
    private boolean isFileExist(String coursewareFileDir) {
        if (TextUtils.isEmpty(coursewareFileDir)) {
            return false;
        }
        File file = new File(coursewareFileDir);
        return file.exists();
    }

    /**
     * With no record, this enqueues a new system download and stores its record at once, before
     * the file exists. With a record, it only reports or clears the download's state through
     * queryDownloadStatus.
     */
    private void downloadCourseware(Courseware bean) {
        //声明课件Id和新建一个数据表
        int coursewareId = bean.getId();
        CoursewareDownload newCoursewareDownload = new CoursewareDownload();//新建一条记录，存储课件id，本地下载路径，download_id和本地文件的mime类型
        CoursewareDownload coursewareDownload = findCoursewareIdInRealm(coursewareId);
        //数据库中没有该课件的下载记录时执行下载
        if (coursewareDownload == null) {
            //先声明路径、文件名，然后申明Request，设置好Request的相关参数后请求下载，获得download_id并于其他变量存入数据库
            String coursewareUrl = bean.getFile_path();//在线路径
            String coursewareName = bean.getName();//文件名
            Uri uri = Uri.parse(coursewareUrl);//获取解析后的下载地址
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);//设置允许WiFi和移动网络下载
            request.setAllowedOverRoaming(false);//漫游网络下拒绝下载。
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();//获取MIME类型映射表
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(coursewareUrl);//通过路径截取文件后缀
            // For an unknown or empty extension the lookup gives null, and that null is carried
            // into both the request and the stored record.
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(fileExtension);//获取文件的mime类型（暂时归纳为ContentType）
            request.setMimeType(mimeString);//设置mime类型
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            //指定路径，文件名也可自定义
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, coursewareName + "." + fileExtension);

            String coursewareDownloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            // This id is the key later used to query and remove the download.
            long download_id = mDownloadManager.enqueue(request);//请求下载，并获得返回的downloadId
            newCoursewareDownload.setCourseware_id(coursewareId);//课件Id
            newCoursewareDownload.setDownload_id(download_id);//下载Id
            // This path must match the destination set on the request above. isFileExist later
            // checks it to choose between the open and download buttons. Example: name "Lesson1"
            // and a URL ending in "a.pdf" give "<public Download dir>/Lesson1.pdf".
            newCoursewareDownload.setFile_dir(coursewareDownloadFile + "/" + coursewareName + "." + fileExtension);//下载至本地的路径
            newCoursewareDownload.setFile_type(mimeString);//设置文件类型，其实就是之前请求下载时申明的request的ContentType
            // Inserting the record makes a later tap go to queryDownloadStatus instead of
            // enqueuing the same file again.
            InsertCoursewareDownload(newCoursewareDownload);
            mAbActivity.showToast(mContext, "下载完成后请在您手机的下载管理中进行管理");
        } else {
            queryDownloadStatus(coursewareDownload);
        }
    }

    /**
     * Gives the first record for this courseware id, or null when there is none. Callers treat it
     * as the only record for that courseware.
     */
    private CoursewareDownload findCoursewareIdInRealm(int coursewareId) {
        return mRealm.where(CoursewareDownload.class).equalTo("courseware_id", coursewareId).findFirst();
    }

    /**
     * Copies the unmanaged record into Realm inside its own write transaction.
     */
    private void InsertCoursewareDownload(CoursewareDownload newCoursewareDownload){
        mRealm.beginTransaction();
        mRealm.copyToRealm(newCoursewareDownload);
        mRealm.commitTransaction();
    }

    /**
     * Looks the record up again by courseware id and deletes it in a write transaction.
     */
    private void DeleteCoursewareDownload(int coursewareId) {
        CoursewareDownload coursewareDownload= mRealm.where(CoursewareDownload.class).equalTo("courseware_id", coursewareId).findFirst();
        mRealm.beginTransaction();
        coursewareDownload.deleteFromRealm();
        mRealm.commitTransaction();
    }

    /**
     * Turns the system status of a recorded download into a toast. Failed downloads, and downloads
     * the system no longer knows, are removed from both the queue and Realm, so the next tap
     * starts a fresh download. The cursor is closed on every path.
     */
    private void queryDownloadStatus(CoursewareDownload coursewareDownload) {
        long download_id = coursewareDownload.getDownload_id();
        final int courseware_id = coursewareDownload.getCourseware_id();
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(download_id);
        Cursor cursor = mDownloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                    mAbActivity.showToast(mContext, "此课件正在排队下载中,请勿重复下载");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    mAbActivity.showToast(mContext, "此课件正在下载中,请勿重复下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    mAbActivity.showToast(mContext, "此课件已下载完成");
                    break;
                case DownloadManager.STATUS_FAILED:
                    //删除之前的下载和记录，再次点击下载时重新下载
                    mDownloadManager.remove(download_id);
                    DeleteCoursewareDownload(courseware_id);
                    break;
                default:
                    break;
            }
        } else {
            //下载系统中已无该下载时，删除之前的下载和数据库记录
            mDownloadManager.remove(download_id);
            DeleteCoursewareDownload(courseware_id);
        }
        cursor.close();//结束后关闭游标
    }

    /**
     * Sets up pull in both directions, builds the adapter, resets paging and requests page 1.
     * Order matters: actualListView must come from the refresh view before initCourseFileListView
     * uses it. The list must also exist before the first response is appended to it.
     */
    private void getData() throws IllegalAccessException {
        coursewareList.setMode(PullToRefreshBase.Mode.BOTH);//支持上下拉刷新
        coursewareList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新逻辑事件 更新时间
                String label = "刷新时间：" + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (isCanLoading) {
                    // A pull-down starts over from page 1 with a new list. The adapter only
                    // receives that list on the next non-empty response or an empty page 1.
                    mCoursewareListData = new ArrayList<>();
                    index = 1;
                    try {
                        getCoursewareList();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A pull-up asks for the page at index without resetting anything, so new rows go
            // after those already loaded.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = "最后加载时间：" + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (isCanLoading) {
                    try {
                        getCoursewareList();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //加载内容
        actualListView = coursewareList.getRefreshableView();
        initCourseFileListView();
        // Pulls made before this point are ignored by both handlers.
        isCanLoading = true;
        mCoursewareListData = new ArrayList<>();
        index = 1;
        getCoursewareList();
    }

    /**
     * Requests one page of ten items for course_no at the current index; the reply arrives in
     * CoursewareListApiResponseCallback. index is left unchanged here and moves only when the
     * reply is handled.
     */
    private void getCoursewareList() throws IllegalAccessException {
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.showToast(mContext, "网络未连接");
            // A pull ends at once.
            coursewareList.onRefreshComplete();
        } else {
            mAbActivity.LogI("获取课件资料 上传");
            // The page number and the page size are both sent as strings.
            Call<ApiResponse<ArrayList<Courseware>>> call = RestClient.api().getCoursewareList(
                    course_no,
                    index + "",
                    "10");
            call.enqueue(new CoursewareListApiResponseCallback(mContext));
        }
    }

    /**
     * Ends the pull animation on both outcomes; only success passes data to the list.
     */
    private class CoursewareListApiResponseCallback extends BaseApiResponseCallback<ArrayList<Courseware>> {

        public CoursewareListApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<Courseware>>> response) {
            updateAdapterData(response.body().data);
            coursewareList.onRefreshComplete();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<Courseware>>> response) {
            coursewareList.onRefreshComplete();
        }
    }

    /**
     * Appends a non-empty page, advances index and hides the empty view. Example: a first page of
     * 10 items makes index 2 and shows ten rows. A later page of 10 then makes it 3 with twenty
     * rows. An empty page 3 leaves the index and the rows unchanged.
     */
    private void updateAdapterData(ArrayList<Courseware> data) {
        if (data != null && data.size() > 0) {
            noData.setVisibility(View.GONE);
            mCoursewareListData.addAll(data);
            index++;
            mCoursewareListAdapter.setDataList(mCoursewareListData);
        } else {
            // The empty view and the emptied list are shown only when the first page is empty. An
            // empty later page just means there is nothing more to load.
            if (index == 1) {
                noData.setVisibility(View.VISIBLE);
                mCoursewareListAdapter.setDataList(mCoursewareListData);
            }
        }
    }

    /**
     * Closes the Realm opened in onCreate before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        mRealm.close();
        super.onDestroy();
    }

    /**
     * Attached to the back button by the generated view binder, which wraps it in a debouncing
     * listener.
     */
    @OnClick(R.id.ibt_my_back)
    void onClickBack() {
        finish();
    }
}
