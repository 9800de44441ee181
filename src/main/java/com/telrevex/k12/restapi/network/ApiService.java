/*
 * Declares the REST endpoints as a Retrofit interface; Retrofit builds the implementation, and
 * each method returns a Call run by execute or enqueue. Most replies are ApiResponse envelopes
 * around the typed data, handled by BaseApiResponseCallback, while the two OAuth token calls
 * return ApiTokenResponse directly. Every path begins with a slash, so Retrofit resolves it from
 * the host root of the base URL. Query parameters given as null are left out of the URL, which
 * lets callers skip optional filters.
 */
package com.telrevex.k12.restapi.network;

import ab.net.model.AdsNode;
import ab.net.model.BalanceDetailListNode;
import ab.net.model.CameraInfo;
import ab.net.model.Course;
import ab.net.model.CourseCategoryNode;
import ab.net.model.Courseware;
import ab.net.model.FaqListNode;
import ab.net.model.InstitutionNode;
import ab.net.model.LessonListNode;
import ab.net.model.MessageListNode;
import ab.net.model.OrderListNode;
import ab.net.model.SignUpCheck;
import ab.net.model.Student;
import ab.net.model.Teacher;
import ab.net.model.YingShiToken;

import com.telrevex.k12.restapi.data.UserInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    @GET("/api/ads")
    Call<ApiResponse<ArrayList<AdsNode>>> getAdsList();

    @GET("/api/organizations")
    Call<ApiResponse<ArrayList<InstitutionNode>>> getInstitutionList(@Query("hot") String hot);

    /**
     * Each filter is an optional string; with all but paging null, getCourseList("1", "10", null,
     * null, null, null, null, null) requests /api/courses?page=1&per_page=10.
     */
    @GET("/api/courses")
    Call<ApiResponse<ArrayList<Course>>> getCourseList(@Query("page") String page, @Query("per_page") String per_page, @Query("organization_id") String organization_id,
                                                       @Query("name") String name, @Query("course_category_id") String course_category_id, @Query("order_by") String order_by,
                                                       @Query("order") String order, @Query("recommended") String recommended);

    /**
     * Retrofit URL-encodes course_id into the {id} segment, so "42" gives /api/courses/42.
     */
    @GET("/api/courses/{id}")
    Call<ApiResponse<Course>> getCourseDetails(@Path("id") String course_id);

    @GET("/api/course_categories")
    Call<ApiResponse<ArrayList<CourseCategoryNode>>> getCourseCategoryList(@Query("parent_id") String parent_id);

    /**
     * faq_from is a primitive int, so it is always sent, while the string filters drop out when
     * null.
     */
    @GET("/api/faqs")
    Call<ApiResponse<ArrayList<FaqListNode>>> getCommonFaqs(@Query("page") String page, @Query("per_page") String per_page, @Query("faq_from") int faq_from,
                                                            @Query("course_id") String course_id, @Query("organization_id") String organization_id);

    @GET("/api/pay_bills/")
    Call<ApiResponse<ArrayList<BalanceDetailListNode>>> getBalanceDetailList(@Query("page") String page, @Query("per_page") String per_page);

    /**
     * The course id goes in the path and paging in the query, so ("7", "2", "20") requests
     * /api/courses/7/coursewares?page=2&per_page=20.
     */
    @GET("/api/courses/{id}/coursewares")
    Call<ApiResponse<ArrayList<Courseware>>> getCoursewareList(@Path("id") String course_id, @Query("page") String page, @Query("per_page") String per_page);

    @GET("/api/user/courses")
    Call<ApiResponse<ArrayList<Course>>> getHistoryCourses();

    @GET("/api/teachers/{id}/courses")
    Call<ApiResponse<ArrayList<Course>>> getTeacherCourses(@Path("id") String id);

    @GET("/api/teachers/{id}")
    Call<ApiResponse<Teacher>> getTeacherDetails(@Path("id") String teacher_id);

    @GET("/api/user/starred/courses")
    Call<ApiResponse<ArrayList<Course>>> getStarredCourses();

    /**
     * setStarred and cancelStarred share one path; the HTTP verb, PUT or DELETE, alone chooses
     * whether the course is starred or unstarred.
     */
    @PUT("/api/user/starred/courses/{course_id}")
    Call<ApiResponse<Object>> setStarred(@Path("course_id") String course_id);

    @DELETE("/api/user/starred/courses/{course_id}")
    Call<ApiResponse<Object>> cancelStarred(@Path("course_id") String course_id);

    @GET("/api/user/lessons/{small_lesson_id}/camera_info/")
    Call<ApiResponse<CameraInfo>> getCameraInfo(@Path("small_lesson_id") int small_lesson_id);

    @GET("/api/yingshi/access_token")
    Call<ApiResponse<YingShiToken>> getYingShiToken();

    /**
     * Both dates pass through as given, so the caller formats them as the server expects.
     */
    @GET("/api/user/lessons/")
    Call<ApiResponse<ArrayList<LessonListNode>>> getLessonList(@Query("start_date") String start_date, @Query("end_date") String end_date);

    @GET("/api/user/messages/")
    Call<ApiResponse<ArrayList<MessageListNode>>> getMessageList(@Query("page") String page, @Query("per_page") String per_page);

    /**
     * FormUrlEncoded sends the fields in an application/x-www-form-urlencoded body instead of the
     * URL; the int fields are always present.
     */
    @FormUrlEncoded
    @POST("/api/faqs")
    Call<ApiResponse<Object>> submitQuestion(@Field("content") String content, @Field("course_id") String course_id, @Field("faq_from") int faq_from,
                                             @Field("organization_id") String organization_id, @Field("user_id") int user_id);

    @GET("/api/users/{user_id}/faqs")
    Call<ApiResponse<ArrayList<FaqListNode>>> getMyFaqs(@Path("user_id") int user_id);

    /**
     * The new password is sent twice, as password and password_confirmation, together with the old
     * one.
     */
    @FormUrlEncoded
    @PUT("/api/users/{id}/change_password")
    Call<ApiResponse<Object>> changPassword(@Path("id") int id, @Field("old_password") String old_password, @Field("password") String password,
                                            @Field("password_confirmation") String password_confirmation);

    /**
     * resetPassword and signUp send the same four form fields; they differ in path and verb, and
     * only signUp returns a UserInfo.
     */
    @FormUrlEncoded
    @PUT("/api/users/reset_password")
    Call<ApiResponse<Object>> resetPassword(@Field("password") String password, @Field("password_confirmation") String password_confirmation,
                                            @Field("username") String username, @Field("verification_code") String verification_code);

    @FormUrlEncoded
    @POST("/api/users/signup")
    Call<ApiResponse<UserInfo>> signUp(@Field("password") String password, @Field("password_confirmation") String password_confirmation,
                                       @Field("username") String username, @Field("verification_code") String verification_code);

    @GET("/api/users")
    Call<ApiResponse<UserInfo>> users(@Query("username") String username);

    @GET("/api/students")
    Call<ApiResponse<ArrayList<Student>>> getStudentList();

    /**
     * token and refreshToken both post to /api/oauth/token and differ only in their fields;
     * grant_type picks the flow, and TokenInterceptor calls refreshToken with "refresh_token".
     */
    @FormUrlEncoded
    @POST("/api/oauth/token")
    Call<ApiTokenResponse> token(@Field("grant_type") String grant_type, @Field("password") String password, @Field("username") String username);

    @FormUrlEncoded
    @POST("/api/oauth/token")
    Call<ApiTokenResponse> refreshToken(@Field("grant_type") String grant_type, @Field("refresh_token") String refresh_token);

    /**
     * The phone number is a path segment, URL-encoded by Retrofit.
     */
    @GET("/api/verification_code/{phone_number}")
    Call<ApiResponse<Object>> getSmsCode(@Path("phone_number") String phone_number);

    @FormUrlEncoded
    @POST("/api/orders")
    Call<ApiResponse<OrderListNode>> courseSignUp(@Field("course_id") String course_id, @Field("student_name") String student_name, @Field("student_contact") String student_contact);

    /**
     * Takes the same three values as courseSignUp but as query parameters on a GET, returning a
     * SignUpCheck instead of an order.
     */
    @GET("/api/orders/check")
    Call<ApiResponse<SignUpCheck>> courseSignUpCheck(@Query("course_id") String course_id, @Query("student_name") String student_name, @Query("student_contact") String student_contact);

    /**
     * status is an int, so it is always in the query.
     */
    @GET("/api/orders/")
    Call<ApiResponse<ArrayList<OrderListNode>>> getMyOrderList(@Query("status") int status);

    @GET("/api/orders/{id}")
    Call<ApiResponse<OrderListNode>> getMyOrderDetails(@Path("id") String id);

    @PUT("/api/orders/{id}/cancel/")
    Call<ApiResponse<Object>> cancelOrder(@Path("id") String id);

    /**
     * amount is a float written in its string form, so 12.5f is sent as "12.5".
     */
    @FormUrlEncoded
    @POST("/api/incomes/")
    Call<ApiResponse<Object>> walletPay(@Field("amount") float amount, @Field("note") String note, @Field("user_id") int user_id);

    /**
     * The pay endpoints take total_fee as an int and the recharge endpoints take it as a float;
     * all four return their data as a String.
     */
    @FormUrlEncoded
    @POST("/api/pays/ali/sign/")
    Call<ApiResponse<String>> payViaALi(@Field("total_fee") int total_fee, @Field("subject") String subject, @Field("trade_no") String trade_no, @Field("body") String body);

    @FormUrlEncoded
    @POST("/api/pays/wx/sign/")
    Call<ApiResponse<String>> payViaWeixin(@Field("total_fee") int total_fee, @Field("trade_type") String trade_type, @Field("trade_no") String trade_no, @Field("body") String body);

    @FormUrlEncoded
    @POST("/api/recharges/ali/sign/")
    Call<ApiResponse<String>> rechargeViaALi(@Field("total_fee") float total_fee);

    @FormUrlEncoded
    @POST("/api/recharges/wx/sign/")
    Call<ApiResponse<String>> rechargeViaWeixin(@Field("total_fee") float total_fee);

    @FormUrlEncoded
    @POST("/api/device_token/")
    Call<ApiResponse<Object>> uploadUmengDeviceToken(@Field("device_token") String device_token);

    /**
     * The device token travels in the form body on upload but in the path on delete, where
     * Retrofit URL-encodes it.
     */
    @DELETE("/api/device_token/{device_token}")
    Call<ApiResponse<Object>> deleteUmengDeviceToken(@Path("device_token") String device_token);
}
