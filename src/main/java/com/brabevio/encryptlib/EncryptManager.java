/*
 * Runs a two-stage check against a security server. checkServer starts KeyRequestThread, which
 * loads RSA key material from preferences or fetches it; handleCheckServer then sends an
 * RSA-encrypted random challenge, and parseCheckServerResponse decrypts the server's answer and,
 * when it matches, appends a block to the chain stored under the "BlockChain" preference.
 * checkBlockChain later sends that stored chain back for verification. Every outcome becomes a
 * numeric code posted to the handler, which calls the EncryptListener; the four key strings are
 * shared fields written by the worker thread and callbacks.
 */
package com.brabevio.encryptlib;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brabevio.encryptlib.listener.EncryptListener;

import java.io.IOException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptManager {
    static final String TAG = EncryptManager.class.getSimpleName();
    /**
     * Modulus and private key used to decrypt the server's replies; KeyRequestThread or
     * KeyResponseCallback fills both before handleCheckServer runs.
     */
    String decryptModulus = "";
    String decryptPrivatekey = "";
    String encryptPublickey = "";//转放到服务器进行校验使用
    /**
     * Paired with encryptPublickey to encrypt the outgoing challenge.
     */
    String encryptModulus = "";
    /**
     * Holds the last challenge sent; parseCheckServerResponse compares the decrypted reply with
     * it, so a second handleCheckServer before the first reply arrives replaces the value that
     * reply is checked against.
     */
    private String fingerprint;
    private static String DEFAULT_CHECK_SERVER_URL = "https://security.example/bigmarket-security/security/sdk/link";

    /**
     * Package-visible because BlockChainCheckThread reads it directly.
     */
    static String DEFAULT_BLOCK_CHAIN_SERVER_URL = "https://security.example/bigmarket-security/security/sdk/check";
    private static String DEFAULT_REQUEST_KEY_MODULE_URL = "https://security.example/bigmarket-security/security/sdk/screate";

    Handler handler = new EncryptHandler(this);
    EncryptListener encryptListener;
    private static EncryptManager sInstance = null; //单例

    Context context;
    final Gson gson;
    final HttpRequestSender httpsConnectionHelp;

    private EncryptManager(Context context) {
        this.context = context;
        gson = new Gson();
        httpsConnectionHelp = new HttpRequestSender();
    }

    /**
     * Creation is double-checked on the class lock; the context from the first call is kept, and
     * contexts passed to later calls are ignored.
     */
    public static EncryptManager getInstance(Context context) {
        if (null == sInstance) {
            synchronized (EncryptManager.class) {
                if (null == sInstance) {
                    sInstance = new EncryptManager(context);
                }
            }
        }
        return sInstance;
    }

    public void setEncryptListener(EncryptListener encryptListener) {
        this.encryptListener = encryptListener;
    }

    /**
     * The URL fields are static, so a change applies to every request made afterwards.
     */
    public void setCheckServerUrl(String serverUrl) {
        DEFAULT_CHECK_SERVER_URL = serverUrl;
    }

    public void setBlockChainServerUrl(String blockChainServerUrl) {
        DEFAULT_BLOCK_CHAIN_SERVER_URL = blockChainServerUrl;
    }

    /***
     * 开启一个请求服务器key和Module的线程
     */
    public void checkServer(String userId, String apiKey) {
        // The thread takes apiKey before userId, the reverse of this method's parameter order.
        new KeyRequestThread(this, apiKey, userId).start();
    }

    public void checkBlockChain() {
        LogUtil.debug(TAG, "——————区块链验证开始——————————");
        Thread thread = new BlockChainCheckThread(this);
        thread.start();
    }

    //服务器和本地验证挑战码是否相同
    final void handleCheckServer(String userId, String apiKey) {
        //发送加密fingerprint给服务器
        UUID uuid = UUID.randomUUID();
        // Dropping the four hyphens of the 36-character UUID string leaves 32 hex digits, e.g.
        // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
        String tempFingerprint = uuid.toString();
        //选择1-8,10-13,15-18.20-23,25-36;
        this.fingerprint = tempFingerprint.substring(0, 8) + tempFingerprint.substring(9, 13) + tempFingerprint.substring(14, 18)
                + tempFingerprint.substring(19, 23) + tempFingerprint.substring(24);
        // Encrypted with the server-side modulus and public key; the plain challenge stays in
        // this.fingerprint for the later comparison.
        RSAPublicKey publicKey = RsaUtils.toPublicKey(this.encryptModulus, this.encryptPublickey);
        String encodeFingerprint = RsaUtils.encrypt(fingerprint, publicKey);
        LogUtil.debug(TAG, "——————服务器代理验证开始——————————");
        LogUtil.debug(TAG, "服务器验证发送的挑战码:" + fingerprint);
        BlockChainRequest chainRequest = new BlockChainRequest();
        chainRequest.setApiKey(apiKey);
        chainRequest.setUserId(userId);
        chainRequest.setFingerprint(encodeFingerprint);
        chainRequest.setVersion(VersionUtil.getVersion(this.context));
        String jsonReq = gson.toJson(chainRequest);
        try {
            // Without a network, code 9 is sent and no request is made; any exception while
            // sending becomes code 0, the same code as a failed reply.
            if (NetworkUtil.isNetworkAvailable(context)) {
                LogUtil.debug(TAG, "服务器验证发送的消息内容:" + jsonReq);
                httpsConnectionHelp.request("POST", DEFAULT_CHECK_SERVER_URL, jsonReq, new CheckServerResponseCallback(this, userId, apiKey));
            } else {
                handler.obtainMessage(9).sendToTarget();
            }
        } catch (Exception e) {
            handler.obtainMessage(0).sendToTarget();
            e.printStackTrace();
        }
    }

    final void parseCheckServerResponse(String userId, String apiKey, String response) {
        //1、本地解密服务器发过来的挑战码,服务器加密使用的是publickey,本地解密使用的是privatekey,注意不要搞混
        RSAPrivateKey privateKey = RsaUtils.toPrivateKey(this.decryptModulus, this.decryptPrivatekey);
        try {
            LogUtil.debug(TAG, "服务器验证,服务器返回的数据:" + response);
            JSONObject jsonObject = new JSONObject(response);
            //服务器加密返回的结果
            String fingerprintSer = jsonObject.optString("fingerprint");
            //顺序
            int index = jsonObject.optInt("index");
            //解密服务器加密的挑战码
            String decryFingerprintSer = RsaUtils.decrypt(fingerprintSer, privateKey);
            LogUtil.debug(TAG, "服务器验证,解密服务器加密的挑战码结果:" + decryFingerprintSer);
            //2、比较本地的挑战码和服务器的挑战码是否一致,如果一致就将之存到区块链
            if (decryFingerprintSer.equals(fingerprint)) {
                LogUtil.debug(TAG, "服务器验证挑战码相同");
                //相当于将当前挑战码存入区块链
                ArrayList<DefaultSercurityBlock> list = (ArrayList<DefaultSercurityBlock>) readSaveBlockChain();
                DefaultSercurityBlock block = setDefaultSercurityBlock(fingerprint, index);
                list.add(block);
                BlockChainListEntity entity = setBlockChain(0, userId, apiKey, list);
                saveBlockChain(entity);
                // Code 10 is posted only after the chain is saved, so onCheckServerSuccess finds
                // the new block in storage.
                handler.obtainMessage(10).sendToTarget();
            } else {
                LogUtil.debug(TAG, "服务器验证,挑战码不同");
                handler.obtainMessage(2).sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.debug(TAG, "服务器验证,返回结果解析失败");
            handler.obtainMessage(1).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.debug(TAG, "服务器验证,返回结果解析失败");
            //解析异常
            handler.obtainMessage(1).sendToTarget();
        }
    }

    final void parseCheckBlockChainResponse(String response) {
        LogUtil.debug(TAG, "区块链验证,服务器返回结果:" + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optBoolean gives false when "equal" is absent or cannot be read as a boolean, so
                // such a reply counts as a failed check (code 5), not a parse error.
                if (jsonObject.optBoolean("equal")) {
                    LogUtil.debug(TAG, "区块链验证通过");
                    handler.obtainMessage(11).sendToTarget();
                } else {
                    LogUtil.debug(TAG, "块链验证没有通过");
                    handler.obtainMessage(5).sendToTarget();
                }
            } catch (JSONException e) {
                handler.obtainMessage(4).sendToTarget();
                e.printStackTrace();
                LogUtil.error(TAG, "区块链服务器返回结果解析异常");
            }
        } else {
            // An empty reply is treated like unparseable JSON and reported as code 4.
            handler.obtainMessage(4).sendToTarget();
        }
    }

    /**
     * The IOException propagates to KeyRequestThread, which turns it into code 7.
     */
    final void requestPrivateKeyAndModulus(String apiKey, int version, HttpResponseCallback responseCallback) throws IOException {
        RequestPrivatekeyAndModulusEntity RequestPriAndModEntity = new RequestPrivatekeyAndModulusEntity();
        RequestPriAndModEntity.setVersion(version);
        RequestPriAndModEntity.setApikey(apiKey);
        String jsonReqPriAndModEntity = gson.toJson(RequestPriAndModEntity);
        LogUtil.debug(TAG, "jsonReqPriAndModEntity:" + jsonReqPriAndModEntity);
        // Uses PUT, unlike the POST used by the other two requests.
        httpsConnectionHelp.request("PUT", DEFAULT_REQUEST_KEY_MODULE_URL, jsonReqPriAndModEntity, responseCallback);
    }

    private List<DefaultSercurityBlock> readSaveBlockChain() {
        List<DefaultSercurityBlock> list = new ArrayList<>();
        //先把原有数据读出来,然后添加新数据,存储下去
        String jsonStore = (String) PreferenceStore.get(context, "BlockChain", "");
        // With nothing stored, a new empty list is returned, so the first successful check starts
        // a chain of one block.
        if (!TextUtils.isEmpty(jsonStore)) {
            BlockChainListEntity entity = gson.fromJson(jsonStore, BlockChainListEntity.class);
            list = entity.getList();
        }
        return list;
    }

    private BlockChainListEntity setBlockChain(int index, String userId, String apikey, List<DefaultSercurityBlock> list) {
        BlockChainListEntity blockChainListEntity = new BlockChainListEntity();
        blockChainListEntity.setApikey(apikey);
        blockChainListEntity.setIndex(index);
        blockChainListEntity.setUserid(userId);
        blockChainListEntity.setList(list);
        return blockChainListEntity;
    }

    private DefaultSercurityBlock setDefaultSercurityBlock(String tempFingerprint, int index) {
        DefaultSercurityBlock block = new DefaultSercurityBlock();
        block.setFingerprint(tempFingerprint);
        block.setIndex(index);
        block.setVersion(VersionUtil.getVersion(context));
        return block;
    }

    private void saveBlockChain(BlockChainListEntity entity) {
        String jsonData = gson.toJson(entity);
        PreferenceStore.put(context, "BlockChain", jsonData);
    }
}
