/*
 * Tells normal and food cart entries apart with codes 1 and 2, read through GetTypeValue.
 */
package com.allevan.enums;

///<summary>
///购物车中的类型
///</summary>
public enum OrderTypeEnum {

	Normal(1),
	
	Food(2);
	
    private final int type;

    private OrderTypeEnum(int value) {
        type = value;
    }
    
	public int GetTypeValue(){
		return type;
	}
}
