package com.telrevex.k12;

/**
 * 公用的常量
 */
public class AbConstant {

    /**
     * 问题来源 faq_from: 0 反馈中心, 2 课程 (FeedbackSubmitActivity reads 1 as an institution)
     */
    public static final int FAQ_TYPE_FEEDBACK = 0;
    public static final int FAQ_TYPE_COURSE = 2;

    /**
     * MyCourseListActivity 的 "type": 我的收藏 / 浏览历史. Neither may be -1, the missing-extra value.
     */
    public static final int MY_COURSE_TYPE_FAVOR = 0;
    public static final int MY_COURSE_TYPE_HISTORY = 1;
}
