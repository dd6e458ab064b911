/*
 * Marks a send as going by mobile (1) or email (2), read through GetTypeValue.
 */
package com.allevan.enums;

/// <summary>
/// 标识发送方式
/// </summary>
public enum SendMethodEnum {

	Mobile(1),
	
	Email(2);
	
    private final int type;

    private SendMethodEnum(int value) {
        type = value;
    }
    
	public int GetTypeValue(){
		return type;
	}
}
