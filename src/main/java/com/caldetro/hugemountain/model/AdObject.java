package com.caldetro.hugemountain.model;

public class AdObject {

    public String id;
    public String url;
    public String ordernum;
    public String createtime;
    public String type;
    public String states;// 状态：0 有效 ，1 无效
    public String AD1;
    public String AD2;
    public String AD3;
    public String AD4;
    public String MAD;// 移动广告类型编码! 5=启动 首页图片requ_adimgxx;6=启动 首页图片requ_adimgxx;7=启动
                      // 图片page_adimgxx; 8=首页广告requ_enterado; 9=启动引导广告page_adimgxx;
    public String isactive;// 是否启用 0- 不启用；1-启用
    public String name;
    public String pic;
}
