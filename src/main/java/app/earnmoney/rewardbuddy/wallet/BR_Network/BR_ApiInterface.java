/*
 * Declares each server call as a Retrofit method. The relative path in each @POST is resolved
 * against BR_ApiClient's base URL, so "login" lands directly under it. The form calls differ only
 * in their path: Token and Secret go as headers and details as a url-encoded form field. The two
 * upload calls instead send details as a multipart part next to an optional image part, and they
 * carry no headers. Every call answers with a BR_ApiResponse, whose encrypt text the caller
 * deciphers with BR_Cipher and parses into the model it needs.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Network;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The server's calls. Each form call sends the user token and the request's random number as
 * headers and the request JSON (BR_Cipher hex, or plain for some calls) as the field "details".
 */
public interface BR_ApiInterface {

    /**
     * Token is the stored user token. Secret is the decimal text of the same random number the
     * details JSON holds under "RANDOM", as the invite call shows. The field name is "details" on
     * every form call, so the server tells calls apart by path alone.
     */
    @FormUrlEncoded
    @POST("login")
    Call<BR_ApiResponse> Login(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("homeData")
    Call<BR_ApiResponse> getHomeData(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("userProfile")
    Call<BR_ApiResponse> getUserProfile(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("walletBalance")
    Call<BR_ApiResponse> getWalletBalance(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("deleteAccount")
    Call<BR_ApiResponse> deleteAccount(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("dailyBonus")
    Call<BR_ApiResponse> getDailyAsync(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("saveDailyBonus")
    Call<BR_ApiResponse> saveDailyBonus(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("giveAwayList")
    Call<BR_ApiResponse> getGiveAwayList(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("saveGiveAway")
    Call<BR_ApiResponse> saveGiveAway(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("taskOfferList")
    Call<BR_ApiResponse> getTaskOfferList(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("taskDetails")
    Call<BR_ApiResponse> getTaskDetails(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("withdrawType")
    Call<BR_ApiResponse> getWithdrawalType(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("withdrawTypeList")
    Call<BR_ApiResponse> getWithdrawTypeList(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("redeemPoints")
    Call<BR_ApiResponse> redeemPoints(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("validateUpiId")
    Call<BR_ApiResponse> validateUpiId(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("scanAndPay")
    Call<BR_ApiResponse> scanAndPay(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("paymentStatus")
    Call<BR_ApiResponse> getPaymentStatus(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("paymentDetails")
    Call<BR_ApiResponse> paymentDetails(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("pointHistory")
    Call<BR_ApiResponse> getPointHistory(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    /**
     * Called by BR_CommonMethods.shareReferTask with a plain, unciphered details JSON holding the
     * user id, token, task id and random number.
     */
    @FormUrlEncoded
    @POST("invite")
    Call<BR_ApiResponse> getInviteAsync(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    @FormUrlEncoded
    @POST("ticketDetails")
    Call<BR_ApiResponse> getTicketDetails(@Header("Token") String token, @Header("Secret") String random, @Field("details") String details);

    /**
     * image may be null; Retrofit then sends details alone.
     */
    @Multipart
    @POST("taskImageUpload")
    Call<BR_ApiResponse> taskImageUpload(@Part("details") RequestBody details, @Part MultipartBody.Part image);

    /**
     * BR_SubmitFeedback_Async passes plain JSON as details and the picture under the form name
     * "image1", or null when no picture was picked.
     */
    @Multipart
    @POST("submitFeedback")
    Call<BR_ApiResponse> submitFeedback(@Part("details") RequestBody details, @Part MultipartBody.Part image);
}
