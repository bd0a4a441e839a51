/*
 * Wraps the Retrofit service. It builds the HTTP client and Gson converter once, then enqueues
 * purchase and billing status calls, turning each asynchronous reply into one InternalListener
 * call. setListner must be called before any request completes, because both callbacks report
 * through listner.
 */
package com.welsavel.dtpaysdk.dtpay;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class RestDTPayAPI {

    private final DTPayAPI dtPayAPI;
    private final String TAG = RestDTPayAPI.class.getSimpleName();
    private InternalListener listner = null;
    public Callback callback=new Callback() {
        @Override
        public void onResponse(Response response, Retrofit retrofit) {
            // body() is null when the response wasn't successful or had no content, so the raw
            // HTTP status message is reported instead.
            if(response.body()!=null) {
                PurchaseResponse pr = (PurchaseResponse) response.body();

                // Only a code of exactly "Ok" counts as success; any other code, such as "Error",
                // sends the server's message to OnError.
                if (pr.code.equals("Ok"))
                    listner.OnPurchaseResponse(pr);
                else
                    listner.OnError(pr.message);
            }
            else{
                listner.OnError(response.raw().message());
            }
        }
        @Override
        public void onFailure(Throwable t) {
            // Network or conversion failures arrive here without a response, so only the
            // exception's message is passed on.
            listner.OnError(t.getLocalizedMessage());
        }
    };

    public Callback billing_callback=new Callback() {
        @Override
        public void onResponse(Response response, Retrofit retrofit) {
            if(response.body()!=null) {
                // Unlike a purchase reply, a billing body is passed on whatever its Status value.
                BillingStatusResponse br = (BillingStatusResponse) response.body();
                listner.OnBillingResponse(br);
            }
            else{
                listner.OnError(response.raw().message());
            }
        }
        @Override
        public void onFailure(Throwable t) {
            listner.OnError(t.getLocalizedMessage());
        }
    };


    public RestDTPayAPI() {
        OkHttpClient client = new OkHttpClient();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // NONE keeps requests and responses, with their references and redirect URLs, out of the
        // device log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client.interceptors().add(interceptor);

        Retrofit dtpayAPIRest = new Retrofit.Builder()
                .baseUrl(Constants.DTPAY_API_ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        dtPayAPI = dtpayAPIRest.create(DTPayAPI.class);
    }

    public void setListner(InternalListener listner) {
        this.listner = listner;
    }

    public void makePurchase(VirtualGoodsParameter v) {
        // TariffId is sent as a string query value; for example, 5 becomes "5".
        Call<PurchaseResponse> call = dtPayAPI.makePurchase(v.ApplicationId,v.ProductName,v.TariffId+"");
        call.enqueue(callback);
    }

    public void checkBillingStatus(String billingReference) {
        Call<BillingStatusResponse> call = dtPayAPI.checkBillingStatus(billingReference);
        call.enqueue(billing_callback);
    }
}
