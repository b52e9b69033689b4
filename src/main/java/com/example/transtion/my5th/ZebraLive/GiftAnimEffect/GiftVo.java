/*
 * Describes one queued gift: its sender, which gift it is, how many were sent, and its ids.
 * Callers implement the interface with real values.
 */
package com.example.transtion.my5th.ZebraLive.GiftAnimEffect;

//礼物任务对象接口，需要根据实际需要，在业务里面重新实现其中各个个方法，在getGiftId方法里面返回不同的id用来渲染不同的礼物，这里测试写的为number
public interface GiftVo {
    String getUserHead();        //获取用户头像地址
    String getPresentImg();        //获取礼物图片地址
    String getGiftName();        //获取礼物名称
    String getUserId();            //获取用户ID
    String getName();            //获取用户昵称
    int getNum();                //礼物组合数量
    String getGiftId();            //获取礼物id(和图片区别开，用来区分是否是同一个连接礼物)
    String generateId();        //生产一个唯一的id
}
