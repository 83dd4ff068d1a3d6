/*
 * Turns the numeric result codes posted by the manager, its worker threads and its callbacks into
 * EncryptListener calls.
 */
package com.brabevio.encryptlib;

import android.os.Handler;
import android.os.Message;

final class EncryptHandler extends Handler {
    final EncryptManager manager;

    /**
     * Handler's no-argument constructor binds this handler to the Looper of the thread that
     * creates the manager, so listener calls run there rather than on the worker threads.
     */
    EncryptHandler(EncryptManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 0 to 9 all fall through to onError with the code itself as the argument, so a
            // listener tells the failures apart by that number.
            case 0://服务器验证请求失败
            case 1://服务器验证返回结果解析失败
            case 2://服务器验证挑战码不同
            case 3: //区块链,和服务器的链接没有建立

            case 4://区块链,服务器返回结果解析
            case 5://区块链验证失败
            case 6: //区块链,本地尚没有区块链数据
            case 7: //请求服务器私钥和模块失败
            case 8: //请求服务器私钥和模块,存储本地解析和存储
            case 9: //无法连接网络
                if (manager.encryptListener != null) {
                    manager.encryptListener.onError(msg.what);
                }
                break;
            case 10:
                //本地存储区块链
                if (manager.encryptListener != null) {
                    manager.encryptListener.onCheckServerSuccess();
                }

                break;
            case 11:
                //校验区块链成功
                if (manager.encryptListener != null) {
                    manager.encryptListener.onCheckBlockChainSuccess();
                }
                break;
        }
    }
}
