package com.torlanor.robot.xxvoicemanager;

//    ----------
//    reagain  重新识别
//    xxspContent 设置说话内容
//    startRecognize 开始识别
//    stopRecognize 停止识别
//    speechResult 语音识别的结果
//    speakOver 说话结束
public class FirstEvent {
    /**
     * mType is one of the names listed above; mMsg holds the text, or "" when the event carries
     * none.
     */
    private String mType;
    private String mMsg;

    public FirstEvent(String mtype,String msg)
    {
        mType =mtype;
        mMsg = msg;
    }

    public String getType()
    {
        return mType;
    }
    public String getMsg()
    {
        return mMsg;
    }
}
