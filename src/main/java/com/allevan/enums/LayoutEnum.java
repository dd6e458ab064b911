package com.allevan.enums;

/**
 * These constants carry no explicit code, so only name and ordinal() identify them.
 */
public enum LayoutEnum {

	/**
	 * 手机屏幕的宽度
	 */
	Width,
	
	/**
	 * 手机屏幕的高度
	 */
	Height,
	
	/**
	 * 手机屏幕的宽度、高度
	 */
	WidthAndHeight,
	
	/**
	 * 缝隙
	 */
	Magin,
	
	WidthHeightAndMargin
}
