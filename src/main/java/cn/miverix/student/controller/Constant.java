/*
 * Holds the string keys used to pass values between pages in intents and bundles; each value
 * equals its field name.
 */
package cn.miverix.student.controller;

/** 页面间传值的键 */
public class Constant {
	public static final String bundle_id = "bundle_id";
	public static final String bundle_obj = "bundle_obj";
	public static final String bundle_title = "bundle_title";
	public static final String bundle_type = "bundle_type";
	public static final String bundle_ser = "bundle_ser";
	public static final String bundle_teaId = "bundle_teaId";
}
