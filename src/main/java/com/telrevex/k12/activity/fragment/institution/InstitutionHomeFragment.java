/*
 * Shows one institution's introduction and its recommended teachers inside a scroll view. The
 * InstitutionNode travels in the fragment arguments and is read back in onCreate, before any view
 * work uses it. onCreateView reuses a view inflated earlier, fills the description text and builds
 * the teacher list once; tapping a teacher opens TeacherDetailsActivity with that Teacher. A touch
 * listener on the scroll view asks the host InstitutionDetailsActivity whether its title is
 * hidden. While the title is shown, touches are consumed; while it is hidden, a downward drag at
 * the top of the content is reported through the MyTouchListener given to setMyTouchListener.
 */
package com.telrevex.k12.activity.fragment.institution;

import ab.net.model.InstitutionNode;
import ab.net.model.Teacher;
import ab.view.ListViewForScrollViews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.teacher.TeacherDetailsActivity;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;

public class InstitutionHomeFragment extends Fragment {
    private View rootView;
    private Context mContext;
    private TextView tvInstitutionDescription;
    private InstitutionNode mInstitutionNode;
    private ListViewForScrollViews teacherListView;
    private CommonAdapter<Teacher> mTeacherListNodeAdapter;
    private ScrollView svInstitutionHomeInfo;
    private MyTouchListener mMyTouchListener;

    /**
     * Position of the previous ACTION_DOWN or ACTION_MOVE in scroll-view coordinates, compared
     * with the next move to get its distance and direction; it is only updated while the title is
     * hidden.
     */
    private float lastX = 0;
    private float lastY = 0;

    // The system recreates the fragment through this one, with the arguments it was given.
    public InstitutionHomeFragment() {
    }

    /**
     * The node is kept in the fragment's arguments, so a recreated fragment has it too. It must
     * not be null, because the init methods read it without a check.
     */
    public InstitutionHomeFragment(InstitutionNode mInstitutionNode) {
        Bundle args = new Bundle();
        args.putSerializable("InstitutionNode", mInstitutionNode);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is taken here and used later as the Context for the teacher adapter
        // and the detail intent.
        mContext = getActivity();
        mInstitutionNode = (InstitutionNode) getArguments().getSerializable("InstitutionNode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by an earlier onCreateView call is kept and detached from its old parent
        // first, since a view that still has a parent cannot be attached again; a new one is
        // inflated with attachToRoot false, leaving the attaching to the framework.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.institution_home_fragment, container, false);
        }

        tvInstitutionDescription = (TextView) rootView.findViewById(R.id.tv_institution_description);
        teacherListView = (ListViewForScrollViews) rootView.findViewById(R.id.lv_institution_hot_teacher_list);
        svInstitutionHomeInfo = (ScrollView) rootView.findViewById(R.id.sv_institution_home_info);
        svInstitutionHomeInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // The host must be an InstitutionDetailsActivity, or this cast throws on the first
                // touch.
                boolean isTitleHide = ((InstitutionDetailsActivity) getActivity()).getIsTitleHide();
                // While the title is shown the result stays true, so the touch is consumed and the
                // scroll view does not scroll; while it is hidden the result becomes false and
                // normal scrolling goes on.
                boolean result = true;
                if (isTitleHide) {
                    float x = event.getX();  //当前位置距离左边的距离
                    float y = event.getY();  //当前位置距离顶部的距离
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: {
                            lastY = y;
                            lastX = x;
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Example: lastX 50 and lastY 100, then a move to x 55 and y 130, give
                            // moveDistanceX 5 and moveDistanceY 30, a downward drag; if scrollY is
                            // 0, the top check below passes and onScroll fires.
                            float moveDistanceY = Math.abs(y - lastY);
                            float moveDistanceX = Math.abs(x - lastX);

                            boolean isTouchDownDirection = false;//向上滑动还是向下滑动判断
                            if (y > lastY) {
                                isTouchDownDirection = true;//向下滑动
                            }

                            // The last position follows every move event, so each distance is
                            // measured against the previous event rather than the ACTION_DOWN
                            // point.
                            lastY = y;
                            lastX = x;

                            int scrollY = v.getScrollY();
                            int height = v.getHeight();
                            // A ScrollView holds a single child, whose measured height is the full
                            // content height.
                            int scrollViewMeasuredHeight = svInstitutionHomeInfo.getChildAt(0).getMeasuredHeight();
                            //滑动到了顶端
                            if (moveDistanceX <= moveDistanceY && isTitleHide && isTouchDownDirection == true && scrollY == 0) {
                                System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                                // The listener is optional; with none set, the top drag is only
                                // logged.
                                if (mMyTouchListener != null) {
                                    mMyTouchListener.onScroll();
                                }
                            }

                            //滑动到了底部
                            if (moveDistanceX < 8 && moveDistanceY > 8 && !isTitleHide && !isTouchDownDirection && (scrollY + height == scrollViewMeasuredHeight)) {
                                System.out.println("滑动到了底部 scrollY=" + scrollY);
                                System.out.println("滑动到了底部 height=" + height);
                                System.out.println("滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
                            }
                            break;
                    }
                    result = false;
                }
                return result;
            }
        });

        initInstitutionView();
        initTeacherListView();
        return rootView;
    }

    private void initInstitutionView() {
        tvInstitutionDescription.setText(mInstitutionNode.getIntroduction());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initTeacherListView() {
        // The adapter is built only once, so a reused root view keeps its existing adapter and
        // click listener; the list it shows is the node's recommended teachers.
        if (mTeacherListNodeAdapter == null) {
            mTeacherListNodeAdapter = new CommonAdapter<Teacher>(mContext, mInstitutionNode.getRecommend_teachers(), R.layout.teacher_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder, Teacher item, int position) {
                    commonViewHolder.setRemoteImage(R.id.iv_teacher_photo, item.getPhoto(), R.mipmap.head);
                    commonViewHolder.setText(R.id.tv_teacher_name, item.getName());
                    commonViewHolder.setText(R.id.tv_main_course_category, "主授课程: " + item.getSubject());
                    commonViewHolder.setText(R.id.tv_school_age, "任教时长: " + item.getExperience());
                    commonViewHolder.setText(R.id.tv_teacher_summary, "教师简介: " + item.getSummary());
                }
            };
            teacherListView.setAdapter(mTeacherListNodeAdapter);
            teacherListView.setFocusable(false);
            teacherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The clicked Teacher is taken from the adapter by position and passed under
                    // the key "Teacher".
                    bundle.putSerializable("Teacher", (Teacher) parent.getAdapter().getItem(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    public void setMyTouchListener(MyTouchListener myTouchListener) {
        mMyTouchListener = myTouchListener;
    }

    public interface MyTouchListener {
        void onScroll();
    }
}
