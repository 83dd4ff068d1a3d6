/*
 * Hands the check server's reply to the manager for parsing, or sends code 3 for a failed request,
 * the same code used when the request throws.
 */
package com.brabevio.encryptlib;

final class BlockChainResponseCallback implements HttpResponseCallback {
    final BlockChainCheckThread thread;

    BlockChainResponseCallback(BlockChainCheckThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onResponse(String response) {
        //服务器返回结果解析
        thread.manager.parseCheckBlockChainResponse(response);
    }

    @Override
    public final void onFailure() {
        thread.manager.handler.obtainMessage(3).sendToTarget();
    }
}
