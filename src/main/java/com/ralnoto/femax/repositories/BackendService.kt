/*
 * Declares the REST API as a Retrofit interface whose calls return RxJava Single or Completable.
 * Every call except login, register, password reset and appVersion sends the token in the
 * Authorization header. The relative paths resolve against the endpoint given to Backend.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Carico
import com.ralnoto.femax.model.Gruppo
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.Invoice
import com.ralnoto.femax.model.LogEntry
import com.ralnoto.femax.model.Notifica
import com.ralnoto.femax.model.UserGroup
import com.ralnoto.femax.model.Zona

import io.reactivex.Completable
import io.reactivex.Single

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BackendService {
  /**
   * Login needs no token and yields the Token that the other calls pass in the Authorization
   * header.
   */
  @POST("rest-auth/login/")
  fun login(@Body loginRequest: LoginRequest): Single<Token>

  @POST("rest-auth/logout/")
  fun logout(@Header(HEADER_AUTHORIZATION) token: Token): Completable

  /**
   * Register returns the raw response as a JSONObject rather than as a model type.
   */
  @POST("rest-auth/register/")
  fun register(@Body registerRequest: RegisterRequest): Single<JSONObject>

  @POST("rest-auth/password/reset/")
  fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Completable

  @GET("profile/")
  fun profile(@Header(HEADER_AUTHORIZATION) token: Token): Single<ProfileResponse>

  /**
   * Shares the profile/ path with the GET above; the PATCH returns the updated ProfileResponse.
   */
  @PATCH("profile/")
  fun updateProfile(@Header(HEADER_AUTHORIZATION) token: Token,
                    @Body request: UpdateProfile): Single<ProfileResponse>

  @GET("avatars/")
  fun avatars(@Header(HEADER_AUTHORIZATION) token: Token): Single<List<String>>

  @GET("invoices/")
  fun getInvoices(@Header(HEADER_AUTHORIZATION) token: Token): Single<List<Invoice>>

  @POST("invoices/")
  fun newInvoice(@Header(HEADER_AUTHORIZATION) token: Token,
                 @Body invoice: Invoice): Completable

  /**
   * The id path segment selects which invoice is patched; deleteInvoice below uses the same id
   * rule.
   */
  @PATCH("invoices/{id}/")
  fun editInvoice(@Header(HEADER_AUTHORIZATION) token: Token,
                  @Path("id") invoiceId: Int,
                  @Body invoice: Invoice): Completable

  @DELETE("invoices/{id}/")
  fun deleteInvoice(@Header(HEADER_AUTHORIZATION) token: Token,
                    @Path("id") invoiceId: Int): Completable

  @GET("my-products/")
  fun products(@Header(HEADER_AUTHORIZATION) token: Token): Single<List<Impianto>>

  @GET("app-version/")
  fun appVersion(): Single<AppVersion>

  /**
   * The four per-product queries (loads, groups, zones, logs) share the product_serial and
   * id_user_group parameters. Passing null for idUserGroup makes Retrofit leave that query
   * parameter out, for example giving my-loads/?product_serial=X.
   */
  @GET("my-loads/")
  fun loads(@Header(HEADER_AUTHORIZATION) token: Token,
            @Query("product_serial") productSerial: String,
            @Query("id_user_group") idUserGroup: Int?): Single<List<Carico>>

  @GET("my-groups/")
  fun groups(@Header(HEADER_AUTHORIZATION) token: Token,
             @Query("product_serial") productSerial: String,
             @Query("id_user_group") idUserGroup: Int?): Single<List<Gruppo>>

  /**
   * Product registration and removal are both POSTs with JSON bodies, and they report only success
   * or failure.
   */
  @POST("register-product/")
  fun addImpianto(@Header(HEADER_AUTHORIZATION) token: Token,
                  @Body request: AddImpianto): Completable

  @POST("unregister-product/")
  fun removeImpianto(@Header(HEADER_AUTHORIZATION) token: Token,
                     @Body request: RemoveImpianto): Completable

  @GET("my-zones/")
  fun zones(@Header(HEADER_AUTHORIZATION) token: Token,
            @Query("product_serial") productSerial: String,
            @Query("id_user_group") idUserGroup: Int?): Single<List<Zona>>

  @GET("my-logs/")
  fun logs(@Header(HEADER_AUTHORIZATION) token: Token,
           @Query("product_serial") productSerial: String,
           @Query("id_user_group") idUserGroup: Int?): Single<List<LogEntry>>

  @GET("user-group/{id}/")
  fun userGroup(@Header(HEADER_AUTHORIZATION) token: Token,
                @Path("id") groupId: Int): Single<UserGroup>

  /**
   * Partial update of a user group that sends only the anti-jamming request body to
   * user-group/{id}/.
   */
  @PATCH("user-group/{id}/")
  fun updateUserGroupAntiJamming(@Header(HEADER_AUTHORIZATION) token: Token,
                                 @Path("id") groupId: Int,
                                 @Body request: UpdateUserGroupAntijamming): Completable

  @POST("device/gcm/")
  fun updatePushRegistration(@Header(HEADER_AUTHORIZATION) token: Token,
                             @Body request: PushRegistration): Completable

  @GET("push-notifications/")
  fun notifications(@Header(HEADER_AUTHORIZATION) token: Token): Single<List<Notifica>>

  /**
   * Submits a payment request; success is signalled only by completion.
   */
  @POST("apple-payment/")
  fun pay(@Header(HEADER_AUTHORIZATION) token: Token,
          @Body request: PaymentRequest): Completable
}
