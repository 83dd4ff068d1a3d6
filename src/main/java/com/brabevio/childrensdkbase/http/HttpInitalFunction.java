/*
 * Runs the setup needed before HTTP use as a callback chain. initHttp stores the caller's callback
 * and requests a user id. On success, getHttpTime sends the validity-period request, and a success
 * there posts SuccessNotifier on the main looper. Each failure posts an error notifier instead.
 * checkBlockChain, when run, verifies through BlockChainVerifier and on success also continues to
 * getHttpTime. The notifiers read the shared callback field when they run.
 */
package com.brabevio.childrensdkbase.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brabevio.childrensdkbase.http.authority.AuthorityFunction;
import com.brabevio.childrensdkbase.http.authority.bean.AuthorityRequestBean;
import com.brabevio.childrensdkbase.http.blockchain.BlockChainVerifier;
import com.brabevio.childrensdkbase.http.callback.HttpInitialCallback;
import com.brabevio.childrensdkbase.http.userid.HttpUserFunction;

/**
 * HTTP连接前的初始化，包括获取有效期、userid
 */
public class HttpInitalFunction {

    /**
     * Read by each notifier at run time, so calling initHttp again before an earlier run finishes
     * sends that run's pending result to the newer callback.
     */
    HttpInitialCallback callback;


    /***
     * 初始化连接
     * @param context
     * @param apiKey
     * @param secert
     * @param callback
     */
    public void initHttp(Context context,String apiKey,String secert,HttpInitialCallback callback){
        // Must be stored before the request starts because every notifier reads it.
        this.callback = callback;
        getUserId(context,apiKey,secert);
    }

    /***
     * 获取有效期时间
     */
    private void getHttpTime(final Context context,final String apiKey,final String secert,final String userId) {
        AuthorityRequestBean requestBean = new AuthorityRequestBean();
        requestBean.setApikey(apiKey);
        requestBean.setUserId(userId);
        // The same fixed sdk type string is sent with every validity-period request.
        requestBean.setSdktype("CHILDREN_ONLINE__VERSION");
        AuthorityFunction.doAuthorityHttpTimeEffect(context, requestBean, new AuthorityTimeCallback(this));
    }

    /***
     * 处理获取有效期成功事件
     */
    final void handlerTimeSuccess(){
        // The main looper makes callback.onSuccess run on the UI thread, whatever thread the
        // authority result arrives on.
        new Handler(Looper.getMainLooper()).post(new SuccessNotifier(this));

    }

    /***
     * 处理获取有效期失败时间
     * @param messages
     */
    final void handlerTimeError(final String messages){

        new Handler(Looper.getMainLooper()).post(new TimeErrorNotifier(this, messages));

    }

    /***
     * 获取UserId
     */
    private void getUserId(final Context context,final String apiKey,final String secert) {
        HttpUserFunction.doPostUserId(context, apiKey, secert, new UserIdCallbackAdapter(this, context, apiKey, secert));
    }

    /***
     * 处理获取userid成功时间
     * @param userId
     */
    final void handlerUserIdOnSuccess(Context context, String apiKey, String secert, String userId){
        // The secret is not used by the validity-period request; only the key and the new user id
        // are sent.
        getHttpTime(context,apiKey,secert,userId);
    }

    /***
     * 处理获取userid失败时间
     * @param messages
     */
    final void handlerUserIdOnError(final String messages){
        // Handler() binds to the current thread's looper, so this must run on a thread that has
        // one, and the notifier runs on that thread rather than on the main one.
        new Handler().post(new UserIdErrorNotifier(this, messages));

    }


    /***
     * 区块链校验操作
     */
    private void checkBlockChain(Context context, String apiKey, String secert,String userId){
        // The secret goes into the adapter's appId slot and comes back as the third argument of
        // handlerBlockChainSuccess.
        BlockChainCallbackAdapter callbackAdapter = new BlockChainCallbackAdapter(HttpInitalFunction.this, context, apiKey, secert, userId);
        BlockChainVerifier.getInstance(context).verify(apiKey,userId,callbackAdapter);

    }

    /***
     * 区块链操作成功
     * @param context
     * @param apikey
     * @param secert
     * @param id
     */
    final void handlerBlockChainSuccess(Context context,String apikey,String secert,String id){
        getHttpTime(context, apikey, secert, id);
    }

    /***
     * 区块链操作失败
     * @param errorMessage
     */
    final void handlerBlockChainError(final String errorMessage){
        // Like the user-id error path, this posts to the calling thread's looper, not the main
        // one.
        new Handler().post(new BlockChainErrorNotifier(this, errorMessage));
    }
}
