/*
 * Gives eight activity view kinds fixed int codes 1 to 8, stored once by the constructor and read
 * back through GetActivityValue.
 */
package com.allevan.enums;

/// <summary>
/// 活动查看类型
// / </summary>
public enum ActivityEnum {

	ProductDetail(1),
	
	PreferentDetail(2),
	
	Cart(3),
	
	Food(4),
	
	MyFood(5),
	
	OrderSearch(6),
	
	AllOrder(7),
	
	OrderDetail(8);
	
	
	private final int type;
	
	/**
	 * 构造函数
	 * @param value
	 */
    private ActivityEnum(int value) {
        type = value;
    }


    /**
     * 获取活动类型
     * @return
     */
	public int GetActivityValue(){
		return type;
	}
}
