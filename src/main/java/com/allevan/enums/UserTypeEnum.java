/*
 * Tells user, company and other types apart with codes 1 to 3, read through GetTypeValue.
 */
package com.allevan.enums;

/// <summary>
/// 用户的类型
/// </summary>
public enum UserTypeEnum {

	User(1),
	
	Company(2),
	
	Other(3);
	
    private final int type;

    private UserTypeEnum(int value) {
        type = value;
    }
    
	public int GetTypeValue(){
		return type;
	}
}
