/*
 * Holds fixed app settings: an IM debug switch, a welcome mode and login length bounds.
 */
package cn.miverix.student.controller;

/**
 * 参数设置
 */
public class AppSet {
	public static final boolean isIMDebug = false;
	
	public static final int welcome=1;//跳转（默认意为没有白屏时间）
	
	public static final int login_minlenght=6;//登陆账号最小长度
	
	public static final int login_maxlenght=16;//登陆账号最大长度
}
