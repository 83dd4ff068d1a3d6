package com.brabevio.childrensdktts.function.callback;

public interface TTsInitListener {

    /**
     * model identifies the module that finished initializing, in the same form as failedModel.
     */
    void onInitSuccess(int model);

    // 模塊初始化失敗
    // Module initialization failure
    // failedModel ：初始化失敗的模塊標識
    // failedModel: the module identification of initialization failure
    // message：初始化失敗的錯誤描述
    // message: description of the error in the initialization failure
    void onInitError(int failedModel, String message);

}
