/*
 * Runs the block-chain check on its own thread: it posts the locally stored chain JSON to the
 * check server and leaves the reply to BlockChainResponseCallback, or reports an error code
 * through the manager's handler.
 */
package com.brabevio.encryptlib;

import android.text.TextUtils;

final class BlockChainCheckThread extends Thread {
    final EncryptManager manager;

    BlockChainCheckThread(EncryptManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        String reqJson = (String) PreferenceStore.get(manager.context, "BlockChain", "");
        // The "BlockChain" preference is written only after a matching server challenge, so an
        // empty value means no such check has succeeded yet and code 6 is sent instead of a
        // request.
        if (!TextUtils.isEmpty(reqJson)) {
            LogUtil.debug(manager.TAG, "区块链验证请求服务器数据:" + reqJson);
            //通过http发送给服务器进行校验
            try {
                manager.httpsConnectionHelp.request("POST", manager.DEFAULT_BLOCK_CHAIN_SERVER_URL, reqJson, new BlockChainResponseCallback(this));
            } catch (Exception e) {
                manager.handler.obtainMessage(3).sendToTarget();
                e.printStackTrace();
            }
        } else {
            //本地存储的区块链是空
            manager.handler.obtainMessage(6).sendToTarget();
            LogUtil.debug(manager.TAG, "本地尚没有区块链数据");
        }
    }
}
